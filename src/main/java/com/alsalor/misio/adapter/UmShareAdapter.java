/*
 * Shows share targets in a RecyclerView, each ShareItem drawn as a pressed/normal icon with a
 * title. Every bind animates its item in: it slides up from below with a small bounce while fading
 * in, staggered by position, with column-aware timing under a GridLayoutManager. Clicks reach
 * RVItemClickListener with the holder's position. The listener is handed to each holder when it is
 * created, so setClickListener must be called before the list builds its items. WaveInterpolator
 * supplies an oscillating easing curve.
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.List;

public class UmShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ShareItem> umShares;
    private RVItemClickListener mClickListener;
    /**
     * Read on each bind to choose the stagger rule from its layout manager.
     */
    private RecyclerView rView;
    public UmShareAdapter(List<ShareItem> umShares, RecyclerView recyclerView) {
        this.umShares = umShares;
        this.rView = recyclerView;
    }

    public void setClickListener(RVItemClickListener listener) {
        mClickListener = listener;
    }
    @Override
    public int getItemCount() {
        return umShares == null ? 0 : umShares.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UmShareViewHolder holder1 = (UmShareViewHolder) holder;

        int offset = 100 * position;

        //get holder view height
        holder.itemView.measure(0, 0);
        // measure(0, 0) passes an UNSPECIFIED spec, so this is the item's natural height.
        int itemHeight = holder.itemView.getMeasuredHeight();
        int startY = itemHeight;
        if (rView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gm = (GridLayoutManager) rView.getLayoutManager();
            // Grid delay is 10ms per position plus 30ms per column; e.g. with 4 columns position 5
            // waits 50 + 30 = 80ms. startY counts rows from the end plus one: with 8 items in 4
            // columns, the first row starts two item heights down and the second row starts one.
            offset = 10 * position + 30 * (position % gm.getSpanCount());
            startY = ((getItemCount() - 1 - position) / gm.getSpanCount() + 1) * itemHeight;
        }

        //init start state
        holder.itemView.setAlpha(0);
        holder.itemView.setTranslationY(startY);
        // 播放动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder1.itemView, "translationY",
                startY, 0f, -itemHeight * 0.1f, 0f, itemHeight*0.1f, 0f);
        // Keyframes startY, 0, up 10%, 0, down 10%, 0 make a settle-and-bounce over 800ms.
        objectAnimator.setDuration(800);
        objectAnimator.setStartDelay(offset);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(holder1.itemView, "alpha", 0f, 1f);
        // Alpha has no start delay, so every item fades over 600ms from bind while only the slides
        // are staggered.
        alpha.setDuration(600);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alpha, objectAnimator);
        set.start();

        holder1.bind(umShares.get(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, which drops the layout root's layout params, so full-width,
        // wrap-content ones are set here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .view_umeng_socialize_shareboard_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new UmShareViewHolder(view, mClickListener);
    }

    public static class UmShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTvTitle;
        private ImageView mIvIcon;

        private RVItemClickListener mListener;

        public UmShareViewHolder(View itemView, RVItemClickListener mClickListner) {
            super(itemView);
            this.mListener = mClickListner;
            itemView.setOnClickListener(this);
            mIvIcon = (ImageView) itemView.findViewById(R.id.umeng_socialize_shareboard_image);
            mTvTitle = (TextView) itemView.findViewById(R.id.umeng_socialize_shareboard_pltform_name);
        }

        public void bind(ShareItem shareItem) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            // A StateListDrawable uses the first entry that matches, and the empty state set
            // matches every state, so pressed must be added first or it would never show.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, itemView.getResources().getDrawable(shareItem.pressedIconRes));
            stateListDrawable.addState(new int[]{}, itemView.getResources().getDrawable(shareItem.normalIconRes));
            mIvIcon.setBackgroundDrawable(stateListDrawable);
            mTvTitle.setText(shareItem.title);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the holder's position at click time, not the position it was bound at.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * One share target: the icon resources and title feed bind, and the media type, key and
     * platform travel with it.
     */
    public static class ShareItem {
        public int normalIconRes;
        public int pressedIconRes;
        public String title;
        public SHARE_MEDIA shareMedia;
        public String key;
        public SnsPlatform platform;
        public ShareItem(int normalIconRes, int pressedIconRes, String title, SHARE_MEDIA shareMedia, String key, SnsPlatform platform) {
            this.normalIconRes = normalIconRes;
            this.pressedIconRes = pressedIconRes;
            this.title = title;
            this.shareMedia = shareMedia;
            this.key = key;
            this.platform = platform;
        }
    }

    public interface RVItemClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * 用于实现Item间回弹效果
     */
    public class WaveInterpolator implements Interpolator {
        private float cycles;

        public WaveInterpolator(float cycles) {
            this.cycles = cycles;
        }

        @Override
        public float getInterpolation(float input) {
            // Returns easeOut(0.9·sin(cycles·π·input)). With cycles = 1, input 0.5 gives 0.9 and
            // then 1 - 0.1² = 0.99, while input 1 gives 0, so the curve rises and comes back to
            // its start.
            return easeOut(Oscillate(input));
        }

        public float Oscillate(float progress) {
            return (float) (Math.sin(1.0f * cycles * Math.PI * progress) * 0.9f);
        }

        public float easeOut(float t) {
            return 1.0f - ((1.0f - t) * (1.0f - t));
        }
    }
}
