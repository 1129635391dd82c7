/*
 * Declares the contract between the play tab's view, presenter, data source and usage counters as
 * nested interfaces only; it holds no behavior. The data methods return rx Observables, so
 * threading and subscription are left to the caller.
 */
package com.alsalor.misio.nhome;

import android.content.Context;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.nhome.bean.ActiveItemBean;
import com.alsalor.misio.nhome.bean.ActiveTopBean;
import com.alsalor.misio.nhome.bean.QuickMatchBean;
import com.alsalor.misio.view.dialog.DialogFactory;

import java.util.List;

import rx.Observable;

public interface NPlayTabContract {

  /**
   * Shared UI operations that IView inherits, with two showSampleDialog overloads differing by
   * explicit title and button text.
   */
  interface BaseView{
    void showToast(String tips);

    void showSampleDialog(String msg, int btntype, DialogFactory.DialogCallback callback);

    void showSampleDialog(String title, String msg, String btnText, int btntype, DialogFactory.DialogCallback callback);

    void showLoading();

    void dismissLoading();

    void onBackPressed();

    void showComDelMsg();

    void showNetworkMsg(BaseMsg msg);

    /**
     * Two flags: whether the list loading indicator shows at all, and whether it shows in the
     * header.
     */
    void showRvLoadingIndicator(boolean show, boolean showHeader);
  }

  /**
   * IView adds list, navigation and state callbacks on top of BaseView. Its showLoading(boolean)
   * is a separate overload, not a replacement of BaseView.showLoading().
   */
  interface IView extends BaseView {

    void appendActiveList(List<ActiveItemBean> dataList);

    void replaceActiveList(List<ActiveItemBean> dataList);

    void replaceActiveTopBeats(ActiveTopBean data, boolean checkNeedUpdate);

    void replaceActiveTopQuickMatch(QuickMatchBean data);

    void updateActiveItem(ActiveItemBean data);

    void navToPlayBack(byte[] soundBytes, int speed, int effect, int interval, int version);

    void navToMonsterStore(String url);

    void navToProfile(int userId);

    void navToSoundEdit();

    /**
     * The view receives its presenter through this call rather than creating one.
     */
    void setPresenter(IPresenter params);

    void showCollectOk(boolean isCollect);

    void navToQuickMatch();

    void showNoNetworkToast();

    void updateUI(boolean isSelfPlay);

    void showCompleteSoundSignatureDialog();

    void showLoadingIndicator(boolean b, boolean full_screen);

    void showNoData();

    void showLoading(boolean state);

    void showNoNetworkUI(boolean state);

    @Override
    void showToast(String tips);

    /**
     * Lets callers check the view before touching it, for example when an asynchronous result
     * arrives late.
     */
    boolean isActive();

    Context getViewContext();
  }

  interface IPresenter {
    void handsup(int objectId);

    void reservation(int isFire, int flammeId);

    void doCollectWave(boolean isCollect, int waveId);

    void subscribe();

    void unSubscribe();

    // 检测第一次人引导流程
    boolean hasGuideBefore();

    // 保存已经显示过的引导提示
    boolean saveGuideFlag();

    /**
     * Takes a delay and paging parameters plus an ordering state; their units and ranges are not
     * fixed by this interface.
     */
    void loadWaveData(int delay, int page, int _size, int orderState);

    void loadActiveList(boolean isRefresh, boolean isPullUp);

    void loadActiveListNextPage();
  }

  /**
   * Follows the same split as the health data center: getAndCacheLocal reads stored data,
   * getAndSaveRemote fetches and stores.
   */
  interface IDataCenter {

    Observable<List<ActiveItemBean>> getAndCacheLocalActives();

    /**
     * Remote actives are requested by page together with a long update time.
     */
    Observable<List<ActiveItemBean>> getAndSaveRemoteActives(int page, long updateTime);

    Observable<ActiveTopBean> getAndCacheLocalBeatPlayUser();

    Observable<ActiveTopBean> getAndSaveRemoteBeatPlayUser();

    Observable<SuccessModel> doCollect(boolean isCollect, int beabeatSid);

    Observable<byte[]> getActiveData(int delay);
  }

  // 统计相关的数据接口
  interface IStatstics {
    /**
     * Each method records one kind of tap on the home screen.
     */
    void clickHomeRemoteControlButtonCount();

    void clickHomeSelfPlayButtonCount();

    void clickHomeWaveItemCount();

    void clickHomeWaveTopicCount();

    void clickHomeMainExpandButtonCount();
  }
}
