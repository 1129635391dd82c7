/*
 * Feeds a RecyclerView of community topics, with an optional banner row in front. When the banner
 * list is non-empty, row 0 is a ViewHolderViewPager showing an auto-scrolling banner pager plus a
 * live match panel, and every later row is a ViewHolderBody whose topic index is its position
 * minus one. The adapter observes a lifecycle: pause stops avatar flipping, the one-second match
 * refresh and the banner timer, and resume restarts them through the most recently created banner
 * holder. State the holders share lives in the adapter: the match bean, the flip flag, the avatar
 * pool, the flip controller and the refresh subscription.
 */
package com.alsalor.misio.ncommunity.adapter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.alsalor.misio.HomeFragment;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.adapter.TopicsBannerAdapter;
import com.alsalor.misio.community.model.BannerModel;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.ncommunity.model.bean.FeaturedTopicModel;
import com.alsalor.misio.nhome.bean.QuickMatchBean;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.FlipAnimationController;
import com.alsalor.misio.util.MatchAvatarCache;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.TextSpanUtils;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.VecWaveSampleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class NCommunityFeaturedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LifecycleObserver {

    public static final String TAG = "NCommunityFeaturedAdapter";
    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TypeViewPager=0;
    public static final int TypeNewBody=1;
    /**
     * Divisors for the banner pager height; the ViewHolderViewPager constructor picks one of them.
     */
    private static final float mRatio16_9 = 2.915493F;
    private static final float mRatio18_9 = 2.9069767F;
    private final LayoutInflater mInflater;
    private List<BannerModel> bannerModels;
    private Context mContext;
    /**
     * May be null or empty; getItemCount then still reports one row, which bodyData leaves
     * unfilled.
     */
    private List<FeaturedTopicModel> featuredTopicModels;
    private View mView = null;
    /**
     * Read by viewPagerData: false shows networkNowView, true hides it.
     */
    private boolean isView;
    /**
     * Most recently created banner holder; the lifecycle callbacks act only on this one, and
     * onCreateViewHolder stops the previous holder's timers before replacing it.
     */
    private ViewHolderViewPager mViewHolderViewPager;
    private QuickMatchBean mMatchBean;
    /**
     * Checked by flipAvatarFromCache and by the refresh filter in build, so clearing it pauses
     * both without unsubscribing anything.
     */
    private boolean mShowFlipAnim = true;  // 是否显示翻转动画
    /**
     * Started by refreshQuickMatchItem while the match stage is above zero and reset when the
     * stage drops to zero or below.
     */
    private FlipAnimationController mAnimUtilsFlipAvatar; // 头像翻转

    /**
     * Pool of avatars still to show: flipAvatarFromCache removes one at random per call and
     * refills from MatchAvatarCache only once the pool is empty, so each entry appears once per
     * refill.
     */
    private List<MatchAvatarCache.AvatarEntry> sCache = new ArrayList<>();

    public NCommunityFeaturedAdapter(Context context, List<BannerModel> models, List<FeaturedTopicModel> featuredTopicModels, boolean isView) {
        mInflater = LayoutInflater.from(context);
        this.bannerModels = models;
        this.mContext=context;
        this.featuredTopicModels = featuredTopicModels;
        this.isView=isView;
    }

    @android.arch.lifecycle.OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        AppLogger.debug(TAG, "onResume...");
        // The flag is set before build so that refresh ticks pass the filter again; build
        // re-renders the match panel and recreates the refresh subscription that onPause dropped,
        // and resumeBannerTimer restarts the banner chain after a five-second wait.
        mShowFlipAnim = true;
        if (mViewHolderViewPager != null) {
            mViewHolderViewPager.build();
            mViewHolderViewPager.resumeBannerTimer();
        }
    }

    @android.arch.lifecycle.OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        AppLogger.debug(TAG, "onPause...");
        // Stops avatar flips, the per-second match refresh and the banner auto-scroll until the
        // next resume.
        mShowFlipAnim = false;
        stopMatchRefresh();
        if (mViewHolderViewPager != null) {
            mViewHolderViewPager.stopBannerTimer();
        }
    }

    /**
     * Nulling the field after unsubscribing lets the next build see no subscription and create a
     * fresh one.
     */
    private void stopMatchRefresh() {
        if (interval != null) {
            interval.unsubscribe();
            interval = null;
        }
    }


    /**
     * Only swaps the list and does not notify; a banner holder already bound keeps its pager
     * adapter and dots, because viewPagerData builds them only once per holder.
     */
    public void setBannerModels(List<BannerModel> models) {
        this.bannerModels = models;
    }


    /**
     * Stores the new bean and reports whether the old or the new one is null: replacing a non-null
     * bean with another non-null bean returns false, while setting the first bean or clearing it
     * returns true. The banner holder reads the field on its next build or tick.
     */
    public boolean setMatchBean(QuickMatchBean bean) {
        QuickMatchBean matchBean = mMatchBean;
        mMatchBean = bean;
        if (matchBean == null || bean == null) {
            return true;
        }
        return false;
    }



    /**
     * Like setBannerModels, these setters only store values; nothing is redrawn until rows are
     * bound again.
     */
    public void setTopicModels(List<FeaturedTopicModel> topicModels, boolean isView) {
        this.featuredTopicModels = topicModels;
        this.isView = isView;
    }

    public void setIsView(boolean isView) {
        this.isView = isView;
    }

    /**
     * TypeViewPager=0;
     * TypeNewBody=1;
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants.
        RecyclerView.ViewHolder holder=null;
        switch (viewType){
            case TypeViewPager:
                mView=mInflater.inflate(R.layout.featured_viewpager, parent, false);
                // A new banner holder replaces the old one, so the old banner chain and the match
                // refresh are stopped first; both subscriptions hold the old holder and would
                // otherwise keep updating its views.
                if (mViewHolderViewPager != null) {
                    mViewHolderViewPager.stopBannerTimer();
                }
                stopMatchRefresh();
                mViewHolderViewPager = new ViewHolderViewPager(mView);
                holder= mViewHolderViewPager;
                break;
            case TypeNewBody:
                mView = mInflater.inflate(R.layout.community_featured_adapter, parent, false);
                holder=new ViewHolderBody(mView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case TypeViewPager:
                ViewHolderViewPager holderViewPager=(ViewHolderViewPager) holder;
                // viewPagerData sets up the pager only on a holder's first bind, while build
                // refreshes the match panel on every bind.
                holderViewPager.viewPagerData();
                holderViewPager.build();
                break;
            case TypeNewBody:
                ViewHolderBody holderBody=(ViewHolderBody) holder;
                // Passes the adapter position; bodyData turns it into a topic index.
                holderBody.bodyData(position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the banner only when there is at least one banner; with no banners every row,
        // row 0 included, is a body row.
        if(bannerModels!=null&&bannerModels.size()!=0){
            if(position==0){
                return TypeViewPager;
            }
        }
        return TypeNewBody;
    }

    @Override
    public int getItemCount() {
        // Examples: 3 topics and 2 banners give 4 rows; 3 topics and no banners give 3; no topics
        // give 1 whatever the banners are, and that row is the banner if banners exist, or
        // otherwise a body row that bodyData leaves unfilled.
        if(featuredTopicModels!=null&&featuredTopicModels.size()!=0){
            if(bannerModels!=null&&bannerModels.size()!=0){
                return featuredTopicModels.size()+1;
            }else {
                return featuredTopicModels.size();
            }
        }
        return 1;
    }

    /**
     * Receives taps from body rows with their topic and from the match panel with a null model; it
     * must be set before any of these views is tapped, as every handler calls it without a null
     * check.
     */
    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(View view, FeaturedTopicModel model);
    }

    public class ViewHolderBody extends RecyclerView.ViewHolder{

        /**
         * Topic index of the last bound row, read by the click handlers at click time.
         */
        int position;
        ArrayList<MonsterListBean> monsterListBeen;
        @BindView(R.id.featured_adapter_bg)
        ExtendImageView mFeatureAdapterBg;
        @BindView(R.id.mClickEvenView)
        View mClickEvenView;
        @BindView(R.id.item_content)
        TextView contentTextView;
        @BindView(R.id.author_avatar)
        ExtendImageView headPic;
        @BindView(R.id.authorText)
        TextView authorText;
        @BindView(R.id.textReply)
        TextView textReply;
        @BindView(R.id.waveItemView)
        VecWaveSampleView waveItemView;
        @BindView(R.id.bgView)
        ImageView mBgView;

        public ViewHolderBody(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bodyData(int adapterPosition) {
            // With no topics the row's views are left untouched.
            if(featuredTopicModels!=null&&!featuredTopicModels.isEmpty()){
                position = adapterPosition;
                // Skips the banner row: with banners present, adapter position 3 maps to topic
                // index 2.
                if (bannerModels != null&&bannerModels.size()!=0) {
                    position = adapterPosition - 1;
                }
                float radius = DisplayUtil.dpToPx(waveItemView.getResources(), 11.2f);
                // A nonzero play_id shows the wave view and rounds only the two top corners of the
                // cover (radii go top-left, top-right, bottom-right, bottom-left); otherwise the
                // wave is hidden and all four corners are rounded.
                if (featuredTopicModels.get(position).topic != null & featuredTopicModels.get(position).topic.play_id != 0) {
                    waveItemView.setVisibility(View.VISIBLE);
                    mFeatureAdapterBg.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(radius,radius,0,0));
                    mBgView.setBackgroundResource(R.drawable.sis_community_cover_card_bg_gradient);
                }else{
                    waveItemView.setVisibility(View.GONE);
                    mFeatureAdapterBg.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));

                    mBgView.setBackgroundResource(R.drawable.sis_shape_community_cover_card_bg_gradient);
                }
                String data = "";
                List<TopicContentItem> items = featuredTopicModels.get(position).pareseContent();
                for (TopicContentItem item : items) {
                    if (item.string != null) {
                        data = data + item.string;
                    }
                }
                TextSpanUtils.setFirstCharSized(contentTextView, featuredTopicModels.get(position).title);
                mFeatureAdapterBg.loadUrl(featuredTopicModels.get(position).thumb);
                authorText.setText(featuredTopicModels.get(position).topic.author_name);
                // The avatar loads only when a URL is present; otherwise headPic keeps whatever
                // image a previous binding left.
                if(featuredTopicModels.get(position).topic.author_avatar!=null)
                headPic.loadUrl(featuredTopicModels.get(position).topic.author_avatar);
                String viewCount = StringUtils.getFormattedString(R.string.strid_forum_forum_featurePage_viewCount, featuredTopicModels.get(position).topic.view_count);
                textReply.setText(viewCount);

                // Listeners are reattached on each bind and read holder.position when clicked, so
                // a recycled row reports the topic it currently shows.
                mClickEvenView.setOnClickListener(view -> onBodyDataClick0(this, view));
                authorText.setOnClickListener(view -> onBodyDataClick1(this, view));
                headPic.setOnClickListener(view -> onBodyDataClick2(this, view));
                waveItemView.setOnClickListener(view -> onBodyDataClick3(this, view));
            }
        }


        /**
         * All four handlers do the same thing: pass the tapped view and the topic at this row's
         * index to the adapter's listener.
         */
        void onBodyDataClick0(ViewHolderBody holder, View view) {
            holder.adapter().itemClickListener.onClick(view, holder.adapter().featuredTopicModels.get(holder.position));

        }

        void onBodyDataClick1(ViewHolderBody holder, View view) {
            holder.adapter().itemClickListener.onClick(view, holder.adapter().featuredTopicModels.get(holder.position));

        }

        void onBodyDataClick2(ViewHolderBody holder, View view) {
            holder.adapter().itemClickListener.onClick(view, holder.adapter().featuredTopicModels.get(holder.position));

        }

        void onBodyDataClick3(ViewHolderBody holder, View view) {
            holder.adapter().itemClickListener.onClick(view, holder.adapter().featuredTopicModels.get(holder.position));

        }
        /**
         * Replaces the children of monsterPic with one ImageView per monster that has a nonzero
         * icon resource; a null or empty list leaves the existing children in place, and monsters
         * without an icon add nothing.
         */
        public void showMonsterPic(LinearLayout monsterPic, List<MonsterListBean> monsterList) {
            ImageView imageView;
            int position;

            if (monsterList != null && monsterList.size() != 0) {
                monsterPic.removeAllViews();
                for (MonsterListBean bean : monsterList) {
                    imageView = new ImageView(mContext);
                    position = monster_quest_showPic(bean.getMonster());
                    // 0 is never a valid resource id, so it marks a monster without an icon.
                    if (position != 0) {
                        imageView.setBackground(mContext.getResources().getDrawable(position));
                        monsterPic.addView(imageView);
                    }
                }
            }
        }

        private int monster_quest_showPic(String monster) {
            return MonsterIcons.getIconRes(monster);
        }

        public void showMonster(int monsteridicon) {
        }



        /**
         * 设置切换动画
         *
         * @param tipFront 会通过scale出现
         * @param tip      会通过scale消失
         */
        public void setAnimation(View tipFront, View tip) {
            //直接设置tip显示，tip 会通过scale消失
            tip.setVisibility(View.VISIBLE);
            // tip fades to fully transparent while growing to 1.5 times around its centre; both
            // parts share the set's 300 ms duration.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(alphaAnimation);
            set.addAnimation(scaleAnimation);

            // 设置动画时间
            set.setDuration(300);
            // 进行动画监听
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // tipFront stays hidden through the 200 ms start offset, then appears and
                    // scales from 0.1 to 1.2; the chained listeners follow with 1.2 to 1.0, 1.0 to
                    // 1.2 and 1.2 to 1.0 at 130 ms each, ending about 890 ms after the start.
                    tipFront.setVisibility(View.INVISIBLE);
                    ScaleAnimation tipAnimation = new ScaleAnimation(0.1f, 1.2f, 0.1f,
                            1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    tipAnimation.setDuration(300);
                    tipAnimation.setStartOffset(200);
                    tipAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            tipFront.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ScaleAnimation shrinkBack = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            shrinkBack.setDuration(130);
                            shrinkBack.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    ScaleAnimation growAgain = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    growAgain.setDuration(130);
                                    growAgain.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            ScaleAnimation shrinkAgain = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                            shrinkAgain.setDuration(130);
                                            tipFront.setAnimation(shrinkAgain);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    tipFront.setAnimation(growAgain);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            // Each step is created in the previous step's end callback, so the
                            // steps run strictly one after another on tipFront.
                            tipFront.setAnimation(shrinkBack);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    tipFront.setAnimation(tipAnimation);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 将图片设为隐藏
                    tip.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // The whole sequence hangs off this set: its start callback launches tipFront's chain,
            // and its end callback hides tip after 300 ms.
            tip.setAnimation(set);
        }

        /**
         * Gives the handlers the enclosing adapter, so they read its current fields at call time
         * rather than values captured at bind.
         */
        private NCommunityFeaturedAdapter adapter(){
            return NCommunityFeaturedAdapter.this;
        }
    }

    public  class ViewHolderViewPager extends RecyclerView.ViewHolder{
        @BindView(R.id.mViewPager_top)
        ViewPager mViewPager;
        @BindView(R.id.pointsView)
        LinearLayout pointsView;
        @BindView(R.id.networkNowView)
        View networkNowView;

        @BindView(R.id.tvCountDownTime)
        TextView mTvCountDownTime;
        @BindView(R.id.llCountDown)
        LinearLayout mLlCountDown;
        @BindView(R.id.tvJoinCount)
        TextView mTvJoinCount;
        @BindView(R.id.tvEnterBySoundSignature)
        TextView mTvEnterBySoundSignature;
        @BindView(R.id.tvWaitForNext)
        TextView mTvWaitForNext;
        @BindView(R.id.llInfo)
        LinearLayout mLlInfo;
        @BindView(R.id.rlAvatar)
        RelativeLayout mRlAvatar;
        @BindView(R.id.llMatchContent)
        ViewGroup mLlMatchContent;
        @BindView(R.id.tvCountDownTip)
        TextView mTvCountDownTip;
        @BindView(R.id.ivAvatar)
        ImageView mIvAvatar;
        @BindView(R.id.rlAvatarFront)
        View mRlAvatarFront;
        @BindView(R.id.eivAvatar)
        ExtendImageView mEivAvatar;

        /**
         * Index of the currently enabled indicator dot; onPageSelected disables it before enabling
         * the new one.
         */
        int pointIndex=0;
        /**
         * Null until the first viewPagerData call; once set it marks the pager as set up and lets
         * resumeBannerTimer restart the banner chain.
         */
        TopicsBannerAdapter mAdapter;
        BannerListener bannerListener;


        public ViewHolderViewPager(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Pager height follows the window width: at 1080 px wide the 16_9 divisor gives 1080 /
            // 2.915493 ≈ 370 px and the 18_9 divisor gives ≈ 371 px after truncation.
            ViewGroup.LayoutParams lps = mViewPager.getLayoutParams();
            float ratio = App.isScreenLongRatio() ? mRatio18_9 : mRatio16_9;
            lps.height = (int) (App.getWindowWidth() / ratio);
            mViewPager.setLayoutParams(lps);

            compositeSubscription = new CompositeSubscription();
            // The controller runs over mRlAvatar and mRlAvatarFront and calls flipAvatarFromCache
            // on this holder; since the field is adapter-wide, a holder created later reuses it
            // instead of building its own.
            if (mAnimUtilsFlipAvatar == null)
                mAnimUtilsFlipAvatar = FlipAnimationController.create(mRlAvatar, mRlAvatarFront, 500, () -> flipAvatarFromCache(this), 1000);
        }



        /** 从缓存中随机取出一个头像显示, 缓存为空时重新填充 */
        void flipAvatarFromCache(ViewHolderViewPager holder){
            // Nothing is shown or refilled while flipping is off. A call on an empty pool only
            // refills it: with 3 cached entries and an empty pool, the first call refills, the
            // next three show all three in random order, and the fifth refills again.
            if (holder.adapter().mShowFlipAnim) {
                if (!holder.adapter().sCache.isEmpty()) {
                    MatchAvatarCache.AvatarEntry entry = holder.adapter().sCache.remove(new Random().nextInt(holder.adapter().sCache.size()));
                    // A null entry clears the image by loading an empty URL.
                    if (entry == null) {
                        holder.mEivAvatar.loadUrl("");
                    } else {
                        holder.mEivAvatar.loadUrl(entry.avatarUrl);
                    }
                } else {
                    // If the shared cache is empty too, the pool stays empty and the next call
                    // tries again.
                    List<MatchAvatarCache.AvatarEntry> caches = MatchAvatarCache.getInstance().copy();
                    if (!caches.isEmpty()) {
                        holder.adapter().sCache.addAll(caches);
                    }
                }
            }

        }
        /** 绑定数据 和 设置定时器 */
        public void build() {
            AppLogger.debug(TAG, "build:matchBean:" + mMatchBean);
            if (mMatchBean != null) {
                // Renders once right away, so the panel is correct before the first tick, which
                // comes one second later.
                refreshQuickMatchItem();

                // A subscription ended elsewhere is dropped so a live one can be created below; a
                // running one is kept, so repeated build calls never stack timers.
                if (interval != null && interval.isUnsubscribed()) {
                    interval.unsubscribe();
                    interval = null;
                }

                if (interval == null) {
                    // Ticks every second on the main thread; onBackpressureDrop discards ticks the
                    // main thread cannot take, the filter skips ticks while flipping is off, and
                    // the subscription keeps refreshing this holder's views until it is stopped.
                    interval = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                            .observeOn(AsyncSchedulers.mainThreadScheduler())
                            .onBackpressureDrop()
                            .filter(tick -> isFlipAnimEnabled(this, tick))
                            .subscribe(tick -> refreshOnTick(this, tick), Throwable::printStackTrace);
                }
            } else {
                // Without a match bean only the panel is hidden; no refresh is started, and one
                // left from earlier keeps ticking but does nothing, because refreshOnTick checks
                // the bean.
                mLlMatchContent.setVisibility(View.GONE);
            }
        }



        /**
         * The tick value is taken only to fit the filter signature; the result depends on the flag
         * alone.
         */
        Boolean isFlipAnimEnabled(ViewHolderViewPager holder,Long along){
            return holder.adapter().mShowFlipAnim;
        }

        void refreshOnTick(ViewHolderViewPager holder,Long tick){
            if (holder.adapter().mMatchBean != null) holder.refreshQuickMatchItem();
        }


        /** 更新 直播信息 */
        private void refreshQuickMatchItem() {
            // Callers check mMatchBean for null first; it is read here without a check.
            int stage = mMatchBean.getStage();
            // A stage above zero shows the panel: stage 3 swaps the countdown tip and the
            // sound-signature text for the waiting-for-next tip, and any other positive stage
            // shows those two and hides the waiting tip.
            if (stage > 0) {
                mTvCountDownTime.setText(mMatchBean.getSRemainTime(true));
                mTvCountDownTip.setText(mMatchBean.getSCountDownTip());
                mTvJoinCount.setText(mMatchBean.getSJoinCount());
                mIvAvatar.setImageResource(mMatchBean.getSStatusRes());

                //点击匹配处理
                mLlMatchContent.setOnClickListener(view -> onQuickMatchClick(this, view));
                if (stage == 3) {
                    mTvCountDownTip.setVisibility(View.GONE);
                    mTvEnterBySoundSignature.setVisibility(View.GONE);
                    mTvWaitForNext.setText(mMatchBean.getWatingNextTip());
                    mTvWaitForNext.setVisibility(View.VISIBLE);
                } else {
                    mTvCountDownTip.setVisibility(View.VISIBLE);
                    mTvEnterBySoundSignature.setVisibility(View.VISIBLE);
                    mTvWaitForNext.setVisibility(View.GONE);
                }
                mLlMatchContent.setVisibility(View.VISIBLE);

                // Starting the flip only when it is not already running lets this run every second
                // without restarting the animation.
                if (!mAnimUtilsFlipAvatar.isRunning()) {
                    mAnimUtilsFlipAvatar.setFlipEnabled(true);
                    mAnimUtilsFlipAvatar.flip();
                }

            } else {
                // At stage 0 or below, the static flag on QuickMatchBean is raised, the flip is
                // reset and the panel is hidden.
                QuickMatchBean.isStartTearFeatureAnim = true;
                mAnimUtilsFlipAvatar.reset();
                mLlMatchContent.setVisibility(View.GONE);
            }
        }

        /**
         * Reports the tap with a null model, unlike the body-row handlers, which always pass the
         * row's topic.
         */
        void onQuickMatchClick(ViewHolderViewPager holder,View view){
            holder.adapter().itemClickListener.onClick(view,null);
        }


        public void viewPagerData() {
            // Runs on every bind, so a change to isView shows up the next time this row is bound.
            if (!isView) {
                networkNowView.setVisibility(View.VISIBLE);
            } else {
                networkNowView.setVisibility(View.GONE);
            }
            // Setup runs only on this holder's first bind: one indicator dot per banner, the page
            // listener, the pager adapter and the first banner tick one second later. bannerModels
            // is non-null here because this row exists only when that list has items.
            if (mAdapter == null) {
                for (int i = 0; i < bannerModels.size(); i++) {
                    pointsView.addView(pointPic());
                }
                bannerListener = new BannerListener();
                mViewPager.setOnPageChangeListener(bannerListener);
                mViewPager.setAdapter(mAdapter = new TopicsBannerAdapter(mContext, bannerModels));
                // The indicator maps any page index modulo the banner count, so this large start
                // index still lands on a valid dot: with 5 banners, 1073741823 % 5 = 3.
                mViewPager.setCurrentItem(1073741823);
                timeThead(1);
            }
        }

        class BannerListener implements ViewPager.OnPageChangeListener {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    int current = 0;
                    if (bannerModels != null && !bannerModels.isEmpty()) {
                        // Example: with 5 banners, page 12 enables dot 2; without banners current
                        // stays 0.
                        current =position % bannerModels.size();
                    }
                    // A missing dot makes getChildAt return null; the exception is printed and
                    // pointIndex keeps its old value.
                    pointsView.getChildAt(pointIndex).setEnabled(false);
                    pointsView.getChildAt(current).setEnabled(true);
                    pointIndex = current;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        }
        /**
         * Builds one indicator dot, 14.79 by 5.22 dp with a 6 dp left gap, created disabled;
         * onPageSelected toggles the enabled state to mark the current page.
         */
        public View pointPic() {
            View view = new View(mContext);
            int width = (int) DisplayUtil.dpToPx(mContext.getResources(), 14.79f);
            int height = (int) DisplayUtil.dpToPx(mContext.getResources(), 5.22f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = (int) DisplayUtil.dpToPx(mContext.getResources(), 6f);
            view.setBackgroundResource(R.drawable.featured_point_select);
            view.setLayoutParams(params);
            view.setEnabled(false);
            return view;
        }



        /**
         * Schedules a single tick after the given number of seconds on the main thread; on
         * completion the pager advances one page if HomeFragment.timeThead is set and the next
         * timer starts with 5 seconds, so the first move comes after 1 second and later ones every
         * 5. Each call overwrites bannerTimer with the newest link of the chain.
         */
        public void timeThead(int time) {
            bannerTimer = Observable.timer(time, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onNext(Long along) {
                            onTick(along);
                        }

                        @Override
                        public void onCompleted() {
                            // With the flag off the page stays put but the chain keeps running, so
                            // scrolling resumes once the flag is set again.
                            if (HomeFragment.timeThead) {
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                            }
                            timeThead(5);
                        }

                        // An error ends the chain, since no further timer is scheduled from here.
                        @Override
                        public void onError(Throwable e) {
                            //nop
                        }

                        public void onTick(Long along){
                            //nop
                        }
                    });

        }

        Subscription bannerTimer;

        /**
         * Unsubscribing the current link stops the whole chain, because the next link is created
         * only in onCompleted; the field is kept, and resumeBannerTimer checks isUnsubscribed to
         * know it may restart.
         */
        private void stopBannerTimer() {
            if (bannerTimer != null) {
                bannerTimer.unsubscribe();
            }
        }

        private void resumeBannerTimer() {
            // Restarts only a pager that has been set up and whose chain is not running, so a
            // resume never adds a second chain; the restarted chain waits 5 seconds before the
            // first move.
            if (mAdapter != null && (bannerTimer == null || bannerTimer.isUnsubscribed())) {
                timeThead(5);
            }
        }

        private NCommunityFeaturedAdapter adapter(){
            return NCommunityFeaturedAdapter.this;
        }

    }
    /** 快速匹配数据更新 */
    Subscription interval;
    CompositeSubscription compositeSubscription;
    private CountDownTimer mCountDownTimer;

}
