/*
 * Feeds a RecyclerView with a health home list: one header row followed by one row per user score
 * entry. Position 0 always uses the header type and binds the site-wide statistics, the user's own
 * scores and the network warning flag. Every later position maps to list index position - 1.
 * Callers push data through the setters, which only store it, and then call notifyUI to rebind.
 * The click listener is handed to each holder on bind. The first header bind also captures the
 * heart view, which the animation and scale methods act on afterwards.
 */
package com.alsalor.misio.nhome.adapter;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.R;
import com.alsalor.misio.nhome.bean.KgeScoreBean;
import com.alsalor.misio.nhome.bean.KgeScoreStatistics;
import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;
import com.alsalor.misio.nhome.bean.UserKgeScoreBean;
import com.alsalor.misio.util.FlipAnimationController;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterHomeTabHealth extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG="AdapterHomeTabHealth";

    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder and onBindViewHolder.
     */
    public static final int VTYPE_TOP = 1;
    public static final int VTYPE_BODY = 2;

    /**
     * Tells onSelfHealthClick which header region was tapped. NUMBER is the total score, and
     * TIGHT, DURATION and TEMPERATURE are score types 0x01, 0x02 and 0x03.
     */
    public enum TendencyType {
        NUMBER,
        TIGHT,
        DURATION,
        TEMPERATURE
    }

    /**
     * Heart container taken from the first bound header. It stays null until then, so animTopHeart
     * and scaleTopHeart do nothing before the header is bound. Nothing in this class resets it.
     */
    private View rlHeartTop;
    /**
     * Read only when the header is bound, so a change shows after notifyUI.
     */
    private boolean mShowNetworkUnavailable = false;
    /**
     * Body rows read index position - 1. After a non-load-more setUserKgeScoreList this may be the
     * caller's own list object.
     */
    private List<UserKgeScoreBean> mUserKgeScoreList = new ArrayList<>();
    private SelfKgeScoreBean mSelfHealthData = null;
    private KgeScoreStatistics mKgeScoreStatistics = null;
    /**
     * Passed to every beat animation, including the one started on the first header bind. A null
     * value is passed through as is.
     */
    private Animator.AnimatorListener mHeartAListener; // 动画监听器

    /**
     * 设置心的动画监听器
     */
    public void setHeartAListener(Animator.AnimatorListener listener){
        this.mHeartAListener = listener;
    }

    /**
    * 启动一次跳动动画
    * */
    public void animTopHeart() {
        if (rlHeartTop != null) {
            FlipAnimationController.playBeatAnimation(rlHeartTop,mHeartAListener);
        }
    }

    /**
     * 设置首页心的放大倍数
     * @param s 放大倍数
     */
    public void scaleTopHeart(float s) {
        if (rlHeartTop != null) {
            // Scales both axes by the same factor. For example, 1.2 makes the heart 20% larger and
            // 1 restores its normal size.
            rlHeartTop.setScaleX(s);
            rlHeartTop.setScaleY(s);
        }
    }

    /**
     * 设置是否显示网络不可用
     */
    public void setShowNetworkUnavailable(boolean showNetworkUnavailable) {
        this.mShowNetworkUnavailable = showNetworkUnavailable;
    }

    /**
     * 刷新首页
     */
    public void setUserKgeScoreList(List<UserKgeScoreBean> list, boolean isLoadMore) {
        // A null or empty list changes nothing, so this cannot clear the rows. With isLoadMore the
        // entries are appended to the current list. Otherwise the given list replaces it by
        // reference, and a later load more appends into that same object. Nothing is refreshed
        // here; call notifyUI.
        if (list != null && !list.isEmpty()) {
            if (isLoadMore) {
                if (mUserKgeScoreList == null)
                    mUserKgeScoreList = new ArrayList<>();
                mUserKgeScoreList.addAll(list);
            } else {
                mUserKgeScoreList = list;
            }
        }
    }

    /**
     * 设置全站数据
     */
    public void setKgeScoreStatistics(KgeScoreStatistics kgeScoreStatistics) {
        // Null is ignored and the previous statistics are kept.
        if (kgeScoreStatistics != null) {
            this.mKgeScoreStatistics = kgeScoreStatistics;
        }
    }

    /**
     * 设置个人数据
     */
    public void setSelfHealthData(SelfKgeScoreBean bean) {
        // Null is ignored, so once self data has been set the header keeps showing it.
        if (bean != null) {
            mSelfHealthData = bean;
        }
    }

    /**
     * 刷新UI 数据更新
     */
    public void notifyUI() {
        // Rebinds every row, which also reruns the header build and reattaches every click
        // listener.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VTYPE_TOP : VTYPE_BODY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VTYPE_TOP inflates a body row.
        switch (viewType) {
            case VTYPE_TOP: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_top_fragment_health_list, parent, false);
                return new VHHealthTop(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_fragment_health_list_v2, parent, false);
                return new VHHealthBody(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case VTYPE_TOP: {
                // Requires a StaggeredGridLayoutManager, because this cast throws with any other
                // layout manager. Full span stretches the header across all columns.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.setFullSpan(true);
                }

                VHHealthTop vhHealthTop = (VHHealthTop) viewHolder;
                vhHealthTop.build(mKgeScoreStatistics, mSelfHealthData, mShowNetworkUnavailable);
                // Passing the listener on every bind means a listener set after the holder was
                // created reaches it on its next bind.
                vhHealthTop.setItemClickListener(itemClickListener);

                // Only the first header bind captures the heart. post delays the beat until the
                // view is attached and laid out, so it plays once on that first bind.
                if(rlHeartTop == null){
                    rlHeartTop = vhHealthTop.getRlHeartTop();
                    rlHeartTop.post(() -> FlipAnimationController.playBeatAnimation(rlHeartTop, mHeartAListener));
                }

                break;
            }
            case VTYPE_BODY: {
                VHHealthBody vhHealthBody = (VHHealthBody) viewHolder;
                // Position 1 reads element 0 and position n reads element n - 1, matching the
                // extra header row counted in getItemCount.
                vhHealthBody.build(mUserKgeScoreList.get(position - 1));
                vhHealthBody.setItemClickListener(itemClickListener);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header. For example, 5 users give 6 rows, and with no list only the
        // header shows.
        return mUserKgeScoreList == null ? 1 : mUserKgeScoreList.size() + 1;
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * onItemClick and onAvatarClick receive the user's mUid in the position argument, not the
     * adapter position. onSelfHealthClick receives the parsed total self score and the tapped
     * region.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onAvatarClick(View view, int position);

        void onSelfHealthClick(int kgeScore, TendencyType type);
    }

    /**
     * Row for one user: avatar, name, train time, and either up to three rising scores or an
     * unlock tip.
     */
    public static class VHHealthBody extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAvatar)
        ExtendImageView ivAvatar;
        @BindView(R.id.tvUName)
        TextView tvUName;
        @BindView(R.id.tvTrainTime)
        TextView tvTrainTime;
        @BindView(R.id.llTop)
        LinearLayout llTop;
        @BindView(R.id.tvUnlockTip)
        TextView tvUnlockTip;
        @BindView(R.id.tvItemTitleLeft)
        TextView tvItemTitleLeft;
        @BindView(R.id.tvItemScoreLeft)
        TextView tvItemScoreLeft;
        @BindView(R.id.tvItemTitleCenter)
        TextView tvItemTitleCenter;
        @BindView(R.id.tvItemScoreCenter)
        TextView tvItemScoreCenter;
        @BindView(R.id.tvItemTitleRight)
        TextView tvItemTitleRight;
        @BindView(R.id.tvItemScoreRight)
        TextView tvItemScoreRight;
        @BindView(R.id.llScoreFull)
        LinearLayout llScoreFull;
        @BindView(R.id.tvItemTitleSingle)
        TextView tvItemTitleSingle;
        @BindView(R.id.tvItemScoreSingle)
        TextView tvItemScoreSingle;
        @BindView(R.id.llItemSingle)
        LinearLayout llItemSingle;
        @BindView(R.id.clItemRight)
        RelativeLayout clItemRight;
        @BindView(R.id.ivIconItemScoreLeft)
        ImageView ivIconItemLeft;
        @BindView(R.id.ivIconItemScoreRight)
        ImageView ivIconItemRight;
        @BindView(R.id.ivIconItemScoreCenter)
        ImageView ivIconItemCenter;

        public VHHealthBody(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the binding class, so every listed id must exist
            // in the row layout.
            ButterKnife.bind(this, itemView);
        }

        private ItemClickListener itemClickListener;

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * Called on every bind. Holders are reused, so each branch sets the visibility of the
         * containers it relies on, and the click listeners are replaced each time.
         */
        public void build(UserKgeScoreBean itemBean) {
            // 头像
            if (TextUtils.isEmpty(itemBean.mUAvatar)) {
                ivAvatar.loadDrawable(R.drawable.sis_common_head_default);
            } else {
                ivAvatar.loadUrl(itemBean.mUAvatar);
            }
            // The lambda captures this bind's itemBean, so a tap reports the user shown at that
            // moment. The listener field is read at tap time, not at bind time.
            itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, itemBean.mUid);
                }
            });
            ivAvatar.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onAvatarClick(view, itemBean.mUid);
                }
            });
            // 用户名
            tvUName.setText(itemBean.mUname);
            // 火大训练时间戳
            tvTrainTime.setText(itemBean.getTrainTime());


            // A first-time user sees only the unlock tip, and both score containers are hidden.
            boolean isFirstTrain = itemBean.mIsFirstTrain;
            if (isFirstTrain) {
                llScoreFull.setVisibility(View.GONE);
                llItemSingle.setVisibility(View.GONE);
                tvUnlockTip.setVisibility(View.VISIBLE);
            } else {
                tvUnlockTip.setVisibility(View.GONE);
                // 获得上升集合，下降无意义
                List<KgeScoreBean> filterUpKgeScoreDiffList = itemBean.filterUpKgeScoreDiffList();
                final int count = filterUpKgeScoreDiffList.size();

                // A count above 3 matches no case and leaves the views as the last bind set them.
                switch (count) {
                    case 3: {
                        // 积累、久度、温度上涨
                        llScoreFull.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the single item's space in the layout, unlike GONE.
                        llItemSingle.setVisibility(View.INVISIBLE);
                        clItemRight.setVisibility(View.VISIBLE);

                        // Left, center and right show the filtered list's items in order. Each
                        // slot shows change text, title and change icon.
                        KgeScoreBean accumulationBean = filterUpKgeScoreDiffList.get(0);
                        KgeScoreBean jiuBean = filterUpKgeScoreDiffList.get(1);
                        KgeScoreBean wenBean = filterUpKgeScoreDiffList.get(2);

                        tvItemScoreLeft.setText(accumulationBean.getCompare());
                        tvItemTitleLeft.setText(accumulationBean.getTitleString());
                        ivIconItemLeft.setImageResource(accumulationBean.getDiffDrawable());

                        tvItemScoreCenter.setText(jiuBean.getCompare());
                        tvItemTitleCenter.setText(jiuBean.getTitleString());
                        ivIconItemCenter.setImageResource(jiuBean.getDiffDrawable());

                        tvItemScoreRight.setText(wenBean.getCompare());
                        tvItemTitleRight.setText(wenBean.getTitleString());
                        ivIconItemRight.setImageResource(wenBean.getDiffDrawable());
                        break;
                    }
                    case 2: {
                        // 两项上涨
                        llScoreFull.setVisibility(View.VISIBLE);
                        llItemSingle.setVisibility(View.INVISIBLE);
                        // With two items the right slot is hidden, while the left and center slots
                        // are filled.
                        clItemRight.setVisibility(View.INVISIBLE);

                        KgeScoreBean accumulationBean = filterUpKgeScoreDiffList.get(0);
                        KgeScoreBean jiuBean = filterUpKgeScoreDiffList.get(1);
                        tvItemScoreLeft.setText(accumulationBean.getCompare());
                        tvItemTitleLeft.setText(accumulationBean.getTitleString());
                        ivIconItemLeft.setImageResource(accumulationBean.getDiffDrawable());

                        tvItemScoreCenter.setText(jiuBean.getCompare());
                        tvItemTitleCenter.setText(jiuBean.getTitleString());
                        ivIconItemCenter.setImageResource(jiuBean.getDiffDrawable());
                        break;
                    }
                    case 1: {
                        // 单个上升
                        KgeScoreBean bean = filterUpKgeScoreDiffList.get(0);
                        llItemSingle.setVisibility(View.VISIBLE);
                        llScoreFull.setVisibility(View.GONE);
                        tvItemTitleSingle.setText(bean.getTitleString());
                        tvItemTitleSingle.setCompoundDrawablesWithIntrinsicBounds(bean.getTitleDrawable(), 0, 0, 0);
                        tvItemScoreSingle.setText(bean.getCompare());
                        tvItemScoreSingle.setCompoundDrawablesWithIntrinsicBounds(bean.getDiffDrawable(), 0, 0, 0);
                        break;
                    }
                    case 0: {
                        // With no rising item the row shows the same unlock tip as for a first
                        // training.
                        llScoreFull.setVisibility(View.GONE);
                        llItemSingle.setVisibility(View.GONE);
                        tvUnlockTip.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Header row: network warning, site totals, the user's percentile, total score, and three
     * typed scores with change arrows.
     */
    public static class VHHealthTop extends RecyclerView.ViewHolder {
        @BindView(R.id.rlHeartContainer)
        View rlHeartContainer;
        @BindView(R.id.llNetworkUnavailable)
        LinearLayout llNetworkUnavailable;
        @BindView(R.id.tvTKgeTotalCountUsers)
        TextView tvTKgeTotalCountUsers;
        @BindView(R.id.tvTKgeTotalCountTrains)
        TextView tvTKgeTotalCountTrains;
        @BindView(R.id.tvKgeBeyond)
        TextView tvKgeBeyond;
        @BindView(R.id.tvKgeSelfScore)
        TextView tvKgeSelfScore;
        @BindView(R.id.tvTrainTimesAndTime)
        TextView tvTrainTimesAndTime;
        @BindView(R.id.tvKgeJinScore)
        TextView tvKgeJinScore;
        @BindView(R.id.ivKgeJinScore)
        ImageView ivKgeJinScore;
        @BindView(R.id.ivKgeJinDiff)
        ImageView ivKgeJinDiff;
        @BindView(R.id.tvKgeJiuScore)
        TextView tvKgeJiuScore;
        @BindView(R.id.ivKgeJiuScore)
        ImageView ivKgeJiuScore;
        @BindView(R.id.ivKgeJiuDiff)
        ImageView ivKgeJiuDiff;
        @BindView(R.id.tvKgeWenScore)
        TextView tvKgeWenScore;
        @BindView(R.id.ivKgeWenScore)
        ImageView ivKgeWenScore;
        @BindView(R.id.ivKgeWenDiff)
        ImageView ivKgeWenDiff;
        @BindView(R.id.llTop)
        LinearLayout llTop;
        @BindView(R.id.tvNoSelfData)
        TextView tvNoSelfData;
        @BindView(R.id.llSelfKgeScore)
        LinearLayout llSelfKgeScore;
        @BindView(R.id.llScoreSum)
        View llScoreSum;
        @BindView(R.id.rlKgeJinScore)
        View rlKgeJinScore;
        @BindView(R.id.rlKgeJiuScore)
        View rlKgeJiuScore;
        @BindView(R.id.rlKgeWenScore)
        View rlKgeWenScore;

        @BindView(R.id.ivHeartTop)
        View ivHeartTop;

        /**
         * Returns the container, not ivHeartTop, so the adapter's beat and scale act on the whole
         * heart container.
         */
        public View getRlHeartTop(){
            return rlHeartContainer;
        }

        public VHHealthTop(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private ItemClickListener itemClickListener;

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * Rebuilt on every header bind. A null argument leaves its related views showing whatever
         * they last showed. The exception is the self panel, which swaps to the no-data text.
         */
        public void build(KgeScoreStatistics kgeScoreStatistics, SelfKgeScoreBean selfHealthData, boolean mShowNetworkUnavailable) {
            if (!mShowNetworkUnavailable) {
                llNetworkUnavailable.setVisibility(View.GONE);
            } else {
                llNetworkUnavailable.setVisibility(View.VISIBLE);
            }

            // The statistics object writes its own totals into the two text views.
            if (kgeScoreStatistics != null) {
                kgeScoreStatistics.updateTTC(tvTKgeTotalCountTrains);
                kgeScoreStatistics.updateTUC(tvTKgeTotalCountUsers);
            }

            if (selfHealthData != null) {
                // 打败了x%
                tvKgeBeyond.setText(selfHealthData.getKgeByound());
                // 火大训练x次 训练时间：半年
                if (kgeScoreStatistics != null) {
                    tvTrainTimesAndTime.setText(selfHealthData.getTrainTimesAndTime(kgeScoreStatistics.mKgeSelfTrainCount));
                }
                // 个人总分
                tvKgeSelfScore.setText(selfHealthData.mKgeSelfScore);

                // Tapping the total reports the self score, parsed to an int, together with
                // NUMBER.
                llScoreSum.setOnClickListener(view -> {
                    if (itemClickListener != null) {
                        itemClickListener.onSelfHealthClick(ParseUtils.parseInt(selfHealthData.mKgeSelfScore), TendencyType.NUMBER);
                    }
                });

                // Each entry fills the slot for its mType: 0x01, 0x02 or 0x03. Other types are
                // skipped. This list must be non-null whenever selfHealthData is non-null.
                List<KgeScoreBean> kgeScoreBeanList = selfHealthData.mKgeScoreBeanList;
                for (KgeScoreBean kgeScoreBean : kgeScoreBeanList) {
                    switch (kgeScoreBean.mType) {
                        case 0x01: {
                            // 参数
                            tvKgeJinScore.setText(kgeScoreBean.getScore());
                            // 积累升降状态图片
                            if (Math.abs(kgeScoreBean.mCompare) > 0.01f) {
                                if (kgeScoreBean.mCompare > 0) {
                                    ivKgeJinDiff.setImageResource(R.drawable.sis_healthy_state_arrow_up_white);
                                } else {
                                    ivKgeJinDiff.setImageResource(R.drawable.sis_healthy_state_arrow_down_white);
                                }
                            } else {
                                ivKgeJinDiff.setImageResource(R.drawable.sis_healthy_state_arrow_equal_white);
                            }
                            // Each typed region still passes the total self score, not this
                            // entry's score. Only the TendencyType differs between regions.
                            rlKgeJinScore.setOnClickListener(view -> {
                                if (itemClickListener != null) {
                                    itemClickListener.onSelfHealthClick(ParseUtils.parseInt(selfHealthData.mKgeSelfScore), TendencyType.TIGHT);
                                }
                            });
                            break;
                        }
                        case 0x02: {
                            // 参数
                            tvKgeJiuScore.setText(kgeScoreBean.getScore());
                            // 久升降状态图片
                            if (Math.abs(kgeScoreBean.mCompare) > 0.01f) {
                                if (kgeScoreBean.mCompare > 0) {
                                    ivKgeJiuDiff.setImageResource(R.drawable.sis_healthy_state_arrow_up_white);
                                } else {
                                    ivKgeJiuDiff.setImageResource(R.drawable.sis_healthy_state_arrow_down_white);
                                }
                            } else {
                                ivKgeJiuDiff.setImageResource(R.drawable.sis_healthy_state_arrow_equal_white);
                            }
                            rlKgeJiuScore.setOnClickListener(view -> {
                                if (itemClickListener != null) {
                                    itemClickListener.onSelfHealthClick(ParseUtils.parseInt(selfHealthData.mKgeSelfScore), TendencyType.DURATION);
                                }
                            });
                            break;
                        }
                        case 0x03: {
                            // 参数
                            tvKgeWenScore.setText(kgeScoreBean.getScore());
                            // 温升降状态图片
                            if (Math.abs(kgeScoreBean.mCompare) > 0.01f) {
                                if (kgeScoreBean.mCompare > 0) {
                                    ivKgeWenDiff.setImageResource(R.drawable.sis_healthy_state_arrow_up_white);
                                } else {
                                    ivKgeWenDiff.setImageResource(R.drawable.sis_healthy_state_arrow_down_white);
                                }
                            } else {
                                ivKgeWenDiff.setImageResource(R.drawable.sis_healthy_state_arrow_equal_white);
                            }
                            rlKgeWenScore.setOnClickListener(view -> {
                                if (itemClickListener != null) {
                                    itemClickListener.onSelfHealthClick(ParseUtils.parseInt(selfHealthData.mKgeSelfScore), TendencyType.TEMPERATURE);
                                }
                            });
                            break;
                        }
                    }
                }

                // Self data is present, so the score panel is shown and the placeholder hidden.
                llSelfKgeScore.setVisibility(View.VISIBLE);
                tvNoSelfData.setVisibility(View.GONE);
            } else {
                // Without self data the panel is hidden and the placeholder shown. Click listeners
                // set by earlier binds stay attached to the hidden regions.
                llSelfKgeScore.setVisibility(View.GONE);
                tvNoSelfData.setVisibility(View.VISIBLE);
            }
        }

    }
}
