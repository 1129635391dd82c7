/*
 * Footer row that XRecyclerView shows after the last item. The list calls setState with
 * STATE_LOADING when it asks for the next page and with STATE_COMPLETE when that page is done.
 * Each state sets the spinner, the text and whether the row is shown at all.
 */
package com.alsalor.misio.community.view.xrecycler;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsalor.misio.R;

/**
 * Load-more footer of XRecyclerView: a spinner and the loading text while the next page loads,
 * hidden when loading completes, the no-data text when nothing more can come.
 */
public class ArrowRefreshFooter extends LinearLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NODATA = 2;

    private final ProgressBar progress;
    private final TextView text;
    private int strResPull = R.string.strid_common_pull_up_load_more;
    private int strResRelease = R.string.strid_common_release_loadmore;
    private int strResRefreshing = R.string.strid_common_loading;
    private int strResComplete = R.string.strid_play_play_loadmore_done;
    /**
     * Defaults to the same text as the complete state.
     */
    private int strResIdNoData = R.string.strid_play_play_loadmore_done;

    public ArrowRefreshFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Row height is 48dp in pixels, e.g. 96 px at density 2; the spinner takes half of that
        // each way, 48 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        progress = new ProgressBar(context);
        text = new TextView(context);
        addView(progress, new LayoutParams(height / 2, height / 2));
        addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Starting in the complete state keeps the footer hidden until the first load-more.
        setState(STATE_COMPLETE);
    }

    public void setStrResPull(int resId) {
        strResPull = resId;
    }

    public void setStrResRelease(int resId) {
        strResRelease = resId;
    }

    public void setStrResRefreshing(int resId) {
        strResRefreshing = resId;
    }

    public void setStrResComplete(int resId) {
        strResComplete = resId;
    }

    public void setStrResIdNoData(int resId) {
        strResIdNoData = resId;
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                // Made visible here because the no-data state hides the spinner.
                progress.setVisibility(VISIBLE);
                text.setText(strResRefreshing);
                setVisibility(VISIBLE);
                break;
            case STATE_NODATA:
                progress.setVisibility(GONE);
                text.setText(strResIdNoData);
                setVisibility(VISIBLE);
                break;
            // Any value other than loading or no-data, STATE_COMPLETE included, hides the whole
            // row, so the spinner's own visibility does not matter here.
            default:
                text.setText(strResComplete);
                setVisibility(GONE);
                break;
        }
    }
}
