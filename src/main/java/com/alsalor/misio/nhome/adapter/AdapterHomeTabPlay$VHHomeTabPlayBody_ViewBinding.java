/*
 * Connects each view field of a body-row holder to its view in the inflated row layout, and later
 * releases those fields. The constructor looks up every view by id inside `source`, checks its
 * type, and stores it on the holder. `unbind` sets the same fields to null and can succeed only
 * once per instance, because it uses the null `target` as its "already cleared" marker.
 */
package com.alsalor.misio.nhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.WaveView;

/**
 * Unbinder for a single `VHHomeTabPlayBody`; it holds that holder only from construction until the
 * first `unbind` call.
 */
public class AdapterHomeTabPlay$VHHomeTabPlayBody_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`, which sets it to null and then reads null as proof
   * that the bindings were already released.
   */
  private AdapterHomeTabPlay.VHHomeTabPlayBody target;

  /**
   * `findRequiredViewAsType` throws when an id is absent from `source` or the view has another
   * type. A layout change that drops or retypes one of these views therefore fails when the holder
   * is created, not at first use.
   */
  @UiThread
  public AdapterHomeTabPlay$VHHomeTabPlayBody_ViewBinding(AdapterHomeTabPlay.VHHomeTabPlayBody target,
      View source) {
    this.target = target;

    target.rlItemBg = Utils.findRequiredViewAsType(source, R.id.rlItemBg, "field 'rlItemBg'", ViewGroup.class);
    target.ivWaveDeviceType = Utils.findRequiredViewAsType(source, R.id.ivWaveDeviceType, "field 'ivWaveDeviceType'", ImageView.class);
    target.ivWaveDeviceTypeAlt = Utils.findRequiredViewAsType(source, R.id.ivWaveDeviceTypeAlt, "field 'ivWaveDeviceTypeAlt'", ImageView.class);
    // Looked up as `ExtendImageView` because `build` calls `loadUrl` and `loadDrawable` on the
    // author avatar, which plain `ImageView` lacks.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ExtendImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.tvWaveName = Utils.findRequiredViewAsType(source, R.id.tvWaveName, "field 'tvWaveName'", TextView.class);
    target.tvWaveDur = Utils.findRequiredViewAsType(source, R.id.tvWaveDur, "field 'tvWaveDur'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.ivHot, "field 'ivHot'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    // Must be a `WaveView`, since `build` chains `setData(...).start()` on it.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WaveView.class);
    target.ivAvatarPlayer1 = Utils.findRequiredViewAsType(source, R.id.ivAvatarPlayer1, "field 'ivAvatarPlayer1'", ExtendImageView.class);
    target.ivAvatarPlayer2 = Utils.findRequiredViewAsType(source, R.id.ivAvatarPlayer2, "field 'ivAvatarPlayer2'", ExtendImageView.class);
    target.ivAvatarPlayer3 = Utils.findRequiredViewAsType(source, R.id.ivAvatarPlayer3, "field 'ivAvatarPlayer3'", ExtendImageView.class);
    target.ivAvatarPlayer4 = Utils.findRequiredViewAsType(source, R.id.ivAvatarPlayer4, "field 'ivAvatarPlayer4'", ExtendImageView.class);
    target.tvFavCount = Utils.findRequiredViewAsType(source, R.id.tvFavCount, "field 'tvFavCount'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tvPlayCount, "field 'tvPlayCount'", TextView.class);
    target.ivCurPlay = Utils.findRequiredViewAsType(source, R.id.ivCurPlay, "field 'ivCurPlay'", ImageView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.tvComment1 = Utils.findRequiredViewAsType(source, R.id.tvComment1, "field 'tvComment1'", TextView.class);
    target.tvComment2 = Utils.findRequiredViewAsType(source, R.id.tvComment2, "field 'tvComment2'", TextView.class);
    target.tvComment3 = Utils.findRequiredViewAsType(source, R.id.tvComment3, "field 'tvComment3'", TextView.class);
    // Bound as a plain `View` with no type check, matching its `View` field type; note the id is
    // `tvBy` while the field is `mTvBy`.
    target.mTvBy = Utils.findRequiredView(source, R.id.tvBy, "field 'mTvBy'");
  }

  /**
   * Clears the stored target first, then every bound field, so the holder no longer keeps the row
   * views reachable through these references.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdapterHomeTabPlay.VHHomeTabPlayBody target = this.target;
    // A second call arrives here because the first one already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItemBg = null;
    target.ivWaveDeviceType = null;
    target.ivWaveDeviceTypeAlt = null;
    target.ivAvatar = null;
    target.ivType = null;
    target.tvWaveName = null;
    target.tvWaveDur = null;
    target.ivHot = null;
    target.ivCollect = null;
    target.wv = null;
    target.ivAvatarPlayer1 = null;
    target.ivAvatarPlayer2 = null;
    target.ivAvatarPlayer3 = null;
    target.ivAvatarPlayer4 = null;
    target.tvFavCount = null;
    target.tvPlayCount = null;
    target.ivCurPlay = null;
    target.llComment = null;
    target.tvComment1 = null;
    target.tvComment2 = null;
    target.tvComment3 = null;
    target.mTvBy = null;
  }
}
