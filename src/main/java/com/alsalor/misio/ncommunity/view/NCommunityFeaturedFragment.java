/*
 * Builds the featured list screen. onCreateView binds the views, creates a FeaturedPresenter and
 * fills the adapter from the presenter's cached banners and topics. It then wires pull-to-refresh
 * and load-more, and only when the network is up asks for fresh banners and body data. The
 * presenter later calls back through the view methods to swap banners or topics, update the
 * quick-match block, or show the sound-signature prompt. HomeActivity holds the quick-match bean
 * and the adapter gets it from there, while item taps and dialog buttons come back through the
 * static handlers.
 */
package com.alsalor.misio.ncommunity.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.model.BannerModel;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.ncommunity.adapter.NCommunityFeaturedAdapter;
import com.alsalor.misio.ncommunity.callbacks.FeaturedPresenter;
import com.alsalor.misio.ncommunity.contract.CommunityFeaturedContract;
import com.alsalor.misio.ncommunity.model.bean.FeaturedTopicModel;
import com.alsalor.misio.ncommunity.model.db.NDataFeaturedDispose;
import com.alsalor.misio.nhome.bean.QuickMatchBean;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.dialog.DialogFactory;

import java.util.List;

/**
 * Featured tab of the community: the banner pager with the quick-match block on top, then the
 * picked topics (cached first, then fetched; pull to refresh, scroll for more).
 */
public class NCommunityFeaturedFragment extends BaseFragment implements CommunityFeaturedContract.CommunityFeaturedView {
    /**
     * ButterKnife binds this field in onCreateView, and unbinding in onDestroyView sets it to null
     * again, which is why refreshComplet checks it.
     */
    XRecyclerView mRecyclerView;
    private Unbinder unbinder;
    private NCommunityFeaturedAdapter mAdapter;
    /**
     * Created in onCreateView and replaceable through setPresenter; the click handler and the
     * loading listener read this field at call time, so a replacement reaches them too.
     */
    private CommunityFeaturedContract.CommunityFeaturedPresenter mPresenter;
    /**
     * Created on the first prompt and reused for later ones.
     */
    private Dialog mDialogCompleteSoundSignature;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ncommunity_featured_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter must exist before setAdapter, because the adapter is filled from the
        // presenter's cache.
        mPresenter = new FeaturedPresenter(App.getAppContext(), this, new NDataFeaturedDispose(App.getAppContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The network state is read once here and drives two things: the adapter's display flag
        // and whether fresh data is requested.
        boolean connected = NetWorkUtil.isNetworkAvailable(getActivity());
        // The adapter is filled from the cache before any request is made, so stored banners and
        // topics show at once.
        setAdapter(mPresenter.getCacheBanners(), mPresenter.getFaturedTopicListModels(), connected);
        AdapterEvent();
        if (connected) {
            mPresenter.taskBanner();
            mPresenter.taskBodyData();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The redraw depends on the result of setMatchBean, so a resume for which it returns false
        // leaves the list as it is; the null check covers a view that was never built.
        if (mAdapter != null && getActivity() instanceof HomeActivity
                && mAdapter.setMatchBean(((HomeActivity) getActivity()).getQmb())) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(List<BannerModel> banners, List<FeaturedTopicModel> topics, boolean mHasLoadedOnce) {
        // Each call builds a fresh adapter, which gets the click listener and starts observing the
        // fragment lifecycle before it is attached to the list.
        mAdapter = new NCommunityFeaturedAdapter(getActivity(), banners, topics, mHasLoadedOnce);
        mAdapter.setItemClickListener(FeaturedClickListener.create(this));
        // Registering lets the adapter receive lifecycle events; onDestroyView removes it again.
        getLifecycle().addObserver(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void notifyDataSetChangedBanner(List<BannerModel> banners, boolean mHasLoadedOnce) {
        mAdapter.setBannerModels(banners);
        mAdapter.setIsView(mHasLoadedOnce);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChangedTopic(List<FeaturedTopicModel> topics, boolean mHasLoadedOnce) {
        mAdapter.setTopicModels(topics, mHasLoadedOnce);
        mAdapter.notifyDataSetChanged();
        // A topic update stops both the refresh indicator and the load-more indicator.
        refreshComplet();
    }

    @Override
    public void replaceActiveTopQuickMatch(QuickMatchBean bean) {
        // Outside HomeActivity the bean is dropped and nothing is redrawn.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setQmb(bean);
            // The bean is read back from HomeActivity, so the adapter and the activity hold the
            // same object.
            mAdapter.setMatchBean(((HomeActivity) getActivity()).getQmb());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void AdapterEvent() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the banners and restarts the topic list; the spinner stops only
                // when notifyDataSetChangedTopic, networkNowViewAdapter or refreshComplet is
                // called.
                mPresenter.taskBanner();
                mPresenter.onRefresh();
            }

            @Override
            public void onLoadMore() {
                // As on the plaza tab, the footer is released at once; a failed page then does
                // not block further loads.
                mPresenter.onLoadMore();
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * A null model is a tap on the quick-match block: stages 1 and 3 book the coming round
     * (once), stage 2 joins the running one. Otherwise the author opens the profile and the
     * rest of the card opens the topic.
     */
    static void handleItemClick(NCommunityFeaturedFragment fragment, View view, FeaturedTopicModel model) {
        if (model == null) {
            QuickMatchBean qmb = fragment.getActivity() instanceof HomeActivity ? ((HomeActivity) fragment.getActivity()).getQmb() : null;
            // With no bean yet, or outside HomeActivity, a tap on the header does nothing.
            if (qmb == null) {
                return;
            }
            // Example: at STAGE_BEFORE with no reservation for the activity id, the tap books it;
            // once hasReservation reports true for that id, later taps only show the success
            // toast. Any stage other than the three listed does nothing.
            if (qmb.getStage() == QuickMatchBean.STAGE_BEFORE || qmb.getStage() == QuickMatchBean.STAGE_CLOSED) {
                if (!qmb.hasReservation(qmb.getActivityId())) {
                    fragment.mPresenter.reservation(qmb.getActivityId(), qmb.getActivityTime());
                } else {
                    fragment.showToast(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_appointment_success));
                }
            } else if (qmb.getStage() == QuickMatchBean.STAGE_OPENING) {
                // The join tap is reported before handsup is sent.
                UmengStats.reportMatchJoinBtn();
                fragment.mPresenter.handsup(qmb.getActivityId());
            }
            return;
        }
        // The author name and avatar share one path, and any other view id, including the card
        // itself, opens the topic.
        switch (view.getId()) {
            case R.id.authorText:
            case R.id.author_avatar:
                fragment.mPresenter.intentNewPersionalProfileActivity(model, "");
                break;
            default:
                fragment.mPresenter.intentTopicActivity(model, 0);
                break;
        }
    }

    @Override
    public void updateQuickMatchUI() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshComplet() {
        if (mRecyclerView != null) {
            // Both indicators stop together, so whichever of refresh or load-more is in progress
            // ends.
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void networkNowViewAdapter(boolean isConnected) {
        // A change in network state updates the display flag, redraws the list and ends any
        // pending indicator.
        mAdapter.setIsView(isConnected);
        mAdapter.notifyDataSetChanged();
        refreshComplet();
    }

    @Override
    public void navToQuickMatch() {
        NavUtils.startQuickMatch(getActivity());
    }

    @Override
    public void showCompleteSoundSignatureDialog() {
        if (mDialogCompleteSoundSignature == null) {
            // The dialog is built on first use only; later calls show the same instance.
            mDialogCompleteSoundSignature = DialogFactory.createDialog(getActivity(),
                    StringUtils.getFormattedString(R.string.strid_profile_edit_set_sound_signature), null, null, 0,
                    ConfirmDialogCallback.create(this));
        }
        // The cancel listener is set again on every show, and getInstance supplies it.
        mDialogCompleteSoundSignature.setOnCancelListener(CancelListener.getInstance());
        mDialogCompleteSoundSignature.show();
    }

    /** Confirmed: on to the sound-signature editor. */
    static void onSoundSignatureConfirm(NCommunityFeaturedFragment fragment, int type) {
        NavUtils.startProfileSection4(fragment.getActivity());
    }

    /** Cancelled: reported as leaving the sound-signature guide. */
    static void onSoundSignatureCancel(DialogInterface dialog) {
        // Cancelling only reports the quit and does not navigate anywhere.
        UmengStats.reportMatchVoiceSignatureQuit();
    }

    @Override
    public void setPresenter(CommunityFeaturedContract.CommunityFeaturedPresenter presenter) {
        // This replaces the presenter; if it is called before onCreateView, onCreateView
        // overwrites it with a new FeaturedPresenter.
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the observer stops lifecycle events reaching this view's adapter; the null
        // check covers a view that never built one.
        if (mAdapter != null) {
            getLifecycle().removeObserver(mAdapter);
        }
        if (unbinder != null) {
            // Unbinding sets the bound views to null, so later callbacks must not touch
            // mRecyclerView unguarded.
            unbinder.unbind();
        }
    }

    @Override
    public String getUMengPageName() {
        // This is the fixed page name reported to the analytics library; changing it reports the
        // page under the new name.
        return "NCommunityFeaturedFragment";
    }
}
