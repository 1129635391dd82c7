/*
 * Adds pull-to-refresh and load-at-end to a ListView. A touch that ends with the first position
 * visible, after moving down more than the threshold, shows the header spinner and calls
 * onRefresh. Scrolling until the last position is visible calls onLoadMore once, with the footer
 * spinner on, until stopLoadMore. Whether the footer shows follows two caller-set flags: pull-load
 * enabled and data present.
 */
package com.alsalor.misio.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView that asks its listener to refresh when pulled down at the top (with a refresh header in
 * front of the rows, collapsed until then, so list positions count one past the adapter's) and to
 * load more when scrolled to the end (with a loading footer while pull-load is enabled).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Measured in raw screen pixels between the down and up points: a press at y 300 released at
     * 450 moves 150 and refreshes; one released at 400 moves 100 and does not.
     */
    private static final int PULL_REFRESH_DISTANCE = 120;

    private IXListViewListener mListViewListener;
    private XListViewFooter mFooterView;
    private ProgressBar mHeaderProgress;
    private boolean mEnablePullLoad;
    /**
     * Set when onLoadMore is called and cleared only by stopLoadMore, so scroll callbacks in
     * between do not ask again.
     */
    private boolean mPullLoading;
    private boolean mHasData = true;
    /**
     * -1 marks that no press has been recorded since the last release, so a release without a
     * press refreshes nothing.
     */
    private float mDownY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOnScrollListener(this);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(GONE);
        header.addView(mHeaderProgress);
        // Not selectable, and it keeps position 0 even while its spinner is gone.
        addHeaderView(header, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // The footer is made once; disabling pull-load later hides it but leaves it in the list.
        if (enable && mFooterView == null) {
            mFooterView = new XListViewFooter(getContext());
            addFooterView(mFooterView, null, false);
        }
        updateFooter();
    }

    public void showData() {
        mHasData = true;
        updateFooter();
    }

    public void showNoData() {
        mHasData = false;
        updateFooter();
    }

    public void stopRefresh() {
        mHeaderProgress.setVisibility(GONE);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        if (mFooterView != null) {
            mFooterView.setLoading(false);
        }
    }

    private void updateFooter() {
        if (mFooterView != null) {
            mFooterView.setVisibility(mEnablePullLoad && mHasData ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (mDownY >= 0 && getFirstVisiblePosition() == 0
                        && ev.getRawY() - mDownY > PULL_REFRESH_DISTANCE && mListViewListener != null) {
                    mHeaderProgress.setVisibility(VISIBLE);
                    mListViewListener.onRefresh();
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header and footer: with a header, 20 rows and a footer it is
        // 22, so first 12 plus 10 visible reaches it. Requiring firstVisibleItem above 0 skips
        // lists whose rows all fit on screen with the header showing.
        if (mEnablePullLoad && mHasData && !mPullLoading && mListViewListener != null
                && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && firstVisibleItem > 0) {
            mPullLoading = true;
            if (mFooterView != null) {
                mFooterView.setLoading(true);
            }
            mListViewListener.onLoadMore();
        }
    }
}
