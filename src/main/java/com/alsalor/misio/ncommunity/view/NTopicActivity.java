/*
 * Screen that lists topics in an XRecyclerView, with data supplied by a TopicPresenter. onCreate
 * binds the views and wires the button listeners, then sets up the list and asks the presenter for
 * fresh data when online or cached data otherwise. The presenter feeds results back through
 * setBodyAdapter, which creates the adapter on the first call and replaces its data afterwards.
 * Pull-to-refresh and load-more are forwarded to the presenter.
 */
package com.alsalor.misio.ncommunity.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.xrecycler.RecycleViewDivider;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.ncommunity.adapter.NTopicAdapter;
import com.alsalor.misio.ncommunity.callbacks.TopicPresenter;
import com.alsalor.misio.ncommunity.contract.NTopicContract;
import com.alsalor.misio.util.NetWorkUtil;

import java.util.ArrayList;

/**
 * 话题模块
 */
public class NTopicActivity extends BaseActivity implements View.OnClickListener,NTopicContract.NTopicView {
    @BindView(R.id.BtnBack)
    Button BtnBack;
    @BindView(R.id.TextClassification)
    TextView TextClassification;
    @BindView(R.id.BtnClassification)
    ImageView BtnClassification;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    private NTopicAdapter mTopicAdapter;
    private ScrollSpeedLinearLayoutManger bodyLinearLayoutManager;
    private NTopicContract.NTopicPresente mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ntopic_activity);
        // Binding must come before initEvent, which dereferences the bound buttons.
        ButterKnife.bind(this,this);
        // Must be set before initData, which calls the presenter.
        mPresenter=new TopicPresenter(this,this);
        initEvent();
        initData();
    }

    private void initData() {
        bodyLinearLayoutManager = new ScrollSpeedLinearLayoutManger(this);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(bodyLinearLayoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so
        // it can skip re-measuring.
        mRecyclerView.setHasFixedSize(true);
        setTopAdapter();
        // Calls taskBodyData when NetWorkUtil reports a network and getCacheData otherwise.
        if (NetWorkUtil.isNetworkAvailable(this)) {
            mPresenter.taskBodyData();
        } else {
            mPresenter.getCacheData();
        }
    }

    private void initEvent() {
        BtnBack.setOnClickListener(this);
        BtnClassification.setOnClickListener(this);
    }

    @Override
    public void setPresenter(NTopicContract.NTopicPresente presenter) {

    }

    @Override
    public void setTopAdapter() {

    }

    @Override
    public void setBodyAdapter(ArrayList<TopicListModel> model) {
        // The first call creates the adapter and attaches the listeners once. Later calls reuse
        // it, swap in the new list and redraw every row.
        if (mTopicAdapter == null) {
            mTopicAdapter = new NTopicAdapter(this, model);
            mRecyclerView.setAdapter(mTopicAdapter);
            // Must follow the adapter assignment, since AdapterEvent sets a listener on
            // mTopicAdapter.
            AdapterEvent();
        } else {
            mTopicAdapter.setData(model);
            mTopicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void topEvent() {

    }

    @Override
    public void AdapterEvent() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefresh();
                // The refresh indicator is stopped right after the presenter call returns, and
                // load-more below does the same.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mPresenter.onLoadMore();
                mRecyclerView.loadMoreComplete();
            }
        });
        mTopicAdapter.setItemClickListener(new NTopicAdapter.ItemClickListener() {
            @Override
            public void onClick(View v, TopicListModel topicListModel) {
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getuMengPageName() {
        // Returns the simple class name, "NTopicActivity", as the page name.
        return NTopicActivity.class.getSimpleName();
    }
}
