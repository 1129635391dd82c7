/*
 * Declares the three roles of the featured community screen. The data source's network calls
 * return rx Observables of BaseMsg, and it also keeps a local list and tables of featured topics.
 * The presenter is driven by the view's refresh, load-more and click events. The view receives
 * banners and topics to draw and is tied to its presenter type through BaseView.
 */
package com.alsalor.misio.ncommunity.contract;

import com.alsalor.misio.basic.BasePresenter;
import com.alsalor.misio.basic.BaseView;
import com.alsalor.misio.community.model.BannerModel;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.ncommunity.model.bean.FeaturedTopicModel;
import com.alsalor.misio.nhome.bean.QuickMatchBean;

import java.util.List;

import rx.Observable;

public class CommunityFeaturedContract {
    public interface UmengEven {
    }

    /**
     * Network calls return Observables rather than results, so the caller picks threads and
     * subscribers, as the plaza presenter does with io and the main thread.
     */
    public interface DataFeaturedDispose {
        Observable<BaseMsg<List<BannerModel>>> bannerTask();

        /**
         * The page number goes to the server as is, while the plaza contract pages by an
         * updated_at cursor.
         */
        Observable<BaseMsg<List<FeaturedTopicModel>>> featuredTask(int page);

        Observable<BaseMsg> voteupTopicTask(int self_favour, int id);

        /**
         * The page travels with the list, as it does in the plaza data source's dataDispose.
         */
        void dataDispose(List<FeaturedTopicModel> bannerTopicModelList, int page);

        List<FeaturedTopicModel> getFaturedTopicListModels();

        void dbFeaturedTopic(FeaturedTopicModel monsterListBean);

        void dbFeaturedTopics(List<FeaturedTopicModel> bannerTopicModelList);

        void dbFeaturedMonster(List<MonsterListBean> monsterModels, int opID);

        void dbDelFeaturedMonster(int delId);
    }

    public interface CommunityFeaturedPresenter extends BasePresenter {
        void taskBanner();

        void taskBodyData();

        void intentTopicActivity(FeaturedTopicModel data, int intent);

        void onRefresh();

        void onLoadMore();

        void intentNewPersionalProfileActivity(FeaturedTopicModel data, String from);

        void handsup(int id);

        /**
         * Unlike handsup, reservation also takes the list position along with the id.
         */
        void reservation(int id, int position);


        void setBanners(List<BannerModel> bannerGuidAd);

        List<BannerModel> getBanners();

        List<BannerModel> getCacheBanners();

        List<FeaturedTopicModel> getFaturedTopicListModels();
    }


    public interface CommunityFeaturedView extends BaseView<CommunityFeaturedPresenter> {
        /**
         * Banners and topics arrive together here, while the two notify methods below update each
         * list on its own.
         */
        void setAdapter(List<BannerModel> banners, List<FeaturedTopicModel> communityFeaturedBodyAdapter, boolean mHasLoadedOnce);


        void notifyDataSetChangedBanner(List<BannerModel> bannerGuidAd, boolean mHasLoadedOnce);

        void notifyDataSetChangedTopic(List<FeaturedTopicModel> bannerTopicModelList, boolean mHasLoadedOnce);

        void replaceActiveTopQuickMatch(QuickMatchBean bean);

        void AdapterEvent();

        void updateQuickMatchUI();

        void refreshComplet();

        void networkNowViewAdapter(boolean isConnected);

        void navToQuickMatch();

        void showCompleteSoundSignatureDialog();

        void showNetworkMsg(BaseMsg msg);

        void showToast(String throwable);
    }
}
