/*
 * Binds NMessageSettingFragment's fifteen view fields to views in a source view and clears them
 * again on unbind. The constructor stores the fragment and fills each field by resource id,
 * pairing every setting label TextView with its ToggleButton. unbind nulls target and then every
 * field, which limits the bindings to one lifetime, from construction to the first unbind.
 */
package com.alsalor.misio.nmessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.view.ToggleButton;

public class NMessageSettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private NMessageSettingFragment target;

  @UiThread
  public NMessageSettingFragment_ViewBinding(NMessageSettingFragment target, View source) {
    this.target = target;

    // The back button and the community alert container are taken as plain View, so any view type
    // fits those ids, though a missing id still throws.
    target.mBtnBack = Utils.findRequiredView(source, R.id.btnBack, "field 'mBtnBack'");
    // All fifteen ids must exist in source; otherwise construction throws partway, with target set
    // and only the earlier fields filled.
    target.mTvBackTitle = Utils.findRequiredViewAsType(source, R.id.tvBackTitle, "field 'mTvBackTitle'", TextView.class);
    target.mTvFriendsActiveMsg = Utils.findRequiredViewAsType(source, R.id.tvFriendsActiveMsg, "field 'mTvFriendsActiveMsg'", TextView.class);
    // Every toggle must be a com.alsalor.misio.view.ToggleButton in the layout;
    // findRequiredViewAsType throws otherwise, naming the field in its message.
    target.mTbFriendsActiveMsg = Utils.findRequiredViewAsType(source, R.id.tbFriendsActiveMsg, "field 'mTbFriendsActiveMsg'", ToggleButton.class);
    target.mTvTopicInteract = Utils.findRequiredViewAsType(source, R.id.tvTopicInteract, "field 'mTvTopicInteract'", TextView.class);
    target.mTbTopicTopicInteract = Utils.findRequiredViewAsType(source, R.id.tbTopicTopicInteract, "field 'mTbTopicTopicInteract'", ToggleButton.class);
    target.mTvWaveInteract = Utils.findRequiredViewAsType(source, R.id.tvWaveInteract, "field 'mTvWaveInteract'", TextView.class);
    target.mTbWaveInteract = Utils.findRequiredViewAsType(source, R.id.tbWaveInteract, "field 'mTbWaveInteract'", ToggleButton.class);
    target.mTvAccost = Utils.findRequiredViewAsType(source, R.id.tvAccost, "field 'mTvAccost'", TextView.class);
    target.mTbAccost = Utils.findRequiredViewAsType(source, R.id.tbAccost, "field 'mTbAccost'", ToggleButton.class);
    target.mTvBeAttention = Utils.findRequiredViewAsType(source, R.id.tvBeAttention, "field 'mTvBeAttention'", TextView.class);
    target.mTbBeAttention = Utils.findRequiredViewAsType(source, R.id.tbBeAttention, "field 'mTbBeAttention'", ToggleButton.class);
    target.mTvPrivate = Utils.findRequiredViewAsType(source, R.id.tvPrivate, "field 'mTvPrivate'", TextView.class);
    target.mTbPrivate = Utils.findRequiredViewAsType(source, R.id.tbPrivate, "field 'mTbPrivate'", ToggleButton.class);
    target.mRlCommunityAlert = Utils.findRequiredView(source, R.id.rlCommunityAlert, "field 'mRlCommunityAlert'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a repeated unbind throw
    // instead of clearing an already released fragment.
    NMessageSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled, including mRlCommunityAlert, which the fragment also looks up itself,
    // so no bound view stays referenced from the fragment.
    target.mBtnBack = null;
    target.mTvBackTitle = null;
    target.mTvFriendsActiveMsg = null;
    target.mTbFriendsActiveMsg = null;
    target.mTvTopicInteract = null;
    target.mTbTopicTopicInteract = null;
    target.mTvWaveInteract = null;
    target.mTbWaveInteract = null;
    target.mTvAccost = null;
    target.mTbAccost = null;
    target.mTvBeAttention = null;
    target.mTbBeAttention = null;
    target.mTvPrivate = null;
    target.mTbPrivate = null;
    target.mRlCommunityAlert = null;
  }
}
