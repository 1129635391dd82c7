/*
 * Lists users matching a keyword that the parent fragment passes to doSearch, requesting pages
 * from the user API. Page 1 replaces the list and later pages are appended through the recycler's
 * load-more callback. A sequence counter captured per request drops replies that belong to an
 * older keyword or arrive after the view was destroyed. clearResult empties the list when the
 * parent leaves search.
 */
package com.alsalor.misio.nuser;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.model.v2.NV2SearchUserModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nuser.adapter.SearchResultAdapter;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.UmengStats;

import java.util.ArrayList;
import java.util.Collections;

public class NPersonalProfileAAFSearchFragment extends BaseFragment {

    public static final String TAG = "NPersonalProfileAAFSearchFragment";


    @BindView(R.id.xlvSearchResult)
    XRecyclerView mXlvSearchResult;
    @BindView(R.id.tvBlank)
    TextView mTvBlank;
    Unbinder unbinder;


    private String mSearchContent;

    /**
     * Set from AccountStore when the view is created and sent with every search request.
     */
    private int mUid = 0;

    /**
     * Next page to request: reset to 1 on a new keyword and set to searchPage + 1 only when a page
     * returns items.
     */
    private int mPage = 1;

    /**
     * Advances on each new keyword and when the view goes away; replies from older requests are dropped.
     */
    private int mSearchSeq = 0;

    private SearchResultAdapter mAdapter;

    public static NPersonalProfileAAFSearchFragment getInstance() {
        return new NPersonalProfileAAFSearchFragment();
    }

    @Override
    public String getUMengPageName() {
        return TAG;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_npersonal_profile_aafsearch, null);

        unbinder = ButterKnife.bind(this, v);

        mTvBlank.setVisibility(View.INVISIBLE);
        mUid = AccountStore.getUid();
        mXlvSearchResult.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new SearchResultAdapter();
        mXlvSearchResult.setAdapter(mAdapter);
        // Only load-more is used; pull-to-refresh stays off, so onRefresh is never needed.
        mXlvSearchResult.setPullRefreshEnabled(false);

        initListener();

        return v;
    }

    private void initListener() {
        mXlvSearchResult.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Repeats the last keyword with the current mPage; if no search has run yet the
                // keyword is null and _search only shows the blank text.
                doSearch(mSearchContent, true);
            }
        });


        mAdapter.setItemClickListener((v, position, bean) -> onItemClick(this, v, position, bean));

    }

    static void onItemClick(NPersonalProfileAAFSearchFragment activity, View v, int position, NV2SearchUserModel.ListBean bean) {
        NavUtils.startProfileSection2(activity.getActivity(), bean.getId());
    }


    /**
     * Example: a new keyword "amy" raises mSearchSeq and asks for page 1; after page 1 succeeds
     * mPage is 2, and load more asks for page 2 with the same sequence, so both replies are
     * accepted.
     */
    public void doSearch(String keyword, boolean fromLoadMore) {
        mSearchContent = keyword;
        if (!fromLoadMore) {
            mSearchSeq++;
        }
        mPage = fromLoadMore ? mPage : 1;
        _search(keyword, mPage);
    }

    public void clearResult() {
        mAdapter.setDatas(Collections.emptyList(), false);
    }

    private void _search(String keyword, final int searchPage) {
        // An empty keyword sends no request and just shows the blank text.
        if (TextUtils.isEmpty(keyword)) {
            mTvBlank.setVisibility(View.VISIBLE);
        } else {
            keyword = keyword.trim();
            UmengStats.reportSearchUsesidAndNickname();
            // Captured per request; the callbacks below act only if no newer keyword or
            // onDestroyView has changed mSearchSeq meanwhile.
            final int seq = mSearchSeq;
            RetrofitHelper.getUserApi()
                    .searchUsers(keyword, searchPage, mUid)
                    .compose(AsyncSchedulers.asyncTransformer())
                    .doOnTerminate(
                            () -> postLoadMoreComplete(this)
                    )
                    .subscribe(
                            msg -> {
                                if (seq == mSearchSeq) {
                                    onSearchSuccess(this, searchPage, msg);
                                }
                            },
                            e -> {
                                if (seq == mSearchSeq) {
                                    onSearchError(this, searchPage, e);
                                }
                            }
                    );
        }
    }


    static void postLoadMoreComplete(NPersonalProfileAAFSearchFragment activity) {
        // Posted through mUiHandler; loadMoreCompleteOnUi then checks for a null view because the
        // binding may be cleared by then.
        activity.mUiHandler.post(() -> loadMoreCompleteOnUi(activity));
    }


    static void loadMoreCompleteOnUi(NPersonalProfileAAFSearchFragment activity) {
        if (activity.mXlvSearchResult == null) {
            return;
        }
        activity.mXlvSearchResult.loadMoreComplete();
    }


    /**
     * Status is compared as the string "200". An empty page 1 clears the list and shows the blank
     * text; an empty later page changes nothing, so mPage stays put. Items on page 1 replace the
     * list, items on later pages are appended. Any other status goes to showNetworkMsg.
     */
    static void onSearchSuccess(NPersonalProfileAAFSearchFragment activity, int searchPage, BaseMsg<NV2SearchUserModel> msg) {
        if ("200".equals(msg.status)) {
            if (msg.data.getList() == null || msg.data.getList().isEmpty()) {
                if (searchPage == 1) {
                    activity.mAdapter.setDatas(new ArrayList<>(), false);
                    activity.mTvBlank.setVisibility(View.VISIBLE);
                }
            } else {
                activity.mAdapter.setDatas(msg.data.getList(), searchPage > 1 ? true : false);
                activity.mPage = searchPage + 1;
                activity.mTvBlank.setVisibility(View.INVISIBLE);
            }
        } else {
            activity.showNetworkMsg(msg);
        }
    }


    /**
     * Only a failed first page shows the blank text; a failed later page leaves the current list
     * as it is.
     */
    static void onSearchError(NPersonalProfileAAFSearchFragment activity, int searchPage, Throwable e) {
        if (searchPage == 1) {
            activity.mTvBlank.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Raising the counter makes every in-flight reply fail its sequence check, so none reaches
        // the views that unbind is about to null.
        mSearchSeq++;
        unbinder.unbind();
    }
}
