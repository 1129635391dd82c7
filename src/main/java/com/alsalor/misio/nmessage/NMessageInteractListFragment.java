/*
 * Shows the interactive-message category as a vertical list and opens the screen a tapped message
 * points to. onCreateView binds the views, gives the list an RvMsgInteractAdapter, and creates a
 * NMessageCategoryListPresenterImpl for the "interact" category, which it asks at once for a first
 * load. The presenter answers through this view's callbacks: refreshMessageList feeds results into
 * the adapter and sets the empty label, and showRvLoadingIndicator ends the list's loading state.
 * onItemClicked turns a tap into one of the navTo methods, and onDestroyView releases the
 * bindings, after which the bound fields are null.
 */
package com.alsalor.misio.nmessage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.nmessage.adapter.RvMsgInteractAdapter;
import com.alsalor.misio.nmessage.presenter.NMessageCategoryListPresenterImpl;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.StringUtils;

import java.util.List;

public class NMessageInteractListFragment extends BaseFragment implements NMessageCentralContract.NMessageInteractListView {

    public static final String TAG = "NMessageInteractListFragment";
    private Unbinder unbinder;
    @BindView(R.id.xrv)
    XRecyclerView mXrv;
    @BindView(R.id.btnBack)
    View mBtnBack;
    @BindView(R.id.tvBackTitle)
    TextView mTvBackTitle;
    @BindView(R.id.tvMessageEmpty)
    TextView mTvMessageEmpty;
    NMessageCentralContract.NMessageCategoryListPresenter mPresenter;
    private RvMsgInteractAdapter mAdapter;

    @Override
    public String getUMengPageName() {
        return TAG;
    }

    @Override
    public void closePage() {
       getActivity().finish();
    }

    public static NMessageInteractListFragment getInstance() {
        return new NMessageInteractListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nmessage_xrv_sample,null);
        // Fills the @BindView fields through the generated binding; none of the views below can be
        // used before this.
        unbinder = ButterKnife.bind(this, view);
        mXrv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        mXrv.setAdapter(mAdapter = new RvMsgInteractAdapter());
        mXrv.setBackgroundColor(Color.parseColor("#E9E9E9"));
        mTvBackTitle.setText(StringUtils.getFormattedString(R.string.strid_sidebar_message_interactiveMessage));
        mPresenter = new NMessageCategoryListPresenterImpl(this, "interact");
        // The presenter is created before initListener installs the listeners that call it.
        mPresenter.loadMessageList(false);
        initListener();
        return view;
    }

    private void initListener(){

        mBtnBack.setOnClickListener(view -> finishActivity(this, view));

        mXrv.setPullRefreshEnabled(false);
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadMessageList(true);
            }

            @Override
            public void onLoadMore() {
                // Any refresh state is ended on the handler before the next page is requested; the
                // load-more state itself is ended later through showRvLoadingIndicator.
                mUiHandler.post(() -> mXrv.refreshComplete());
                mPresenter.loadMessageListNextPage();
            }
        });

        mAdapter.setItemClickListener((view, position, message) -> onItemClicked(this, view, position, message));
    }

    static void finishActivity(NMessageInteractListFragment fragment, View view){
        fragment.getActivity().finish();
    }

    /**
     * Routes a tap by message type: types 1 to 6 are handled, and any other type does nothing. For
     * example, type 4 or 5 calls navToCommentDetail with topicId, replyId and the content url,
     * while type 3 or 6 calls navToReplyDetail with topicId as its first argument.
     */
    static void onItemClicked(NMessageInteractListFragment fragment, View view,
                              int position, NMessageViewModel.InteractMessage message){

        // the avatar opens the sender's profile, any other click goes by the message type
        if (view.getId() == R.id.eivAvatar) {
            NavUtils.startProfileSection2(fragment.getActivity(), message.getSenderId());
        } else {
            switch (message.getType()) {
                case 1:
                    fragment.navToSeftWaveList(message.contentId);
                    break;
                case 2:
                    fragment.navToTopicDetail(message.topicId,message.getContentUrl());
                    break;

                case 3:
                    fragment.navToReplyDetail(message.topicId,message.getContentUrl());
                    break;

                case 4:
                    fragment.navToCommentDetail(message.topicId, message.replyId,message.getContentUrl());
                    break;
                case 5:
                    fragment.navToCommentDetail(message.topicId, message.replyId,message.getContentUrl());
                    break;
                case 6:
                    fragment.navToReplyDetail(message.topicId,message.getContentUrl());
                    break;
            }
        }
    }

    /**
     * Only the end of a load is acted on; a start leaves the list as it is. The finish is posted
     * through mUiHandler rather than run inline.
     */
    @Override
    public void showRvLoadingIndicator(boolean isLoading, boolean isLoadMore) {
        if (!isLoading) {
            mUiHandler.post(() -> completeLoading(this, isLoadMore));
        }
    }

    /**
     * This runs later than the presenter callback, possibly after onDestroyView has unbound and
     * set mXrv to null, which is why the null check is needed. isLoadMore picks which of the
     * list's loading states to end.
     */
    static void completeLoading(NMessageInteractListFragment fragment, boolean isLoadMore) {
        if (fragment.mXrv != null) {
            if (isLoadMore) {
                fragment.mXrv.loadMoreComplete();
            } else {
                fragment.mXrv.refreshComplete();
            }
        }
    }

    /**
     * The empty label shows only for a first-page result that MiscUtils.isAllEmpty reports as
     * empty, and any next-page result hides it. INVISIBLE keeps the label's space in the layout.
     */
    @Override
    public void refreshMessageList(List<NMessageViewModel.InteractMessage> list, boolean isLoadMore) {
        if(!isLoadMore && MiscUtils.isAllEmpty(list)){
            mTvMessageEmpty.setVisibility(View.VISIBLE);
        }else{
            mTvMessageEmpty.setVisibility(View.INVISIBLE);
        }
        mAdapter.setItems(list, isLoadMore);
    }

    /**
     * The url is accepted but not passed on; only the topic id reaches NavUtils.
     */
    @Override
    public void navToTopicDetail(int topicId,String url) {
        NavUtils.startTopicType3(getActivity(),topicId);
    }

    @Override
    public void navToReplyDetail(int replyId,String url) {
        NavUtils.startNotificationsReply(getActivity(),replyId,url);
    }

    @Override
    public void navToCommentDetail(int commentId,int replyId,String url) {
        NavUtils.startCommentActivity(getActivity(),commentId,replyId,url);
    }

    /**
     * Opens the wave list for wave_id together with the value of AccountStore.getUid().
     */
    @Override
    public void navToSeftWaveList(int wave_id) {
        NavUtils.startSeftWave(getActivity(),wave_id,AccountStore.getUid());
    }

    /**
     * Clears the bound fields after the superclass teardown; the binding throws if this runs twice
     * for one bind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
