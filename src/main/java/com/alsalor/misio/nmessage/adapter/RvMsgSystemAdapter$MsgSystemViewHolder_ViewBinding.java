/*
 * Fills the view fields of a `MsgSystemViewHolder` from an inflated system-message row, and later
 * clears them. The constructor finds each of the 17 views by resource id under the source view and
 * assigns it to the matching holder field. `unbind` nulls those same fields and the target
 * reference. The binding can be cleared only once, and a second `unbind` throws
 * `IllegalStateException`. Any id missing from the inflated layout makes the constructor throw,
 * because every lookup is required.
 */
package com.alsalor.misio.nmessage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;

public class RvMsgSystemAdapter$MsgSystemViewHolder_ViewBinding implements Unbinder {
    private RvMsgSystemAdapter.MsgSystemViewHolder target;

    /**
     * Each lookup searches `source` and casts the result to the given class. A view whose runtime
     * type does not match throws, and the message includes the quoted field name.
     */
    @UiThread
    public RvMsgSystemAdapter$MsgSystemViewHolder_ViewBinding(RvMsgSystemAdapter.MsgSystemViewHolder target, View source) {
        this.target = target;

        target.mTvMsgTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvMsgTime, "field 'mTvMsgTime'", TextView.class);
        target.mSpMsgTop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spMsgTop, "field 'mSpMsgTop'", Space.class);
        target.mSpMsgBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spMsgBottom, "field 'mSpMsgBottom'", Space.class);
        target.mEivMsgType1Img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.eivMsgType1Img, "field 'mEivMsgType1Img'", ExtendImageView.class);
        target.mTvMsgType1Info = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvMsgType1Info, "field 'mTvMsgType1Info'", TextView.class);
        target.mTvCoverTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvCoverTitle, "field 'mTvCoverTitle'", TextView.class);
        target.mRlMsgType1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlMsgType1, "field 'mRlMsgType1'", RelativeLayout.class);
        target.mTvMsgType2Del = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvMsgType2Del, "field 'mTvMsgType2Del'", TextView.class);
        target.mTvAttentionPop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvAttentionPop, "field 'mTvAttentionPop'", TextView.class);
        target.mEivAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.eivAvatar, "field 'mEivAvatar'", ExtendImageView.class);
        target.mTvNickName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
        target.mTvUserAge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvUserAge, "field 'mTvUserAge'", TextView.class);
        target.mTvComeFrom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvComeFrom, "field 'mTvComeFrom'", TextView.class);
        // The `vLineVer` view is looked up as a `TextView` because that is the declared type of
        // the holder field, so the layout's view must be a `TextView` or subclass.
        target.mVLineVer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vLineVer, "field 'mVLineVer'", TextView.class);
        target.mTvConstellation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvConstellation, "field 'mTvConstellation'", TextView.class);
        target.mRlMsgType3Attention = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlMsgType3Attention, "field 'mRlMsgType3Attention'", RelativeLayout.class);
        // The layout id `spLastItemSpace` is assigned to the field `mLastItemSpace`, so the id and
        // the field name differ here.
        target.mLastItemSpace = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spLastItemSpace, "field 'mLastItemSpace'", Space.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so it can be cleared on this binding and still be
        // used to reset the holder's fields.
        RvMsgSystemAdapter.MsgSystemViewHolder target = this.target;
        // Throwing here stops a second `unbind` from touching a holder that this binding no longer
        // owns.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the holder keeps no
        // references to the row's views.
        target.mTvMsgTime = null;
        target.mSpMsgTop = null;
        target.mSpMsgBottom = null;
        target.mEivMsgType1Img = null;
        target.mTvMsgType1Info = null;
        target.mTvCoverTitle = null;
        target.mRlMsgType1 = null;
        target.mTvMsgType2Del = null;
        target.mTvAttentionPop = null;
        target.mEivAvatar = null;
        target.mTvNickName = null;
        target.mTvUserAge = null;
        target.mTvComeFrom = null;
        target.mVLineVer = null;
        target.mTvConstellation = null;
        target.mRlMsgType3Attention = null;
        target.mLastItemSpace = null;
    }
}
