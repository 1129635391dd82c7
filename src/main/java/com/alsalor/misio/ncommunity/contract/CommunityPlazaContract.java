/*
 * Declares how the plaza screen's parts work together. CommunityPlazaPresenterImpl drives the
 * DataPlazaDispose source, whose network calls return rx Observables of BaseMsg, and pushes
 * results to CommunityPlazaView. UmengEven lists the click events sent for statistics and is
 * implemented by UmengEventHandler.
 */
package com.alsalor.misio.ncommunity.contract;

import android.view.View;

import com.alsalor.misio.basic.BasePresenter;
import com.alsalor.misio.basic.BaseView;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.community.model.TopicListModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CommunityPlazaContract {

    public interface UmengEven {
        void clickMonsterViewEven();

        void clickMonsterViewBottomEven();

        void clickTopicParticularsCount();
    }
    public interface DataPlazaDispose {
        /**
         * The presenter passes the page the load was requested for as opID.
         */
        void dataDispose(List<TopicListModel> topicListModelData, int opID);

        ArrayList<TopicListModel> getTopicListModels();

        void dataWaveDispose(SeftWaveModel.RecordBean weather_wave, int position);

        /**
         * lastUpdatedAt is 0 for page 1; otherwise it is the updated_at of the last cached topic.
         */
        Observable<BaseMsg<List<TopicListModel>>> upDataPlazaTopics(int uid, int lastUpdatedAt);

        void dbPlazaTopic(TopicListModel droplet);

        void dbPlazaTopics(ArrayList<TopicListModel> droplet);

        void dbPlazaMonster(List<MonsterListBean> monsterModels, int opID);

        void dbDelPlazaMonster(int delId);

        /**
         * The presenter only calls this with self_favour 1, for topics not yet favoured.
         */
        Observable<BaseMsg> voteupTopicTask(int self_favour, int id);
    }

    public interface CommunityPlazaPresenter extends BasePresenter{
        void taskBodyData();
        void onRefresh();
        void onLoadMore();
        /**
         * Although the parameter is named adapterPosition here, the implementation forwards it to
         * TopicNavigator.startTopic as its intent argument.
         */
        void intentTopicActivity(TopicListModel data, int adapterPosition);
        void getCacheData();
        void clickHeadPicEven(TopicListModel data, String from);
        void voteupTopicTask(TopicListModel data, int adapterPosition);
        void clickFavoursEven(View view,TopicListModel data, int adapterPosition);

        void viewBlockAndReport(int userId,TopicListModel data, int adapterPosition);
        /**
         * @Title: intentTopicEditActivity
         * @Description: 跳转编写话题界面
         * @param from
         */
        void intentTopicEditActivity(String from);
        /**
         * isCollect 0 clears the cached topic's collect flag; any other value sets it.
         */
        void upDataCollect(int isCollect, int topicId);
    }

    public interface CommunityPlazaView extends BaseView < CommunityPlazaPresenter >{
        void topEvent();
        void setTopAdapter();
        void setBodyAdapter(ArrayList<TopicListModel> topicListModelData);
        void AdapterEvent();
        /**
         * Called only after a vote reply with status "200", with the row position and its new
         * favour value.
         */
        void adapterVoteNotifyDataSetChanged(int adapterPosition,int newFavor);
        void showMessage(String message);

        void setLikeAnimation();
    }


}
