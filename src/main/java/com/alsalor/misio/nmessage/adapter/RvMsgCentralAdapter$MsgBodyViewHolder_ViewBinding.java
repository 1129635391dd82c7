/*
 * Connects the twelve view fields of MsgBodyViewHolder to one inflated central-message row and
 * releases them again. ButterKnife.bind in the holder's constructor reaches the constructor here.
 * The constructor and unbind() touch the same field list, so a field added to the holder needs
 * both a lookup and a null-out here.
 */
package com.alsalor.misio.nmessage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.MsgBadge99View;

public class RvMsgCentralAdapter$MsgBodyViewHolder_ViewBinding implements Unbinder {
  private RvMsgCentralAdapter.MsgBodyViewHolder target;

  @UiThread
  public RvMsgCentralAdapter$MsgBodyViewHolder_ViewBinding(RvMsgCentralAdapter.MsgBodyViewHolder target,
      View source) {
    this.target = target;

    // A lookup throws, quoting the field text, if the id is absent from the row. The AsType form
    // also throws if the found widget is not of the given class. Either way, a layout mismatch
    // surfaces at holder creation, not at first use.
    target.mEivIcon = Utils.findRequiredViewAsType(source, R.id.eivIcon, "field 'mEivIcon'", ExtendImageView.class);
    target.mTvSystemBadgeRightMini = Utils.findRequiredViewAsType(source, R.id.tvSystemBadgeRightMini, "field 'mTvSystemBadgeRightMini'", TextView.class);
    target.mEivIconRight = Utils.findRequiredViewAsType(source, R.id.eivIconRight, "field 'mEivIconRight'", ExtendImageView.class);
    target.mTvSystemBadgeRight = Utils.findRequiredViewAsType(source, R.id.tvSystemBadgeRight, "field 'mTvSystemBadgeRight'", MsgBadge99View.class);
    target.mTvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tvMsgTitle, "field 'mTvMsgTitle'", TextView.class);
    target.mTvMsgTitleMain = Utils.findRequiredViewAsType(source, R.id.tvMsgTitleMain, "field 'mTvMsgTitleMain'", TextView.class);
    target.mTvMsgTitleSub = Utils.findRequiredViewAsType(source, R.id.tvMsgTitleSub, "field 'mTvMsgTitleSub'", TextView.class);
    target.mVBottom = Utils.findRequiredView(source, R.id.vBottom, "field 'mVBottom'");
    target.mBtnDel = Utils.findRequiredView(source, R.id.btnDel, "field 'mBtnDel'");
    target.mSml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'mSml'", SwipeLayout.class);
    target.mRlContent = Utils.findRequiredView(source, R.id.rlContent, "field 'mRlContent'");
    // The field mLineBottom is bound to the id vLineBottom. Their names differ, so a rename must
    // touch both.
    target.mLineBottom = Utils.findRequiredView(source, R.id.vLineBottom, "field 'mLineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RvMsgCentralAdapter.MsgBodyViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind() throws here rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEivIcon = null;
    target.mTvSystemBadgeRightMini = null;
    target.mEivIconRight = null;
    target.mTvSystemBadgeRight = null;
    target.mTvMsgTitle = null;
    target.mTvMsgTitleMain = null;
    target.mTvMsgTitleSub = null;
    target.mVBottom = null;
    target.mBtnDel = null;
    target.mSml = null;
    target.mRlContent = null;
    target.mLineBottom = null;
  }
}
