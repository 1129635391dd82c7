/*
 * Fills the view fields of an `InteractViewHolder` from an inflated row, and later clears them.
 * The constructor looks up each field by resource id under the source view and stores it on the
 * target. `unbind` nulls the same fields and drops the target. It can run once per instance: a
 * second call throws.
 */
package com.alsalor.misio.nmessage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;

public class RvMsgInteractAdapter$InteractViewHolder_ViewBinding implements Unbinder {
    private RvMsgInteractAdapter.InteractViewHolder target;

    /**
     * Every lookup is required, so ButterKnife throws `IllegalStateException` if the row layout
     * lacks an id. The quoted field name is used in that error message.
     */
    @UiThread
    public RvMsgInteractAdapter$InteractViewHolder_ViewBinding(RvMsgInteractAdapter.InteractViewHolder target, View source) {
        this.target = target;

        target.mSpTop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spTop, "field 'mSpTop'", Space.class);
        target.mEivAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.eivAvatar, "field 'mEivAvatar'", ExtendImageView.class);
        target.mTvNickName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
        target.mTvMsgDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvMsgDate, "field 'mTvMsgDate'", TextView.class);
        target.mTvContentCenter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvContentCenter, "field 'mTvContentCenter'", TextView.class);
        target.mTvDelInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvDelInfo, "field 'mTvDelInfo'", TextView.class);
        // Uses the untyped lookup because `mVLineHor` is declared as a plain `View`, so no cast is
        // needed.
        target.mVLineHor = butterknife.internal.Utils.findRequiredView(source, R.id.vLineHor, "field 'mVLineHor'");
        target.mTvContentBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvContentBottom, "field 'mTvContentBottom'", TextView.class);
        target.mSpBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spBottom, "field 'mSpBottom'", Space.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RvMsgInteractAdapter.InteractViewHolder target = this.target;
        // Fails loudly on a second call instead of silently nulling fields of a holder that may
        // already be reused.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so this binding no longer refers to the holder
        // even though the holder's views are still reset below.
        this.target = null;

        target.mSpTop = null;
        target.mEivAvatar = null;
        target.mTvNickName = null;
        target.mTvMsgDate = null;
        target.mTvContentCenter = null;
        target.mTvDelInfo = null;
        target.mVLineHor = null;
        target.mTvContentBottom = null;
        target.mSpBottom = null;
    }
}
