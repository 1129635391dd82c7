/*
 * Header row that XRecyclerView places first and sizes by hand. Its inner container starts at
 * height 0 and follows the finger through onMove; releaseAction decides on release whether to
 * refresh, and refreshComplete collapses the header again. The visible height and the state move
 * together. 60dp is both the pull needed to trigger a refresh and the height held while
 * refreshing.
 */
package com.alsalor.misio.community.view.xrecycler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsalor.misio.R;

/**
 * Pull-to-refresh header of XRecyclerView: grows while the list is pulled down, shows an arrow and
 * the pull / release text, then a spinner and the refreshing text until refreshComplete.
 */
public class ArrowRefreshHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final LinearLayout container;
    private final ImageView arrow;
    private final ProgressBar progress;
    private final TextView status;
    /**
     * 60dp in pixels, e.g. 120 px at density 2; it is both the trigger height and the resting
     * height while refreshing.
     */
    private final int measuredHeight;
    /**
     * The order of the state values matters: the code compares with < and <= to mean "normal or
     * release-to-refresh".
     */
    private int state = STATE_NORMAL;
    private int strResPull = R.string.strid_common_pull_refresh;
    private int strResRelease = R.string.strid_common_release_refresh;
    private int strResRefreshing = R.string.strid_play_play_refreshing;
    private int strResComplete = R.string.strid_common_refresh_done;

    public ArrowRefreshHeader(Context context) {
        super(context);
        measuredHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        setGravity(Gravity.BOTTOM);
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(HORIZONTAL);
        arrow = new ImageView(context);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        status = new TextView(context);
        status.setText(strResPull);
        // Arrow and spinner are squares half the trigger height, e.g. 60 px, and the text sits a
        // quarter of that height, 30 px, to their right.
        int size = measuredHeight / 2;
        container.addView(arrow, new LayoutParams(size, size));
        container.addView(progress, new LayoutParams(size, size));
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = size / 2;
        container.addView(status, textParams);
        // The container starts at height 0, so the header takes no space until it is pulled.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    public void setStrResPull(int resId) {
        strResPull = resId;
        // Re-applying the current state shows the new text at once.
        setState(state);
    }

    public void setStrResRelease(int resId) {
        strResRelease = resId;
        setState(state);
    }

    public void setStrResRefreshing(int resId) {
        strResRefreshing = resId;
        setState(state);
    }

    public void setStrResComplete(int resId) {
        strResComplete = resId;
        setState(state);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // The arrow points one way while pulling and turns 180 degrees once the pull passes the
        // trigger height; it is hidden while refreshing and done.
        arrow.setVisibility(state == STATE_NORMAL || state == STATE_RELEASE_TO_REFRESH ? VISIBLE : GONE);
        arrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
        progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                status.setText(strResRelease);
                break;
            case STATE_REFRESHING:
                status.setText(strResRefreshing);
                break;
            case STATE_DONE:
                status.setText(strResComplete);
                break;
            default:
                status.setText(strResPull);
                break;
        }
    }

    public int getVisibleHeight() {
        return container.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        // Negative heights from an upward pull are clamped to 0.
        lp.height = Math.max(0, height);
        container.setLayoutParams(lp);
    }

    /**
     * Follows a pull of delta px (already damped by the list).
     */
    public void onMove(float delta) {
        // The header resizes only when it is already shown or when the pull is downward, so upward
        // moves on a collapsed header do nothing.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // While refreshing or done, the text stays put; only the normal and release states
            // follow the height, e.g. 130 px against a 120 px trigger gives release-to-refresh.
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > measuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * On release: starts refreshing when pulled far enough (returns true), then settles the height.
     */
    public boolean releaseAction() {
        boolean refresh = false;
        // A second release during a refresh does not trigger another one.
        if (getVisibleHeight() > measuredHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            refresh = true;
        }
        // Settles at the trigger height while refreshing, otherwise collapses to 0.
        smoothScrollTo(state == STATE_REFRESHING ? measuredHeight : 0);
        return refresh;
    }

    public void refreshComplete() {
        setState(STATE_DONE);
        // The done text stays for 200 ms before the header collapses and returns to the pull
        // state.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0);
                setState(STATE_NORMAL);
            }
        }, 200);
    }

    private void smoothScrollTo(int dest) {
        // Animates the container height from its current value to dest over 300 ms, with each
        // frame going through setVisibleHeight.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), dest);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
