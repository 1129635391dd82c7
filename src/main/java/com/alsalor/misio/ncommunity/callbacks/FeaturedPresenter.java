/*
 * Presenter for the featured community screen: it loads banners and pages of featured topics
 * through the data source, pushes the results to the view, and runs the quick-match hands-up and
 * reservation flows. onRefresh sets pageNum to 1 and onLoadMore advances it, each then calling
 * taskBodyData, and the data source keeps the merged topic list that the presenter reads back for
 * the view. A server reply counts as success only when its status is the string "200"; other
 * statuses in the banner and topic loads go to AccountStore.navigateWithId.
 */
package com.alsalor.misio.ncommunity.callbacks;

import android.content.Context;
import android.text.TextUtils;

import com.alsalor.misio.R;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.basic.BasePresenter;
import com.alsalor.misio.community.model.BannerModel;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.match.data.QuickMatchDataCenter;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.ncommunity.navigation.TopicNavigator;
import com.alsalor.misio.ncommunity.contract.CommunityFeaturedContract;
import com.alsalor.misio.ncommunity.model.bean.FeaturedTopicModel;
import com.alsalor.misio.nhome.bean.QuickMatchBean;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.UmengStats;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class FeaturedPresenter implements BasePresenter,CommunityFeaturedContract.CommunityFeaturedPresenter {
    CommunityFeaturedContract.CommunityFeaturedView view;
    CommunityFeaturedContract.DataFeaturedDispose dataSource;
    private Context context;
    private List<BannerModel> banners;

    int pageNum = 1;
    private int lastTopicId = 0;
    private int topicSeq = 0;

    private ArrayList<FeaturedTopicModel> topicModels = null;

    public FeaturedPresenter(Context context, CommunityFeaturedContract.CommunityFeaturedView view, CommunityFeaturedContract.DataFeaturedDispose dataSource) {
        this.context = context;
        this.view = view;
        this.dataSource = dataSource;
        topicModels=new ArrayList<>();
    }


    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void taskBanner() {

        // Fetches on an IO thread and delivers on the main thread, so the view calls run on the UI
        // thread. A "200" reply with no banners returns early and keeps the earlier banners and
        // cache; otherwise the whole reply is stored as JSON for getCacheBanners. Errors are only
        // logged and the view is left unchanged.
        dataSource.bannerTask()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(baseMsg -> {
                    if ("200".equals(baseMsg.status)) {
                        if (baseMsg.data == null || baseMsg.data.size() == 0) {
                            return;
                        }
                        AccountStore.setBanner(new com.google.gson.Gson().toJson(baseMsg));
                        setBanners(baseMsg.data);
                        view.notifyDataSetChangedBanner(getBanners(), true);
                    } else {
                        AccountStore.navigateWithId(Integer.valueOf(baseMsg.status).intValue(), App.getAppContext(), baseMsg.message);
                    }
                }, throwable ->      AppLogger.info("Observable", "throwable -- taskBanner")  );
    }
    //网络获取
    @Override
    public void taskBodyData() {

     // Captures the page at call time, so the callbacks still know which page this request was for
     // after onRefresh or onLoadMore has changed pageNum.
     final int requestPage = pageNum;
     // Concatenating with an empty observable emits only the featured task's replies. The work is
     // done in doOnNext; the final subscriber's onNext does nothing and is there to start the
     // chain and receive errors. A non-empty page is merged by dataDispose under requestPage and
     // the view is redrawn; an empty page only ends the refresh indicator.
     Observable.concat(Observable.empty(), dataSource.featuredTask(requestPage).compose(AsyncSchedulers.asyncTransformer()).doOnNext(baseMsg -> {
         if ("200".equals(baseMsg.status)) {
             if (baseMsg.data != null && baseMsg.data.size() != 0) {
                 dataSource.dataDispose(baseMsg.data, requestPage);
                 view.notifyDataSetChangedTopic(getFaturedTopicListModels(), true);
             } else {
                 view.refreshComplet();
             }
         } else {
             AccountStore.navigateWithId(Integer.valueOf(baseMsg.status).intValue(), App.getAppContext(), baseMsg.message);
         }
     })).subscribe(baseMsg -> {
     }, throwable -> {
         AppLogger.info("Observable", "throwable -- taskBodyData");
         throwable.printStackTrace();
         // Only a failed first page switches the view to the network error state. A failed
         // load-more leaves the shown list as it is and steps the page back so it is requested again.
         if (pageNum == 1) {
             view.networkNowViewAdapter(false);
         } else if (pageNum == requestPage) {
             pageNum--;
         }
     });


    }


    //下拉刷新
    @Override
    public void onRefresh() {
        pageNum = 1;
        topicSeq = 0;
        topicModels.clear();
        taskBodyData();

    }

    //加载更多
    @Override
    public void onLoadMore() {
        // Advanced before the request; taskBodyData steps it back if that page fails.
        pageNum++;
        taskBodyData();
    }


    @Override
    public void setBanners(List<BannerModel> v) {
        banners = v;
    }

    @Override
    public List<BannerModel> getBanners() {
        return banners;
    }

    @Override
    public List<BannerModel> getCacheBanners() {
        // Reads the banner reply that taskBanner stored; when AccountStore returns null, banners
        // becomes null and null is returned.
        BaseMsg<List<BannerModel>> bannerlist = AccountStore.getBannerList();
        this.banners = bannerlist == null ? null : bannerlist.data;
        return banners;
    }

    //获取精选话题数据
    @Override
    public List<FeaturedTopicModel> getFaturedTopicListModels() {

        return dataSource.getFaturedTopicListModels();
    }

    @Override
    public void intentTopicActivity(FeaturedTopicModel topic_models,int position) {
        // Reports the featured-topic click, plus a second event when the topic has a nonzero
        // play_id, before opening the topic by its id and list position.
        showNotice();
        if (topic_models.topic != null && topic_models.topic.play_id != 0) {
            UmengStats.reportCommunityFengmianRecordClick(context);
        }
        TopicNavigator.startTopic(App.getAppContext(),topic_models.topic.id + "",position);
    }

    @Override
    public void intentNewPersionalProfileActivity(FeaturedTopicModel topic_models, String routes) {

        TopicNavigator.openRoute(App.getAppContext(), topic_models.topic.author_id, routes);

    }

    private void showNotice() {
        UmengStats.reportClickFeaturedTopic(context);
    }

    // Only a user who is not banned and has a voice signature may join a quick match
    @Override
    public void handsup(int slot_id) {

        // Reads the current user from the local UserNameDao at subscription time; no scheduler is
        // set, so this runs on the subscribing thread.
        rx.Observable.fromCallable(() -> {
            UserNameDao dao = new UserNameDao(App.getAppContext());
            dao.open();
            UserNameModel user = dao.getById(AccountStore.getUid());
            dao.close();
            return user;
        }).doOnNext(user -> {
            // A banned user gets a toast and is then dropped by the filter, so the chain completes
            // with no request; a null user is dropped silently.
            if (user != null && user.isIs_banned()) {
                view.showToast(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_not_enter));
            }
        }).filter(user -> user != null && !user.isIs_banned()).flatMap(user -> {
            // Without a stored voice signature of positive duration, the signature dialog is shown
            // and the chain completes with nothing emitted.
            if (user != null && !TextUtils.isEmpty(user.signature_sound) && user.signature_sound_duration > 0L) {
                return (new QuickMatchDataCenter()).handsUp(slot_id);
            } else {
                view.showCompleteSoundSignatureDialog();
                return rx.Observable.empty();
            }
        }).filter(baseMsg -> baseMsg != null).doOnSubscribe(() -> ((BaseFragment)view).showLoading()).doOnTerminate(() -> ((BaseFragment)view).dismissLoading()).subscribe(baseMsg->{
            // Only a "200" reply navigates to quick match. The view is cast to BaseFragment so the
            // loading indicator shows on subscribe and hides on completion or error.
            if ("200".equals(baseMsg.status)) {
                view.navToQuickMatch();
            } else {
                view.showNetworkMsg(baseMsg);
            }
        }, throwable->{
            // Errors are only printed; doOnTerminate still dismisses the loading indicator.
            throwable.printStackTrace();
        });
    }

    @Override
    public void reservation(int slot_id, int type) {
        // Same local user lookup as handsup, but without the ban check.
        rx.Observable.fromCallable(() -> {
            UserNameDao dao = new UserNameDao(App.getAppContext());
            dao.open();
            UserNameModel user = dao.getById(AccountStore.getUid());
            dao.close();
            return user;
        }).flatMap((o)->{
            // A missing signature shows the dialog and ends the chain with nothing emitted.
            if (o != null && !TextUtils.isEmpty(o.signature_sound) && o.signature_sound_duration > 0L) {
                return (new QuickMatchDataCenter()).reserveMatch(slot_id);
            } else {
                view.showCompleteSoundSignatureDialog();
                return rx.Observable.empty();
            }
        }).filter(baseMsg -> baseMsg != null).flatMap((baseMsg)->{
            // after a successful reservation, reload the activities and pass the reservation result on
            return "200".equals(baseMsg.status)?(new QuickMatchDataCenter()).loadActivities().doOnNext((activities) -> {
                // The reservation is saved locally and the top quick-match list replaced only when
                // the reload also returns "200" with data. map then restores the reservation
                // reply, so the subscriber judges by the reservation. A failed reservation skips
                // the reload.
                if ("200".equals(activities.status) && activities.data != null) {
                    QuickMatchBean.saveReservation(slot_id, type);
                    view.replaceActiveTopQuickMatch(activities.data);
                }

            }).map((result) -> {
                return baseMsg;
            }):rx.Observable.just(baseMsg);
        }).subscribe((baseMsg)->{
            // Success updates the quick-match UI and shows the toast even when the reload returned
            // a non-200 status; an error from the reload goes to the error callback instead.
            if ("200".equals(baseMsg.status)) {
                view.updateQuickMatchUI();
                view.showToast(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_appointment_success));
            } else {
                view.showNetworkMsg(baseMsg);
            }

        }, throwable->{
            throwable.printStackTrace();
        });
    }
}
