/*
 * Presenter for a paged topic list backed by the network and a local TopicDao cache. taskBodyData
 * requests page pageNum, anchored on the id of the first non-pinned topic already held. A "200"
 * reply goes through setCacheData, which syncs each author's monster list, numbers the topics,
 * writes them to the cache and redraws the view from that cache. onRefresh restarts at page 1 and
 * onLoadMore advances the page, and unsubscribe cancels requests through one
 * CompositeSubscription.
 */
package com.alsalor.misio.ncommunity.callbacks;

import android.content.Context;
import android.util.Log;

import com.alsalor.misio.basic.BasePresenter;
import com.alsalor.misio.community.database.MonsterDao;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.ncommunity.contract.NTopicContract;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class TopicPresenter implements BasePresenter, NTopicContract.NTopicPresente {

    private NTopicContract.NTopicView view;
    private Context context;

    private int pageNum = 1;
    private int lastTopicId = 0;
    /**
     * Running local number given to each received topic as topic_id; onRefresh resets it to 0.
     */
    private int topicSeq = 0;

    /**
     * Every topic received since the last refresh, in arrival order; at page 1 this whole list is
     * written to the cache.
     */
    private ArrayList<TopicListModel> topics = null;
    private rx.subscriptions.CompositeSubscription subscriptions;

    public TopicPresenter(Context context, NTopicContract.NTopicView view) {
        this.context = context;
        this.view = view;
        topics = new ArrayList<>();
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public void getCacheData() {
        // Shows the stored cache contents rather than the in-memory list, so the view matches what
        // was written.
        TopicDao tpConf = new TopicDao(context);
        tpConf.open();
        ArrayList<TopicListModel> list = tpConf.queryList(1, 0);
        tpConf.close();
        view.setBodyAdapter(list);
    }

    @Override
    public void setCacheData(List<TopicListModel> data) {
        TopicDao tpConf = new TopicDao(context);
        tpConf.open();

        MonsterDao monsterDao = new MonsterDao(App.getAppContext());
        monsterDao.open();

        for (TopicListModel item : data) {

            // Authors with no monsters have their stored monsters deleted; otherwise each bean is
            // tagged with the author's id and that author's stored set is replaced.
            if (item.user.monster_list == null || item.user.monster_list.size() == 0) {
                monsterDao.deleteMonstersByUid(item.user.id);
            } else {
                List<MonsterListBean> tempList = new ArrayList<>();
                for (MonsterListBean bean : item.user.monster_list) {
                    bean.setUid(item.user.id);
                    tempList.add(bean);
                }
                monsterDao.replaceAllMonsters(tempList, item.user.id);
            }
            item.type = 1;
            // Numbers continue across pages: a first page of 20 topics gets 1 to 20, and the next
            // page starts at 21.
            item.topic_id = ++this.topicSeq;
            topics.add(item);
            // later pages are appended to the cache, the first page replaces it
            if (this.pageNum >= 2) {
                tpConf.insert(item);
            }
        }
        // At page 1 the cache is replaced by the accumulated list, which onRefresh empties first,
        // so after a refresh it holds just this page.
        if (this.pageNum == 1) {
            tpConf.replaceAll(topics);
        }

        monsterDao.close();

        tpConf.close();
        this.getCacheData();

    }

    @Override
    public void getCacheDataTop() {

    }

    @Override
    public void setCacheDataTop() {
    }

    @Override
    public void taskTopData() {
    }


    @Override
    public void taskBodyData() {
        if (topics == null) {
            lastTopicId = 0;
        } else if (topics != null && topics.size() != 0) {
            // Takes the id of the first non-pinned topic in the list; an empty list leaves
            // lastTopicId at its previous value.
            for (int i = 0; i < topics.size(); i++) {
                if (!topics.get(i).is_top) {
                    lastTopicId = topics.get(i).id;
                    break;
                }
            }
        }

        Subscription top = RetrofitHelper.getCommunityApi()
                .getTopics(this.pageNum, AccountStore.getUid(), lastTopicId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(baseMsg -> {
                    if (baseMsg != null) {
                        if ("200".equals(baseMsg.status)) {
                            setCacheData((List) baseMsg.data);
                        } else {
                            AccountStore.navigateWithId(Integer.valueOf(baseMsg.status).intValue(), App.getAppContext(), baseMsg.message);
                        }
                    }
                }, throwable -> {
                    Log.i("Observable", "throwable -- NTopicPresenter__getTopics");
                    // On failure a later page is stepped back so it can be requested again, page 1
                    // stays at 1, and the view falls back to the cached list.
                    if (this.pageNum > 1) {
                        this.pageNum--;
                    }
                    getCacheData();
                });

        // Added so that unsubscribe can cancel this request.
        subscriptions.add(top);
    }

    @Override
    public void setTopData() {

    }

    @Override
    public void setBodyData() {

    }


    @Override
    public void onRefresh() {
        this.pageNum = 1;
        this.topicSeq = 0;
        topics.clear();
        this.taskBodyData();

    }

    @Override
    public void onLoadMore() {
        this.pageNum++;
        taskBodyData();
    }

}
