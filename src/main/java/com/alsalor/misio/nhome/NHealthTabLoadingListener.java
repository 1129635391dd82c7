/*
 * Connects XRecyclerView's refresh and load-more callbacks to the fragment's presenter. Refresh
 * reloads the scores. Load-more posts a runnable to the fragment's main handler, then requests the
 * next page.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.view.xrecycler.XRecyclerView;

class NHealthTabLoadingListener implements XRecyclerView.LoadingListener {
    final NHealthTabFragment fragment;

    NHealthTabLoadingListener(NHealthTabFragment frag) {
        fragment = frag;
    }

    @Override
    public void onRefresh() {
        fragment.mPresenter.loadKgeScores(true, true);
    }

    static void finishRefresh(NHealthTabLoadingListener listener) {
        listener.fragment.xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        NHealthTabFragment.mHandler.post(ScheduleRunnable.of(this));
        fragment.mPresenter.loadKgeScoresNextPage();
    }
}
