/*
 * Binds the twenty view fields of ReplyAdapter.ViewHolderHead to the children of a row's root
 * view, and clears them again on unbind. The constructor does one lookup per field, from the
 * resource id to the field. Each lookup throws if the layout lacks that id, or if the found view
 * is not the requested class. unbind() nulls the same fields. It can run once per binding object,
 * because a second call finds no target and throws.
 */
package com.alsalor.misio.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.ContentEditor;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.WaveView;

public class ReplyAdapter$ViewHolderHead_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is non-null from construction until unbind() runs, and that null state
   * is how a repeated unbind is detected.
   */
  private ReplyAdapter.ViewHolderHead target;

  /**
   * Must run on the UI thread. source is the inflated row root that every id below is searched
   * under, and the quoted field names appear in the exception message when a lookup fails.
   */
  @UiThread
  public ReplyAdapter$ViewHolderHead_ViewBinding(ReplyAdapter.ViewHolderHead target,
      View source) {
    this.target = target;

    target.contentEditorview = Utils.findRequiredViewAsType(source, R.id.topic_content_content, "field 'contentEditorview'", ContentEditor.class);
    // mTopicWaveView is declared as a plain View, so it is found without a type check, unlike the
    // typed lookups around it.
    target.mTopicWaveView = Utils.findRequiredView(source, R.id.mTopicWaveView, "field 'mTopicWaveView'");
    target.rlItemBg = Utils.findRequiredViewAsType(source, R.id.rlItemBg, "field 'rlItemBg'", ViewGroup.class);
    target.ivWaveDeviceType = Utils.findRequiredViewAsType(source, R.id.ivWaveDeviceType, "field 'ivWaveDeviceType'", ImageView.class);
    target.ivWaveDeviceTypeAlt = Utils.findRequiredViewAsType(source, R.id.ivWaveDeviceTypeAlt, "field 'ivWaveDeviceTypeAlt'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.moreBtn, "field 'moreBtn'", ImageView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", ImageView.class);
    target.tvWaveName = Utils.findRequiredViewAsType(source, R.id.tvWaveName, "field 'tvWaveName'", TextView.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tvCreatTime, "field 'tvCreatTime'", TextView.class);
    target.tvWaveDur = Utils.findRequiredViewAsType(source, R.id.tvWaveDur, "field 'tvWaveDur'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.ivHot, "field 'ivHot'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WaveView.class);
    target.ivAvatarPlayer1 = Utils.findRequiredViewAsType(source, R.id.ivAvatarPlayer1, "field 'ivAvatarPlayer1'", ExtendImageView.class);
    target.ivAvatarPlayer2 = Utils.findRequiredViewAsType(source, R.id.ivAvatarPlayer2, "field 'ivAvatarPlayer2'", ExtendImageView.class);
    target.ivAvatarPlayer3 = Utils.findRequiredViewAsType(source, R.id.ivAvatarPlayer3, "field 'ivAvatarPlayer3'", ExtendImageView.class);
    target.ivAvatarPlayer4 = Utils.findRequiredViewAsType(source, R.id.ivAvatarPlayer4, "field 'ivAvatarPlayer4'", ExtendImageView.class);
    target.tvFavCount = Utils.findRequiredViewAsType(source, R.id.tvFavCount, "field 'tvFavCount'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tvPlayCount, "field 'tvPlayCount'", TextView.class);
    target.ivCurPlay = Utils.findRequiredViewAsType(source, R.id.ivCurPlay, "field 'ivCurPlay'", ImageView.class);
  }

  /**
   * Releases the holder's references to the row's views so they are not reachable through the
   * holder after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target locally so the field can be cleared before the holder's fields are nulled.
    ReplyAdapter.ViewHolderHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind() call hits the IllegalStateException above
    // instead of nulling fields twice.
    this.target = null;

    target.contentEditorview = null;
    target.mTopicWaveView = null;
    target.rlItemBg = null;
    target.ivWaveDeviceType = null;
    target.ivWaveDeviceTypeAlt = null;
    target.moreBtn = null;
    target.radioButton = null;
    target.tvWaveName = null;
    target.tvCreatTime = null;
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
  }
}
