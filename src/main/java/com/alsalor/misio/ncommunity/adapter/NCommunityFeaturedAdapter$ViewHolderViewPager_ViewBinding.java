/*
 * Connects a ViewHolderViewPager to its banner-and-match layout with Butter Knife: the constructor
 * resolves fifteen views by id under the root and writes them into the holder, and unbind clears
 * them again. The holder's own constructor reads some of these fields right after binding, so
 * every lookup here has to succeed before it can size the pager or build its flip animation.
 */
package com.alsalor.misio.ncommunity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;

/** Field and method binding for {@link NCommunityFeaturedAdapter.ViewHolderViewPager} using Butter Knife. */
public class NCommunityFeaturedAdapter$ViewHolderViewPager_ViewBinding implements Unbinder {
  private NCommunityFeaturedAdapter.ViewHolderViewPager target;

  @UiThread
  public NCommunityFeaturedAdapter$ViewHolderViewPager_ViewBinding(
      NCommunityFeaturedAdapter.ViewHolderViewPager target, View source) {
    this.target = target;

    // Each required lookup throws with the named field if the id is absent; the typed form also
    // fails if the view found is not of the expected class, for example if this id does not hold a
    // ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager_top, "field 'mViewPager'", ViewPager.class);
    target.pointsView = Utils.findRequiredViewAsType(source, R.id.pointsView, "field 'pointsView'", LinearLayout.class);
    // networkNowView and mRlAvatarFront are kept as plain View, so only their presence is checked,
    // not their type.
    target.networkNowView = Utils.findRequiredView(source, R.id.networkNowView, "field 'networkNowView'");
    target.mTvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tvCountDownTime, "field 'mTvCountDownTime'", TextView.class);
    target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.llCountDown, "field 'mLlCountDown'", LinearLayout.class);
    target.mTvJoinCount = Utils.findRequiredViewAsType(source, R.id.tvJoinCount, "field 'mTvJoinCount'", TextView.class);
    target.mTvEnterBySoundSignature = Utils.findRequiredViewAsType(source, R.id.tvEnterBySoundSignature, "field 'mTvEnterBySoundSignature'", TextView.class);
    target.mTvWaitForNext = Utils.findRequiredViewAsType(source, R.id.tvWaitForNext, "field 'mTvWaitForNext'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'mLlInfo'", LinearLayout.class);
    target.mRlAvatar = Utils.findRequiredViewAsType(source, R.id.rlAvatar, "field 'mRlAvatar'", RelativeLayout.class);
    // mLlMatchContent is typed as ViewGroup, so any layout container under this id passes the
    // check.
    target.mLlMatchContent = Utils.findRequiredViewAsType(source, R.id.llMatchContent, "field 'mLlMatchContent'", ViewGroup.class);
    target.mTvCountDownTip = Utils.findRequiredViewAsType(source, R.id.tvCountDownTip, "field 'mTvCountDownTip'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", ImageView.class);
    target.mRlAvatarFront = Utils.findRequiredView(source, R.id.rlAvatarFront, "field 'mRlAvatarFront'");
    target.mEivAvatar = Utils.findRequiredViewAsType(source, R.id.eivAvatar, "field 'mEivAvatar'", ExtendImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NCommunityFeaturedAdapter.ViewHolderViewPager target = this.target;
    // Clearing the target before the fields makes a repeated unbind throw instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.pointsView = null;
    target.networkNowView = null;
    target.mTvCountDownTime = null;
    target.mLlCountDown = null;
    target.mTvJoinCount = null;
    target.mTvEnterBySoundSignature = null;
    target.mTvWaitForNext = null;
    target.mLlInfo = null;
    target.mRlAvatar = null;
    target.mLlMatchContent = null;
    target.mTvCountDownTip = null;
    target.mIvAvatar = null;
    target.mRlAvatarFront = null;
    target.mEivAvatar = null;
  }
}
