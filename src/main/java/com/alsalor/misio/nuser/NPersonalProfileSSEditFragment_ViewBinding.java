/*
 * Sets the fragment's view fields from its inflated layout and clears them again. The constructor
 * looks up each id in source and assigns the view to the matching field of target; the quoted
 * field text is used only in the error raised when an id is missing or the view is not of the
 * requested class. unbind drops the target reference first and then sets every field to null, so
 * calling it a second time throws IllegalStateException, and the fragment sees null views
 * afterwards.
 */
package com.alsalor.misio.nuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.drawable.CircleProgressLayout;

public class NPersonalProfileSSEditFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private NPersonalProfileSSEditFragment target;

  @UiThread
  public NPersonalProfileSSEditFragment_ViewBinding(NPersonalProfileSSEditFragment target,
                                                    View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class, so a mismatch between layout and field fails here rather than later.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mBtnBack'", Button.class);
    target.mTvBackTitle = Utils.findRequiredViewAsType(source, R.id.tvBackTitle, "field 'mTvBackTitle'", TextView.class);
    target.mTvRightTitle = Utils.findRequiredViewAsType(source, R.id.tvRightTitle, "field 'mTvRightTitle'", TextView.class);
    target.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tvUpload, "field 'mTvUpload'", TextView.class);
    target.mTvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'mTvTopTip'", TextView.class);
    target.mIvSSample1 = Utils.findRequiredViewAsType(source, R.id.ivSSample1, "field 'mIvSSample1'", ExtendImageView.class);
    target.mIvSSample2 = Utils.findRequiredViewAsType(source, R.id.ivSSample2, "field 'mIvSSample2'", ExtendImageView.class);
    target.mIvSSample3 = Utils.findRequiredViewAsType(source, R.id.ivSSample3, "field 'mIvSSample3'", ExtendImageView.class);
    target.mIvSSample4 = Utils.findRequiredViewAsType(source, R.id.ivSSample4, "field 'mIvSSample4'", ExtendImageView.class);
    target.mIvSSample1PlayIcon = Utils.findRequiredViewAsType(source, R.id.ivSSample1PlayIcon, "field 'mIvSSample1PlayIcon'", ImageView.class);
    target.mIvSSample2PlayIcon = Utils.findRequiredViewAsType(source, R.id.ivSSample2PlayIcon, "field 'mIvSSample2PlayIcon'", ImageView.class);
    target.mIvSSample3PlayIcon = Utils.findRequiredViewAsType(source, R.id.ivSSample3PlayIcon, "field 'mIvSSample3PlayIcon'", ImageView.class);
    target.mIvSSample4PlayIcon = Utils.findRequiredViewAsType(source, R.id.ivSSample4PlayIcon, "field 'mIvSSample4PlayIcon'", ImageView.class);
    // Fields declared as plain View (mVLine1, mIvMask, mTvTip3) use findRequiredView, which needs
    // no class check.
    target.mVLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'mVLine1'");
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tvTip2, "field 'mTvTip2'", TextView.class);
    target.mTvPreVoice = Utils.findRequiredViewAsType(source, R.id.tvPreVoice, "field 'mTvPreVoice'", TextView.class);
    target.mTvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'mTvRecord'", TextView.class);
    target.mTvRecordReplay = Utils.findRequiredViewAsType(source, R.id.tvRecordReplay, "field 'mTvRecordReplay'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'mTvDelete'", ImageView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'mTvConfirm'", ImageView.class);
    target.mCpl = Utils.findRequiredViewAsType(source, R.id.cpl, "field 'mCpl'", CircleProgressLayout.class);
    target.mIvPreVoiceDel = Utils.findRequiredViewAsType(source, R.id.ivPreVoiceDel, "field 'mIvPreVoiceDel'", ImageView.class);
    target.mIvMask = Utils.findRequiredView(source, R.id.ivMask, "field 'mIvMask'");
    target.mTvTip3 = Utils.findRequiredView(source, R.id.tvTip3, "field 'mTvTip3'");
    target.mIvSSSign = Utils.findRequiredViewAsType(source, R.id.ivSSSign, "field 'mIvSSSign'", ImageView.class);
    target.mIvSSWave = Utils.findRequiredViewAsType(source, R.id.ivSSWave, "field 'mIvSSWave'", ImageView.class);
    target.mTvPreVoice1 = Utils.findRequiredViewAsType(source, R.id.tvPreVoice1, "field 'mTvPreVoice1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NPersonalProfileSSEditFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the fragment
    // after this call.
    this.target = null;

    // With every field set to null, code that runs after unbinding, such as replayOver's mIvMask
    // check, can tell that the views are gone.
    target.mBtnBack = null;
    target.mTvBackTitle = null;
    target.mTvRightTitle = null;
    target.mTvUpload = null;
    target.mTvTopTip = null;
    target.mIvSSample1 = null;
    target.mIvSSample2 = null;
    target.mIvSSample3 = null;
    target.mIvSSample4 = null;
    target.mIvSSample1PlayIcon = null;
    target.mIvSSample2PlayIcon = null;
    target.mIvSSample3PlayIcon = null;
    target.mIvSSample4PlayIcon = null;
    target.mVLine1 = null;
    target.mTvTip2 = null;
    target.mTvPreVoice = null;
    target.mTvRecord = null;
    target.mTvRecordReplay = null;
    target.mTvDelete = null;
    target.mTvConfirm = null;
    target.mCpl = null;
    target.mIvPreVoiceDel = null;
    target.mIvMask = null;
    target.mTvTip3 = null;
    target.mIvSSSign = null;
    target.mIvSSWave = null;
    target.mTvPreVoice1 = null;
  }
}
