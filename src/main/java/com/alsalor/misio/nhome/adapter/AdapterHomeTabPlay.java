/*
 * Drives a RecyclerView home list. Position 0 is one header row showing an animated beat count, a
 * heart that pulses, and a timed match card. Every later position shows one `ActiveItemBean` as a
 * wave row with author, up to four player avatars, counters and up to three comments. Data arrives
 * through `setTopData`, `setMatchData` and `setItemsData`, none of which notifies the
 * RecyclerView. As a lifecycle observer, resume and pause toggle `mShowFlipAnim`, which gates both
 * the avatar flip and the one-second match timer, and destroy stops that timer. The header holder
 * reads and writes adapter fields directly, so the flip controller, avatar pool, timer and heart
 * view are shared adapter state.
 */
package com.alsalor.misio.nhome.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.utils.ImgUtils;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.nhome.bean.ActiveItemBean;
import com.alsalor.misio.nhome.bean.ActiveTopBean;
import com.alsalor.misio.nhome.bean.QuickMatchBean;
import com.alsalor.misio.util.AnimatedNumberText;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.FlipAnimationController;
import com.alsalor.misio.util.MatchAvatarCache;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.WaveView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * The row count is one more than the body list, with the header fixed at position 0 and body item
 * i at position i + 1.
 */
public class AdapterHomeTabPlay extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LifecycleObserver {

    public final static String TAG = "AdapterHomeTabPlay";

    private XRecyclerView mRv;
    /**
     * Read only when the header row binds, so a change shows after position 0 is rebound.
     */
    private boolean mShowNetworkUnavailable = false;
    /**
     * Starts true so flips and ticks run before any lifecycle event arrives; onPause stops both
     * without cancelling the timer.
     */
    private boolean mShowFlipAnim = true;
    /**
     * Replaced only by a bean with a non-empty current beat user list, so an empty update keeps
     * the previous header data; null until the first such bean.
     */
    private ActiveTopBean mTopData;
    /**
     * Body rows; adapter position p reads index p - 1.
     */
    private List<ActiveItemBean> mItemsData = new ArrayList<>();
    private OnActiveItemClickListener mItemListener;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_BODY = 2;

    /**
     * Created by the first header holder and then kept, so later header holders reuse a controller
     * wired to that first holder's avatar views.
     */
    private FlipAnimationController mAnimUtilsFlipAvatar;
    /**
     * Null hides the match card; otherwise it is read on every header bind and every timer tick.
     */
    private QuickMatchBean mMatchBean;
    /**
     * Pool the flip callback draws avatars from: one random entry is removed per draw, and the
     * pool is refilled from `MatchAvatarCache` when it holds five or fewer.
     */
    private List<MatchAvatarCache.AvatarEntry> sCache = new ArrayList<>();
    /**
     * At most one live timer is kept; it is cancelled only in `onDestroy`.
     */
    private Subscription interval;
    /**
     * Read each time a heart beat starts, so a listener set later applies to later beats.
     */
    private Animator.AnimatorListener mHeartAListener;


    public void setHeartAListener(Animator.AnimatorListener l){
        mHeartAListener = l;
    }

    /**
     * Every call site checks for a null listener first, so leaving it unset makes taps do nothing.
     */
    public interface OnActiveItemClickListener {
        void onWaveClick(View v, int waveId, int waveVersion, boolean visible, int userId, int waveSkinId);

        void onCollect(View v, boolean isCollected, int waveId);

        void onAvatarClick(View v, int userId);

        void onTopicClick(View v, String tId);

        void onMonsterClick(View v, String monster, String purchaseUrl);

        void onMatchClick(View v, QuickMatchBean bean);
    }

    /**
     * These lifecycle callbacks run only while the adapter is registered as an observer of a
     * `Lifecycle`.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        AppLogger.debug(TAG, "onResume...");
        mShowFlipAnim = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        AppLogger.debug(TAG, "onPause...");
        mShowFlipAnim = false;
    }

    /**
     * After this, a later header bind with match data starts a new timer, since `build` treats a
     * null `interval` as absent.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        AppLogger.debug(TAG, "onDestroy...");
        if (interval != null) {
            interval.unsubscribe();
            interval = null;
        }
    }


    /**
     * Set to the header's `llTop` on the first header bind that has top data; while null,
     * `animTopHeart` and `scaleTopHeart` do nothing.
     */
    private View vTopHeart = null;

    public void animTopHeart() {
        if(vTopHeart!=null) {
            FlipAnimationController.playBeatAnimation(vTopHeart, mHeartAListener);
        }
    }
    /**
     * Sets both scale axes to r without animating; for example 1.2 draws the heart view 20% larger
     * around its pivot.
     */
    public void scaleTopHeart(float r) {
        if(vTopHeart!=null) {
            vTopHeart.setScaleX(r);
            vTopHeart.setScaleY(r);
        }
    }

    public AdapterHomeTabPlay(XRecyclerView rv) {
        mRv = rv;
    }

    public void setShowNetworkUnavailable(boolean isShow) {
        mShowNetworkUnavailable = isShow;
    }

    public void setTopData(ActiveTopBean topBean, boolean isAnim) {
        // A null bean, or one whose current beat user list is null or empty, is ignored, leaving
        // the earlier `mTopData` in place.
        if (topBean != null && topBean.mCurrentBeatUserInfoList != null && !topBean.mCurrentBeatUserInfoList.isEmpty()) {
            mTopData = topBean;
        }
    }

    public void setMatchData(QuickMatchBean bean) {
        mMatchBean = bean;
    }

    public ActiveTopBean getTopData() {
        return mTopData;
    }

    public void setItemsData(List<ActiveItemBean> itemsData, boolean isBanner) {
        // Null or empty input returns early in both modes, so this call cannot clear the list.
        if (itemsData == null || itemsData.isEmpty()) return;

        // With `isBanner` true the items are appended to the current list. Otherwise the caller's
        // list object itself replaces it, so later changes to that list show up here.
        if (isBanner) {
            if (mItemsData == null) {
                mItemsData = new ArrayList<>();
            }
            mItemsData.addAll(itemsData);
        } else {
            mItemsData = itemsData;
        }
    }

    /**
     * Read once per adapter instance through the application context and applied as left and right
     * padding to every body row.
     */
    int padding = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.nhome_tab_nplay_xlist_padding_left_right);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case TYPE_TOP:
                vh = new VHHomeTabPlayTop(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_top_fragment_nhome_nplay_list, parent, false));
                break;
            case TYPE_BODY:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_fragment_nhome_nplay_list, parent, false);
                v.setPadding(padding, 0, padding, 0);
                vh = new VHHomeTabPlayBody(v);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_TOP:

                ((VHHomeTabPlayTop) holder).build(mTopData,mShowNetworkUnavailable);
                break;
            case TYPE_BODY:
                VHHomeTabPlayBody viewHolder = (VHHomeTabPlayBody) holder;
                // The listener is pushed on every bind, since holders are recycled and the
                // adapter's listener may have changed since the holder was created.
                viewHolder.setItemListener(mItemListener);
                // Offset by one for the header: position 3 binds `mItemsData` index 2.
                viewHolder.build(mItemsData.get(position - 1));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_TOP;
        if (0 == position) {
            type = TYPE_TOP;
        } else {
            type = TYPE_BODY;
        }

        return type;
    }


    @Override
    public int getItemCount() {
        // Ten items give eleven rows; a null list still yields the header row.
        return mItemsData == null ? 1 : mItemsData.size() + 1;
    }

    public void setItemListener(OnActiveItemClickListener itemListener) {
        mItemListener = itemListener;
    }

    /**
     * Static, so it uses no adapter state; its listener arrives through `setItemListener` on each
     * bind.
     */
    public static class VHHomeTabPlayBody extends RecyclerView.ViewHolder {
        @BindView(R.id.rlItemBg)
        protected ViewGroup rlItemBg;
        @BindView(R.id.ivWaveDeviceType)
        protected ImageView ivWaveDeviceType;
        @BindView(R.id.ivWaveDeviceTypeAlt)
        protected ImageView ivWaveDeviceTypeAlt;
        @BindView(R.id.ivAvatar)
        protected ExtendImageView ivAvatar;
        @BindView(R.id.ivType)
        protected ImageView ivType;
        @BindView(R.id.tvWaveName)
        protected TextView tvWaveName;
        @BindView(R.id.tvWaveDur)
        protected TextView tvWaveDur;
        @BindView(R.id.ivHot)
        protected ImageView ivHot;
        @BindView(R.id.ivCollect)
        protected ImageView ivCollect;
        @BindView(R.id.wv)
        protected WaveView wv;
        @BindView(R.id.ivAvatarPlayer1)
        protected ExtendImageView ivAvatarPlayer1;
        @BindView(R.id.ivAvatarPlayer2)
        protected ExtendImageView ivAvatarPlayer2;
        @BindView(R.id.ivAvatarPlayer3)
        protected ExtendImageView ivAvatarPlayer3;
        @BindView(R.id.ivAvatarPlayer4)
        protected ExtendImageView ivAvatarPlayer4;
        @BindView(R.id.tvFavCount)
        protected TextView tvFavCount;
        @BindView(R.id.tvPlayCount)
        protected TextView tvPlayCount;
        @BindView(R.id.ivCurPlay)
        protected ImageView ivCurPlay;
        @BindView(R.id.llComment)
        protected LinearLayout llComment;
        @BindView(R.id.tvComment1)
        protected TextView tvComment1;
        @BindView(R.id.tvComment2)
        protected TextView tvComment2;
        @BindView(R.id.tvComment3)
        protected TextView tvComment3;
        @BindView(R.id.tvBy)
        protected View mTvBy;

        protected OnActiveItemClickListener mItemListener;

        public VHHomeTabPlayBody(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setItemListener(OnActiveItemClickListener itemListener) {
            mItemListener = itemListener;
        }

        /**
         * Rewrites the row's views and click listeners from `itemBean`; the lambdas capture this
         * bean, so taps report the item most recently bound to the holder.
         */
        public void build(final ActiveItemBean itemBean) {
            // A null bean leaves whatever the recycled holder showed before.
            if (itemBean == null) return;

            if (TextUtils.isEmpty(itemBean.mAuthorAvatar)) {
                ivAvatar.loadDrawable(R.drawable.sis_common_head_default);
            } else {
                ivAvatar.loadUrl(itemBean.mAuthorAvatar);
            }

            // When `App.islanguage()` is true the row also gets another background, hides both
            // device icons and shows no comments.
            if (App.islanguage()) {
                rlItemBg.setBackgroundResource(R.drawable.bg_shape_corner_rad_play_item);
            }

            ivAvatar.setOnClickListener(v -> {
                if (mItemListener != null) {
                    mItemListener.onAvatarClick(v, itemBean.mAuthorUid);
                }
            });

            // `ivType` is always hidden here, whatever the bean holds.
            ivType.setVisibility(View.INVISIBLE);
            tvWaveName.setText(itemBean.mWaveName);
            tvWaveDur.setText(itemBean.getWaveDur());
            ivCollect.setImageResource(itemBean.getCollectIvResId());

            ivCollect.setOnClickListener(v -> {
                // The animation picks the new icon from the state before the tap, and the listener
                // receives that same earlier state and the wave id.
                setAnimation(ivCollect, itemBean.mIsCollected);
                if (mItemListener != null) {
                    mItemListener.onCollect(v, itemBean.mIsCollected, itemBean.mWaveId);
                }
            });

            // `GONE` removes both icons from layout; the other branch keeps the alternate icon's
            // space with `INVISIBLE`.
            if (App.islanguage()) {
                ivWaveDeviceTypeAlt.setVisibility(View.GONE);
                ivWaveDeviceType.setVisibility(View.GONE);
            } else {
                ivWaveDeviceTypeAlt.setVisibility(View.INVISIBLE);
                ivWaveDeviceType.setVisibility(View.VISIBLE);
            }

            ivWaveDeviceType.setImageResource(itemBean.getMonsterIconCorner());
            ivWaveDeviceType.setOnClickListener(v -> {
                if (mItemListener != null) {
                    mItemListener.onMonsterClick(v, itemBean.mMonster, itemBean.mMonsterPurchaseUrl);
                }
            });

            if (itemBean.mIsHot) {
                ivHot.setVisibility(View.VISIBLE);
            } else {
                ivHot.setVisibility(View.GONE);
            }


            wv.setData(itemBean.getWaveData()).start();
            wv.setOnClickListener(v -> {
                if (mItemListener != null) {
                    mItemListener.onWaveClick(v, itemBean.mWaveId, itemBean.mWaveVersion, itemBean.mIsVisible,
                            itemBean.mAuthorUid, itemBean.mWaveSkinId);
                }
            });

            // A null player list counts as zero players.
            int playCount = itemBean.mPlayUsers == null ? 0 : itemBean.mPlayUsers.size();
            ExtendImageView[] ivAvatars = {ivAvatarPlayer1, ivAvatarPlayer2, ivAvatarPlayer3, ivAvatarPlayer4};
            int ivAvatarLen = ivAvatars.length;

            // The current-play marker is hidden with no players and shown by the loop at i == 0
            // otherwise.
            if (playCount == 0) {
                ivCurPlay.setVisibility(View.INVISIBLE);
            }
            // Fills the four slots in order: with 2 players, slots 1 and 2 show avatars and slots
            // 3 and 4 are `GONE`; players beyond four are not shown.
            for (int i = 0; i < ivAvatarLen; i++) {
                if (i < playCount) {
                    if (i == 0) {
                        ivCurPlay.setVisibility(View.VISIBLE);
                    }
                    ivAvatars[i].setVisibility(View.VISIBLE);

                    final ActiveItemBean.PlayUser user = itemBean.mPlayUsers.get(i);

                    ivAvatars[i].setOnClickListener(v -> {
                        if (mItemListener != null && user != null) {
                            mItemListener.onAvatarClick(v, user.mPlayUid);
                        }
                    });
                    // A null user still leaves its slot visible, but nothing loads and its click
                    // does nothing.
                    if (user != null) {
                        ivAvatars[i].loadUrl(user.mPlayUavatar);
                    }

                } else {
                    ivAvatars[i].setVisibility(View.GONE);
                }
            }

            tvPlayCount.setText(itemBean.getPlayCountStr());
            tvFavCount.setText(itemBean.getFavCountStr());

            int commentCount = itemBean.mReplyUsers == null ? 0 : itemBean.mReplyUsers.size();
            if (App.islanguage()) {
                commentCount = 0;
            }


            // The comment block opens the topic of the first reply user, read again at click time.
            // No listener is set when that entry is null, there are no comments, or no item
            // listener exists.
            if (commentCount > 0 && mItemListener != null) {
                if (itemBean.mReplyUsers.get(0) != null) {
                    llComment.setOnClickListener(v ->
                            mItemListener.onTopicClick(v, "" + itemBean.mReplyUsers.get(0).mTopicId));

                }
            }

            // Three or more comments fall to `default` and show only the first three; for example,
            // 5 replies show comments 0, 1 and 2.
            switch (commentCount) {
                case 0: {
                    llComment.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    llComment.setVisibility(View.VISIBLE);
                    tvComment1.setVisibility(View.VISIBLE);
                    tvComment1.setText(itemBean.getComment(0));
                    tvComment2.setVisibility(View.GONE);
                    tvComment3.setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    llComment.setVisibility(View.VISIBLE);
                    tvComment1.setVisibility(View.VISIBLE);
                    tvComment1.setText(itemBean.getComment(0));
                    tvComment2.setVisibility(View.VISIBLE);
                    tvComment2.setText(itemBean.getComment(1));
                    tvComment3.setVisibility(View.GONE);
                    break;
                }
                default: {
                    llComment.setVisibility(View.VISIBLE);
                    tvComment1.setVisibility(View.VISIBLE);
                    tvComment1.setText(itemBean.getComment(0));
                    tvComment2.setVisibility(View.VISIBLE);
                    tvComment2.setText(itemBean.getComment(1));
                    tvComment3.setVisibility(View.VISIBLE);
                    tvComment3.setText(itemBean.getComment(2));
                    break;
                }
            }

        }


        /**
         * 波纹收藏动画
         */
        public void setAnimation(final ImageView view, final boolean isCollected) {
            // Shrinks to 40% around the center over 200 ms. The grow-back animation is posted as
            // soon as the shrink starts and replaces it on the next main-loop pass, swapping the
            // icon as it begins.
            Animation animation = new ScaleAnimation(1f, 0.4f, 1, 0.4f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                    // 缩小开始后再放大回原尺寸，并切换收藏图标
                    view.post(() -> {
                        Animation restore = new ScaleAnimation(0.4f, 1f, 0.4f, 1f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        restore.setDuration(200);
                        restore.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation arg1) {
                                // Not collected before the tap means the pressed icon is shown
                                // now, and the reverse.
                                if (!isCollected) {
                                    view.setImageResource(R.drawable.sis_common_collect_icon_pressed);
                                } else {
                                    view.setImageResource(R.drawable.sis_common_collect_icon_normal);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg1) {

                            }

                            @Override
                            public void onAnimationEnd(Animation arg1) {

                            }
                        });
                        view.startAnimation(restore);
                    });
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {

                }
            });
            view.startAnimation(animation);
        }

    }


    /**
     * Inner, not static, because it reads and writes adapter state: the flip controller, the
     * avatar pool, the timer, the match bean and the heart view.
     */
    public class VHHomeTabPlayTop extends RecyclerView.ViewHolder {

        @BindView(R.id.ntvBeatNumber)
        TextView ntvBeatNumber;
        @BindView(R.id.llTop)
        View llTop;
        @BindView(R.id.llNetworkUnavailable)
        View llNetworkUnavailable;
        @BindView(R.id.ivHeart)
        ImageView ivHeart;

        @BindView(R.id.tvCountDown)
        TextView mTvCountDown;
        @BindView(R.id.tvCountDownTip)
        TextView mTvCountDownTip;
        @BindView(R.id.tvJoinCount)
        TextView mTvJoinCount;
        @BindView(R.id.eivAvatar)
        ExtendImageView mEivAvatar;
        @BindView(R.id.ivStatus)
        ImageView mIvStatus;
        @BindView(R.id.ivSelect)
        ImageView mIvSelect;

        @BindView(R.id.rlAvatar)
        ViewGroup mRlAvatar;
        @BindView(R.id.llMatchContent)
        ViewGroup mLLMatchContent;
        @BindView(R.id.rlMatchContent)
        ViewGroup mRlMatchContent;
        @BindView(R.id.ivSelectXfn)
        ImageView mIvSelectXfn;
        @BindView(R.id.rlAvatarBack)
        RelativeLayout mRlAvatarBack;
        @BindView(R.id.ivBg)
        ImageView mIvBg;
        @BindView(R.id.tvEnterBySoundSignature)
        View mTvEnterBySoundSignature;
        @BindView(R.id.tvWaitForNext)
        TextView mTvWaitForNext;

        /**
         * The running count-up animation; it is cancelled before a new one starts, so two
         * animations never write the same text.
         */
        Animator vaNum;

        public VHHomeTabPlayTop(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only the first header holder creates the shared controller; its callback runs only
            // while `mShowFlipAnim` is true.
            if (mAnimUtilsFlipAvatar == null) {
                mAnimUtilsFlipAvatar = FlipAnimationController.create(mRlAvatarBack, mRlAvatar, 500,
                        () -> {
                            // Each callback either shows one random pooled avatar and removes it,
                            // or, with five or fewer left, refills the pool and hides the avatar
                            // this turn. For example, 6 entries drop to 5 after one draw, so the
                            // next call refills.
                            if (mShowFlipAnim) {
                                // 缓存足够时随机取一个头像显示，否则先补充缓存
                                if (sCache.size() > 5) {
                                    MatchAvatarCache.AvatarEntry entry = sCache.remove(new Random().nextInt(sCache.size()));
                                    // A null pooled entry loads an empty URL.
                                    String url = entry == null ? "" : entry.avatarUrl;
                                    mEivAvatar.loadUrl(url);
                                    mEivAvatar.setVisibility(View.VISIBLE);
                                } else {
                                    List<MatchAvatarCache.AvatarEntry> list = MatchAvatarCache.getInstance().copy();
                                    if (!list.isEmpty()) {
                                        sCache.addAll(list);
                                    }
                                    mEivAvatar.setVisibility(View.INVISIBLE);
                                }
                            }
                        },
                        1000);
            }
        }

        /**
         * Called on every header bind. It sets the offline banner, restarts the beat count, wires
         * the match card click and, when a match bean exists, refreshes the card and makes sure
         * the timer runs.
         */
        public void build(ActiveTopBean top, boolean isNetworkUnavailable) {


            if (isNetworkUnavailable) {
                llNetworkUnavailable.setVisibility(View.VISIBLE);
            } else {
                llNetworkUnavailable.setVisibility(View.GONE);
            }

            if (top != null) {

                if (vaNum != null && vaNum.isRunning()) {
                    vaNum.cancel();
                }

                // Counts the text up to `mCurrentBeatCount` over 2000 ms.
                vaNum = AnimatedNumberText.animateNumber(ntvBeatNumber, top.mCurrentBeatCount, 2000);

                // Only the first bind with top data captures the heart view and posts one beat
                // after layout; later beats come from `animTopHeart`.
                if (null == vTopHeart) {
                    vTopHeart = llTop;
                    vTopHeart.post(() -> FlipAnimationController.playBeatAnimation(vTopHeart, mHeartAListener));
                }

            }

            mRlMatchContent.setOnClickListener(v -> {
                if (mItemListener != null) {
                    mItemListener.onMatchClick(v, mMatchBean);
                }
            });
            if (mMatchBean != null) {
                AppLogger.debug(TAG, "build:matchBean:" + mMatchBean);
                refreshQuickMatchItem();

                // An ended subscription is dropped so the next check starts a fresh timer; a live
                // one is kept, so rebinding the header never stacks timers.
                if (interval != null && interval.isUnsubscribed()) {
                    interval.unsubscribe();
                    interval = null;
                }

                if (interval == null || interval.isUnsubscribed()) {
                    // Emits every second on the main thread, skipping ticks while paused.
                    // `onBackpressureLatest` keeps only the newest tick if the main thread falls
                    // behind.
                    interval = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                            .observeOn(AsyncSchedulers.mainThreadScheduler())
                            .onBackpressureLatest()
                            .filter(tick -> mShowFlipAnim)
                            .subscribe(tick -> {
                                        if (mMatchBean != null) {
                                            int stage = mMatchBean.getStage();
                                            long currentTimeMillis = System.currentTimeMillis();
                                            refreshQuickMatchItem();
                                            if (mTvCountDown != null) {
                                                // In stage 3 the card collapses on the tick where
                                                // under a second remains until the closed period's
                                                // start plus duration; for example, 700 ms left
                                                // collapses, 1500 ms waits a tick.
                                                if (stage == 3 && endsWithinTick(mMatchBean.getClosed().getStart()
                                                        + mMatchBean.getClosed().getDuration() - currentTimeMillis)) {
                                                    showMatchScaleYAnim(false, mLLMatchContent, mIvBg);
                                                } else if (stage != 0 && QuickMatchBean.isStartTearAnim) {
                                                    mLLMatchContent.setVisibility(View.GONE);
                                                    showMatchScaleYAnim(true, mLLMatchContent, mIvBg);
                                                    QuickMatchBean.isStartTearAnim = false;
                                                } else if (stage != 0) {
                                                    mLLMatchContent.setVisibility(View.VISIBLE);
                                                    if (mLLMatchContent.getHeight() <= 0) {
                                                        showMatchScaleYAnim(true, mLLMatchContent, mIvBg, 0);
                                                    }
                                                }
                                            }
                                        }
                                    },
                                    Throwable::printStackTrace);
                }
            } else {
                // Without a match bean the card stays hidden, and no timer is started on this
                // bind.
                mLLMatchContent.setVisibility(View.GONE);
            }

        }


        private void refreshQuickMatchItem() {

            // This may run before views exist or without a bean; both cases return without
            // changes.
            if (mMatchBean == null || null == mIvBg)
                return;

            int stage = mMatchBean.getStage();


            if (stage > 0) {

                // Starts flipping only when the controller is not already running, so repeated
                // refreshes every second do not restart it.
                if (!mAnimUtilsFlipAvatar.isRunning()) {
                    mAnimUtilsFlipAvatar.setFlipEnabled(true);
                    mAnimUtilsFlipAvatar.flip();

                }
                mIvBg.setImageResource(mMatchBean.getBackgroundResByStage());
                mTvCountDown.setText(mMatchBean.getSRemainTime());
                mTvCountDownTip.setText(mMatchBean.getSCountDownTip());
                mTvCountDownTip.setTextColor(mMatchBean.getCountDownFontColor());
                mTvJoinCount.setTextColor(mMatchBean.getCountDownFontColor());
                mIvStatus.setImageResource(mMatchBean.getSStatusRes());
                mTvJoinCount.setText(mMatchBean.getSJoinCount());
                mTvWaitForNext.setText(mMatchBean.getWatingNextTip());

                // Stage 3 shows the wait-for-next text in place of the sound-signature entry; any
                // other positive stage does the reverse.
                if (stage == 3) {
                    mTvEnterBySoundSignature.setVisibility(View.GONE);
                    mTvWaitForNext.setVisibility(View.VISIBLE);
                } else {
                    mTvEnterBySoundSignature.setVisibility(View.VISIBLE);
                    mTvWaitForNext.setVisibility(View.GONE);
                }


            } else {

                // Stage 0 arms the one-time expand in the timer, resets the avatar flip and hides
                // the card.
                QuickMatchBean.isStartTearAnim = true;

                mAnimUtilsFlipAvatar.reset();

                mLLMatchContent.setVisibility(View.GONE);

            }


        }

    }

    /**
     * Called on every animation frame; it writes the animated integer as the view's layout height
     * and requests a new layout.
     */
    private static void updateHeight(final View v, ValueAnimator valueAnimator) {
        Integer value = (Integer) valueAnimator.getAnimatedValue();
        v.getLayoutParams().height = value;
        v.requestLayout();
    }

    /**
     * True when the remaining time runs out before the next one-second timer tick.
     */
    private static boolean endsWithinTick(long remainMillis) {
        // For example, 1000 returns true, while 1001 and 0 return false.
        return remainMillis > 0 && remainMillis <= 1000L;
    }

    /**
     * @param checked    true 展开，false 收起
     * @param mLLContent 动画主体，通常是mLLMatchContent
     * @param anchor     通常是指ivBg
     */
    public Animator showMatchScaleYAnim(boolean checked, final View mLLContent, final View anchor) {
        // Uses a 1000 ms default duration.
        return showMatchScaleYAnim(checked,mLLContent,anchor,1000);
    }

    public Animator showMatchScaleYAnim(boolean checked, final View mLLContent, final View anchor, int duration) {
        // The target height is the background drawable's height scaled to the window width. A
        // 750x300 image on a 1080-wide window gives scale 1.44 and height 432.
        int[] size = ImgUtils.getResourceImageSize(R.drawable.sis_hardware_like_bg_1);
        float scale = App.getWindowWidth() * 1.0f / size[0];
        int childHeight = (int) (size[1] * scale);

        AppLogger.debug(TAG, "showMatchScaleYAnim..." + childHeight);
        ValueAnimator valueAnimator;
        if (checked) {
            valueAnimator = ValueAnimator.ofInt(0, childHeight);
        } else {
            valueAnimator = ValueAnimator.ofInt(childHeight, 0);
        }


        // Integer division sets the pivot at the middle of the full height.
        mLLContent.setPivotY(childHeight / 2);

        valueAnimator.addUpdateListener(va -> updateHeight(mLLContent, va));

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

                // Set visible at start so an expand from `GONE` shows; after a collapse the view
                // stays `VISIBLE` at height 0.
                mLLContent.setVisibility(View.VISIBLE);
            }

        });

        valueAnimator.setDuration(duration);
        valueAnimator.start();
        return valueAnimator;
    }

}
