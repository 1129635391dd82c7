/*
 * Connects a NFriendListAdapter.ViewHolderViewPager to the four views of its row layout and later
 * releases them. The constructor looks each view up by id in the given row view and stores it in
 * the matching holder field, and unbind clears those fields again. ButterKnife.bind in the
 * holder's constructor finds this class by the holder's binary name plus _ViewBinding, so the two
 * names must stay in step.
 */
package com.alsalor.misio.nuser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;

public class NFriendListAdapter$ViewHolderViewPager_ViewBinding implements Unbinder {

    private NFriendListAdapter.ViewHolderViewPager target;

    @UiThread
    public NFriendListAdapter$ViewHolderViewPager_ViewBinding ( NFriendListAdapter.ViewHolderViewPager
            target, View source ) {

        this.target = target;

        target.headPicView = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.headPicView, "field 'headPicView'", ExtendImageView.class );
        target.nameView = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.nameView, "field 'nameView'", TextView.class );
        target.mView = butterknife.internal.Utils.findRequiredView( source, R.id.mView, "field 'mView'" );
        target.sexImageView = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.sexImageView, "field 'sexImageView'", ImageView.class );
    }

    @Override
    @CallSuper
    public void unbind () {

        NFriendListAdapter.ViewHolderViewPager target = this.target;
        // Unbinding twice is an error: the first call sets target to null, so a second call throws
        // here.
        if ( target == null )
            throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.headPicView = null;
        target.nameView = null;
        target.mView = null;
        target.sexImageView = null;
    }
}
