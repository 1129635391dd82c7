/*
 * Binds each view the edit fragment needs from an inflated layout onto the fragment's fields, and
 * clears those fields again later. The constructor looks up every id in source and stores the view
 * on target. unbind nulls the same fields, so the fragment no longer holds views once its layout
 * is gone. The binding keeps its own reference to target, and unbind checks that reference, so
 * unbind can succeed once per binding and a second call throws.
 */
package com.alsalor.misio.nuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.view.dragview.DraggableSquareView;

/**
 * Implementing Unbinder lets callers that hold only that interface release the fragment's views.
 */
public class NPersonalProfileEditFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; null marks the bindings as already cleared.
   */
  private NPersonalProfileEditFragment target;

  /**
   * Runs on the UI thread because it reads the view tree. Each findRequiredViewAsType call fails
   * with an exception when the id is not found under source or the view has another class. The
   * quoted field name only feeds that failure message.
   */
  @UiThread
  public NPersonalProfileEditFragment_ViewBinding(NPersonalProfileEditFragment target,
      View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mBtnBack'", Button.class);
    target.mTvBackTitle = Utils.findRequiredViewAsType(source, R.id.tvBackTitle, "field 'mTvBackTitle'", TextView.class);
    target.mTvRightTitle = Utils.findRequiredViewAsType(source, R.id.tvRightTitle, "field 'mTvRightTitle'", TextView.class);
    target.mTopPhotoArea = Utils.findRequiredViewAsType(source, R.id.topPhotoArea, "field 'mTopPhotoArea'", DraggableSquareView.class);
    target.mTvNickNameTitle = Utils.findRequiredViewAsType(source, R.id.tvNickNameTitle, "field 'mTvNickNameTitle'", TextView.class);
    // findRequiredView does no class check and hands back the View as found, so these fields get
    // no cast.
    target.mVHLine1 = Utils.findRequiredView(source, R.id.vHLine1, "field 'mVHLine1'");
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
    target.mTvSoundSignatureTitle = Utils.findRequiredViewAsType(source, R.id.tvSoundSignatureTitle, "field 'mTvSoundSignatureTitle'", TextView.class);
    target.mVHLine2 = Utils.findRequiredView(source, R.id.vHLine2, "field 'mVHLine2'");
    target.mTvSoundSignature = Utils.findRequiredViewAsType(source, R.id.tvSoundSignature, "field 'mTvSoundSignature'", TextView.class);
    target.mTvTxtSignatureTitle = Utils.findRequiredViewAsType(source, R.id.tvTxtSignatureTitle, "field 'mTvTxtSignatureTitle'", TextView.class);
    target.mVHLineX = Utils.findRequiredView(source, R.id.vHLineX, "field 'mVHLineX'");
    target.mTvTxtSignature = Utils.findRequiredViewAsType(source, R.id.tvTxtSignature, "field 'mTvTxtSignature'", TextView.class);
    target.mTvComeFromTitle = Utils.findRequiredViewAsType(source, R.id.tvComeFromTitle, "field 'mTvComeFromTitle'", TextView.class);
    target.mTvComeFrom = Utils.findRequiredViewAsType(source, R.id.tvComeFrom, "field 'mTvComeFrom'", TextView.class);
    target.mSpAgeAndC = Utils.findRequiredViewAsType(source, R.id.spAgeAndC, "field 'mSpAgeAndC'", Space.class);
    target.mVHLine3 = Utils.findRequiredView(source, R.id.vHLine3, "field 'mVHLine3'");
    target.mTvAgeTitle = Utils.findRequiredViewAsType(source, R.id.tvAgeTitle, "field 'mTvAgeTitle'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'mTvAge'", TextView.class);
    target.mTvConstellationTitle = Utils.findRequiredViewAsType(source, R.id.tvConstellationTitle, "field 'mTvConstellationTitle'", TextView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tvConstellation, "field 'mTvConstellation'", TextView.class);
    target.mTvGenderTitle = Utils.findRequiredViewAsType(source, R.id.tvGenderTitle, "field 'mTvGenderTitle'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'mTvGender'", TextView.class);
    target.mVHLine4 = Utils.findRequiredView(source, R.id.vHLine4, "field 'mVHLine4'");
    target.mTvIdTitle = Utils.findRequiredViewAsType(source, R.id.tvIdTitle, "field 'mTvIdTitle'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'mTvId'", TextView.class);
    // Every lookup searches under source, so all these ids, including this container, must belong
    // to the layout the fragment passes in.
    target.mDpvRoot = Utils.findRequiredViewAsType(source, R.id.dpvRoot, "field 'mDpvRoot'", ConstraintLayout.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'mTvDelete'", TextView.class);
    target.mVLineDelete = Utils.findRequiredView(source, R.id.vLineDelete, "field 'mVLineDelete'");
    target.mPhotoHeadImg = Utils.findRequiredViewAsType(source, R.id.photoHeadImg, "field 'mPhotoHeadImg'", TextView.class);
    target.mCamerHeadImg = Utils.findRequiredViewAsType(source, R.id.camerHeadImg, "field 'mCamerHeadImg'", TextView.class);
    target.mCancelHeadImg = Utils.findRequiredViewAsType(source, R.id.cancelHeadImg, "field 'mCancelHeadImg'", TextView.class);
    target.mSelectHeadImgLayout = Utils.findRequiredViewAsType(source, R.id.selectHeadImgLayout, "field 'mSelectHeadImgLayout'", RelativeLayout.class);
    target.mTvSoundSignatureTip = Utils.findRequiredView(source, R.id.tvSoundSignatureTip, "field 'mTvSoundSignatureTip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field before clearing makes a second unbind fail
    // fast with IllegalStateException.
    NPersonalProfileEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here. A field added above needs a
    // matching line here, or the fragment keeps that view after unbinding.
    target.mBtnBack = null;
    target.mTvBackTitle = null;
    target.mTvRightTitle = null;
    target.mTopPhotoArea = null;
    target.mTvNickNameTitle = null;
    target.mVHLine1 = null;
    target.mTvNickName = null;
    target.mTvSoundSignatureTitle = null;
    target.mVHLine2 = null;
    target.mTvSoundSignature = null;
    target.mTvTxtSignatureTitle = null;
    target.mVHLineX = null;
    target.mTvTxtSignature = null;
    target.mTvComeFromTitle = null;
    target.mTvComeFrom = null;
    target.mSpAgeAndC = null;
    target.mVHLine3 = null;
    target.mTvAgeTitle = null;
    target.mTvAge = null;
    target.mTvConstellationTitle = null;
    target.mTvConstellation = null;
    target.mTvGenderTitle = null;
    target.mTvGender = null;
    target.mVHLine4 = null;
    target.mTvIdTitle = null;
    target.mTvId = null;
    target.mDpvRoot = null;
    target.mTvDelete = null;
    target.mVLineDelete = null;
    target.mPhotoHeadImg = null;
    target.mCamerHeadImg = null;
    target.mCancelHeadImg = null;
    target.mSelectHeadImgLayout = null;
    target.mTvSoundSignatureTip = null;
  }
}
