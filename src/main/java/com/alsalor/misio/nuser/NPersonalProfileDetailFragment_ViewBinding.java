/*
 * Connects the view fields of NPersonalProfileDetailFragment to the views under a source root
 * using Butter Knife helpers, and clears them again. The constructor assigns every field at once,
 * so a layout lacking any of these ids fails at binding time. unbind sets each field back to null
 * and can succeed only once per binding.
 */
package com.alsalor.misio.nuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;

/**
 * As an Unbinder, the fragment holds this object and calls unbind when its views go away.
 */
public class NPersonalProfileDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; null marks the binding as already
   * released.
   */
  private NPersonalProfileDetailFragment target;

  /**
   * Must run on the UI thread after the layout holding source is inflated. Each lookup names its
   * field in the description so a missing or wrongly typed view can be traced to it.
   */
  @UiThread
  public NPersonalProfileDetailFragment_ViewBinding(NPersonalProfileDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType casts the found view to the given class, so an id whose view has
    // another type fails here rather than at first use.
    target.mVpGallery = Utils.findRequiredViewAsType(source, R.id.vpGallery, "field 'mVpGallery'", ViewPager.class);
    target.mLlVpNav = Utils.findRequiredViewAsType(source, R.id.llVpNav, "field 'mLlVpNav'", LinearLayout.class);
    target.mTvSoundSignature = Utils.findRequiredViewAsType(source, R.id.tvSoundSignature, "field 'mTvSoundSignature'", TextView.class);
    target.mIvSSWave = Utils.findRequiredViewAsType(source, R.id.ivSSWave, "field 'mIvSSWave'", ImageView.class);
    target.mIvSSign = Utils.findRequiredViewAsType(source, R.id.ivSSSign, "field 'mIvSSign'", ImageView.class);
    target.mTvSoundSignature1 = Utils.findRequiredViewAsType(source, R.id.tvSoundSignature1, "field 'mTvSoundSignature1'", TextView.class);
    target.mTvSoundSignatureEmpty = Utils.findRequiredViewAsType(source, R.id.tvSoundSignatureEmpty, "field 'mTvSoundSignatureEmpty'", TextView.class);
    target.mTvBarNickName = Utils.findRequiredViewAsType(source, R.id.tvBarNickName, "field 'mTvBarNickName'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'mTvEdit'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'mIvMore'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCtl = Utils.findRequiredViewAsType(source, R.id.ctl, "field 'mCtl'", CollapsingToolbarLayout.class);
    target.mAbl = Utils.findRequiredViewAsType(source, R.id.abl, "field 'mAbl'", AppBarLayout.class);
    target.mXlvRecDynamic = Utils.findRequiredViewAsType(source, R.id.xlvRecDynamic, "field 'mXlvRecDynamic'", XRecyclerView.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.tvAttention, "field 'mTvAttention'", TextView.class);
    target.mFlAttention = Utils.findRequiredViewAsType(source, R.id.flAttention, "field 'mFlAttention'", FrameLayout.class);
    // Fields declared as plain View use findRequiredView, which skips the cast.
    target.mVSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'mVSplit'");
    target.mTvChart = Utils.findRequiredViewAsType(source, R.id.tvChart, "field 'mTvChart'", TextView.class);
    target.mFlChart = Utils.findRequiredViewAsType(source, R.id.flChart, "field 'mFlChart'", FrameLayout.class);
    target.mLlBottomAction = Utils.findRequiredViewAsType(source, R.id.llBottomAction, "field 'mLlBottomAction'", LinearLayout.class);
    target.mTvAttentionSingle = Utils.findRequiredViewAsType(source, R.id.tvAttentionSingle, "field 'mTvAttentionSingle'", TextView.class);
    target.mFlAttentionSingle = Utils.findRequiredViewAsType(source, R.id.flAttentionSingle, "field 'mFlAttentionSingle'", FrameLayout.class);
    target.mTvChatSingle = Utils.findRequiredViewAsType(source, R.id.tvChatSingle, "field 'mTvChatSingle'", TextView.class);
    target.mFlChatSingle = Utils.findRequiredViewAsType(source, R.id.flChatSingle, "field 'mFlChatSingle'", FrameLayout.class);
    target.mFlBottomTrans = Utils.findRequiredViewAsType(source, R.id.flBottomTrans, "field 'mFlBottomTrans'", FrameLayout.class);
    target.mTvCancelAttention = Utils.findRequiredViewAsType(source, R.id.tvCancelAttention, "field 'mTvCancelAttention'", TextView.class);
    target.mVLineCancelAttention = Utils.findRequiredView(source, R.id.vLineCancelAttention, "field 'mVLineCancelAttention'");
    target.mTvAddBlack = Utils.findRequiredViewAsType(source, R.id.tvAddBlack, "field 'mTvAddBlack'", TextView.class);
    target.mVLineAddBlack = Utils.findRequiredView(source, R.id.vLineAddBlack, "field 'mVLineAddBlack'");
    target.mTvRemoveBlack = Utils.findRequiredViewAsType(source, R.id.tvRemoveBlack, "field 'mTvRemoveBlack'", TextView.class);
    target.mVLineRemoveBlack = Utils.findRequiredView(source, R.id.vLineRemoveBlack, "field 'mVLineRemoveBlack'");
    target.mTvBlockUser = Utils.findRequiredViewAsType(source, R.id.tvBlockUser, "field 'mTvBlockUser'", TextView.class);
    target.mVLineBlockUser = Utils.findRequiredView(source, R.id.vLineBlockUser, "field 'mVLineBlockUser'");
    target.mCancelAction = Utils.findRequiredViewAsType(source, R.id.cancelAction, "field 'mCancelAction'", TextView.class);
    target.mLlOtherAction = Utils.findRequiredViewAsType(source, R.id.llOtherAction, "field 'mLlOtherAction'", LinearLayout.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'mClRoot'", CoordinatorLayout.class);
    // Bound untyped, unlike the other mFl fields, which are cast to FrameLayout.
    target.mFlRemoveBlack = Utils.findRequiredView(source, R.id.flRemoveBlack, "field 'mFlRemoveBlack'");
  }

  /**
   * CallSuper: an override of unbind must call this one so the fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    NPersonalProfileDetailFragment target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Nulling every view field keeps the fragment from holding these views after its view
    // hierarchy is gone; the fragment must not use these fields after unbind.
    target.mVpGallery = null;
    target.mLlVpNav = null;
    target.mTvSoundSignature = null;
    target.mIvSSWave = null;
    target.mIvSSign = null;
    target.mTvSoundSignature1 = null;
    target.mTvSoundSignatureEmpty = null;
    target.mTvBarNickName = null;
    target.mTvEdit = null;
    target.mIvMore = null;
    target.mToolbar = null;
    target.mCtl = null;
    target.mAbl = null;
    target.mXlvRecDynamic = null;
    target.mTvAttention = null;
    target.mFlAttention = null;
    target.mVSplit = null;
    target.mTvChart = null;
    target.mFlChart = null;
    target.mLlBottomAction = null;
    target.mTvAttentionSingle = null;
    target.mFlAttentionSingle = null;
    target.mTvChatSingle = null;
    target.mFlChatSingle = null;
    target.mFlBottomTrans = null;
    target.mTvCancelAttention = null;
    target.mVLineCancelAttention = null;
    target.mTvAddBlack = null;
    target.mVLineAddBlack = null;
    target.mTvRemoveBlack = null;
    target.mVLineRemoveBlack = null;
    target.mTvBlockUser = null;
    target.mVLineBlockUser = null;
    target.mCancelAction = null;
    target.mLlOtherAction = null;
    target.mClRoot = null;
    target.mFlRemoveBlack = null;
  }
}
