/*
 * Binds NMessageCentralFragment's view fields to views found in a source view, and clears them
 * again on unbind. The constructor stores the fragment in target and looks each field up by
 * resource id through ButterKnife's Utils, casting it to the declared type. unbind reads target
 * and nulls it before nulling every field, so the bindings last from construction until the first
 * unbind call. A second unbind finds target null and throws.
 */
package com.alsalor.misio.nmessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.view.MsgBadge99View;

public class NMessageCentralFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; it becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private NMessageCentralFragment target;

  @UiThread
  public NMessageCentralFragment_ViewBinding(NMessageCentralFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source or the view is
    // not of the given class, so the layout must hold all sixteen ids.
    target.mXrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mXrv'", RecyclerView.class);
    // mBtnBack and mVBottom are taken as plain View, so any view type fits those ids.
    target.mBtnBack = Utils.findRequiredView(source, R.id.btnBack, "field 'mBtnBack'");
    target.mTvBackTitle = Utils.findRequiredViewAsType(source, R.id.tvBackTitle, "field 'mTvBackTitle'", TextView.class);
    target.mTvRightTitle = Utils.findRequiredViewAsType(source, R.id.tvRightTitle, "field 'mTvRightTitle'", TextView.class);
    target.mIvService = Utils.findRequiredViewAsType(source, R.id.ivService, "field 'mIvService'", ImageView.class);
    target.mTvMsgFollow = Utils.findRequiredViewAsType(source, R.id.tvMsgFollow, "field 'mTvMsgFollow'", TextView.class);
    target.mTvFollowBadge = Utils.findRequiredViewAsType(source, R.id.tvFollowBadge, "field 'mTvFollowBadge'", MsgBadge99View.class);
    target.mTvMsgAccost = Utils.findRequiredViewAsType(source, R.id.tvMsgAccost, "field 'mTvMsgAccost'", TextView.class);
    target.mTvAccostBadge = Utils.findRequiredViewAsType(source, R.id.tvAccostBadge, "field 'mTvAccostBadge'", MsgBadge99View.class);
    target.mTvMsgInteract = Utils.findRequiredViewAsType(source, R.id.tvMsgInteract, "field 'mTvMsgInteract'", TextView.class);
    target.mTvInteractBadge = Utils.findRequiredViewAsType(source, R.id.tvInteractBadge, "field 'mTvInteractBadge'", MsgBadge99View.class);
    target.mTvMsgSystem = Utils.findRequiredViewAsType(source, R.id.tvMsgSystem, "field 'mTvMsgSystem'", TextView.class);
    target.mTvMsgSystemBadge = Utils.findRequiredViewAsType(source, R.id.tvMsgSystemBadge, "field 'mTvMsgSystemBadge'", MsgBadge99View.class);
    target.mVBottom = Utils.findRequiredView(source, R.id.vBottom, "field 'mVBottom'");
    target.mRlMsgInteract = Utils.findRequiredViewAsType(source, R.id.rlMsgInteract, "field 'mRlMsgInteract'", ViewGroup.class);
    target.mHsvNoData = Utils.findRequiredViewAsType(source, R.id.hsvNoData, "field 'mHsvNoData'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before clearing makes a second call fail at
    // once instead of touching the fragment again.
    NMessageCentralFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrv = null;
    target.mBtnBack = null;
    target.mTvBackTitle = null;
    target.mTvRightTitle = null;
    target.mIvService = null;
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
    target.mHsvNoData = null;
  }
}
