/*
 * Connects the profile header holder's view fields to the views in its item layout, and clears
 * them again on unbind. The constructor fills every field with ButterKnife's required lookups.
 * Those lookups throw if an id is missing or, for typed fields, if the view has a different class,
 * so the layout must contain all of these ids. unbind may be called only once: it nulls target,
 * and any second call throws.
 */
package com.alsalor.misio.nuser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.view.FlowLayout;

public class DynamicAdapter$VhDynamicTop_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private DynamicAdapter.VhDynamicTop target;

  @UiThread
  public DynamicAdapter$VhDynamicTop_ViewBinding(DynamicAdapter.VhDynamicTop target, View source) {
    this.target = target;

    // Each lookup searches source by id. The quoted text names the field in the error raised when
    // the view is absent or has the wrong class.
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tvUserId, "field 'mTvUserId'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'mTvAge'", TextView.class);
    target.mTvLoc = Utils.findRequiredViewAsType(source, R.id.tvLoc, "field 'mTvLoc'", TextView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tvConstellation, "field 'mTvConstellation'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tvSignature, "field 'mTvSignature'", TextView.class);
    target.mIvSignature = Utils.findRequiredViewAsType(source, R.id.ivSignature, "field 'mIvSignature'", ImageView.class);
    target.mFlMonster = Utils.findRequiredViewAsType(source, R.id.flMonster, "field 'mFlMonster'", FlowLayout.class);
    // Fields declared as plain View use the untyped lookup, so any view class under this id is
    // accepted.
    target.mVLine = Utils.findRequiredView(source, R.id.vLine, "field 'mVLine'");
    target.mTvWaveNum = Utils.findRequiredViewAsType(source, R.id.tvWaveNum, "field 'mTvWaveNum'", TextView.class);
    target.mTvTopicNum = Utils.findRequiredViewAsType(source, R.id.tvTopicNum, "field 'mTvTopicNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'mTvFansNum'", TextView.class);
    target.mTvWaveTitle = Utils.findRequiredViewAsType(source, R.id.tvWaveTitle, "field 'mTvWaveTitle'", TextView.class);
    target.mVHLine1 = Utils.findRequiredView(source, R.id.vHLine1, "field 'mVHLine1'");
    target.mTvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tvTopicTitle, "field 'mTvTopicTitle'", TextView.class);
    target.mVHLine2 = Utils.findRequiredView(source, R.id.vHLine2, "field 'mVHLine2'");
    target.mTvFansTitle = Utils.findRequiredViewAsType(source, R.id.tvFansTitle, "field 'mTvFansTitle'", TextView.class);
    target.mVWaveClickArea = Utils.findRequiredView(source, R.id.vWaveClickArea, "field 'mVWaveClickArea'");
    target.mVTopicClickArea = Utils.findRequiredView(source, R.id.vTopicClickArea, "field 'mVTopicClickArea'");
    target.mVFansClickArea = Utils.findRequiredView(source, R.id.vFansClickArea, "field 'mVFansClickArea'");
    target.mIvOfficial = Utils.findRequiredView(source, R.id.ivOfficial, "field 'mIvOfficial'");
    target.mTvDyHead = Utils.findRequiredView(source, R.id.tvDyHead, "field 'mTvDyHead'");
    target.mTvBannedTip = Utils.findRequiredViewAsType(source, R.id.tvBannedTip, "field 'mTvBannedTip'", TextView.class);
  }

  /**
   * Must run on the same holder only once, and only after the constructor has filled the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.VhDynamicTop target = this.target;
    // The first call nulls target, so a repeat call reaches this throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the holder is marked unbound even while the fields are still
    // being reset.
    this.target = null;

    // Nulling each field drops the holder's references to its views, so they are not reachable
    // through the holder after unbind.
    target.mTvNickName = null;
    target.mTvUserId = null;
    target.mTvAge = null;
    target.mTvLoc = null;
    target.mTvConstellation = null;
    target.mTvSignature = null;
    target.mIvSignature = null;
    target.mFlMonster = null;
    target.mVLine = null;
    target.mTvWaveNum = null;
    target.mTvTopicNum = null;
    target.mTvFansNum = null;
    target.mTvWaveTitle = null;
    target.mVHLine1 = null;
    target.mTvTopicTitle = null;
    target.mVHLine2 = null;
    target.mTvFansTitle = null;
    target.mVWaveClickArea = null;
    target.mVTopicClickArea = null;
    target.mVFansClickArea = null;
    target.mIvOfficial = null;
    target.mTvDyHead = null;
    target.mTvBannedTip = null;
  }
}
