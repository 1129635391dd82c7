/*
 * Implements the plaza data layer used by the community presenter. It exposes network calls for
 * fetching plaza topics and for voting, and it writes fetched topics, their users' monster lists
 * and any attached play records into local database tables. dataDispose is the central path: for
 * each topic it syncs that user's monster rows, stamps a local type and sequence number, upserts
 * any play record, and then either upserts the topic at once or replaces the whole cached list at
 * the end, depending on the update pattern. Each database helper opens its DAO, does one operation
 * and closes it again, so no connection is held between calls.
 */
package com.alsalor.misio.ncommunity.model.db;

import android.content.Context;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.database.MonsterDao;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.database.SeftWaveDao;
import com.alsalor.misio.ncommunity.contract.CommunityPlazaContract;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.AccountStore;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class NDataPlazaDispose implements CommunityPlazaContract.DataPlazaDispose {
    Context mContext;
    public NDataPlazaDispose(Context context){
        mContext = context;
    }
    @Override
    public Observable<BaseMsg<List<TopicListModel>>> upDataPlazaTopics(int topicType, int lastTopicId) {
        // Paging is driven by lastTopicId, sent together with the current account uid.
        return RetrofitHelper.getPlazaApi().getPlazaTopics(lastTopicId, AccountStore.getUid());
    }

    @Override
    public void dataDispose(List<TopicListModel> list, int upDataPattern){
        // Numbers topics in arrival order. Pattern 1 restarts at 1 because the whole cache is
        // replaced. Other patterns continue after the cached row count. Example: 10 cached rows
        // and 3 new topics gives topic_id 11, 12 and 13.
        int topicId = 0;
        if(upDataPattern!=1)
            topicId = getTopicListModels().size() + 1;
        else
            topicId = 1;
        // Only pattern 1 writes this buffer, in a single replaceAll after the loop.
        ArrayList<TopicListModel> topicList = new ArrayList<>();
        // Topics are handled in list order, and topicModel.user is dereferenced without a check,
        // so each topic must carry a user.
        for (TopicListModel topicModel : list){
            // 判断怪物
            if(topicModel.user.monster_list!=null&&topicModel.user.monster_list.size()!=0){
                List<MonsterListBean> monsterList = new ArrayList<>();
                // Each bean is stamped with the owning user's id before filtering, and beans
                // without a user object are dropped. For example, 3 beans with one null user store
                // 2.
                for(MonsterListBean bean : topicModel.user.monster_list) {
                    bean.setUid(topicModel.user.id);
                    if(bean.getUser()!=null)
                        monsterList.add(bean);
                }
                // Runs even when filtering leaves the list empty. A null or empty server list
                // takes the else branch instead and deletes all stored monsters for that uid.
                dbPlazaMonster(monsterList,topicModel.user.id);
            }else {
                dbDelPlazaMonster(topicModel.user.id);
            }
            // The same type value is the second key passed to queryOne in dbPlazaTopic.
            topicModel.type = 1;
            // topic_id is overwritten with the local sequence number, while the server id stays in
            // id and is the key used for the upsert and the play record.
            topicModel.topic_id = topicId;
            topicId++;
            // Pattern 1 only buffers here, and patterns 2 and above upsert each topic as it
            // arrives. Any other pattern still numbers topics and saves their monster and play
            // data, but writes no topic rows.
            topicList.add(topicModel);
            // 多次获取插入
            if(upDataPattern>=2)
                dbPlazaTopic(topicModel);
            if(topicModel.play!=null){
                // The play record is linked by the server topic id, not by the local sequence
                // number assigned above.
                topicModel.play.topic_id = topicModel.id;
                dataWaveDispose(topicModel.play,topicModel.id);
            }
        }
        // 替换全部话题
        if(upDataPattern==1)
            dbPlazaTopics(topicList);
    }

    /**
     * 处理新的波
     */
    @Override
    public void dataWaveDispose(SeftWaveModel.RecordBean wavePlayModel, int topic_id) {
        // Upsert keyed by topic id: an existing wave row for the topic is updated, otherwise a new
        // one is inserted.
        SeftWaveDao dbWave = new SeftWaveDao(mContext);
        dbWave.open();
        if(dbWave.queryByTopicId(topic_id)!=null)
            dbWave.update(wavePlayModel,0);
        else
            dbWave.insert(wavePlayModel);
        dbWave.close();
    }

    /**
     * 插入或替换话题
     */
    @Override
    public void dbPlazaTopics(ArrayList<TopicListModel> topics) {
        // Replaces the entire cached topic set in one DAO call. dataDispose calls this only for
        // pattern 1.
        TopicDao mDBTopic = new TopicDao(App.getAppContext());
        mDBTopic.open();
        mDBTopic.replaceAll(topics);
        mDBTopic.close();
    }

    /**
     * 插入或更新话题
     */
    @Override
    public void dbPlazaTopic(TopicListModel topicListModel) {
        TopicDao mDBTopic = new TopicDao(App.getAppContext());
        mDBTopic.open();
        // Looks up by server id and type, so a topic fetched again updates its existing row
        // instead of adding a duplicate.
        if(mDBTopic.queryOne(topicListModel.id,topicListModel.type)!=null)
            mDBTopic.updateModel(topicListModel);
        else
            mDBTopic.insert(topicListModel);
        mDBTopic.close();
    }

    /**
     * 插入个人资料卡
     */
    @Override
    public void dbPlazaMonster(List<MonsterListBean> monsters, int uid) {
        MonsterDao mDBMonster = new MonsterDao(App.getAppContext());
        mDBMonster.open();
        mDBMonster.replaceAllMonsters(monsters, uid);
        mDBMonster.close();
    }

    /**
     * 删除个人资料卡
     */
    @Override
    public void dbDelPlazaMonster(int uid) {
        MonsterDao mDBMonster = new MonsterDao(App.getAppContext());
        mDBMonster.open();
        mDBMonster.deleteMonstersByUid(uid);
        mDBMonster.close();
    }

    /**
     * 获取缓存的广场话题模型
     */
    @Override
    public ArrayList<TopicListModel> getTopicListModels() {
        TopicDao mDBTopic = new TopicDao(mContext);
        mDBTopic.open();
        // dataDispose uses the size of this list to continue local numbering after the cached
        // rows.
        ArrayList<TopicListModel> topicListModels = mDBTopic.queryList(1,0);
        mDBTopic.close();
        return topicListModels;
    }

    @Override
    public Observable<BaseMsg> voteupTopicTask(int topicsId, int vote_id) {
        // Argument order is vote_id first and topicsId second, the reverse of this method's
        // parameters. The token and device code identify the caller.
        return RetrofitHelper.getCommunityApi().topicLike(vote_id, topicsId, AccountStore.getToken(), MiscUtils.getDeviceCode());
    }
}
