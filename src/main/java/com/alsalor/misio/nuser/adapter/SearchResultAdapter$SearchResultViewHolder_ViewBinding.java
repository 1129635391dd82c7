/*
 * Connects a SearchResultAdapter.SearchResultViewHolder to its avatar, nickname and divider views
 * and later releases them. The constructor finds each view by id in the row view and stores it in
 * the holder, and unbind sets target and all three fields back to null. ButterKnife.bind in the
 * holder's constructor locates this class by name.
 */
package com.alsalor.misio.nuser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;

public class SearchResultAdapter$SearchResultViewHolder_ViewBinding implements Unbinder {

    private SearchResultAdapter.SearchResultViewHolder target;

    @UiThread
    public SearchResultAdapter$SearchResultViewHolder_ViewBinding ( SearchResultAdapter.SearchResultViewHolder target, View
            source ) {

        this.target = target;

        target.mEivAvatar = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.eivAvatar, "field 'mEivAvatar'", ExtendImageView.class );
        target.mTvNickName = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.tvNickName, "field 'mTvNickName'", TextView.class );
        target.mVLine = butterknife.internal.Utils.findRequiredView( source, R.id.vLine, "field 'mVLine'" );
    }

    @Override
    @CallSuper
    public void unbind () {

        SearchResultAdapter.SearchResultViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if ( target == null )
            throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.mEivAvatar = null;
        target.mTvNickName = null;
        target.mVLine = null;
    }
}
