/*
 * Connects a ViewHolderBody to its layout with Butter Knife: the constructor looks up each view by
 * id under the given root and stores it in the matching holder field, and unbind later drops those
 * references. Construction must come first, and unbind may run only once per binding, since it
 * needs the stored target.
 */
package com.alsalor.misio.ncommunity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.VecWaveSampleView;

/** Field and method binding for {@link NCommunityFeaturedAdapter.ViewHolderBody} using Butter Knife. */
public class NCommunityFeaturedAdapter$ViewHolderBody_ViewBinding implements Unbinder {
  private NCommunityFeaturedAdapter.ViewHolderBody target;

  @UiThread
  public NCommunityFeaturedAdapter$ViewHolderBody_ViewBinding(
      NCommunityFeaturedAdapter.ViewHolderBody target, View source) {
    this.target = target;

    // Every lookup here is required, so an id missing from the inflated layout throws at
    // construction with the quoted field name in the message; the AsType variants also check the
    // view's class.
    target.mClickEvenView = Utils.findRequiredView(source, R.id.mClickEvenView, "field 'mClickEvenView'");
    target.mFeatureAdapterBg = Utils.findRequiredViewAsType(source, R.id.featured_adapter_bg, "field 'mFeatureAdapterBg'", ExtendImageView.class);
    target.mBgView = Utils.findRequiredViewAsType(source, R.id.bgView, "field 'mBgView'", ImageView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'contentTextView'", TextView.class);
    target.headPic = Utils.findRequiredViewAsType(source, R.id.author_avatar, "field 'headPic'", ExtendImageView.class);
    target.authorText = Utils.findRequiredViewAsType(source, R.id.authorText, "field 'authorText'", TextView.class);
    target.textReply = Utils.findRequiredViewAsType(source, R.id.textReply, "field 'textReply'", TextView.class);
    target.waveItemView = Utils.findRequiredViewAsType(source, R.id.waveItemView, "field 'waveItemView'", VecWaveSampleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NCommunityFeaturedAdapter.ViewHolderBody target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClickEvenView = null;
    target.mFeatureAdapterBg = null;
    target.mBgView = null;
    target.contentTextView = null;
    target.headPic = null;
    target.authorText = null;
    target.textReply = null;
    target.waveItemView = null;
  }
}
