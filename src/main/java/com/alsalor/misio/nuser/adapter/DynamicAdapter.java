/*
 * Feeds a RecyclerView on a user profile page: a header row built from
 * PersonalProfileDetailViewModel, followed by one row per DynamicInfo item, either a wave row
 * (DyActiveBean) or a topic row (DyTopicBean). Adapter position 0 is always the header, so every
 * lookup into the item list subtracts one from the position. The two setData overloads supply the
 * header model with the own-page flag, and the item list. updateWaveCollectState,
 * updateTopicLikeAnim and removeItem change stored items and force a full refresh. Holders receive
 * the shared DyItemListener on each bind and forward their clicks to it.
 */
package com.alsalor.misio.nuser.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.Rgba;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.community.view.TopicItemGridView;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nhome.adapter.AdapterHomeTabPlay;
import com.alsalor.misio.nhome.bean.ActiveItemBean;
import com.alsalor.misio.nhome.bean.QuickMatchBean;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.TopicLabelMap;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "DynamicAdapter";

    /**
     * Items shown after the header: index i appears at adapter position i + 1. It is initialised
     * here and, in this class, only cleared, appended to or shrunk, never replaced.
     */
    private List<PersonalProfileDetailViewModel.DynamicInfo> mInfos = new ArrayList<>();

    /**
     * View type ids returned by getItemViewType. An item of any other class falls back to the
     * default type 0 and gets an empty placeholder holder.
     */
    public static final int TYPE_VIEW_TOP = 1;
    public static final int TYPE_VIEW_WAVE = 2;
    //话题
    public static final int TYPE_VIEW_TOPIC = 3;

    /**
     * Handed to each holder on bind. It may stay null; the top and topic holders ignore null and
     * keep their no-op listener.
     */
    private DyItemListener mItemListener;

    private PersonalProfileDetailViewModel mProfileVm;

    /**
     * True on the viewer's own profile. It is passed to wave and topic holders on every bind.
     * Owners get the more/delete controls; visitors get collect and the bottom spacer.
     */
    private boolean mIsOwn=false;

    /**
     * Sets the header model and the own flag without touching the items. The whole list is
     * refreshed so the header and every row pick up the new values.
     */
    public void setData(PersonalProfileDetailViewModel vm,boolean isowm) {
        this.mIsOwn=isowm;
        this.mProfileVm = vm;
        notifyDataSetChanged();
    }

    /**
     * With append false the items are replaced; with append true they are added after the existing
     * ones. infos must not be null, because addAll is called on it.
     */
    public void setData(List<PersonalProfileDetailViewModel.DynamicInfo> infos, boolean append) {
        if (!append) {
            mInfos.clear();
        }
        mInfos.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * Only the first wave item whose mWaveId matches is updated, then the list refreshes and the
     * loop stops. If no item matches, nothing changes and no refresh happens.
     */
    public void updateWaveCollectState(int waveId, boolean isCollect) {

        if (mInfos != null) {

            for (PersonalProfileDetailViewModel.DynamicInfo info : mInfos) {

                if (info instanceof PersonalProfileDetailViewModel.DyActiveBean) {

                    PersonalProfileDetailViewModel.DyActiveBean activeBean = (PersonalProfileDetailViewModel.DyActiveBean) info;

                    if (waveId == activeBean.mWaveId) {

                        activeBean.mIsCollected = isCollect;

                        notifyDataSetChanged();

                        return;

                    }

                }
            }
        }
    }

    /**
     * Plays a like effect in two parts. BadgeView is shown, fades out while growing to 1.5x about
     * its centre over 300 ms, and is then set GONE. As that starts, view is hidden; 200 ms later
     * it pops back through scale steps, each started when the previous one ends: 0.1 to 1.2 over
     * 300 ms, then 1.2 to 1.0, 1.0 to 1.2 and 1.2 to 1.0 at 130 ms each. The result is a bounce
     * that settles at normal size.
     */
    public static void setAnimation(View view, View BadgeView) {
        BadgeView.setVisibility(View.VISIBLE);

        AlphaAnimation aa = new AlphaAnimation(1, 0);
        ScaleAnimation sa = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        // Passing true makes both parts share one interpolator. The set's 300 ms duration applies
        // to both the fade and the scale.
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(aa);
        as.addAnimation(sa);
        as.setDuration(300);
        as.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // view stays hidden until the delayed pop-in starts, so the badge animation is
                // seen on its own first.
                view.setVisibility(View.INVISIBLE);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScaleAnimation sa = new ScaleAnimation(0.1f, 1.2f, 0.1f, 1.2f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                        );
                        sa.setDuration(300);
                        sa.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // view becomes visible only when the pop-in begins at 0.1 scale,
                                // so it never appears at full size before the bounce.
                                view.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                ScaleAnimation sa = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                );
                                sa.setDuration(130);
                                sa.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {

                                        ScaleAnimation sa = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        );
                                        sa.setDuration(130);
                                        sa.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {

                                                ScaleAnimation sa = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                                                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                                );
                                                sa.setDuration(130);
                                                // The final step has no listener, so the chain stops
                                                // here with view at scale 1.0.
                                                view.setAnimation(sa);

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }

                                        });
                                        view.setAnimation(sa);

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                view.setAnimation(sa);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        view.setAnimation(sa);

                    }

                }, 200);

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Once faded, the badge is removed from layout, leaving only view.
                BadgeView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        BadgeView.setAnimation(as);
    }



    /**
     * Marks the first topic with this id as liked: favours goes up by one, self_favour is set, and
     * isAnimation is set so the next bind of that row plays the like animation once. Each call
     * adds one to favours whatever self_favour was before. If no topic matches, nothing changes
     * and no refresh happens.
     */
    public void updateTopicLikeAnim(int topicId) {

        if (mInfos != null) {

            for (PersonalProfileDetailViewModel.DynamicInfo info : mInfos) {

                if (info instanceof PersonalProfileDetailViewModel.DyTopicBean) {
                    PersonalProfileDetailViewModel.DyTopicBean bean = (PersonalProfileDetailViewModel.DyTopicBean) info;
                    if (topicId == bean.id) {
                        bean.isAnimation = true;
                        bean.favours++;
                        bean.self_favour=true;
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * pos is an adapter position, so the item index is pos - 1; for example, pos 3 removes
     * mInfos[2]. pos 0 (the header) or below removes nothing, but the list still refreshes.
     */
    public void removeItem(int pos) {
        if (mInfos != null) {
            if (pos > 0) {
                mInfos.remove(pos - 1);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header. Any other position reads mInfos[position - 1], so position 1
        // shows the first item. The type depends only on the item's class.
        int type;
        if (position == 0) {
            type = TYPE_VIEW_TOP;
        } else {
            int realPo = position - 1;
            PersonalProfileDetailViewModel.DynamicInfo info = mInfos.get(realPo);
            if (info instanceof PersonalProfileDetailViewModel.DyActiveBean) {
                type = TYPE_VIEW_WAVE;
            } else if (info instanceof PersonalProfileDetailViewModel.DyTopicBean) {
                type = TYPE_VIEW_TOPIC;
            } else {
                // Items of unknown class get the default type, which onCreateViewHolder maps to an
                // empty placeholder view.
                type = super.getItemViewType(realPo);
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        View layout = null;

        // Layouts are inflated with attachToRoot false because RecyclerView attaches item views
        // itself. The parent is still passed so each layout's params are resolved against it.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case TYPE_VIEW_TOP:
                layout = inflater.inflate(R.layout.view_item_top_npersonal_detail, parent, false);
                viewHolder = new VhDynamicTop(layout);
                break;

            case TYPE_VIEW_WAVE:
                layout = inflater.inflate(R.layout.view_item_fragment_nhome_nplay_list, parent, false);
                viewHolder = new VhDynamicWave(layout);
                break;

            case TYPE_VIEW_TOPIC:
                layout = inflater.inflate(R.layout.view_item_npersonal_topic, parent, false);
                viewHolder = new VhDynamicTopic(layout);
                break;
            default:
                // Placeholder for unknown types: an empty View inside an anonymous subclass,
                // needed because ViewHolder is abstract. onBindViewHolder matches none of its
                // branches, so binding leaves it empty.
                viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header binding sets the listener first, then calls build. The second argument is true
        // when there are no items, which makes build hide the tvDyHead label.
        if (holder instanceof VhDynamicTop) {
            VhDynamicTop top = (VhDynamicTop) holder;
            top.setItemListener(mItemListener);
            //设置动态头部是否被隐藏
            top.build(mProfileVm, (mInfos == null || mInfos.isEmpty()));
        } else if (position > 0) {

            // Shift past the header to index into mInfos.
            int realPosition = position - 1;

            PersonalProfileDetailViewModel.DynamicInfo info = mInfos.get(realPosition);


            // Both the holder class and the item class are checked before the two casts.
            if (holder instanceof VhDynamicWave &&
                    info instanceof PersonalProfileDetailViewModel.DyActiveBean) {

                VhDynamicWave wave = (VhDynamicWave) holder;

                wave.setItemListener(mItemListener);

                wave.setOwn(mIsOwn);

                // The second argument is true only for the last adapter row; on that row visitors
                // see the bottom spacer.
                wave.build((PersonalProfileDetailViewModel.DyActiveBean) info,position==getItemCount() - 1);

            }
            if (holder instanceof VhDynamicTopic &&
                    info instanceof PersonalProfileDetailViewModel.DyTopicBean) {
                VhDynamicTopic topic = (VhDynamicTopic) holder;
                topic.setItemListener(mItemListener);
                topic.setOwn(mIsOwn);
                // realPosition, the mInfos index, is what the topic click callbacks receive as
                // pos, not the adapter position.
                topic.build((PersonalProfileDetailViewModel.DyTopicBean) info,realPosition, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty list still shows the header.
        return mInfos == null ? 1 : mInfos.size() + 1;
    }

    public void setItemListener(DyItemListener listener) {
        this.mItemListener = listener;
    }

    public static class VhDynamicTop extends RecyclerView.ViewHolder {

        /**
         * Starts as a no-op so the click lambdas set in build can call it without a null check.
         */
        private DyItemListener mItemListener = new NoOpDyItemListener();

        @BindView(R.id.tvNickName)
        TextView mTvNickName;

        @BindView(R.id.tvUserId)
        TextView mTvUserId;

        @BindView(R.id.tvAge)
        TextView mTvAge;

        @BindView(R.id.tvLoc)
        TextView mTvLoc;

        @BindView(R.id.tvConstellation)
        TextView mTvConstellation;

        @BindView(R.id.tvSignature)
        TextView mTvSignature;

        @BindView(R.id.ivSignature)
        ImageView mIvSignature;

        @BindView(R.id.flMonster)
        FlowLayout mFlMonster;

        @BindView(R.id.vLine)
        View mVLine;

        @BindView(R.id.tvWaveNum)
        TextView mTvWaveNum;

        @BindView(R.id.tvTopicNum)
        TextView mTvTopicNum;

        @BindView(R.id.tvFansNum)
        TextView mTvFansNum;

        @BindView(R.id.tvWaveTitle)
        TextView mTvWaveTitle;

        @BindView(R.id.vHLine1)
        View mVHLine1;

        @BindView(R.id.tvTopicTitle)
        TextView mTvTopicTitle;

        @BindView(R.id.vHLine2)
        View mVHLine2;

        @BindView(R.id.tvFansTitle)
        TextView mTvFansTitle;


        @BindView(R.id.vWaveClickArea)
        View mVWaveClickArea;

        @BindView(R.id.vTopicClickArea)
        View mVTopicClickArea;

        @BindView(R.id.vFansClickArea)
        View mVFansClickArea;

        @BindView(R.id.ivOfficial)
        View mIvOfficial;

        @BindView(R.id.tvDyHead)
        View mTvDyHead;

        @BindView(R.id.tvBannedTip)
        TextView mTvBannedTip;

        public VhDynamicTop(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView. build relies on these fields, and a
            // missing id makes this call throw.
            ButterKnife.bind(this, itemView);

        }

        /**
         * Fills the header from the profile model. A null model returns before any view changes,
         * so a recycled header keeps its old contents. tvDyHead shows only when hasDy is false and
         * App.islanguage() is false. ivOfficial shows for official types. The fans click area and
         * its divider hide for official types that are not monster types. The topic click area and
         * its divider hide whenever App.islanguage() is true.
         */
        public void build(PersonalProfileDetailViewModel model, boolean hasDy) {

            if (model == null) {
                return;
            }

            mTvDyHead.setVisibility((!hasDy && !App.islanguage()) ? View.VISIBLE : View.GONE);

            // isOwn here holds the result of UserNameModel.isOfficial on the model type.
            boolean isOwn = UserNameModel.isOfficial(model.type);

            //ivOfficial

            mIvOfficial.setVisibility(isOwn ? View.VISIBLE : View.INVISIBLE);

            // For example, an official type that is also a monster type keeps the fans area, while
            // an official non-monster type hides it.
            mVFansClickArea.setVisibility((isOwn && !UserNameModel.isMonster(model.type))
                    ? View.GONE : View.VISIBLE);

            mVHLine2.setVisibility((isOwn && !UserNameModel.isMonster(model.type)) ? View.GONE : View.VISIBLE);

            mTvNickName.setText(model.getNickNameSafe());
            mTvNickName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, model.getGenderIcon(), 0);
            mTvUserId.setText(StringUtils.getFormattedString(R.string.strid_profile_edit_ID) +
                    ":" + model.getUidSafe());
            mTvAge.setText(model.getFormattedBirthday());

            // tvLoc shows nickName2 and tvSignature shows mainPhotoUrl. Each is hidden further
            // down when its source string is empty; for the signature, its icon is hidden too.
            mTvLoc.setText(model.nickName2);
            mTvSignature.setText(model.mainPhotoUrl);
            mTvConstellation.setText(" " + model.getConstellationText());

            // Cleared first because holders are recycled; without this, icons from an earlier bind
            // would pile up.
            mFlMonster.removeAllViews();

            // INVISIBLE rather than GONE keeps the tip's space reserved, so rows below sit in the
            // same place for banned and normal profiles.
            if (model.banned) {
                //此用户已被封禁
                mTvBannedTip.setText("[" +
                        StringUtils.getFormattedString(R.string.strid_profile_info_banned) + "]");
                mTvBannedTip.setVisibility(View.VISIBLE);
            } else {
                mTvBannedTip.setVisibility(View.INVISIBLE);
            }

            if (TextUtils.isEmpty(model.mainPhotoUrl)) {
                mTvSignature.setVisibility(View.GONE);
                mIvSignature.setVisibility(View.GONE);
            } else {
                mTvSignature.setVisibility(View.VISIBLE);
                mIvSignature.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(model.nickName2)) {
                mTvLoc.setVisibility(View.GONE);
            } else {
                mTvLoc.setVisibility(View.VISIBLE);
            }

            if (model.getTags() != null) {
                for (int i = 0; i < model.getTags().size(); i++) {

                    String monsterName = model.getTags().get(i);

                    ImageView ivMonster = new ImageView(itemView.getContext());

                    int wh = (int) DisplayUtil.dpToPx(
                            App.getAppContext().getResources(), 30);

                    ViewGroup.MarginLayoutParams params =
                            new ViewGroup.MarginLayoutParams(wh, wh);

                    params.rightMargin = (int) DisplayUtil.dpToPx(
                            itemView.getResources(), 6.74f);

                    ivMonster.setLayoutParams(params);

                    ivMonster.setImageResource(
                            ParseUtils.parseInt(monsterName.replace("res:///", "")));

                    mFlMonster.addView(ivMonster);
                }
            }

            mTvWaveNum.setText(model.getNumWavesText());
            mTvTopicNum.setText(model.getNumArticlesText());
            mTvFansNum.setText(model.getNumFansText());

            // Listeners are reassigned on every bind. They read mItemListener at click time, so a
            // listener set after build still receives the clicks.
            mVWaveClickArea.setOnClickListener(v -> mItemListener.onProfileWaveClick(v));
            mVTopicClickArea.setOnClickListener(v -> mItemListener.onProfileTopicClick(v));
            mVFansClickArea.setOnClickListener(v -> mItemListener.onProfileFansClick(v));

            if (App.islanguage()) {
                mVHLine1.setVisibility(View.GONE);
                mVTopicClickArea.setVisibility(View.GONE);
            }else{
                mVHLine1.setVisibility(View.VISIBLE);
                mVTopicClickArea.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Null is ignored, keeping the current listener, which starts as the no-op one.
         */
        public void setItemListener(DyItemListener listener) {
            if (listener != null) {
                mItemListener = listener;
            }
        }


    }

    /**
     * Reuses the home-tab wave row from AdapterHomeTabPlay.VHHomeTabPlayBody, which supplies its
     * fields and base build, with profile styling. Counts are drawn in translucent black, comment
     * lines in black, flRoot gets 10 dp side padding, and mTvBy is hidden. Its own build adds the
     * bottom spacer and, on the owner's page, turns the collect button into a more button.
     */
    public static class VhDynamicWave extends AdapterHomeTabPlay.VHHomeTabPlayBody {

        private View flRoot;
        private View mSpDyBottom;

        public VhDynamicWave(View itemView) {
            super(itemView);

            flRoot = itemView.findViewById(R.id.flRoot);

            mSpDyBottom = itemView.findViewById(R.id.spDyBottom);


            int padding = (int) DisplayUtil.dpToPx(itemView.getResources(), 10);

            tvFavCount.setTextColor(Color.parseColor("#60000000"));
            tvPlayCount.setTextColor(Color.parseColor("#60000000"));
            tvComment1.setTextColor(Color.parseColor("#000000"));
            tvComment2.setTextColor(Color.parseColor("#000000"));
            tvComment3.setTextColor(Color.parseColor("#000000"));

            flRoot.setPadding(padding, 0, padding, 0);

            mTvBy.setVisibility(View.GONE);

        }

        /**
         * Set by the adapter before each build. It decides whether ivCollect acts as collect or as
         * more.
         */
        private boolean mIsOwn=false;

        /**
         * super.build receives bean before the null check here. The profile-specific changes below
         * apply only to a non-null bean.
         */
        public void build(ActiveItemBean bean, boolean dynamicBottom) {
            super.build(bean);
            if (bean == null) {
                return;
            }

            // The bottom spacer shows only on the last row, and only for visitors.
            if(dynamicBottom&&!mIsOwn){
                mSpDyBottom.setVisibility(View.VISIBLE);
            }else {
                mSpDyBottom.setVisibility(View.GONE);
            }

            //自己主页
            if (mIsOwn) {
                //changes 已经的collect的图标做更多的图标。
                ivCollect.setImageResource(R.drawable.button_more);
                // The instanceof check means onWaveMoreClick is called only when the inherited
                // listener is a DyItemListener. The bean cast relies on the adapter passing only
                // DyActiveBean items to this holder.
                ivCollect.setOnClickListener(v -> {
                    if (mItemListener != null && mItemListener instanceof DyItemListener) {
                        ((DyItemListener) mItemListener).onWaveMoreClick(v,
                                (PersonalProfileDetailViewModel.DyActiveBean) bean);
                    }
                });

            } else {
                ivCollect.setImageResource(bean.getCollectIvResId());
                ivCollect.setOnClickListener(v -> {
                    // This call resolves to an inherited setAnimation that takes the collected
                    // flag, not the adapter's two-view like animation. It runs before the listener
                    // is notified, and both read bean.mIsCollected as it is at click time.
                    setAnimation(ivCollect, bean.mIsCollected);
                    if (mItemListener != null) {
                        mItemListener.onCollect(v, bean.mIsCollected, bean.mWaveId);
                    }
                });
            }

            // INVISIBLE hides the avatar while keeping its space in the row layout.
            ivAvatar.setVisibility(View.INVISIBLE);

        }

        public void setOwn(boolean isOwn) {
            mIsOwn = isOwn;
        }


    }

    /**
     * Shows one topic: author, type label, text, image grid, optional attached wave, latest reply
     * text and avatar, and like, reply and view counts. On the owner's page the delete control
     * replaces the more button. Click callbacks receive the bean and its index in the adapter's
     * item list.
     */
    public static class VhDynamicTopic extends RecyclerView.ViewHolder {

        @BindView(R.id.ivIconHot)
        ImageView mIvIconHot;

        @BindView(R.id.ivIconOfficial)
        ImageView mIvIconOfficial;

        @BindView(R.id.rlIconCover)
        RelativeLayout mRlIconCover;


        @BindView(R.id.ivMore)
        ImageView mIvMore;

        @BindView(R.id.ivAvatar)
        ExtendImageView mIvAvatar;

        @BindView(R.id.tvNickName)
        TextView mTvNickName;

        @BindView(R.id.tvTopicTypePrefix)
        TextView mTvTopicTypePrefix;

        @BindView(R.id.tvTopicType)
        TextView mTvTopicType;

        @BindView(R.id.tvTopicTypeSuffix)
        TextView mTvTopicTypeSuffix;

        @BindView(R.id.llAvatar)
        LinearLayout mLlAvatar;

        @BindView(R.id.tvDelete)
        TextView mTvDelete;

        @BindView(R.id.rlDelete)
        RelativeLayout mRlDelete;

        @BindView(R.id.rlItemTop)
        RelativeLayout mRlItemTop;

        @BindView(R.id.tvTopicContent)
        TextView mTvTopicContent;

        @BindView(R.id.gvTopicImages)
        TopicItemGridView mGvTopicImages;

        @BindView(R.id.ivTopicImage1)
        ExtendImageView mIvTopicImage1;

        @BindView(R.id.ivTopicImage2)
        ExtendImageView mIvTopicImage2;

        @BindView(R.id.llTopicImages)
        LinearLayout mLlTopicImages;

        @BindView(R.id.vWaveTopLine)
        View mVWaveTopLine;

        @BindView(R.id.tvWaveName)
        TextView mTvWaveName;

        @BindView(R.id.tvWaveDur)
        TextView mTvWaveDur;

        @BindView(R.id.waveTopData)
        RelativeLayout mWaveTopData;

        @BindView(R.id.topicsWaveView)
        RelativeLayout mTopicsWaveView;

        @BindView(R.id.llContent)
        LinearLayout mLlContent;

        @BindView(R.id.rlContainer)
        RelativeLayout mRlContainer;

        @BindView(R.id.tvComment)
        TextView mTvComment;

        @BindView(R.id.ivReplyAvatar)
        ExtendImageView mIvReplyAvatar;

        @BindView(R.id.tvReplayCount)
        TextView mTvReplayCount;

        @BindView(R.id.llViewReplay)
        LinearLayout mLlViewReplay;

        @BindView(R.id.ivIconLike)
        ImageView mIvIconLike;

        @BindView(R.id.ivIconLikeRed)
        ImageView mIvIconLikeRed;


        @BindView(R.id.tvIconLikeCount)
        TextView mTvIconLikeCount;

        @BindView(R.id.rlFavours)
        RelativeLayout mRlFavours;

        @BindView(R.id.llItemBottom)
        LinearLayout mLlItemBottom;

        @BindView((R.id.tvViewCount))
        TextView mTvViewCount;

        @BindView(R.id.rlTopic)
        RelativeLayout mRlTopic;

        @BindView(R.id.spDyBottom)
        View mSpDyBottom;


        /**
         * Set by the adapter before build. It chooses delete (owner) or more (visitor) and
         * suppresses the bottom spacer for owners.
         */
        private boolean isOwn=false;

        public void setOwn(boolean isOwn) {
            this.isOwn = isOwn;
        }

        /**
         * Starts as a no-op so the click lambdas can call it without a null check until a real
         * listener is set.
         */
        private DyItemListener mItemListener = new NoOpDyItemListener();
        public VhDynamicTopic(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setItemListener(DyItemListener listener) {
            if (listener != null) {
                mItemListener = listener;
            }
        }

        /**
         * A null bean returns before any view changes, leaving recycled content in place. position
         * is only forwarded to the click callbacks.
         */
        public void build(PersonalProfileDetailViewModel.DyTopicBean bean, int position, boolean dynamicBottom) {

            if (bean == null) {
                return;
            }
            if(dynamicBottom&&!isOwn){
                mSpDyBottom.setVisibility(View.VISIBLE);
            }else {
                mSpDyBottom.setVisibility(View.GONE);
            }

            // Author avatar and name are updated only when user is present; otherwise the values
            // from the previous bind stay.
            if (bean.user != null) {
                mIvAvatar.loadUrl(bean.user.avatar);
                mTvNickName.setText(bean.user.nickname);
            }

            // keyFor on the shared TopicLabelMap turns topic_type into the label text; a null
            // result shows an empty label.
            String type = sKeyMap.keyFor(bean.topic_type);
            mTvTopicType.setText(type == null ? "" : type);

            mIvMore.setVisibility(isOwn?View.GONE:View.VISIBLE);
            // Delete uses INVISIBLE for visitors so it still takes space, while more is GONE for
            // owners.
            mRlDelete.setVisibility(isOwn?View.VISIBLE:View.INVISIBLE);

            AppLogger.debug(TAG, "content:" + bean.content);

            List<TopicContentItem> items = bean.pareseContent();

            List<String> smalls = new ArrayList<>();

            List<Rgba> rgbas = new ArrayList<>();

            StringBuilder sb = new StringBuilder();

            // Null items are skipped. Non-empty text items are joined with newlines; every other
            // item type adds its small image and colour to the grid, in order. For example, text
            // a, image P, empty text, text b gives a, newline, b after the trim, and one grid
            // image P.
            for (TopicContentItem item : items) {
                if (item == null) {
                    continue;
                }

                if ("text".equals(item.type)) {
                    String value = item.string;
                    if(!TextUtils.isEmpty(value)){
                        sb.append(value).append("\n");
                    }

                } else {

                    smalls.add(item.small);
                    rgbas.add(item.color);

                }
            }

            // trim removes the trailing newline added after the last text.
            String text = sb.toString().trim();

            mTvTopicContent.setTextColor(Color.BLACK);
            mTvTopicContent.setText(text);


            // A new grid adapter is created on every bind, so image data never carries over
            // between recycled rows.
            TopicItemImagesAdapter adapter = new TopicItemImagesAdapter();

            mGvTopicImages.setAdapter(adapter);

            adapter.setData(mGvTopicImages, smalls, rgbas);

            //wave

            if (bean.play != null) {
                // The attached wave shows a divider and a wave block with its name (empty if null)
                // and its length formatted by StringUtils.formatSeconds. Both are hidden when play
                // is null.
                mVWaveTopLine.setVisibility(View.VISIBLE);
                mTopicsWaveView.setVisibility(View.VISIBLE);
                mTvWaveName.setText(bean.play.record_name == null ? "" : bean.play.record_name);
                mTvWaveDur.setText(StringUtils.formatSeconds(bean.play.record_length));
            } else {
                mVWaveTopLine.setVisibility(View.GONE);
                mTopicsWaveView.setVisibility(View.GONE);
            }

            // Reply pieces are concatenated with no separator, using only their string parts. The
            // comment line is hidden when the trimmed result is empty.
            List<TopicContentItem> replies = bean.replyContent();

            sb = new StringBuilder();

            for (TopicContentItem item : replies) {

                if (item.string != null) {
                    sb.append(item.string);
                }
            }

            String comment = sb.toString().trim();

            if (!TextUtils.isEmpty(comment)) {
                mTvComment.setVisibility(View.VISIBLE);
                mTvComment.setText(comment);
            } else {
                mTvComment.setVisibility(View.GONE);
            }

            // isAnimation is a one-shot flag set by updateTopicLikeAnim. If self_favour is true,
            // the liked icon shows and the badge animation plays; otherwise both animations are
            // cleared. Resetting the flag means later rebinds of this row only set the static
            // icon.
            if(bean.isAnimation){
                //设置当前用户点了赞
                if(bean.self_favour){
                    mIvIconLike.setImageResource(R.drawable.selector_community_plike);
                    mTvIconLikeCount.setText("" + (bean.favours));
                    setAnimation(mIvIconLike, mIvIconLikeRed);
                    mIvIconLike.setVisibility(View.VISIBLE);
                }else{
                    mIvIconLike.setImageResource(R.drawable.selector_community_like);
                    mTvIconLikeCount.setText("" + (bean.favours));
                    mIvIconLike.clearAnimation();
                    mIvIconLikeRed.clearAnimation();
                    mIvIconLike.setVisibility(View.VISIBLE);

                }
                bean.isAnimation=false;
            }else{
                    //设置当前用户点了赞
                    if(bean.self_favour){

                        mIvIconLike.setImageResource(R.drawable.selector_community_plike);

                    }else{
                        mIvIconLike.setImageResource(R.drawable.selector_community_like);
                        //not selected
                    }
            }


            //最近回复者
            mIvReplyAvatar.loadUrl(bean.last_reply_user_avatar);

            // The reply avatar always gets a click handler, which reports last_reply_user_id
            // whether or not an avatar was loaded.
            mIvReplyAvatar.setOnClickListener(v -> mItemListener.onAvatarClick(v, bean.last_reply_user_id));

            mTvReplayCount.setText("" + bean.joins_count);
            // Sets the like count on every bind; in the animation branch this repeats the same
            // value.
            mTvIconLikeCount.setText("" + bean.favours);

            mTvViewCount.setText(StringUtils.getFormattedString(
                    R.string.strid_forum_forum_read,bean.view_count));

            // The row, avatar, content, image grid, comment and reply area all call
            // onTopicItemClick. position here is the item-list index supplied by the adapter.
            itemView.setOnClickListener(v -> mItemListener.onTopicItemClick(v, bean, position));
            mIvMore.setOnClickListener(v -> mItemListener.onTopicMoreClick(v, bean, position));
            mRlDelete.setOnClickListener(v -> mItemListener.onTopicDelClick(v, bean, position));
            mIvIconLike.setOnClickListener(v -> mItemListener.onTopicFavClick(v, bean, position));
            mIvAvatar.setOnClickListener(v -> mItemListener.onTopicItemClick(v, bean, position));
            mLlContent.setOnClickListener(v -> mItemListener.onTopicItemClick(v, bean, position));
            // A tap on any grid cell reports the grid itself as the view and the topic's position,
            // not the cell or image index.
            mGvTopicImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    mItemListener.onTopicItemClick(mGvTopicImages, bean, position);
                }
            });

            mTvComment.setOnClickListener(v -> mItemListener.onTopicItemClick(v, bean, position));

            mLlViewReplay.setOnClickListener(v -> mItemListener.onTopicItemClick(v, bean, position));
        }

    }

    /**
     * Listener that ignores every callback. Holders start with it, so clicks before
     * setItemListener do nothing instead of failing on null.
     */
    public static class NoOpDyItemListener implements DyItemListener {
        @Override
        public void onWaveMoreClick(View view, PersonalProfileDetailViewModel.DyActiveBean bean) {

        }

        @Override
        public void onTopicItemClick(View view, PersonalProfileDetailViewModel.DyTopicBean bean, int pos) {

        }

        @Override
        public void onTopicDelClick(View view, PersonalProfileDetailViewModel.DyTopicBean bean, int pos) {

        }

        @Override
        public void onTopicMoreClick(View view, PersonalProfileDetailViewModel.DyTopicBean bean, int pos) {

        }

        @Override
        public void onTopicFavClick(View view, PersonalProfileDetailViewModel.DyTopicBean bean, int pos) {

        }


        @Override
        public void onProfileWaveClick(View view) {

        }

        @Override
        public void onProfileTopicClick(View view) {

        }

        @Override
        public void onProfileFansClick(View view) {

        }

        @Override
        public void onCollect(View view, boolean isCollect, int waveId) {

        }

        @Override
        public void onWaveClick(View view, int userId, int waveId, boolean isCollect, int playCount, int favour) {

        }

        @Override
        public void onAvatarClick(View view, int userId) {

        }

        @Override
        public void onMonsterClick(View view, String url, String name) {

        }

        @Override
        public void onTopicClick(View view, String tag) {

        }

        @Override
        public void onMatchClick(View view, QuickMatchBean bean) {

        }
    }


    /**
     * Adds profile-specific callbacks to the home-tab wave listener. Every pos argument is an
     * index into the adapter's item list, not an adapter position.
     */
    public interface DyItemListener extends AdapterHomeTabPlay.OnActiveItemClickListener {
        void onWaveMoreClick(View view, PersonalProfileDetailViewModel.DyActiveBean bean);

        void onTopicItemClick(View view, PersonalProfileDetailViewModel.DyTopicBean bean, int pos);

        void onTopicDelClick(View view, PersonalProfileDetailViewModel.DyTopicBean bean, int pos);

        void onTopicMoreClick(View view, PersonalProfileDetailViewModel.DyTopicBean bean, int pos);

        void onTopicFavClick(View view, PersonalProfileDetailViewModel.DyTopicBean bean, int pos);

        void onProfileWaveClick(View view);

        void onProfileTopicClick(View view);

        void onProfileFansClick(View view);
    }

    /**
     * Shared by all topic holders to turn topic_type into its label. It is created once, when
     * DynamicAdapter is initialised.
     */
    private static TopicLabelMap sKeyMap = TopicLabelMap.create();

}
