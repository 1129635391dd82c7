/*
 * Connects the topic row holder's view fields to the views in its item layout, and releases them
 * on unbind. The constructor resolves each field by id with ButterKnife's required lookups. A
 * missing id, or a view whose class does not match the field's declared type (ImageView,
 * ExtendImageView, TopicItemGridView, RelativeLayout, LinearLayout or TextView), makes
 * construction throw. unbind may be called once: it nulls target and then every field, and a
 * second call throws IllegalStateException.
 */
package com.alsalor.misio.nuser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.TopicItemGridView;
import com.alsalor.misio.view.ExtendImageView;

public class DynamicAdapter$VhDynamicTopic_ViewBinding implements Unbinder {
  /**
   * Holder being populated. It is nulled by unbind so that a second unbind can be recognised.
   */
  private DynamicAdapter.VhDynamicTopic target;

  @UiThread
  public DynamicAdapter$VhDynamicTopic_ViewBinding(DynamicAdapter.VhDynamicTopic target,
      View source) {
    // Stored before the lookups so unbind can later reach the same holder that these assignments
    // fill.
    this.target = target;

    // Each call finds the view by id inside source and checks its class. The quoted text is only
    // used to name the field in the error message when the lookup fails.
    target.mIvIconHot = Utils.findRequiredViewAsType(source, R.id.ivIconHot, "field 'mIvIconHot'", ImageView.class);
    target.mIvIconOfficial = Utils.findRequiredViewAsType(source, R.id.ivIconOfficial, "field 'mIvIconOfficial'", ImageView.class);
    target.mRlIconCover = Utils.findRequiredViewAsType(source, R.id.rlIconCover, "field 'mRlIconCover'", RelativeLayout.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'mIvMore'", ImageView.class);
    // The avatar and image fields require ExtendImageView, so the layout must use that class for
    // these ids, not a plain ImageView.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", ExtendImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
    target.mTvTopicTypePrefix = Utils.findRequiredViewAsType(source, R.id.tvTopicTypePrefix, "field 'mTvTopicTypePrefix'", TextView.class);
    target.mTvTopicType = Utils.findRequiredViewAsType(source, R.id.tvTopicType, "field 'mTvTopicType'", TextView.class);
    target.mTvTopicTypeSuffix = Utils.findRequiredViewAsType(source, R.id.tvTopicTypeSuffix, "field 'mTvTopicTypeSuffix'", TextView.class);
    target.mLlAvatar = Utils.findRequiredViewAsType(source, R.id.llAvatar, "field 'mLlAvatar'", LinearLayout.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'mTvDelete'", TextView.class);
    target.mRlDelete = Utils.findRequiredViewAsType(source, R.id.rlDelete, "field 'mRlDelete'", RelativeLayout.class);
    target.mRlItemTop = Utils.findRequiredViewAsType(source, R.id.rlItemTop, "field 'mRlItemTop'", RelativeLayout.class);
    target.mTvTopicContent = Utils.findRequiredViewAsType(source, R.id.tvTopicContent, "field 'mTvTopicContent'", TextView.class);
    // The image grid must be a TopicItemGridView. The topic holder sets an adapter and an item
    // click listener on it during binding.
    target.mGvTopicImages = Utils.findRequiredViewAsType(source, R.id.gvTopicImages, "field 'mGvTopicImages'", TopicItemGridView.class);
    target.mIvTopicImage1 = Utils.findRequiredViewAsType(source, R.id.ivTopicImage1, "field 'mIvTopicImage1'", ExtendImageView.class);
    target.mIvTopicImage2 = Utils.findRequiredViewAsType(source, R.id.ivTopicImage2, "field 'mIvTopicImage2'", ExtendImageView.class);
    target.mLlTopicImages = Utils.findRequiredViewAsType(source, R.id.llTopicImages, "field 'mLlTopicImages'", LinearLayout.class);
    // mVWaveTopLine and mSpDyBottom are plain View fields and use the untyped lookup, so any view
    // class under these ids is accepted.
    target.mVWaveTopLine = Utils.findRequiredView(source, R.id.vWaveTopLine, "field 'mVWaveTopLine'");
    target.mTvWaveName = Utils.findRequiredViewAsType(source, R.id.tvWaveName, "field 'mTvWaveName'", TextView.class);
    target.mTvWaveDur = Utils.findRequiredViewAsType(source, R.id.tvWaveDur, "field 'mTvWaveDur'", TextView.class);
    target.mWaveTopData = Utils.findRequiredViewAsType(source, R.id.waveTopData, "field 'mWaveTopData'", RelativeLayout.class);
    target.mTopicsWaveView = Utils.findRequiredViewAsType(source, R.id.topicsWaveView, "field 'mTopicsWaveView'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'mRlContainer'", RelativeLayout.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'mTvComment'", TextView.class);
    target.mIvReplyAvatar = Utils.findRequiredViewAsType(source, R.id.ivReplyAvatar, "field 'mIvReplyAvatar'", ExtendImageView.class);
    target.mTvReplayCount = Utils.findRequiredViewAsType(source, R.id.tvReplayCount, "field 'mTvReplayCount'", TextView.class);
    target.mLlViewReplay = Utils.findRequiredViewAsType(source, R.id.llViewReplay, "field 'mLlViewReplay'", LinearLayout.class);
    target.mIvIconLike = Utils.findRequiredViewAsType(source, R.id.ivIconLike, "field 'mIvIconLike'", ImageView.class);
    target.mIvIconLikeRed = Utils.findRequiredViewAsType(source, R.id.ivIconLikeRed, "field 'mIvIconLikeRed'", ImageView.class);
    target.mTvIconLikeCount = Utils.findRequiredViewAsType(source, R.id.tvIconLikeCount, "field 'mTvIconLikeCount'", TextView.class);
    target.mRlFavours = Utils.findRequiredViewAsType(source, R.id.rlFavours, "field 'mRlFavours'", RelativeLayout.class);
    target.mLlItemBottom = Utils.findRequiredViewAsType(source, R.id.llItemBottom, "field 'mLlItemBottom'", LinearLayout.class);
    target.mTvViewCount = Utils.findRequiredViewAsType(source, R.id.tvViewCount, "field 'mTvViewCount'", TextView.class);
    target.mRlTopic = Utils.findRequiredViewAsType(source, R.id.rlTopic, "field 'mRlTopic'", RelativeLayout.class);
    target.mSpDyBottom = Utils.findRequiredView(source, R.id.spDyBottom, "field 'mSpDyBottom'");
  }

  /**
   * Releases the views taken by the constructor. It must be called at most once per binding
   * instance.
   */
  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.VhDynamicTopic target = this.target;
    // Reached only on a repeated call, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the binding counts as cleared before any field is touched.
    this.target = null;

    // Every field assigned in the constructor is reset here, so the holder keeps no references to
    // its views after unbind.
    target.mIvIconHot = null;
    target.mIvIconOfficial = null;
    target.mRlIconCover = null;
    target.mIvMore = null;
    target.mIvAvatar = null;
    target.mTvNickName = null;
    target.mTvTopicTypePrefix = null;
    target.mTvTopicType = null;
    target.mTvTopicTypeSuffix = null;
    target.mLlAvatar = null;
    target.mTvDelete = null;
    target.mRlDelete = null;
    target.mRlItemTop = null;
    target.mTvTopicContent = null;
    target.mGvTopicImages = null;
    target.mIvTopicImage1 = null;
    target.mIvTopicImage2 = null;
    target.mLlTopicImages = null;
    target.mVWaveTopLine = null;
    target.mTvWaveName = null;
    target.mTvWaveDur = null;
    target.mWaveTopData = null;
    target.mTopicsWaveView = null;
    target.mLlContent = null;
    target.mRlContainer = null;
    target.mTvComment = null;
    target.mIvReplyAvatar = null;
    target.mTvReplayCount = null;
    target.mLlViewReplay = null;
    target.mIvIconLike = null;
    target.mIvIconLikeRed = null;
    target.mTvIconLikeCount = null;
    target.mRlFavours = null;
    target.mLlItemBottom = null;
    target.mTvViewCount = null;
    target.mRlTopic = null;
    target.mSpDyBottom = null;
  }
}
