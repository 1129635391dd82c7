/*
 * Dialog confirm callback bound to one NCommunityFeaturedFragment. Each confirm passes that
 * fragment and the chosen type to the static onSoundSignatureConfirm, and create builds a fresh
 * instance on every call.
 */
package com.alsalor.misio.ncommunity.view;

import com.alsalor.misio.view.dialog.DialogFactory;

final class ConfirmDialogCallback implements DialogFactory.DialogCallback {
  private final NCommunityFeaturedFragment fragment;

  private ConfirmDialogCallback(NCommunityFeaturedFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogFactory.DialogCallback create(NCommunityFeaturedFragment fragment) {
    return new ConfirmDialogCallback(fragment);
  }

  @Override
  public void onConfirm(int type) {
    NCommunityFeaturedFragment.onSoundSignatureConfirm(fragment, type);
  }
}
