/*
 * Declares a topic screen that keeps a top list and a body list. The presenter has task, set and
 * cached-data methods for each list, and the view has a matching adapter setter and event hook for
 * each.
 */
package com.alsalor.misio.ncommunity.contract;

import com.alsalor.misio.basic.BasePresenter;
import com.alsalor.misio.basic.BaseView;
import com.alsalor.misio.community.model.TopicListModel;

import java.util.ArrayList;
import java.util.List;

public class NTopicContract {
    public interface NTopicPresente extends BasePresenter {
        void onRefresh();

        void onLoadMore();

        void getCacheData();

        void getCacheDataTop();

        void setCacheData(List<TopicListModel> data);

        void setCacheDataTop();

        void setBodyData();

        void setTopData();

        void taskBodyData();

        void taskTopData();
    }


    public interface NTopicView extends BaseView<NTopicPresente> {

        void AdapterEvent();

        void topEvent();

        void setBodyAdapter(ArrayList<TopicListModel> topicListModelData);

        void setTopAdapter();
    }
}
