/*
 * Fills the view fields of a CollectWaveAdapter.ViewHolderBody from its row layout, and clears
 * them again on unbind. The constructor looks up each view by its id under the source view and
 * stores it in the matching holder field. Calls must come in order: construct once, then unbind at
 * most once, because a second unbind throws. Once unbind has run, the holder's fields are null and
 * no longer refer to views.
 */
package com.alsalor.misio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.WaveView;

public class CollectWaveAdapter$ViewHolderBody_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs; null marks the bindings as already cleared.
   */
  private CollectWaveAdapter.ViewHolderBody target;

  /**
   * Each lookup is required, so a layout without one of these ids, or with a view of another type,
   * fails here instead of leaving the field null.
   */
  @UiThread
  public CollectWaveAdapter$ViewHolderBody_ViewBinding(CollectWaveAdapter.ViewHolderBody target,
      View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the lookup fails.
    target.rlItemBg = Utils.findRequiredViewAsType(source, R.id.rlItemBg, "field \'rlItemBg\'", ViewGroup.class);
    target.ivWaveDeviceType = Utils.findRequiredViewAsType(source, R.id.ivWaveDeviceType, "field \'ivWaveDeviceType\'", ImageView.class);
    target.ivWaveDeviceTypeAlt = Utils.findRequiredViewAsType(source, R.id.ivWaveDeviceTypeAlt, "field \'ivWaveDeviceTypeAlt\'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field \'ivAvatar\'", ExtendImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field \'ivType\'", ImageView.class);
    target.tvWaveName = Utils.findRequiredViewAsType(source, R.id.tvWaveName, "field \'tvWaveName\'", TextView.class);
    target.tvWaveDur = Utils.findRequiredViewAsType(source, R.id.tvWaveDur, "field \'tvWaveDur\'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.ivHot, "field \'ivHot\'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field \'ivCollect\'", ImageView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field \'wv\'", WaveView.class);
    target.ivAvatarPlayer1 = Utils.findRequiredViewAsType(source, R.id.ivAvatarPlayer1, "field \'ivAvatarPlayer1\'", ExtendImageView.class);
    target.ivAvatarPlayer2 = Utils.findRequiredViewAsType(source, R.id.ivAvatarPlayer2, "field \'ivAvatarPlayer2\'", ExtendImageView.class);
    target.ivAvatarPlayer3 = Utils.findRequiredViewAsType(source, R.id.ivAvatarPlayer3, "field \'ivAvatarPlayer3\'", ExtendImageView.class);
    target.ivAvatarPlayer4 = Utils.findRequiredViewAsType(source, R.id.ivAvatarPlayer4, "field \'ivAvatarPlayer4\'", ExtendImageView.class);
    target.tvFavCount = Utils.findRequiredViewAsType(source, R.id.tvFavCount, "field \'tvFavCount\'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tvPlayCount, "field \'tvPlayCount\'", TextView.class);
    target.ivCurPlay = Utils.findRequiredViewAsType(source, R.id.ivCurPlay, "field \'ivCurPlay\'", ImageView.class);
    // The reply containers are declared as plain View, so they are found without a type cast.
    target.replyView1 = Utils.findRequiredView(source, R.id.replyView1, "field \'replyView1\'");
    target.replyTvName1 = Utils.findRequiredViewAsType(source, R.id.replyTvName1, "field \'replyTvName1\'", TextView.class);
    target.replyTvContent1 = Utils.findRequiredViewAsType(source, R.id.replyTvContent1, "field \'replyTvContent1\'", TextView.class);
    target.replyView2 = Utils.findRequiredView(source, R.id.replyView2, "field \'replyView2\'");
    target.replyTvName2 = Utils.findRequiredViewAsType(source, R.id.replyTvName2, "field \'replyTvName2\'", TextView.class);
    target.replyTvContent2 = Utils.findRequiredViewAsType(source, R.id.replyTvContent2, "field \'replyTvContent2\'", TextView.class);
    target.replyView3 = Utils.findRequiredView(source, R.id.replyView3, "field \'replyView3\'");
    target.replyTvName3 = Utils.findRequiredViewAsType(source, R.id.replyTvName3, "field \'replyTvName3\'", TextView.class);
    target.replyTvContent3 = Utils.findRequiredViewAsType(source, R.id.replyTvContent3, "field \'replyTvContent3\'", TextView.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this one, or the fields stay
   * bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    CollectWaveAdapter.ViewHolderBody target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are nulled, so a later call sees the bindings
    // as already cleared.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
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
    target.replyView1 = null;
    target.replyTvName1 = null;
    target.replyTvContent1 = null;
    target.replyView2 = null;
    target.replyTvName2 = null;
    target.replyTvContent2 = null;
    target.replyView3 = null;
    target.replyTvName3 = null;
    target.replyTvContent3 = null;
  }
}
