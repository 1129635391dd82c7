/*
 * Defines the contract for a health tab that shows Kge score statistics, the user's own score and
 * a paged list of other users' scores. IDataCenter supplies each of these as an Observable, from a
 * local cache or a remote source. It uses the same bean types that IView's replace and append
 * methods accept, and the view receives its IPresenter through setPresenter.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.nhome.adapter.AdapterHomeTabHealth;
import com.alsalor.misio.nhome.bean.KgeScoreStatistics;
import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;
import com.alsalor.misio.nhome.bean.UserKgeScoreBean;

import java.util.List;

import rx.Observable;

public class NHealthTabContract {
    public interface IView {
        void showNoNetworkUI(boolean pullToRefresh);

        boolean isActive();

        void showNoDataUI();

        void replaceKgeScoreStatistics(KgeScoreStatistics kgeScoreStatistics);

        void replaceKgeSelfScore(SelfKgeScoreBean kgeSelfScore);

        void replaceKgeUserScores(List<UserKgeScoreBean> kgeUserScores);

        /**
         * Adds entries to the list already shown, rather than swapping it out as
         * replaceKgeUserScores does.
         */
        void appendKgeUserScores(List<UserKgeScoreBean> kgeUserScores);

        void showLoadingIndicator(boolean show,boolean center);

        void updateListUI();

        void setPresenter(NHealthTabContract.IPresenter presenter);

        /**
         * Takes the tapped position and a TendencyType defined by AdapterHomeTabHealth.
         */
        void navToKgeSelfScoreDetail(int position,AdapterHomeTabHealth.TendencyType tendencyType);

        void navToKge();
    }

    public interface IPresenter {
        void subscribe();

        void unSubscribe();

        void loadKgeScores(boolean refresh,boolean forceUpdate);

        void loadKgeTop(boolean forceUpdate);

        void loadSeftKgeScore(boolean centerIndicator);

        boolean hasGuideBefore();

        boolean saveGuideFlag();

        void loadKgeScoresNextPage();
    }


    public interface IStatistics {
        void clickHomeKgeButtonCount();
    }

    public interface IDataCenter {
         Observable<KgeScoreStatistics>  getAndCacheLocalKgeScoreStatistics();

        Observable<SelfKgeScoreBean>  getAndCacheLocalSelfKgeScores();

         Observable<List<UserKgeScoreBean>>   getAndCacheLocalUsersKgeScore();

         Observable<KgeScoreStatistics>  getAndSaveRemoteKgeScoreStatistics();

         Observable<SelfKgeScoreBean>  getAndSaveRemoteSelfKgeScores();

        /**
         * The only data method that takes arguments: page and length select which slice of user
         * scores to fetch.
         */
        Observable<List<UserKgeScoreBean>>  getAndSaveRemoteUsersKgeScore(int page,int length);

         Observable<KgeScoreStatistics>   increaseSelfKgeCount();
    }

}
