/*
 * Connects each view field of the header-row holder to its view in the header layout, and releases
 * those fields again. The constructor finds every view by id inside `source` and assigns it to the
 * matching holder field, with a type check for most of them. `unbind` nulls the same fields and
 * throws if called a second time. The holder's `build` and the adapter's animations rely on these
 * fields being set before they run.
 */
package com.alsalor.misio.nhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;

/**
 * Unbinder for a single `VHHomeTabPlayTop`; the reference it keeps is dropped on the first
 * `unbind`.
 */
public class AdapterHomeTabPlay$VHHomeTabPlayTop_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and `unbind`; null afterwards marks the bindings as
   * cleared.
   */
  private AdapterHomeTabPlay.VHHomeTabPlayTop target;

  /**
   * Any id missing from the header layout, or a view of the wrong type, makes the lookup throw
   * here, at holder creation.
   */
  @UiThread
  public AdapterHomeTabPlay$VHHomeTabPlayTop_ViewBinding(AdapterHomeTabPlay.VHHomeTabPlayTop target,
      View source) {
    this.target = target;

    target.ntvBeatNumber = Utils.findRequiredViewAsType(source, R.id.ntvBeatNumber, "field 'ntvBeatNumber'", TextView.class);
    // Kept as a plain `View`; the adapter later captures it as the heart view that beat and scale
    // animations act on.
    target.llTop = Utils.findRequiredView(source, R.id.llTop, "field 'llTop'");
    target.llNetworkUnavailable = Utils.findRequiredView(source, R.id.llNetworkUnavailable, "field 'llNetworkUnavailable'");
    target.ivHeart = Utils.findRequiredViewAsType(source, R.id.ivHeart, "field 'ivHeart'", ImageView.class);
    // Field names here carry an `m` prefix, while the layout ids do not (`tvCountDown` binds to
    // `mTvCountDown`).
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'mTvCountDown'", TextView.class);
    target.mTvCountDownTip = Utils.findRequiredViewAsType(source, R.id.tvCountDownTip, "field 'mTvCountDownTip'", TextView.class);
    target.mTvJoinCount = Utils.findRequiredViewAsType(source, R.id.tvJoinCount, "field 'mTvJoinCount'", TextView.class);
    target.mEivAvatar = Utils.findRequiredViewAsType(source, R.id.eivAvatar, "field 'mEivAvatar'", ExtendImageView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'mIvStatus'", ImageView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'mIvSelect'", ImageView.class);
    // Typed as `ViewGroup` because it is one of the two faces handed to the flip animation
    // controller, the other being `mRlAvatarBack` below.
    target.mRlAvatar = Utils.findRequiredViewAsType(source, R.id.rlAvatar, "field 'mRlAvatar'", ViewGroup.class);
    // Its height is animated from 0 to full and back by `showMatchScaleYAnim`, so it only needs to
    // be a `ViewGroup`.
    target.mLLMatchContent = Utils.findRequiredViewAsType(source, R.id.llMatchContent, "field 'mLLMatchContent'", ViewGroup.class);
    target.mRlMatchContent = Utils.findRequiredViewAsType(source, R.id.rlMatchContent, "field 'mRlMatchContent'", ViewGroup.class);
    target.mIvSelectXfn = Utils.findRequiredViewAsType(source, R.id.ivSelectXfn, "field 'mIvSelectXfn'", ImageView.class);
    target.mRlAvatarBack = Utils.findRequiredViewAsType(source, R.id.rlAvatarBack, "field 'mRlAvatarBack'", RelativeLayout.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'mIvBg'", ImageView.class);
    // Only its visibility is changed, so no specific widget type is required.
    target.mTvEnterBySoundSignature = Utils.findRequiredView(source, R.id.tvEnterBySoundSignature, "field 'mTvEnterBySoundSignature'");
    target.mTvWaitForNext = Utils.findRequiredViewAsType(source, R.id.tvWaitForNext, "field 'mTvWaitForNext'", TextView.class);
  }

  /**
   * Clears the target reference before the fields so that a repeated call fails fast instead of
   * nulling an already released holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdapterHomeTabPlay.VHHomeTabPlayTop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntvBeatNumber = null;
    target.llTop = null;
    target.llNetworkUnavailable = null;
    target.ivHeart = null;
    target.mTvCountDown = null;
    target.mTvCountDownTip = null;
    target.mTvJoinCount = null;
    target.mEivAvatar = null;
    target.mIvStatus = null;
    target.mIvSelect = null;
    target.mRlAvatar = null;
    target.mLLMatchContent = null;
    target.mRlMatchContent = null;
    target.mIvSelectXfn = null;
    target.mRlAvatarBack = null;
    target.mIvBg = null;
    target.mTvEnterBySoundSignature = null;
    target.mTvWaitForNext = null;
  }
}
