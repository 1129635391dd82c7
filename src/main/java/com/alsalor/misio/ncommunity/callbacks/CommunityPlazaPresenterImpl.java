/*
 * Runs the community plaza topic list. Topic requests go through the data source on an io thread,
 * and the reply comes back on the main thread to static callbacks. Those callbacks store the reply
 * through the data source and then redraw the view from that cache. Paging uses a cursor: page 1
 * asks with 0, and later pages ask with the updated_at of the last cached topic. A guest who taps
 * favour is sent to the community screen, while a signed-in user's button is disabled while the
 * vote is sent. Collect state is written to the topic table and the list is then reloaded.
 */
package com.alsalor.misio.ncommunity.callbacks;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BasePresenter;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.presenter.ReportAndBlockPresenter;
import com.alsalor.misio.ncommunity.contract.CommunityPlazaContract;
import com.alsalor.misio.ncommunity.navigation.TopicNavigator;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityPlazaPresenterImpl implements  BasePresenter, CommunityPlazaContract.CommunityPlazaPresenter {
    CommunityPlazaContract.CommunityPlazaView view;
    CommunityPlazaContract.DataPlazaDispose dataSource;
    /**
     * Page the next request is for. onRefresh sets it to 1 and onLoadMore adds 1 before fetching;
     * only 1 versus any other value changes the request.
     */
    int page = 1;
    /**
     * Cursor sent to upDataPlazaTopics, worked out again on each taskBodyData call.
     */
    private int lastUpdatedAt = 0;
    private int offset = 0;
    Context context;
    private ReportAndBlockPresenter communityPresenter;
    /**
     * Button disabled by clickFavoursEven; onVoteupError enables it again and clears this field.
     */
    private View favourView;
    public CommunityPlazaPresenterImpl(Context context,CommunityPlazaContract.CommunityPlazaView view, CommunityPlazaContract.DataPlazaDispose dataSource, ReportAndBlockPresenter communityPresenter) {
        this.context=context;
        this.view=view;
        this.dataSource=dataSource;
        this.communityPresenter=communityPresenter;
    }



    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getCacheData() {
        // Reads the whole cached list back from the data source, so the view shows what
        // dataDispose stored, not the raw reply.
        ArrayList<TopicListModel> arrayList=dataSource.getTopicListModels();
        view.setBodyAdapter(arrayList);
    }
    //联网下载话题数据
    @Override
    public void taskBodyData() {
        //第一次进来时无论如何都只加载第一页，以第一页的最后一条为基准
        if(page == 1){
            lastUpdatedAt=0;
        }else{
            // Example: if the cache holds 20 topics and the last has updated_at 1500, page 2 asks
            // with cursor 1500. A null or empty cache falls back to 0, the same as a first load.
            ArrayList<TopicListModel> arrayList=dataSource.getTopicListModels();
            if(arrayList!=null && arrayList.size()!=0)
                lastUpdatedAt=arrayList.get(arrayList.size()-1).updated_at;
            else
                lastUpdatedAt=0;
        }
        // The result goes to onTopicsLoaded or onTopicsError through actions bound to this
        // presenter; the success action keeps the page this request was made for.
        dataSource.upDataPlazaTopics(AccountStore.getUid(), lastUpdatedAt).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(TaskBodySuccessAction.create(this, page), TaskBodyErrorAction.create(this));
    }

    /**
     * @Description: 话题数据加载成功后写入缓存并刷新列表
     */
    static void onTopicsLoaded(CommunityPlazaPresenterImpl postbacks, int requestPage, BaseMsg message) {
        // Status is compared as the string "200"; any other status shows the server's message and
        // skips dataDispose.
        if("200".equals(message.status)){
            // The requested page goes with the data so the cache step knows which load produced
            // it, even if a refresh or load-more has changed page since.
            postbacks.dataSource.dataDispose((List) message.data, requestPage);
            postbacks.getCacheData();
        }else{
            postbacks.view.showMessage(message.message);
        }
    }

    /**
     * @Description: 话题数据加载失败后提示网络异常
     */
    static void onTopicsError(CommunityPlazaPresenterImpl postbacks, Throwable throwable) {
        // The user only sees the network-disconnect text; the throwable's details are neither
        // logged nor shown.
        Log.i("Observable", "throwable -- upDataPlazaTopics");
        postbacks.view.showMessage(postbacks.context.getString(R.string.strid_common_network_disconnect));
    }

    @Override
    public void onRefresh() {
        // With page back at 1, taskBodyData sends a zero cursor instead of the last cached topic's
        // updated_at.
        page = 1;
        offset = 0;
        taskBodyData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so taskBodyData sees a page other than 1 and pages from
        // the last cached topic.
        page++;
        taskBodyData();
    }

    @Override
    public void intentTopicActivity(TopicListModel data, int intent) {
        String id=data.id+"";
        TopicNavigator.startTopic(App.getAppContext(),id,intent);
    }

    @Override
    public void clickHeadPicEven(TopicListModel data, String from) {
        // Only the exact tag "lastContentUserId" opens the last replier's profile; any other tag,
        // including null, opens the topic author's.
        if("lastContentUserId".equals(from)){
            TopicNavigator.openRoute(App.getAppContext(),data.last_reply_user_id,from);
        }else{
            TopicNavigator.openRoute(App.getAppContext(),data.user.id,from);
        }
    }

    @Override
    public void clickFavoursEven(View view, TopicListModel data, final int adapterPosition) {
        if(AccountStore.isGuest()) {
            TopicNavigator.openCommunity(App.getAppContext());
        }
        else {
            // Disabling the button first stops a second tap from sending a duplicate vote while
            // this one is in flight.
            view.setClickable(false);
            favourView = view;
            voteupTopicTask(data,adapterPosition);

        }
    }
    @Override
    public void viewBlockAndReport(int userId, TopicListModel data, int adapterPosition) {
        // userId and adapterPosition are not used; the topic id goes in both as a number and as a
        // string, along with the viewer's current collect flag.
        communityPresenter.showDialogForCollect(data.id, data.id+"",data.is_viewer_collect,0);
    }

    @Override
    public void voteupTopicTask(TopicListModel data, final int adapterPosition) {
        // A topic this user already favoured only gets a toast and no request. The 1 below is the
        // self_favour argument of the data source call.
        if (!data.self_favour){
            dataSource.voteupTopicTask(1,data.id)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(SaveReservationAction.create(this,adapterPosition,1), ReserveErrorAction.create(this));
        }else {
            ToastUtil.showToast(StringUtils.getFormattedString(R.string.strid_forum_common_favour, new Object[0]), App.getAppContext());

        }
    }

    /**
     * @param postbacks 数据回调
     * @Title: onVoteupResult
     * @Description: 操作成功后回调通知adapter更新点赞数据
     */
    static void onVoteupResult(CommunityPlazaPresenterImpl postbacks, int position, int like, BaseMsg message) {
        // On "200" the adapter row at position gets the new like value and the like animation
        // plays.
        if("200".equals(message.status)){
            postbacks.view.adapterVoteNotifyDataSetChanged(position,like);
            postbacks.view.setLikeAnimation();
        }else{
            postbacks.view.showMessage(message.message);
        }
    }
    /**
     * @param postbacks 数据回调
     * @param throwable 错误
     * @Title: onVoteupError
     * @Description: 操作失败后回调网络异常
     */
    static void onVoteupError(CommunityPlazaPresenterImpl postbacks, Throwable throwable) {
        Log.i("Observable", "throwable -- voteupTopicTask");
        // The null check covers an error arriving when no button is stored, such as after an
        // earlier error already cleared it.
        if (postbacks.favourView != null) {
            postbacks.favourView.setClickable(true);
            postbacks.favourView = null;
        }
        postbacks.view.showMessage(postbacks.context.getString(R.string.strid_common_network_disconnect));
    }

    /**
     * @Title: intentTopicEditActivity
     * @Description: 跳转编写话题界面
     * @param from
     */
    @Override
    public void intentTopicEditActivity(String from) {
        TopicNavigator.startTopicEdit(App.getAppContext(),from);
    }

    /**
     * @Title: upDataCollect
     * @Description: 更新本地缓存中话题的收藏状态
     * @param topicId
     */
    @Override
    public void upDataCollect(int isCollect,int topicId) {
        // The DAO is opened and closed around one read and one write, and getCacheData then
        // redraws the list from the data source.
        TopicDao dao=new TopicDao(App.getAppContext());
        dao.open();
        TopicListModel topicListModel=dao.queryOne(topicId,1);
        // 0 clears the collect flag; any other value, such as 1, sets it.
        if(isCollect==0){
            topicListModel.is_viewer_collect=false;
        }else{
            topicListModel.is_viewer_collect=true;
        }
        dao.updateModel(topicListModel);
        dao.close();
        getCacheData();
    }
}
