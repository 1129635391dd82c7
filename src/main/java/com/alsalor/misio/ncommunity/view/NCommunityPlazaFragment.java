/*
 * Shows the plaza topic feed in a pull-to-refresh list, with a floating MovingView, tapv3, whose
 * buttons open the topic editor by category. onCreateView binds the views, builds an
 * NDataPlazaDispose and the presenter, registers for event-bus events and calls initData, which
 * fetches from the network when it is available and reads the cache otherwise. The presenter calls
 * back through the contract methods, mainly setBodyAdapter, which creates the adapter on the first
 * data and later only swaps its data. tapv3 is hidden while the list is dragged or settling and
 * shown when it stops. The static sendTopic flag makes the next onResume trigger one refresh.
 */
package com.alsalor.misio.ncommunity.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.HomeFragment;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.presenter.ReportAndBlockPresenter;
import com.alsalor.misio.community.presenter.iview.RABIView;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.MovingView;
import com.alsalor.misio.community.view.xrecycler.RecycleViewDivider;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.event.PairEvent;
import com.alsalor.misio.event.ToggleEvent;
import com.alsalor.misio.ncommunity.adapter.NCommunityPlazaBodyAdapter;
import com.alsalor.misio.ncommunity.callbacks.CommunityPlazaPresenterImpl;
import com.alsalor.misio.ncommunity.contract.CommunityPlazaContract;
import com.alsalor.misio.ncommunity.model.db.NDataPlazaDispose;
import com.alsalor.misio.ncommunity.umeng.UmengEventHandler;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.FavourAnimUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NCommunityPlazaFragment extends BaseFragment implements View.OnClickListener,RABIView,CommunityPlazaContract.CommunityPlazaView {
      private View parentView;
      @BindView(R.id.mRecycler_body)
      XRecyclerView mRecyclerView;
      @BindView(R.id.topic_self_favour)
      ImageView topic_self_favour;
      @BindView(R.id.topic_self_favour1)
      ImageView topic_self_favour1;
      private ScrollSpeedLinearLayoutManger bodyLinearLayoutManager;
      private NCommunityPlazaBodyAdapter bodyAdapter;
      /**
       * Also passed to the presenter, so report and block actions from rows go through this
       * instance.
       */
      ReportAndBlockPresenter rabPresenter;
      private MovingView tapv3;
      private CommunityPlazaContract.CommunityPlazaPresenter mPresenter;
      /**
       * Local data layer, built in onCreateView and handed to the presenter there.
       */
      private CommunityPlazaContract.DataPlazaDispose dataPlazaDispose;
      @Override
      @Nullable
      public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            parentView = inflater.inflate(R.layout.community_plaza_fragment,container,false);
            tapv3 = (MovingView) parentView.findViewById(R.id.tapv3);
            // Binding must happen before initData, which configures the bound mRecyclerView. tapv3
            // is looked up by hand above because it is not a bound field.
            ButterKnife.bind(this,parentView);
            replaceMaskView();
            tapv3.init();
            rabPresenter = new ReportAndBlockPresenter(getActivity(), this,true);
            dataPlazaDispose = new NDataPlazaDispose(App.getAppContext());
            mPresenter = new CommunityPlazaPresenterImpl(App.getAppContext(),this,dataPlazaDispose,rabPresenter);
            umengEven = new UmengEventHandler(App.getAppContext());
            // register event bus
            if (!EventBus.getDefault().isRegistered(this)) {
                  // The isRegistered check avoids the EventBus error on registering the same
                  // subscriber twice if the view is recreated. Unregistering happens in onDestroy.
                  EventBus.getDefault().register(this);
            }
            initData();
            return parentView;
      }

      /**
       * 使用首页提供的社区遮罩视图
       */
      public void replaceMaskView(){
            // tapv3's mask is replaced only when the host is HomeActivity and its content fragment
            // supplies a mask view. Otherwise tapv3 keeps its own.
            if (getActivity() instanceof HomeActivity) {
                  HomeFragment fragment=((HomeActivity) getActivity()).getContent();
                  if (fragment!=null){
                        View view1=fragment.getCommunityMaskView();
                        if (view1!=null){
                              tapv3.replaceMaskView(view1);
                        }
                  }
            }
      }

      public boolean isSubsShow(){
            // Reports false before the view has been created.
            return tapv3==null?false:tapv3.isShowSub();
      }

      /**
       * 隐藏子标题
       */
      public void hideSubs(){
            if (tapv3!=null){
                  tapv3.toogleSub(true);
            }
      }

      private void initData() {
            bodyLinearLayoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
            mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
            mRecyclerView.setLayoutManager(bodyLinearLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            compileVisible(tapv3);
            tapv3.setOnClickListener(this);
            setTopAdapter();
            // Network state decides the first load: taskBodyData fetches fresh data, and
            // getCacheData is used offline.
            if(NetWorkUtil.isNetworkAvailable(getActivity()))
                  mPresenter.taskBodyData();
            else
                  mPresenter.getCacheData();
      }

      public void compileInVisible(MovingView view){
            if (view!=null){
                  view.toggle(false);
            }
      }

      public void compileVisible(MovingView view){
            if (view!=null){
                  view.toggle(true);
            }
      }

      @Override
      public void setTopAdapter() {

      }

      @Override
      public void setBodyAdapter(ArrayList<TopicListModel> topicListModels) {
            // On the first data the adapter is created and AdapterEvent attaches the refresh and
            // scroll listeners. Later calls reuse the adapter and only replace its data, so those
            // listeners are attached once.
            if (bodyAdapter==null){
                  bodyAdapter= new NCommunityPlazaBodyAdapter(getActivity(),topicListModels);
                  mRecyclerView.setAdapter(bodyAdapter);
                  AdapterEvent();
            } else {
                  bodyAdapter.setData(topicListModels);
                  bodyAdapter.notifyDataSetChanged();
            }
            // The item click listener is set on every call and routes each click through the
            // static handleBodyClick with this fragment.
            bodyAdapter.setItemClickListener((view, data, position) -> handleBodyClick(this, view, data, position));
      }

      /**
       * Set from outside through sendTopic(boolean) and consumed once by onResume. Being static,
       * it is shared by all instances.
       */
      static boolean sendTopic = false;
      /**
       * Maps the clicked child view id to a presenter or analytics call. Ids not listed do
       * nothing.
       */
      static void handleBodyClick(NCommunityPlazaFragment fragment, View view, final TopicListModel data, int position) {
            switch (view.getId()) {
                  case R.id.viewBlockAndReport://举报
                        fragment.mPresenter.viewBlockAndReport(-1,data,0);
                        break;
                  case R.id.view_headPic://点击用户资料卡
                        fragment.mPresenter.clickHeadPicEven(data,"");
                        break;
                  case R.id.monster_view://点击用户资料卡
                        fragment.umengEven.clickMonsterViewEven();
                        break;
                  case R.id.monster_view_bottom://点击底部用户资料卡
                        fragment.umengEven.clickMonsterViewBottomEven();
                        fragment.mPresenter.clickHeadPicEven(data,"menu");
                        break;
                  // The topic body, content and image grid all open the detail page with mode 0,
                  // and the comment button uses mode 1.
                  case R.id.rl_topic:
                  case R.id.view_content:
                  case R.id.community_gridview:
                        fragment.umengEven.clickTopicParticularsCount();
                        fragment.mPresenter.intentTopicActivity(data,0);//跳转到详情页
                        break;
                  case R.id.community_comment:
                        fragment.umengEven.clickTopicParticularsCount();
                        fragment.mPresenter.intentTopicActivity(data,1);
                        break;
                  // When last_reply_user_id is 0, the topic opens with mode 2. Otherwise
                  // clickHeadPicEven is called with the lastContentUserId key.
                  case R.id.community_view_reply:
                        if (data.last_reply_user_id==0)
                              fragment.mPresenter.intentTopicActivity(data,2);
                        else
                              fragment.mPresenter.clickHeadPicEven(data,"lastContentUserId");
                        break;
                  case R.id.community_view_favours://赞
                        fragment.mPresenter.clickFavoursEven(view,data,position);
                        break;
            }
      }

      @Override
      public void setLikeAnimation() {
            // Skips the animation when either image is not bound, such as after unbind clears
            // them.
            if(null == topic_self_favour || null == topic_self_favour1 )
                  return;
            FavourAnimUtil.playAnimation(topic_self_favour,topic_self_favour1);
      }

      @Override
      public void AdapterEvent() {
            // refreshComplete and loadMoreComplete run right after the hand-off to the presenter,
            // so the loading indicator ends without waiting for the request.
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                  @Override
                  public void onRefresh() {
                        mPresenter.onRefresh();
                        mRecyclerView.refreshComplete();
                  }
                  @Override
                  public void onLoadMore() {
                        mPresenter.onLoadMore();
                        mRecyclerView.loadMoreComplete();
                  }
            });

            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                  boolean isSlidingToLast = true;
                  boolean isState = true;
                  boolean isScroll = true;

                  @Override
                  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // When idle, tapv3 is shown in both branches. The flags only record
                        // whether the list rests on its last item (isScroll cleared) or elsewhere
                        // (isState and isScroll set).
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                              if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                                    compileVisible(tapv3);
                                    if (isScroll) {
                                          isScroll = false;
                                          isSlidingToLast = true;
                                    }
                              } else {
                                    compileVisible(tapv3);
                                    isState = true;
                                    isScroll = true;
                              }
                        } else {
                              // The first non-idle state after a stop at a non-last position only
                              // clears isState.
                              if(isState){
                                    isState = false;
                              } else {
                                    if(isSlidingToLast ||isScroll){

                                    }
                              }
                        }
                        // Idle shows tapv3, while dragging and settling hide it, so it stays out
                        // of the way during any scroll.
                        switch (newState) {
                              case RecyclerView.SCROLL_STATE_IDLE:// 当屏幕停止滚动时
                                    compileVisible(tapv3);
                                    break;
                              case RecyclerView.SCROLL_STATE_DRAGGING:// 当屏幕滚动且用户使用的触碰或手指还在屏幕上时
                                    compileInVisible(tapv3);
                                    break;
                              case RecyclerView.SCROLL_STATE_SETTLING:// 由于用户的操作，屏幕产生惯性滑动时
                                    compileInVisible(tapv3);
                                    break;
                        }
                  }

                  @Override
                  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Any upward or zero vertical movement clears isSlidingToLast, and only
                        // reaching the last item while idle sets it again.
                        if (dy <= 0) {
                              isSlidingToLast = false;
                        }
                  }

            });


      }

      @Override
      public void topEvent() {

      }

      @Override
      public void showMessage(String message) {
            AccountStore.navigateWith(App.getAppContext(),message);
      }

      /**
       * A status of 0 passes false for the row and any other value passes true. The whole list is
       * redrawn afterwards.
       */
      @Override
      public void adapterVoteNotifyDataSetChanged(int position, int status) {
            //刷新
            if (status==0)
                  bodyAdapter.setData(position,false);
            else
                  bodyAdapter.setData(position,true);
            bodyAdapter.notifyDataSetChanged();
      }

      @Override
      public void setPresenter(CommunityPlazaContract.CommunityPlazaPresenter presenter) {
      }

      @Override
      public void removeListViewItem(int position, int status) {
            // Deletes from the local topic table, then reloads from the cache so the list reflects
            // the removal, rather than editing the adapter directly.
            TopicDao dbTopic = new TopicDao(App.getAppContext());
            dbTopic.open().delete(position,1);
            dbTopic.close();
            mPresenter.getCacheData();
      }

      private CommunityPlazaContract.UmengEven umengEven ;
      public static void sendTopic(boolean send){
            sendTopic = send;
      }

      /**
       * 控件点击监听
       */
      @Override
      public void onClick(View view) {
            // 按分类打开话题编辑页
            switch (view.getId()){
                  case R.id.sibQiujie:
                        mPresenter.intentTopicEditActivity(getString(R.string.strid_forum_topicedit_qiujie));
                        compileInVisible(tapv3);
                        break;
                  case R.id.sibBagua:
                        mPresenter.intentTopicEditActivity(getString(R.string.strid_forum_topicedit_bagua));
                        compileInVisible(tapv3);
                        break;
                  case R.id.sibXianbai:
                        mPresenter.intentTopicEditActivity(getString(R.string.strid_forum_topicedit_xianbai));
                        compileInVisible(tapv3);
                        break;
                  case R.id.sibHaowu:
                        mPresenter.intentTopicEditActivity(getString(R.string.strid_forum_topicedit_haowu));
                        compileInVisible(tapv3);
                        break;
                  case R.id.sibXianliao:
                        mPresenter.intentTopicEditActivity(getString(R.string.strid_forum_topicedit_xianliao));
                        compileInVisible(tapv3);
                        break;
            }
      }

      // 收藏事件监听
      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onMessageEvent(PairEvent event) {
            // PairEvent's two values are passed unchanged to upDataCollect.
            mPresenter.upDataCollect(event.first, event.second);
      }

      // 重新加载缓存数据
      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onMessageEvent(ToggleEvent event) {
            mPresenter.getCacheData();
      }

      @Override
      public void onDestroy() {
            super.onDestroy();
            // Pairs with the conditional register in onCreateView.
            EventBus.getDefault().unregister(this);
      }

      @Override
      public String getUMengPageName() {
            return "NCommunityPlazaFragment";
      }

      @Override
      public void onResume() {
            super.onResume();
            compileVisible(tapv3);
            // The cache is reloaded on every resume, so changes made on other screens show up. A
            // pending sendTopic also triggers a network refresh, consumed once.
            mPresenter.getCacheData();
            if(sendTopic){
                  sendTopic = false;
                  mPresenter.onRefresh();
            }
      }
}
