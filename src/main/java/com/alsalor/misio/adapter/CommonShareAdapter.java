/*
 * Feeds a list of share targets into a RecyclerView and animates each item into place as it is
 * bound. onCreateViewHolder inflates one item layout per holder and hands it whatever click
 * listener is set at that moment, so setClickListener has to be called before holders are created.
 * bind builds a pressed/normal icon background and sets the title. onBindViewHolder reads the
 * layout manager of the RecyclerView given to the constructor to choose each item's delay and
 * start offset: in a grid they depend on the item's column and row, otherwise on its position
 * alone. Clicks come back through RVItemClickListener as the clicked view and its adapter
 * position.
 */
package com.alsalor.misio.adapter;

import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alsalor.misio.R;

import java.util.List;

/**
 * 通用的分享弹窗适配器
 * 本类还使用了动画效果，增加了交互
 */

public class CommonShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero items.
     */
    private List<ShareBean> shareBeanList;
    /**
     * Read only during binding, where its layout manager decides the animation delays and offsets.
     */
    private RecyclerView rView;

    public CommonShareAdapter(List<ShareBean> shareBeanList, RecyclerView rView) {
        this.shareBeanList = shareBeanList;
        this.rView = rView;
    }

    /**
     * Handed to each holder when it is created, so replacing it later does not reach holders that
     * already exist.
     */
    private RVItemClickListener mClickListener;

    public void setClickListener(RVItemClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return shareBeanList == null ? 0 : shareBeanList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final UmShareViewHolder umHolder = (UmShareViewHolder) holder;
        // Default stagger of 100 ms per position, e.g. position 3 waits 300 ms; a grid layout
        // replaces it below.
        int startDuration = 100 * position;

        // A measure spec of 0 is UNSPECIFIED, so the item is measured at its natural height even
        // before layout; that height scales both the start offset and the bounce.
        holder.itemView.measure(0, 0);
        int itemHeight = holder.itemView.getMeasuredHeight();

        int startTranslation;
        final RecyclerView.LayoutManager layoutManager = rView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gme = (GridLayoutManager) layoutManager;
            // Example with 4 columns and 10 items, position 5: the delay is 5 % 4 * 30 + 5 * 10 =
            // 80 ms and the offset is (10 - 1 - 5) / 4 + 1 = 2 item heights. Position 0 starts 3
            // heights down and position 9 starts one height down, so earlier rows travel further.
            startDuration = position % gme.getSpanCount() * 30 + position * 10;
            startTranslation = (getItemCount() - 1 - position) / gme.getSpanCount() + 1;
            startTranslation *= itemHeight;
        } else {
            startTranslation = itemHeight;
        }

        // Puts the item at its start state right away, so it does not show at its final place
        // while the start delay runs.
        holder.itemView.setAlpha(0);
        holder.itemView.setTranslationY(startTranslation);

        // Slides up to rest, overshoots by a tenth of the item height upward and then downward,
        // and settles at 0, all over 800 ms after the stagger delay.
        ObjectAnimator trAnimator = ObjectAnimator.ofFloat(umHolder.itemView, "translationY",
                startTranslation, 0, -1 * itemHeight * 0.1f,
                0, 1 * itemHeight * 0.1f,
                0);
        trAnimator.setDuration(800);
        trAnimator.setStartDelay(startDuration);
        trAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // The fade has no start delay, so it begins at once even while the slide is still waiting.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(umHolder.itemView, "alpha", 0, 1);
        alphaAnimator.setDuration(600);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator, trAnimator);
        animatorSet.start();

        umHolder.bind(shareBeanList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root layout params from the XML are not kept; the next
        // line supplies full width and wrapping height instead.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_umeng_socialize_shareboard_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new UmShareViewHolder(view, mClickListener);
    }

    /**
     * <b>description</b> <br>
     * 分享平台名称
     */
    public static class PlatformNames {
        public final static String WECHAT = "WeChart";
        public final static String WECHAT_CIRCLE = "WeChartCircle";
        public final static String SINA = "Sina";
        public final static String QQ = "QQ";
        public final static String QZONE = "QZone";
        public final static String EXPLORER = "Explorer";

    }

    /**
     * <b>description</b> <br>
     * 分享平台图标和名称的bean类
     */
    public static class ShareBean {
        /**
         * Drawable resource IDs for the normal and pressed icon; bind resolves both, so each must
         * name a real drawable.
         */
        public int iconResId;
        public int pressedIconResId;
        public String title;
        public String link;
        public String description;
        public String imageUrl;

        public ShareBean(int iconResId, int pressedIconResId, String title, String description, String link, String imageUrl) {
            this.iconResId = iconResId;
            this.pressedIconResId = pressedIconResId;
            this.title = title;
            this.description = description;
            this.link = link;
            this.imageUrl = imageUrl;
        }

        /**
         * This shorter form leaves description and imageUrl null.
         */
        public ShareBean(int iconResId, int pressedIconResId, String title, String link) {
            this.iconResId = iconResId;
            this.pressedIconResId = pressedIconResId;
            this.title = title;
            this.link = link;
        }

    }

    /**
     * <b>description</b> <br>
     * 分享中心的viewHolder
     */
    public static class UmShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * May be null, in which case onClick does nothing.
         */
        private RVItemClickListener mListener;
        private ImageView mIvIcon;
        private TextView mTvTitle;

        public UmShareViewHolder(View itemView, RVItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            // The whole item is the click target, not just the icon.
            itemView.setOnClickListener(this);

            mIvIcon = (ImageView) itemView.findViewById(R.id.umeng_socialize_shareboard_image);
            mTvTitle = (TextView) itemView.findViewById(R.id.umeng_socialize_shareboard_pltform_name);
        }

        public void bind(ShareBean shareBean) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            // StateListDrawable uses the first state set that matches, and the empty set matches
            // every state, so the pressed entry has to be added before the default one.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    itemView.getResources().getDrawable(shareBean.pressedIconResId));
            stateListDrawable.addState(new int[]{},
                    itemView.getResources().getDrawable(shareBean.iconResId));
            mIvIcon.setBackgroundDrawable(stateListDrawable);
            mTvTitle.setText(shareBean.title);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the position this holder is bound to, which the listener can use as an
                // index into the same list the adapter shows.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * <b>description</b> <br>
     * 分享平台的点击回调接口
     */
    public interface RVItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Maps animation progress through a sine wave and then an ease-out curve. Example with
     * amplitude 1: input 0.5 gives 0.9 * sin(0.5π) = 0.9, then 1 - 0.1² = 0.99; input 1 gives
     * sin(π) = 0, which stays 0, so an integer amplitude ends back at the start value.
     */
    public class ShakeInterpolator implements Interpolator {
        private float amplitude;

        public ShakeInterpolator(float amplitude) {
            this.amplitude = amplitude;
        }

        /**
         * 正弦曲线
         */
        public float oscillate(float x) {
            // Amplitude sets how many half waves fit into the 0..1 input range, and the factor 0.9
            // keeps the peak below 1.
            return (float) (0.9f * Math.sin(1.0f * amplitude * Math.PI * x));
        }

        /**
         * 减速线
         */
        public float decelerate(float x) {
            // Maps 0 to 0 and 1 to 1, with the slope falling toward 1; negative values from the
            // sine give negative results, e.g. -0.5 gives -1.25.
            return 1 - (1 - x) * (1 - x);
        }

        @Override
        public float getInterpolation(float input) {
            return decelerate(oscillate(input));
        }
    }
}
