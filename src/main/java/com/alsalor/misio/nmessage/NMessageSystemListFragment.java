/*
 * Shows the system-message list: onCreateView inflates and binds the layout, sets up the
 * XRecyclerView with an RvMsgSystemAdapter, and creates a presenter for the "system" category that
 * immediately requests the first page. Results come back through the view-contract methods:
 * refreshMessageList sorts the items by time, shows or hides the empty text, hands them to the
 * adapter and scrolls. showRvLoadingIndicator stops the list's spinners. A top pull asks the
 * presenter for the next page and a bottom pull asks for history. Item taps open a topic, profile
 * or web page, and a shared mClickMask lets only one tap navigate until onResume clears it.
 */
package com.alsalor.misio.nmessage;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.view.xrecycler.ArrowRefreshFooter;
import com.alsalor.misio.community.view.xrecycler.ArrowRefreshHeader;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.nmessage.adapter.RvMsgSystemAdapter;
import com.alsalor.misio.nmessage.presenter.NMessageCategoryListPresenterImpl;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.StringUtils;

import java.util.Collections;
import java.util.List;

public class NMessageSystemListFragment extends BaseFragment implements NMessageCentralContract.NMessageSystemListView {
    public static final String TAG = "NMessageSystemListFragment";
    @BindView(R.id.xrv)
    XRecyclerView mXrv;
    @BindView(R.id.btnBack)
    View mBtnBack;
    @BindView(R.id.tvBackTitle)
    TextView mTvBackTitle;
    @BindView(R.id.ivService)
    View mIvService;
    @BindView(R.id.tvMessageEmpty)
    TextView mTvMessageEmpty;
    private Unbinder unbinder;
    private RvMsgSystemAdapter mAdapter;
    /**
     * Set once a tap has started navigation and cleared in onResume, so further taps are ignored
     * until the user comes back to this page.
     */
    private boolean mClickMask = false;

    /**
     * Built in onCreateView for the "system" category; the pull listeners call it on every top or
     * bottom pull.
     */
    NMessageCentralContract.NMessageCategoryListPresenter mPresenter;

    public static NMessageSystemListFragment getInstance() {
        return new NMessageSystemListFragment();
    }

    @Override
    public String getUMengPageName() {
        return TAG;
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_nmessage_xrv_sample, null);
        // Binding fills the @BindView fields, which stay null until this call, so every use of
        // mXrv and the other views must come after it.
        unbinder = ButterKnife.bind(this,root);

        // 初始化RecyclerView
        mXrv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new RvMsgSystemAdapter();
        mXrv.setAdapter(mAdapter);

        // 配置下拉刷新控件
        ArrowRefreshHeader head = mXrv.getRefreshHeader();
        // The top header gets load-more wording and the footer gets refresh wording, in line with
        // the listener below, where a top pull loads the next page and a bottom pull loads
        // history.
        if (head!=null){
            head.setStrResPull(R.string.strid_common_pull_up_load_more);
            head.setStrResRelease(R.string.strid_common_release_loadmore);
            head.setStrResRefreshing(R.string.strid_common_loading);
            head.setStrResComplete(R.string.strid_play_play_loadmore_done);
        }

        ArrowRefreshFooter footer = mXrv.getRefreshFooter();
        if (footer!=null){
            footer.setStrResPull(R.string.strid_common_pull_refresh);
            footer.setStrResRelease(R.string.strid_common_release_refresh);
            footer.setStrResRefreshing(R.string.strid_play_play_refreshing);
            footer.setStrResComplete(R.string.strid_common_refresh_done);
            footer.setStrResIdNoData(R.string.strid_common_refresh_done);
        }
        //设置头部
        mTvBackTitle.setText(StringUtils.getFormattedString(R.string.strid_sidebar_message_systemMessage, new Object[0]));
        mIvService.setVisibility(View.VISIBLE);

        // 关联数据
        mPresenter = new NMessageCategoryListPresenterImpl(this, "system");
        // The first request passes loadMore false, so the result replaces the adapter's items and
        // may show the empty text.
        mPresenter.loadMessageList(false);


        // 初始化控制器
        initListener();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mClickMask = false;
    }

    /**
     * 初始化控制器
     */
    private void initListener() {
        // 点击帮助
        mIvService.setOnClickListener(v -> NavUtils.startQuestionWebView(getActivity()));

        // 点击返回
        mBtnBack.setOnClickListener(view -> getActivity().finish());

        // 配置下拉刷新
        mXrv.setPullRefreshEnabled(true);
        // Both pulls are enabled so that onRefresh and onLoadMore below can fire.
        mXrv.setLoadingMoreEnabled(true);

        // 上下拉刷新事件监听
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 加载更新数据
                mPresenter.loadMessageListNextPage();
            }

            @Override
            public void onLoadMore() {
                // refreshComplete is posted right away, before the history request is made,
                // instead of waiting for the result.
                mUiHandler.post(() -> mXrv.refreshComplete());
                // 加载历史记录
                mPresenter.loadMessageList(true);
            }
        });

        // RecyclerView的Item有点击事件
        mAdapter.setItemClickListener((view, position, data) -> {

            // A previous tap has already navigated and the page has not been resumed since, so
            // this tap is dropped.
            if (mClickMask){
                return;
            }

            // 3: 内容, 4: 用户, 5: 网址
            switch (data.getType()) {
                // Types other than 3, 4 and 5 do nothing; an item whose class does not match its
                // case is also ignored and leaves the mask unset.
                case 3:
                    if (data instanceof NMessageViewModel.ContentMessageItem) {
                        NMessageViewModel.ContentMessageItem item = (NMessageViewModel.ContentMessageItem) data;
                        navToTopicDetail(item.getContentId());
                        mClickMask = true;
                    }
                    break;


                case 4:
                    if (data instanceof NMessageViewModel.AccostMessageItem) {
                        NMessageViewModel.AccostMessageItem item = (NMessageViewModel.AccostMessageItem) data;
                        navToUserProfileDetail(item.getUserId());
                        mClickMask = true;
                    }
                    break;

                case 5:
                    if (data instanceof NMessageViewModel.ContentMessageItem) {
                        NMessageViewModel.ContentMessageItem item = (NMessageViewModel.ContentMessageItem) data;

                        // A null or empty URL falls back to opening the content by id, so a type-5
                        // item always navigates somewhere.
                        if (!TextUtils.isEmpty(item.getContentUrl())){
                            navToWebView(item.getContentUrl());
                            mClickMask = true;
                        }else {
                            navToTopicDetail(item.getContentId());
                            mClickMask = true;
                        }
                    }

                    break;

            }
        });
    }

    @Override
    public void showRvLoadingIndicator(final boolean isRefresh, final boolean isLoadMore) {
        // When isRefresh is true nothing happens. Otherwise, isLoadMore false calls
        // loadMoreComplete and isLoadMore true calls refreshComplete, which is the reverse of what
        // the names suggest.
        if (!isRefresh) {
            mUiHandler.post(() -> {
                // The view binding sets mXrv to null in onDestroyView, so a post that runs after
                // the view is torn down must skip the call.
                if (mXrv != null) {
                    if (!isLoadMore){
                        mXrv.loadMoreComplete();
                    }else {
                        mXrv.refreshComplete();
                    }
                }
            });
        }
    }

    @Override
    public void refreshMessageList(List<NMessageViewModel.SysMessageItem> list, boolean isLoadMore) {
        // Sorts the caller's list in place with the earliest time first, which is the same list
        // object the adapter receives.
        Collections.sort(list,NMessageSystemListFragment::compareByTime);


        // 当所有数据均为空时,显示空页面
        if (!isLoadMore  && MiscUtils.isAllEmpty(list)) {
            mTvMessageEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvMessageEmpty.setVisibility(View.INVISIBLE);
        }
        // 刷新适配器
        mAdapter.setItems(list, isLoadMore);

        // 当为加载历史时,刷新最顶端,当为加载最新消息时,刷新最底部
        if (!isLoadMore) {
            // Scrolls to index list.size(), one past the last item, which brings the end of the
            // list into view; for 5 items that is position 5.
            mXrv.smoothScrollToPosition(list.size());
        } else {
            mXrv.smoothScrollToPosition(0);
        }
    }

    /**
     * Orders items by ascending time. For example, times 100 and 200 give -1, so the item at 100
     * sorts first, and swapping the arguments gives 1.
     */
    static int compareByTime(NMessageViewModel.SysMessageItem first,NMessageViewModel.SysMessageItem second) {
        // A null item, a null time or equal times all compare as 0, so such items keep their
        // relative order in the stable sort.
        if (first == null || second == null || first.time == null || second.time == null || first.time.equals(second.time)) {
            return 0;
        }
        if (first.time.longValue() > second.time.longValue()) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     *
     * 跳转到帖子详情 and 文章详情
     */

    @Override
    public void navToTopicDetail(int contentId) {
        NavUtils.startTopicType3(getActivity(),contentId);
    }

    /**
     *
     * 跳转到用户界面
     */

    @Override
    public void navToUserProfileDetail(int userId) {
        NavUtils.startProfileSection2(getActivity(),userId);
    }

    /**
     *
     * 跳转到指定的网址
     *
     */
    @Override
    public void navToWebView(String url) {
        NavUtils.startWebViewAdvertisement(getActivity(),url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, which is why posted UI work checks mXrv
        // first.
        unbinder.unbind();
    }
}
