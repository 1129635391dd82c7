/*
 * Fills the view fields of AccostViewHolder from an inflated row and releases them again.
 * ButterKnife.bind(this, itemView) in the holder's constructor reaches this constructor, and
 * unbind() clears the same fields, so the two lists must change together.
 */
package com.alsalor.misio.nmessage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;

public class RvMsgAccostAdapter$AccostViewHolder_ViewBinding implements Unbinder {
  private RvMsgAccostAdapter.AccostViewHolder target;

  @UiThread
  public RvMsgAccostAdapter$AccostViewHolder_ViewBinding(RvMsgAccostAdapter.AccostViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, quoting the field text, if the row lacks the id. The AsType form also
    // throws if the widget is of another class, so a layout mismatch fails when the holder is
    // built.
    target.mFlBadge = Utils.findRequiredViewAsType(source, R.id.flBadge, "field 'mFlBadge'", FrameLayout.class);
    target.mEivAvatar = Utils.findRequiredViewAsType(source, R.id.eivAvatar, "field 'mEivAvatar'", ExtendImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mSml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'mSml'", SwipeLayout.class);
    target.mBtnDel = Utils.findRequiredView(source, R.id.btnDel, "field 'mBtnDel'");
    target.mRlItem = Utils.findRequiredView(source, R.id.rlItem, "field 'mRlItem'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RvMsgAccostAdapter.AccostViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind() throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBadge = null;
    target.mEivAvatar = null;
    target.mTvNickName = null;
    target.mTvContent = null;
    target.mSml = null;
    target.mBtnDel = null;
    target.mRlItem = null;
  }
}
