/*
 * Shows the topics of the user held in the static uid, either the viewer's own or another user's.
 * initData picks the source: refresh runs topicModelTask against the network, and getInfoData
 * reads TopicDao rows of type 2. Own topics fetched from the network are written to the cache and
 * then shown again from it, while another user's pages are kept in topicModels and shown directly.
 * setAdapter switches between the empty view and the list, and builds the adapter the first time a
 * non-empty list arrives. EventBus events and a delete dialog keep the cache, the list and the
 * stored topic count in step.
 */
package com.alsalor.misio.community.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.TopicActivity;
import com.alsalor.misio.community.adapter.SelfTopicAdapter;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.presenter.ReportAndBlockPresenter;
import com.alsalor.misio.community.presenter.iview.RABIView;
import com.alsalor.misio.community.view.xrecycler.RecycleViewDivider;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.database.SeftWaveDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.PairEvent;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.BroadcastActions;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.dialog.NoPaddingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SeftTopicFragment extends BaseFragment implements View.OnClickListener, RABIView {
    public static final String TAG = "SeftTopicFragment";
    public static String hardware_name;
    /**
     * Static, so every instance shares it, and it must be set before onCreateView: initData,
     * onResume, the event handlers and topicModelTask all compare it with AccountStore.getUid() to
     * choose between the own-topic path and the other-user path.
     */
    public static int uid = 0;
    /**
     * Hidden in favour of mTopicEmpty whenever setAdapter receives an empty list.
     */
    XRecyclerView mRvMyReply;
    View mTopicEmpty;

    private TextView text1;
    /**
     * Created on the first replyDataDelDialog call and reused for later deletes.
     */
    Dialog dialog;

    /**
     * Collects network pages as they arrive. For the viewer's own uid the whole list goes to
     * replaceByAuthor after page 1; for another uid it is the list that is displayed. initData
     * replaces it, and setAdapter clears it before refetching.
     */
    ArrayList<TopicListModel> topicModels; //话题列表
    /**
     * Null until the first non-empty list, and set back to null in onStop, so the next non-empty
     * setAdapter builds a new adapter and click handlers through initData(list).
     */
    SelfTopicAdapter topicAdapter; //话题列表适配器
    /**
     * False only on first creation, which fetches from the network. After that, initData reads the
     * local cache for own topics and fetches another user's topics again.
     */
    public boolean seftTopicRead = false;
    /**
     * Reloaded from UserNameDao for the current uid each time initData runs.
     */
    public UserNameModel userNameModel;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Shows the collect dialog for a topic and calls back into removeListViewItem through
     * RABIView.
     */
    ReportAndBlockPresenter rabPresenter;

    /**
     * Written by setData just before the delete dialog opens; topicDelete sends whatever id is
     * stored here when the confirm button is pressed.
     */
    private int topic_id;
    private View parentView;
    /**
     * Set when a TopicActivity is opened, so that onResume reloads the cached list once on return.
     */
    boolean isReleaseTopic = false;
    /**
     * True while a load-more request is pending; each completion path calls loadMoreComplete and
     * clears it.
     */
    boolean isLoading = false;
    /**
     * Next page to request, starting at 1. Every "200" response adds one, so after the first page
     * has loaded it is 2.
     */
    int page = 1;
    /**
     * Created in onCreateView and unsubscribed in onDestroy; topicModelTask and topicDelete add
     * their requests to it.
     */
    CompositeSubscription compositeSubscription;

    public static SeftTopicFragment newInstance() {
        // The Bundle is left empty: the user to show comes from the static uid, not from
        // arguments.
        SeftTopicFragment fragment = new SeftTopicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.activity_newtopic_self, container, false);
        // Registering here pairs with the unregister in onDestroy. A second onCreateView before
        // onDestroy finds the subscriber already registered.
        rabPresenter =new ReportAndBlockPresenter(getActivity(),this,true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must exist before initData, because refresh reaches topicModelTask, which adds its
        // subscription to this set.
        compositeSubscription = new CompositeSubscription();
        // initView runs first because initData and setAdapter use the views it finds.
        initView();
        initListener();
        initData();
        return parentView;
    }

    void initView(){
        mRvMyReply = (XRecyclerView) parentView.findViewById(R.id.mTopic);
        mTopicEmpty = parentView.findViewById(R.id.mTopicEmpty);

        text1 = (TextView) parentView.findViewById(R.id.text1);
        // Adds one more divider each time initView runs.
        mRvMyReply.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL));
    }

    void initListener(){
    }


    @Override
    public String getUMengPageName() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("tag", "onResume");
        // isReleaseTopic is cleared before the reload, so returning from one TopicActivity
        // refreshes the list only once. With useSpinner false, an empty cache shows the empty view
        // and nothing is refetched.
        if (isReleaseTopic && uid == AccountStore.getUid()) {
            isReleaseTopic = false;
            getInfoData(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    // Dropping the adapter makes adapterVoteNotifyDataSetChanged skip its work, and makes the next
    // non-empty setAdapter call create a fresh adapter.
    if(topicAdapter!=null){
        topicAdapter=null;
    }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (compositeSubscription != null) {
            // Cancels the pending topicModelTask and topicDelete requests, so their callbacks do
            // not reach views after destruction.
            compositeSubscription.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserVersionEvent event) {
        // Only the viewer's own topics are cached, so another user's list is left unchanged.
        if (uid == AccountStore.getUid()) {
            TopicDao topicDao = new TopicDao(getActivity());
            topicDao.open();
            UserNameModel userNameModel = event.userName;
            ArrayList<TopicListModel> topicList = new ArrayList<>();
            ArrayList<TopicListModel> list = topicDao.queryList(2, uid);
            for (TopicListModel model : list) {
                // The nickname is set on the cached objects themselves, so list, which is passed
                // to replaceByAuthor below, already carries the new name.
                model.user.nickname = userNameModel.getNickname();
                topicList.add(model);
            }
            if (topicList != null && topicList.size() != 0) {
                setAdapter(topicList, false);
                topicDao.replaceByAuthor(list, userNameModel.getId());
                topicDao.close();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PairEvent event) {
        // event.second is a topic id and event.first is 0 for not collected, any other value for
        // collected. For own topics the cached row is updated and the list reloaded; for example,
        // first 0 with second 42 stores is_viewer_collect false for topic 42.
        if (uid == AccountStore.getUid()) {
            TopicDao topicDao = new TopicDao(getActivity());
            topicDao.open();
            TopicListModel model = topicDao.queryOne(event.second, 2);
            if (event.first == 0) {
                model.is_viewer_collect = false;
            } else {
                model.is_viewer_collect = true;
            }
            topicDao.updateModel(model);
            topicDao.close();
            getInfoData(false);
        } else {
            // For another user the change is applied only in memory, to every entry in topicModels
            // with a matching id, and then shown.
            for (int i = 0; i < topicModels.size(); i++) {
                if (topicModels.get(i).id == event.second) {
                    if (event.first == 0) {
                        topicModels.get(i).is_viewer_collect = false;
                    } else {
                        topicModels.get(i).is_viewer_collect = true;
                    }
                }
            }
            setAdapter(topicModels, false);
        }
    }

    /*
 * 话题数据加载
 * **/
    void initData() {

        // Runs on every onCreateView, so the user record, the layout manager and topicModels are
        // rebuilt each time the view is created.
        upDataLoadingUserNameModel();
        if (uid != AccountStore.getUid()) {
            UmengStats.reportLookHerTopics(getActivity());
            // Another user's list gets 260 dp of bottom padding; the own list keeps its layout
            // padding.
            mRvMyReply.setPadding(0, 0, 0, (int) DisplayUtil.dpToPx(getResources(), 260.0F));
        } else {
            UmengStats.reportLookMyTopics(getActivity());
        }
        // A fresh list, so pages fetched from here on do not append to entries from an earlier
        // view.
        topicModels = new ArrayList<>();//话题list
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvMyReply.setLayoutManager(linearLayoutManager);
        mRvMyReply.setHasFixedSize(true);
        if (!seftTopicRead) {
            // With no network the cache is shown, and the flag is still set, so the next call
            // reads the cache again too, or fetches again for another user's topics.
            if (NetWorkUtil.isNetworkAvailable(getActivity())) {//有网络
                refresh();
                seftTopicRead = true;
            } else {
                //没网络读本地
                getInfoData(false);
                seftTopicRead = true;
                ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), getActivity());
            }
        } else if (uid != AccountStore.getUid()) {
            // Another user's topics are not cached, so they are fetched again from page 1.
            page = 1;
            refresh();
        } else {
            getInfoData(false);
        }
    }

    private void upDataLoadingUserNameModel() {
        UserNameDao userNameDao = new UserNameDao(getActivity());
        userNameDao.open();
        userNameModel = userNameDao.getById(uid);
        userNameDao.close();
    }

    /*
   话题第一次进入数据加载
    **/
    private void initData(List<TopicListModel> list) {
        // Network callbacks can arrive after the activity has gone, so nothing is built then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mRvMyReply.setAdapter(topicAdapter = new SelfTopicAdapter(getActivity(), list, uid));
        // Pull-to-refresh is off, so only load-more triggers further fetches.
        mRvMyReply.setPullRefreshEnabled(false);
        mRvMyReply.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // After a 1 second delay, isLoading is set and the next page (the value of page)
                // is requested; topicModelTask appends the results, and any of its completion
                // paths ends the load-more indicator.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = true;
                        mRvMyReply.refreshComplete();
                        refresh();
                    }
                }, 1000); //1 秒后刷新

            }
        });
        topicAdapter.setItemClickListener(new SelfTopicAdapter.ItemClickListener() {
            @Override
            public void onClick(View view, TopicListModel mTopicListModel, int position) {
                // Body, content and images open TopicActivity with type 0, the comment button with
                // type 1 and the reply area with type 2. The favour button sends a vote only when
                // the topic is not already favoured.
                switch (view.getId()) {
                    case R.id.view_headPic:
                        // 此处跳转到个人界面+用户uid
                        NavUtils.startProfileSection2(getActivity(), mTopicListModel.user.id);
                        break;
                    case R.id.view_click:
                        intentTopicActivity(mTopicListModel.id, 0);
                        break;
                    case R.id.view_content:
                        intentTopicActivity(mTopicListModel.id, 0);
                        break;
                    case R.id.community_gridview:
                        intentTopicActivity(mTopicListModel.id, 0);
                        break;
                    case R.id.community_comment:
                        intentTopicActivity(mTopicListModel.id, 1);
                        break;
                    case R.id.community_view_reply:
                        intentTopicActivity(mTopicListModel.id, 2);
                        break;
                    case R.id.community_view_favours:
                        vote_up(mTopicListModel.id, mTopicListModel.self_favour, position);
                        break;
                    case R.id.sefttopic_delete:
                        // The id is stored before the dialog opens because the confirm button
                        // reads it from topic_id, not from this item.
                        setData(mTopicListModel.id);
                        replyDataDelDialog();
                        break;
                    case R.id.vBlockAndReport:
                        // The topic id is passed as a string together with its current collect
                        // flag.
                        rabPresenter.showDialogForCollect(-1,mTopicListModel.id + "",mTopicListModel.is_viewer_collect,1);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void setData(int topic_id) {
        this.topic_id = topic_id;
    }

    private void replyDataDelDialog() {
        //话题删除弹窗
        if (dialog == null) {
            dialog = new NoPaddingDialog(getActivity(), R.style.MDialog);
            dialog.setContentView(R.layout.sefttopicfragment_del_dialog);
        }
        // The dialog is shown first and the listeners are then attached on each call, so every
        // show replaces the previous click handlers.
        dialog.show();
        View delBtn = dialog.findViewById(R.id.delete);
        View cancelBtn = dialog.findViewById(R.id.cancel);
        View dialogV = dialog.findViewById(R.id.delete_view);
        dialog.setCancelable(true);
        dialogV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行删除
                topicDelete();
                dialog.dismiss();
            }
        });
    }

    private void intentTopicActivity(int mTopic, int type) {
        // Makes onResume reload the cached list when the user comes back from TopicActivity.
        isReleaseTopic = true;
        Intent intent = new Intent(getActivity(), TopicActivity.class);
        // The id goes out as a string; type is 0, 1 or 2 from the click mapping, and topic_type is
        // always 2.
        intent.putExtra("topic_id", mTopic + "");
        intent.putExtra("type", type);
        intent.putExtra("topic_type", 2);
        startActivity(intent);
    }


    /*
    * 话题接口访问
    * */
    public void topicModelTask() {
        // Requests page page of uid's topics on behalf of the viewer. On "200", page advances. For
        // the own uid, each item is marked type 2, its play record is stored and it is appended to
        // topicModels; the list is then redrawn from the cache. Trace: the first response moves
        // page from 1 to 2, so replaceByAuthor writes the whole list. The next moves page from 2
        // to 3, so each item is inserted instead.
        Subscription subscription = RetrofitHelper.getUserApi().getTopics(uid, page,
                AccountStore.getUid())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(new Action1<BaseMsg<List<TopicListModel>>>() {
                    @Override
                    public void call(BaseMsg<List<TopicListModel>> msg) {
                        if (msg != null) {
                            if ("200".equals(msg.status)) {
                                page += 1;
                                if (msg.data.size() != 0) {
                                    if (uid == AccountStore.getUid()) {
                                        TopicDao topicDao = new TopicDao(App.getAppContext());
                                        topicDao.open();
                                        List<TopicListModel> itemsList = msg.data;
                                        for (TopicListModel map : itemsList) {
                                            // 2：自己的话题
                                            map.type = 2;
                                            //网络获取音乐插入数据库
                                            if (map.play != null) {
                                                // Links the play record to its topic, so
                                                // dataWaveDispose can look it up by topic id.
                                                map.play.topic_id = map.id;
                                                dataWaveDispose(map.play);
                                            }
                                            topicModels.add(map);

                                            if (page > 2) {
                                                topicDao.insert(map);
                                            }
                                        }
                                        if (page == 2) {
                                            topicDao.replaceByAuthor(topicModels, AccountStore.getUid());
                                        }
                                        topicDao.close();
                                        getInfoData(false);
                                    } else {
                                        for (TopicListModel map : msg.data) {
                                            topicModels.add(map);
                                        }
                                        setAdapter(topicModels, false);
                                    }
                                } else {
                                    // An empty page with items already shown means the end of the
                                    // list, so only load-more ends; with nothing shown, the empty
                                    // view appears.
                                    if (topicModels != null && topicModels.size() != 0) {
                                        if (isLoading) {
                                            mRvMyReply.loadMoreComplete();
                                            isLoading = false;
                                        }
                                    } else {
                                        setAdapter(topicModels, false);
                                    }
                                }
                            } else {
                                // status must be a numeric string here, because Integer.valueOf
                                // parses it for navigateWithId.
                                AccountStore.navigateWithId(Integer.valueOf(msg.status), App.getAppContext(), msg.message);
                                if (isLoading) {
                                    mRvMyReply.loadMoreComplete();
                                    isLoading = false;
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.i("Observable", "throwable -- 我的话题");
                        if (isLoading) {
                            mRvMyReply.loadMoreComplete();
                            isLoading = false;
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }


    /**
     * 音乐数据查重
     */
    public void dataWaveDispose(SeftWaveModel.RecordBean play) {
        // Looks up an existing record by play.topic_id: if one is found it is updated with
        // update(play, 0), otherwise play is inserted, so a topic already stored is not added a
        // second time.
        SeftWaveDao seftWaveDao = new SeftWaveDao(App.getAppContext());
        seftWaveDao.open();
        SeftWaveModel.RecordBean query = seftWaveDao.queryByTopicId(play.topic_id);
        //查询已存在 更新数据库
        if (query != null) {
            seftWaveDao.update(play, 0);
        } else {
            seftWaveDao.insert(play);
        }
        seftWaveDao.close();
    }

    private void vote_up(int topic, boolean self_favour, int position) {
        // Only type 1 is ever sent from here; a topic that is already favoured just shows a toast
        // and makes no request.
        if (!self_favour) {
            voteupTopicTask(topic, 1, position);
        } else {
            ToastUtil.showToast(StringUtils.getFormattedString(R.string.strid_forum_common_favour, new Object[0]), App.getAppContext());
        }
    }

    public void adapterVoteNotifyDataSetChanged(int position, int type) {
        // Returns early while the adapter is null, for example after onStop.
        if (topicAdapter == null) {
            return;
        }
        // Type 0 clears the favoured flag at position; any other type sets it.
        if (type == 0) {
            //取消点赞
            topicAdapter.setData(position, false);
        } else {
            //点赞
            topicAdapter.setData(position, true);
        }
        topicAdapter.notifyDataSetChanged();
    }

    public void voteupTopicTask(final int topic_id, final int type, final int position) {
        // The position is the one captured at click time. The adapter is updated only after a
        // "200" response; a failure only logs.
        RetrofitHelper.getCommunityApi().topicLike(topic_id, type, AccountStore.getToken(),
                MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(new Action1<BaseMsg>() {
                    @Override
                    public void call(BaseMsg msg) {
                        if (msg != null) {
                            if ("200".equals(msg.status)) {
                                adapterVoteNotifyDataSetChanged(position, type);
                            } else {
                                AccountStore.navigateWithId(Integer.valueOf(msg.status), App.getAppContext(), msg.message);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.i("Observable", "throwable -- SeftTopicFragment__topicLike");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTopic_back:
                BroadcastActions.sendFinish();
                break;
        }
    }

    private void refresh() {
        // Sends the current page and does not reset page or topicModels; callers that need page 1
        // reset them first, as setAdapter does.
        topicModelTask();
    }

    /**
     * 获取本地列表数据
     *
     * @param useSpinner 列表为空时是否重新从网络加载
     */
    public ArrayList<TopicListModel> getInfoData(boolean useSpinner) {
        // Returns null if the activity is gone.
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }
        if (uid != AccountStore.getUid()) {
            // For another user the list is first set to empty: the empty view, or a refetch from
            // page 1 when useSpinner is true. Only then is the cache result applied below.
            setAdapter(null, useSpinner);
        }
        TopicDao topicDao = new TopicDao(getActivity());
        topicDao.open();
        ArrayList<TopicListModel> list = topicDao.queryList(2, uid);
        topicDao.close();
        setAdapter(list, useSpinner);
        return list;
    }

    /**
     * 适配器 数据设置
     *
     * @param list       列表数据。（list.null——>接口数据）
     * @param useSpinner 列表为空时是否重新从网络加载
     */
    public void setAdapter(ArrayList<TopicListModel> list, boolean useSpinner) {
        // Returns without any change if the activity is gone.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (list == null || list.size() == 0) {
            // Clears the collected pages and restarts from page 1. It returns before the isLoading
            // check below, so the new request ends any load-more.
            if (useSpinner) {
                topicModels.clear();
                page = 1;
                refresh();
                return;
            }
            mTopicEmpty.setVisibility(View.VISIBLE);
            mRvMyReply.setVisibility(View.GONE);
            if (uid == AccountStore.getUid()) {
                // The empty text differs for the viewer's own topics and another user's.
                text1.setText(getString(R.string.strid_profile_tab_topic_null));
            } else {
                text1.setText(getString(R.string.strid_profile_tab_topic_null_other));
            }
        } else {
            mTopicEmpty.setVisibility(View.GONE);
            mRvMyReply.setVisibility(View.VISIBLE);
            // The first non-empty list builds the adapter and its listeners; later lists replace
            // the adapter's data.
            if (topicAdapter == null) {
                initData(list);
            } else {
                topicAdapter.setData(list);
                topicAdapter.notifyDataSetChanged();
            }
        }
        // Any display of a result ends a pending load-more.
        if (isLoading) {
            mRvMyReply.loadMoreComplete();
            isLoading = false;
        }
    }

    @Override
    public void removeListViewItem(int position, int type) {
        // The presenter calls this with the position of the item to drop.
        topicAdapter.removeItem(position);
        mRvMyReply.notifyDataSetChanged();
    }

    private String __getString(@StringRes int resId) {
        // Uses the application context, which needs no attached fragment; Fragment.getString
        // throws IllegalStateException when the fragment is detached.
        return App.getAppContext().getString(resId);
    }

    /**
     * ** 主题删除
     */
    public void topicDelete() {
        // Deletes the topic whose id was recorded by setData. On "200", the cached row is removed
        // and the list reloaded with useSpinner true, so removing the last topic refetches page 1.
        // The stored launch_topics count then drops by one, for example from 5 to 4, and is saved.
        // A UserVersionEvent is posted, which this fragment's own handler also receives for the
        // viewer's uid.
        Subscription subscription = RetrofitHelper.getCommunityApi().topicDelete(topic_id,
                AccountStore.getToken(),
                MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(new Action1<BaseMsg>() {
                    @Override
                    public void call(BaseMsg msg) {
                        if (msg != null) {
                            if ("200".equals(msg.status)) {
                                //删除本地数据
                                TopicDao topicDao = new TopicDao(getActivity());
                                topicDao.open();
                                topicDao.delete(topic_id,2);
                                topicDao.close();
                                getInfoData(true);
                                UserNameModel nameModel = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
                                int topicCount = nameModel.getLaunch_topics();
                                nameModel.setLaunch_topics(topicCount - 1);
                                UserNameDao userNameDao = new UserNameDao(getActivity());
                                userNameDao.open();
                                userNameDao.update(nameModel);
                                userNameDao.close();
                                UmengStats.reportDeleteTopic(getActivity());
                                EventBus.getDefault().post(new UserVersionEvent(nameModel));
                                ToastUtil.showToast(getString(R.string.strid_common_delete_success), App.getAppContext());
                            } else {
                                AccountStore.navigateWithId(Integer.valueOf(msg.status), App.getAppContext(), msg.message);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request only shows the network message, and the cache is left
                        // as it was.
                        ToastUtil.showToast(__getString(R.string.strid_common_network_disconnect), App.getAppContext());
                    }
                });
        compositeSubscription.add(subscription);
    }

}
