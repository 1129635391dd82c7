/*
 * Shows the paged list of accost chat messages in an XRecyclerView and passes every user action to
 * a NMessageCategoryListPresenter created with the "accost" key. onCreateView binds the views,
 * builds the adapter, creates the presenter and asks for the first load; onResume asks again, so
 * the list reloads each time the page comes back to the front. The presenter calls back through
 * refreshMessageList to fill the adapter, and through navToChart or closePage to leave the page.
 * Click listeners forward to static handlers that take the fragment as their target.
 */
package com.alsalor.misio.nmessage;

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
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nmessage.adapter.RvMsgAccostAdapter;
import com.alsalor.misio.nmessage.presenter.NMessageCategoryListPresenterImpl;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.StringUtils;

import java.util.List;

public class NMessageAccostListFragment extends BaseFragment implements NMessageCentralContract.NMessageAccostListView {


    public static final String TAG = "NMessageAccostListFragment";
    @BindView(R.id.xrv)
    XRecyclerView mXrv;
    @BindView(R.id.btnBack)
    View mBtnBack;
    @BindView(R.id.tvBackTitle)
    TextView mTvBackTitle;
    @BindView(R.id.tvRightTitle)
    TextView mTvRightTitle;
    @BindView(R.id.tvMessageEmpty)
    TextView mTvMessageEmpty;
    @BindView(R.id.iNoNet)
    View mINoNet;

    private Unbinder unbinder;
    /**
     * Created in onCreateView; onResume and every listener use it, so it has to exist before they
     * run.
     */
    NMessageCentralContract.NMessageCategoryListPresenter mPresenter;


    private RvMsgAccostAdapter mAdapter;

    public static NMessageAccostListFragment getInstance() {
        return new NMessageAccostListFragment();
    }

    @Override
    public String getUMengPageName() {
        return TAG;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nmessage_xrv_sample, null);
        unbinder = ButterKnife.bind(this, view);
        mXrv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new RvMsgAccostAdapter();
        mXrv.setAdapter(mAdapter);
        mTvBackTitle.setText(StringUtils.getFormattedString(R.string.strid_sidebar_message_chatUp));
        mTvRightTitle.setVisibility(View.VISIBLE);
        mTvRightTitle.setText(StringUtils.getFormattedString(R.string.strid_sidebar_historyMsg_all_read));
        // The "accost" string is the only thing that sets this presenter apart from the other
        // category lists built on the same implementation.
        mPresenter = new NMessageCategoryListPresenterImpl(this, "accost");
        // First load uses isRefresh false; onResume issues the same call again just after the view
        // is created.
        mPresenter.loadMessageList(false);
        initListener();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        mPresenter.loadMessageList(false);

    }

    private void initListener() {
        mTvRightTitle.setOnClickListener(v -> onReadAllClick(this, v));
        mBtnBack.setOnClickListener(v -> onBackClick(this, v));
        // Pull-to-refresh is turned off here, while loading more at the end of the list stays on.
        mXrv.setPullRefreshEnabled(false);
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadMessageList(true);
            }

            @Override
            public void onLoadMore() {
                // Ends the loading indicator through the UI handler before the next page is
                // requested; the new items arrive later through refreshMessageList.
                mUiHandler.post(() -> mXrv.refreshComplete());

                mPresenter.loadMessageListNextPage();
            }

        });
        // The adapter reports the tapped child view, its position and its item; onItemClick
        // chooses the action by view id.
        mAdapter.setItemClickListener((v, pos, item) -> onItemClick(this, v, pos, item));
    }

    static void onReadAllClick(NMessageAccostListFragment mTarget, View v) {
        mTarget.mPresenter.readAllGreet();
    }

    static void onBackClick(NMessageAccostListFragment mTarget, View view) {
        mTarget.getActivity().finish();
    }

    static void onItemClick(final NMessageAccostListFragment mTarget, View v, int pos, NMessageViewModel.ChartMessageItem chartMessageItem) {
        // The avatar opens the profile by uid, the row body asks the presenter to load the profile
        // for a chat, and the delete button removes the item; other ids do nothing.
        switch (v.getId()) {
            case R.id.eivAvatar:
                NavUtils.startProfileSection2(mTarget.getActivity(), chartMessageItem.uid);
                break;
            case R.id.rlItem:
                mTarget.mPresenter.loadUserProfileAndToChart(chartMessageItem);
                break;
            case R.id.btnDel:
                mTarget.mPresenter.delMessageItem(chartMessageItem);
                break;
        }
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView; each binding can be unbound only once.
        unbinder.unbind();

    }

    @Override
    public void navToChart(UserNameModel target) {
        NavUtils.startChatActivity(getActivity(), target);
    }


    @Override
    public void refreshMessageList(List<NMessageViewModel.ChartMessageItem> userProfileModels, boolean firstPage) {
        // The empty label appears only when firstPage is false and the list is all empty, so an
        // empty first-page result keeps it invisible. The adapter receives the list with the same
        // flag in every case.
        if (!firstPage && MiscUtils.isAllEmpty(userProfileModels))
            mTvMessageEmpty.setVisibility(View.VISIBLE);
        else
            mTvMessageEmpty.setVisibility(View.INVISIBLE);
        mAdapter.setAccostItems(userProfileModels, firstPage);
    }


}
