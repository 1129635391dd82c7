/*
 * Fills every @BindView field of NPersonalProfileFragment by looking up its id in the inflated
 * root, and clears those fields on unbind. The fragment calls ButterKnife.bind(this, view), which
 * builds this class and returns it as the Unbinder kept in the fragment's unbinder field. Lookups
 * go through ButterKnife's Utils, which fail with an IllegalStateException when a view id is
 * absent or the found view is not of the expected class. That failure surfaces inside onCreateView
 * rather than later. Binding must happen once per inflated view, and unbind may be called only
 * once per binding.
 */
package com.alsalor.misio.nuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.TopicItemGridView;
import com.alsalor.misio.view.ExtendImageView;

public class NPersonalProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, and is then set to null to mark the binding as spent.
   */
  private NPersonalProfileFragment target;

  @UiThread
  public NPersonalProfileFragment_ViewBinding(NPersonalProfileFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error message if the view is missing or has the wrong
    // type.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", ExtendImageView.class);
    target.mTvBanned = Utils.findRequiredViewAsType(source, R.id.tvBanned, "field 'mTvBanned'", TextView.class);
    target.mEivBanned = Utils.findRequiredViewAsType(source, R.id.eivBanned, "field 'mEivBanned'", ExtendImageView.class);
    target.mIvBadge = Utils.findRequiredViewAsType(source, R.id.ivBadge, "field 'mIvBadge'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
    target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.tvUserType, "field 'mTvUserType'", TextView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tvConstellation, "field 'mTvConstellation'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'mTvGender'", TextView.class);
    target.mTvWaveNumTitle = Utils.findRequiredViewAsType(source, R.id.tvWaveNumTitle, "field 'mTvWaveNumTitle'", TextView.class);
    target.mTvWaveNum = Utils.findRequiredViewAsType(source, R.id.tvWaveNum, "field 'mTvWaveNum'", TextView.class);
    // Fields typed as plain View are fetched without a cast check, so only a missing id can fail
    // for them.
    target.mVWaveArea = Utils.findRequiredView(source, R.id.vWaveArea, "field 'mVWaveArea'");
    target.mVLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'mVLine1'");
    target.mTvTopicNumTitle = Utils.findRequiredViewAsType(source, R.id.tvTopicNumTitle, "field 'mTvTopicNumTitle'", TextView.class);
    target.mTvTopicNum = Utils.findRequiredViewAsType(source, R.id.tvTopicNum, "field 'mTvTopicNum'", TextView.class);
    target.mVTopicArea = Utils.findRequiredView(source, R.id.vTopicArea, "field 'mVTopicArea'");
    target.mVLine2 = Utils.findRequiredView(source, R.id.vLine2, "field 'mVLine2'");
    target.mTvFansNumTitle = Utils.findRequiredViewAsType(source, R.id.tvFansNumTitle, "field 'mTvFansNumTitle'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'mTvFansNum'", TextView.class);
    target.mVFansArea = Utils.findRequiredView(source, R.id.vFansArea, "field 'mVFansArea'");
    target.mVLine3 = Utils.findRequiredView(source, R.id.vLine3, "field 'mVLine3'");
    target.mTvAttentionsNumTitle = Utils.findRequiredViewAsType(source, R.id.tvAttentionsNumTitle, "field 'mTvAttentionsNumTitle'", TextView.class);
    target.mTvAttentionsNum = Utils.findRequiredViewAsType(source, R.id.tvAttentionsNum, "field 'mTvAttentionsNum'", TextView.class);
    target.mVAttentionsArea = Utils.findRequiredView(source, R.id.vAttentionsArea, "field 'mVAttentionsArea'");
    target.mClTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'mClTop'", ConstraintLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvCollectTitle = Utils.findRequiredViewAsType(source, R.id.tvCollectTitle, "field 'mTvCollectTitle'", TextView.class);
    target.mTvCollectRightIcon = Utils.findRequiredViewAsType(source, R.id.tvCollectRightIcon, "field 'mTvCollectRightIcon'", TextView.class);
    target.mVHLine1 = Utils.findRequiredView(source, R.id.vHLine1, "field 'mVHLine1'");
    target.mTvMonsterAdoptTitle = Utils.findRequiredViewAsType(source, R.id.tvMonsterAdoptTitle, "field 'mTvMonsterAdoptTitle'", TextView.class);
    target.mTvMonsterAdoptRightIcon = Utils.findRequiredViewAsType(source, R.id.tvMonsterAdoptRightIcon, "field 'mTvMonsterAdoptRightIcon'", TextView.class);
    // The grid must be bound here because the fragment installs its adapter right after binding.
    target.mGvMonsterAdoption = Utils.findRequiredViewAsType(source, R.id.gvMonsterAdoption, "field 'mGvMonsterAdoption'", TopicItemGridView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'mClRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NPersonalProfileFragment target = this.target;
    // A second call throws instead of silently succeeding, which exposes a double unbind in
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the instance counts as spent even if a later line were to fail.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvBanned = null;
    target.mEivBanned = null;
    target.mIvBadge = null;
    target.mTvNickName = null;
    target.mTvUserType = null;
    target.mTvConstellation = null;
    target.mTvGender = null;
    target.mTvWaveNumTitle = null;
    target.mTvWaveNum = null;
    target.mVWaveArea = null;
    target.mVLine1 = null;
    target.mTvTopicNumTitle = null;
    target.mTvTopicNum = null;
    target.mVTopicArea = null;
    target.mVLine2 = null;
    target.mTvFansNumTitle = null;
    target.mTvFansNum = null;
    target.mVFansArea = null;
    target.mVLine3 = null;
    target.mTvAttentionsNumTitle = null;
    target.mTvAttentionsNum = null;
    target.mVAttentionsArea = null;
    target.mClTop = null;
    target.mToolbar = null;
    target.mTvCollectTitle = null;
    target.mTvCollectRightIcon = null;
    target.mVHLine1 = null;
    target.mTvMonsterAdoptTitle = null;
    target.mTvMonsterAdoptRightIcon = null;
    target.mGvMonsterAdoption = null;
    target.mClRoot = null;
  }
}
