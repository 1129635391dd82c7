/*
 * Looks up the ten view fields of MsgTopViewHolder in the top row and nulls them again on
 * unbind(). These are four text labels, four count badges, a bottom line and the interact group
 * container. ButterKnife.bind in the holder's constructor reaches this constructor.
 */
package com.alsalor.misio.nmessage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.view.MsgBadge99View;

public class RvMsgCentralAdapter$MsgTopViewHolder_ViewBinding implements Unbinder {
  private RvMsgCentralAdapter.MsgTopViewHolder target;

  @UiThread
  public RvMsgCentralAdapter$MsgTopViewHolder_ViewBinding(RvMsgCentralAdapter.MsgTopViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a widget of a class other than the one passed, throws with the field text
    // when the holder is built.
    target.mTvMsgFollow = Utils.findRequiredViewAsType(source, R.id.tvMsgFollow, "field 'mTvMsgFollow'", TextView.class);
    target.mTvFollowBadge = Utils.findRequiredViewAsType(source, R.id.tvFollowBadge, "field 'mTvFollowBadge'", MsgBadge99View.class);
    target.mTvMsgAccost = Utils.findRequiredViewAsType(source, R.id.tvMsgAccost, "field 'mTvMsgAccost'", TextView.class);
    target.mTvAccostBadge = Utils.findRequiredViewAsType(source, R.id.tvAccostBadge, "field 'mTvAccostBadge'", MsgBadge99View.class);
    target.mTvMsgInteract = Utils.findRequiredViewAsType(source, R.id.tvMsgInteract, "field 'mTvMsgInteract'", TextView.class);
    target.mTvInteractBadge = Utils.findRequiredViewAsType(source, R.id.tvInteractBadge, "field 'mTvInteractBadge'", MsgBadge99View.class);
    target.mTvMsgSystem = Utils.findRequiredViewAsType(source, R.id.tvMsgSystem, "field 'mTvMsgSystem'", TextView.class);
    target.mTvMsgSystemBadge = Utils.findRequiredViewAsType(source, R.id.tvMsgSystemBadge, "field 'mTvMsgSystemBadge'", MsgBadge99View.class);
    target.mVBottom = Utils.findRequiredView(source, R.id.vBottom, "field 'mVBottom'");
    // Cast to ViewGroup, so rlMsgInteract may be any layout container but not a plain View.
    target.mRlMsgInteract = Utils.findRequiredViewAsType(source, R.id.rlMsgInteract, "field 'mRlMsgInteract'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvMsgCentralAdapter.MsgTopViewHolder target = this.target;
    // target is cleared before the fields, so this check turns a repeated unbind() into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsgFollow = null;
    target.mTvFollowBadge = null;
    target.mTvMsgAccost = null;
    target.mTvAccostBadge = null;
    target.mTvMsgInteract = null;
    target.mTvInteractBadge = null;
    target.mTvMsgSystem = null;
    target.mTvMsgSystemBadge = null;
    target.mVBottom = null;
    target.mRlMsgInteract = null;
  }
}
