/*
 * Drives a user profile screen: it loads the profile and the user's dynamics into the view, and
 * runs follow, unfollow, block, unblock, report, like, delete and collect requests as RxJava
 * chains. In most handlers a response status of "200", or RetrofitHelper.SUCCESS_CODE_INT when
 * collecting, leads to view updates and sometimes to local database writes. The package-level
 * static methods handle these results; each takes the presenter as an argument and works on its
 * view and fields. The presenter is registered on EventBus from construction until onDestroy.
 * loadProfile, loadWaveData, collectWave and the two deletion calls keep their subscriptions in
 * one composite, which unSubscribe clears. One MediaPlayer field plays a single voice signature at
 * a time.
 */
package com.alsalor.misio.nuser.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.db.CollectWaveDao;
import com.alsalor.misio.database.SeftWaveDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.RefreshEvent;
import com.alsalor.misio.event.UserInfoEvent;
import com.alsalor.misio.exception.RxBaseMsgExcpetion;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nuser.NPersonalContract;
import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.nuser.callbacks2.PersonalProfileProvider;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.StringUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NPersonalProfileDetailPresenterImpl implements NPersonalContract.NPersonalProfileDetailPresenter {
    public static final String TAG = "NPersonalProfileDetailPresenterImpl";
    public static final String BLACK_LIST_KEY = "SP_KEY_BLACK_LIST_UID_WITH_ATT_EACH_OTHER";
    /**
     * Serves two roles: it is the is_follower value that marks a mutual follow, and it is the
     * dialog type for the unfollow confirmation that onRemoveAttentionDialogClick compares
     * against.
     */
    public static final int ACTIVE_FLAG = 1;
    /**
     * Passed as the dialog type of the block confirmation; onBlackListDialogClick blocks only when
     * the clicked value equals this number.
     */
    public static final int BLACK_DIALOG_TYPE = 1073741822;
    /**
     * Only some requests are added here; unSubscribe clears it, which cancels those requests and
     * still lets later calls add new ones.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    NPersonalContract.NPersonalProfileDetailView view;
    private PersonalProfileDataCenter repository;
    /**
     * Id of the profile being shown; every load, follow and dynamics request uses it.
     */
    private int userId;
    /**
     * Logged-in user id, read once in the constructor, so later account changes are not seen by
     * isSelfProfile or the dynamics requests.
     */
    private int selfId;
    /**
     * Package-visible and returned by getUserNameModel; loadUserProfileAndToChart uses it as a
     * cache, and onAttentionResult reads its is_follower.
     */
    UserNameModel userNameModel;
    /**
     * Stays true until a profile response with status "200" arrives; while it is true, each
     * onResume also fetches the full user data.
     */
    boolean firstLoad = true;
    /**
     * Cleared by onRecentContentLoaded once a non-null page arrives; while it is true, onResume
     * requests dynamics and recent content together.
     */
    boolean firstDynamicLoad = true;
    // creation time of the last loaded dynamic, used to page further dynamics
    long dynamicTimeStamp = 0;
    /**
     * Non-null while a voice signature is preparing or playing, null when idle; playSoundSignature
     * uses this to decide between start and stop.
     */
    MediaPlayer mediaPlayer;

    public NPersonalProfileDetailPresenterImpl(int userId, NPersonalContract.NPersonalProfileDetailView view) {
        this.view = view;
        this.repository = new PersonalProfileDataCenter();
        this.userId = userId;
        this.selfId = AccountStore.getUid();

        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // a repeated registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean isSelfProfile() {
        // A selfId of 0 never counts as self, even when userId is also 0; for example selfId 42
        // and userId 42 give true.
        return selfId != 0 && selfId == userId;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        AppLogger.debug(TAG, "onResume");
        // Runs on every resume, so returning to the screen refetches the profile; the full user
        // data is added only until a first success.
        loadProfile(firstLoad);
        loadDynamicInfo(firstDynamicLoad, false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        AppLogger.debug(TAG, "onDestroy");
        // Guarded so a second destroy, or a destroy after an external unregister, does not make
        // EventBus throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdate(RefreshEvent event) {
        AppLogger.debug(TAG, "onMessagePersonalProfileUpdate->");
        // A refresh event reloads only the basic profile and never the extra user data.
        loadProfile(false);
    }

    @Override
    public UserNameModel getUserNameModel() {
        return userNameModel;
    }

    @Override
    public void loadProfile(boolean firstLoad) {
        Observable ob = repository.loadProfileWithCallback(userId, DetailUserNameAction.create(this));
        if (firstLoad) {
            // concat subscribes to the user data request only after the profile request completes,
            // and their items reach the same subscriber in that order.
            ob = Observable.concat(ob, repository.loadUserData(userId, AccountStore.getToken(), DetailUserNameAction2.create(this)));
        }

        // Kept in the composite so unSubscribe can cancel a profile load that is still running.
        Subscription s = ob.subscribe(AlbumUploadHandler.create(this),
                ProfileSaveErrorHandler.getInstance());
        subscriptions.add(s);
    }

    static void onProfileLoaded(NPersonalProfileDetailPresenterImpl presenter, BaseMsg msg) {
        // Any other status leaves firstLoad true, so the next resume retries the combined load and
        // the server message is shown instead.
        if ("200".equals(msg.status)) {
            presenter.firstLoad = false;
            // The cast expects msg.data to be a PersonalProfileDetailViewModel; data of any other
            // type throws ClassCastException here.
            presenter.view.refreshProfile((PersonalProfileDetailViewModel) msg.data);
        } else {
            presenter.view.showNetworkMsg(msg);
        }
    }

    static void onProfileLoadError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void loadUserProfileAndToChart(int targetUserId) {
        (userNameModel != null ? Observable.just(userNameModel) : Observable.<UserNameModel>empty())
                .switchIfEmpty(Observable.fromCallable(DetailPresenterIntCallable.create(targetUserId)))
                .subscribe(DetailPresenterUserNameAction.create(this), DetailPresenterPrintErrorAction.instance());
    }

    static UserNameModel loadUserNameModel(int targetUserId) throws Exception {
        // Declares Exception, so a failure here goes to the error action of the chain in
        // loadUserProfileAndToChart rather than to the caller.
        return AccountStore.loadUserName(targetUserId, App.getAppContext());
    }

    static void onChartUserLoaded(NPersonalProfileDetailPresenterImpl presenter, UserNameModel model) {
        presenter.view.navToChart(model);
    }

    @Override
    public void loadDynamicInfo(boolean firstLoad, boolean loadMore) {
        // When App.islanguage() is true, no dynamics request is made and the view is not touched.
        if (!App.islanguage()) {
            AppLogger.debug(TAG, "loadDynamicInfo:mDynamicTimeStamp:" + dynamicTimeStamp);
            // ob1 fetches the dynamics list and ob2 fetches recent content starting from
            // dynamicTimeStamp; ob2's doOnNext updates the cursor and the list.
            Observable ob1 = repository.loadDynamics(userId, selfId)
                    .doOnNext(DetailPresenterMsgUpdateAction.create(this));
            Observable ob2 = repository.loadRecentContent(userId, selfId, dynamicTimeStamp, loadMore)
                    .doOnNext(DetailPresenterFlagMsgAction.create(this, loadMore));

            // Three modes: load more fetches only the next recent page; a first load fetches
            // dynamics and then recent content; any other call refreshes only the dynamics.
            if (loadMore) {
                // doOnTerminate runs on success and on error alike, so the loading indicator is
                // hidden either way.
                ob2.doOnTerminate(DetailAction.create(this))
                        .subscribe(DetailMsgAction.getInstance(), PrintStackTraceAction4.getInstance());
            } else if (firstLoad) {
                // concat requests recent content only after the dynamics request completes, so the
                // recent page reaches the view after the dynamics list.
                Observable.concat(ob1, ob2)
                        .subscribe(FirstDynamicLoadNextAction.getInstance(), PrintStackTraceAction5.getInstance());
            } else {
                // dynamicTimeStamp is not reset here, so a later load-more continues from the
                // cursor set by earlier pages.
                ob1.subscribe(DynamicsReloadNextAction.getInstance(), PrintStackTraceAction6.getInstance());
            }
        }
    }

    static void onDynamicsLoaded(NPersonalProfileDetailPresenterImpl presenter, BaseMsg msg) {
        // Passes false as the second argument, the same flag a non-paged recent content load
        // passes.
        presenter.view.refreshRecentContent((List) msg.data, false);
    }

    /**
     * A null message or null data changes nothing, and firstDynamicLoad stays true. The last item
     * of the data list sets the cursor. Example: a last DyTopicBean with
     * created_at 1500 makes the next page start from 1500. A last item of any other type leaves
     * the cursor unchanged.
     */
    static void onRecentContentLoaded(NPersonalProfileDetailPresenterImpl presenter, boolean loadMore, BaseMsg msg) {
        if (msg != null && msg.data != null) {
            presenter.firstDynamicLoad = false;
            List list = (List) msg.data;
            // A user with no recent content gets an empty page: the cursor stays as it is.
            PersonalProfileDetailViewModel.DynamicInfo info = list.isEmpty() ? null :
                    (PersonalProfileDetailViewModel.DynamicInfo) list.get(list.size() - 1);
            if (info instanceof PersonalProfileDetailViewModel.DyActiveBean) {
                // mCreateAt of an active entry becomes the start of the next page.
                presenter.dynamicTimeStamp = ((PersonalProfileDetailViewModel.DyActiveBean) info).mCreateAt;
            }
            if (info instanceof PersonalProfileDetailViewModel.DyTopicBean) {
                presenter.dynamicTimeStamp = ((PersonalProfileDetailViewModel.DyTopicBean) info).created_at;
            }
            AppLogger.debug(TAG, "mDynamicTimeStamp:" + presenter.dynamicTimeStamp);
            presenter.view.refreshRecentContent((List) msg.data, loadMore);
        }
    }

    static void onLoadMoreFinished(NPersonalProfileDetailPresenterImpl presenter) {
        // Hides the list loading indicator once a load-more request finishes, whether it succeeded
        // or failed.
        presenter.view.showRvLoadingIndicator(false, true);
    }

    /**
     * The items are already handled in the doOnNext steps of loadDynamicInfo, so these subscriber
     * bodies have nothing left to do.
     */
    static void onLoadMoreNext(BaseMsg msg) {
    }

    static void onFirstDynamicLoadNext(BaseMsg msg) {
    }

    static void onDynamicsReloadNext(BaseMsg msg) {
    }

    @Override
    public void addAttention(PersonalProfileDetailViewModel viewModel) {
        // A null model or one without userName ignores the tap and sends no request.
        if (viewModel != null && viewModel.userName != null) {
            UserNameModel userNameModel = viewModel.userName;

            // The second argument is true when the shown user's is_follower equals ACTIVE_FLAG;
            // the id and hxid come from the same model.
            PersonalProfileProvider.follow(userNameModel.getId(), userNameModel.getIs_follower() == ACTIVE_FLAG, userNameModel.getHxid())
                    .doOnSubscribe(AddAttentionStartAction.create(this))
                    .doOnTerminate(AddAttentionEndAction.create(this))
                    .subscribe(AddAttentionResultAction.create(this), PrintStackTraceAction7.getInstance());
        }
    }

    static void onAttentionStart(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.showLoading();
    }

    static void onAttentionEnd(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.dismissLoading();
    }

    static void onAttentionResult(NPersonalProfileDetailPresenterImpl presenter, BaseMsg msg) {
        // Status "200" refreshes the profile without extra data, switches the bottom bar and shows
        // one of two dialogs; any other status shows the server message.
        if ("200".equals(msg.status)) {
            presenter.loadProfile(false);
            presenter.view.showBottomActionBar(false, true, false);
            // Reads the presenter's cached userNameModel rather than the view model passed to
            // addAttention; if that cache is null, the plain success dialog appears.
            if (presenter.userNameModel != null && ACTIVE_FLAG == presenter.userNameModel.getIs_follower()) {
                presenter.view.showAttentionBothDialog();
            } else {
                presenter.view.showAttentionSuccessDialog();
            }
        } else {
            presenter.view.showNetworkMsg(msg);
        }
    }

    @Override
    public void removeAttention(PersonalProfileDetailViewModel viewModel) {
        if (viewModel != null && viewModel.userName != null) {
            // Follow removal goes through a confirmation dialog; the request is sent only from
            // onRemoveAttentionDialogClick.
            view.showSampleDialog(StringUtils.getFormattedString(R.string.strid_profile_follows_cancel_attention_tips),
                    StringUtils.getFormattedString(R.string.strid_profile_info_cancel_attention),
                    StringUtils.getFormattedString(R.string.strid_profile_follows_think_again),
                    ACTIVE_FLAG,
                    DetailDialogCallback.create(this, viewModel));
        }
    }

    static void onRemoveAttentionDialogClick(NPersonalProfileDetailPresenterImpl presenter,
            PersonalProfileDetailViewModel viewModel, int which) {
        // Any clicked value other than ACTIVE_FLAG, the type given to this dialog, closes it
        // without unfollowing.
        if (which == ACTIVE_FLAG) {
            // removeAttention already checked that viewModel.userName is non-null before the
            // dialog was shown.
            UserNameModel userNameModel = viewModel.userName;
            PersonalProfileProvider.unfollowUser(userNameModel.getId(), userNameModel.getHxid())
                    .doOnSubscribe(RemoveAttentionStartAction.create(presenter))
                    .doOnTerminate(RemoveAttentionEndAction.create(presenter))
                    .subscribe(RemoveAttentionResultAction.create(presenter), RemoveAttentionErrorAction.create(presenter));
        }
    }

    static void onRemoveAttentionStart(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.showLoading();
    }

    static void onRemoveAttentionEnd(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.dismissLoading();
    }

    static void onRemoveAttentionResult(NPersonalProfileDetailPresenterImpl presenter, BaseMsg msg) {
        if ("200".equals(msg.status)) {
            presenter.loadProfile(false);
            // The first flag is true here and false after a follow, so the bottom bar shows the
            // opposite state.
            presenter.view.showBottomActionBar(true, true, false);
            presenter.view.showToast(StringUtils.getFormattedString(R.string.strid_profile_follows_cancel_attention_success));
        } else {
            presenter.view.showNetworkMsg(msg);
        }
    }

    static void onRemoveAttentionError(NPersonalProfileDetailPresenterImpl presenter, Throwable e) {
        // A thrown error shows the generic failure message, while a non-"200" response shows the
        // server message from onRemoveAttentionResult.
        presenter.view.showUnAttentionsFailMsg();
    }

    @Override
    public void loadWaveData(int index, int waveId, int duration, final int type) {
        // Only index selects the download; waveId, duration and type pass through unchanged to
        // navToPlayBack together with the bytes.
        Subscription s = repository.downloadWave(index)
                .doOnSubscribe(WaveLoadStartAction.create(this)).doOnTerminate(WaveLoadEndAction.create(this))
                .subscribe(ImageDataAction.create(this, index, waveId, duration, type), ProfileLoadErrorHandler.getInstance());
        subscriptions.add(s);
    }

    static void onWaveLoadStart(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.showLoading();
    }

    static void onWaveLoadEnd(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.dismissLoading();
    }

    static void onWaveDataLoaded(NPersonalProfileDetailPresenterImpl presenter, int index, int waveId, int duration,
            int type, byte[] data) {
        // The downloaded bytes go to the playback screen with the same index, waveId, duration and
        // type the caller passed to loadWaveData.
        presenter.view.navToPlayBack(data, index, waveId, duration, type);
    }

    static void onWaveLoadError(Throwable e) {
        // Only RxBaseMsgExcpetion carries a server status; a status of "10001" opens the token
        // dialog, "413" starts login, and any other status is ignored.
        if (e instanceof RxBaseMsgExcpetion) {
            RxBaseMsgExcpetion exception = (RxBaseMsgExcpetion) e;
            if (exception.msg != null) {
                String status = exception.msg.status;
                if ("10001".equals(status)) {
                    AccountStore.showTokenExpiredDialog(App.getAppContext());
                } else if ("413".equals(status)) {
                    AccountStore.startLoginOnExpire(App.getAppContext());
                }
            }
        } else {
            // Other throwables are only logged; the user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void reportTopic(int topicId) { }

    @Override
    public void report(int waveId, String content) {
        // The result goes to onReportResult-style handling: a null message is ignored, "200" shows
        // a success toast, and anything else shows the server message.
        repository.report2(waveId, content).subscribe(ProfileMsgHandler.create(this), OnErrorPrintStack.getInstance());
    }

    static void onReportResult(NPersonalProfileDetailPresenterImpl presenter, BaseMsg msg) {
        if (msg != null) {
            if ("200".equals(msg.status)) {
                presenter.view.showToast(StringUtils.getFormattedString(R.string.strid_forum_common_report_success));
            } else {
                presenter.view.showNetworkMsg(msg);
            }
        }
    }

    @Override
    public void addBlackList(PersonalProfileDetailViewModel viewModel) {
        // Blocking always asks for confirmation first; the request is sent only from
        // onBlackListDialogClick.
        confirmAddBlackList(viewModel);
    }

    private void confirmAddBlackList(PersonalProfileDetailViewModel viewModel) {
        if (viewModel != null && viewModel.userName != null) {
            UserNameModel userNameModel = viewModel.userName;

            view.showSampleDialog(StringUtils.getFormattedString(R.string.strid_profile_info_black_tips),
                    StringUtils.getFormattedString(R.string.strid_profile_info_add_black),
                    StringUtils.getFormattedString(R.string.strid_profile_follows_think_again),
                    BLACK_DIALOG_TYPE,
                    ProfileDialogCallback.create(this, userNameModel));
        }
    }

    static void onBlackListDialogClick(NPersonalProfileDetailPresenterImpl presenter, UserNameModel userNameModel,
            int which) {
        if (which == BLACK_DIALOG_TYPE) {
            // The model captured when the dialog was built supplies the id and hxid, so the dialog
            // acts on the user it was shown for.
            PersonalProfileProvider.blockUser(userNameModel.getId(), userNameModel.getHxid())
                    .doOnSubscribe(AddBlackStartAction.create(presenter))
                    .doOnTerminate(AddBlackEndAction.create(presenter))
                    .subscribe(AddBlackResultAction.create(presenter), AddBlackErrorAction.create(presenter));
        }
    }

    static void onAddBlackStart(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.showLoading();
    }

    static void onAddBlackEnd(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.dismissLoading();
    }

    static void onAddBlackResult(NPersonalProfileDetailPresenterImpl presenter, BaseMsg msg) {
        // A null response and a thrown error both end in the same no-network toast.
        if (msg != null) {
            if ("200".equals(msg.status)) {
                presenter.view.showToast(StringUtils.getFormattedString(R.string.strid_profile_info_black_success));
                // On success the view switches to the blocked layout after the toast.
                presenter.view.showBlackUI(true);
            } else {
                presenter.view.showNetworkMsg(msg);
            }
        } else {
            presenter.view.showToast(
                    StringUtils.getFormattedString(R.string.strid_profile_info_black_tips_fail_of_no_network));
        }
    }

    static void onAddBlackError(NPersonalProfileDetailPresenterImpl presenter, Throwable e) {
        e.printStackTrace();
        presenter.view.showToast(
                StringUtils.getFormattedString(R.string.strid_profile_info_black_tips_fail_of_no_network));
    }

    @Override
    public void removeBlackList(PersonalProfileDetailViewModel viewModel) {
        if (viewModel != null && viewModel.userName != null) {
            UserNameModel userNameModel = viewModel.userName;
            // Unlike blocking, unblocking shows no confirmation dialog and sends the request at
            // once.
            PersonalProfileProvider.unblockUser(userNameModel.getId(), userNameModel.getHxid())
                    .doOnSubscribe(ProfileRunAction.create(this)).doOnTerminate(ProfileRefreshAction.create(this))
                    .subscribe(ProfileResultHandler.create(this), OnErrorPrintTrace.getInstance());
        }
    }

    static void onRemoveBlackStart(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.showLoading();
    }

    static void onRemoveBlackEnd(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.dismissLoading();
    }

    static void onRemoveBlackResult(NPersonalProfileDetailPresenterImpl presenter, BaseMsg msg) {
        if (msg != null) {
            if ("200".equals(msg.status)) {
                // The blocked layout is removed before the success toast is shown.
                presenter.view.showBlackUI(false);
                presenter.view.showToast(StringUtils.getFormattedString(R.string.strid_profile_info_remove_black_success));
            } else {
                presenter.view.showNetworkMsg(msg);
            }
        }
    }

    @Override
    public void collectWave(int index, boolean isPlaceTop, Runnable r) {
        AppLogger.debug(TAG, "collectWave:" + index);
        // Note the argument order: the repository takes isPlaceTop first and index second.
        Subscription s = repository.collectWave(isPlaceTop, index)
                .subscribe(ProfileSuccessHandler.create(this, index, isPlaceTop, r),
                        ProfileFailureHandler.getInstance());
        subscriptions.add(s);
    }

    static void onCollectWaveResult(NPersonalProfileDetailPresenterImpl presenter, int index, boolean isPlaceTop,
            Runnable r, SuccessModel model) {
        if (model != null) {
            // Only a status equal to RetrofitHelper.SUCCESS_CODE_INT updates the local store; a
            // null model is ignored.
            if (RetrofitHelper.SUCCESS_CODE_INT == model.getStatus()) {
                CollectWaveDao collectWaveDao = new CollectWaveDao(null);
                collectWaveDao.open();
                // The local collected flag is written before r runs and before the view is told,
                // so both see the updated row.
                collectWaveDao.setCollected(index, isPlaceTop);
                collectWaveDao.close();
                if (r != null) {
                    r.run();
                }
                presenter.view.showCollectOk(index, isPlaceTop);
            } else {
                // The numeric status is wrapped in a BaseMsg so showNetworkMsg can be reused; for
                // example status 500 becomes the string "500".
                BaseMsg msg = new BaseMsg<>();
                msg.status = "" + model.getStatus();
                msg.message = model.getMessage();
                presenter.view.showNetworkMsg(msg);
            }
        }
    }

    static void onCollectWaveError(Throwable e) {
    }

    @Override
    public void delSelfWave(int index) {
        Subscription s = RetrofitHelper.getUserApi()
                .delWave(String.valueOf(index), AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.<BaseMsg>asyncTransformer()).doOnSubscribe(ProfileCompleteAction.create(this))
                .doOnTerminate(ProfileFinishAction.create(this))
                .subscribe(ProfileIndexedHandler.create(this, index), OnErrorPrintLog.getInstance());
        subscriptions.add(s);
    }

    static void onDelWaveStart(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.showLoading();
    }

    static void onDelWaveEnd(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.dismissLoading();
    }

    static void onDelWaveResult(NPersonalProfileDetailPresenterImpl presenter, int index, BaseMsg msg) {
        if (msg != null) {
            if ("200".equals(msg.status)) {
                // On success the local wave row, the cached record count and any collected entry
                // are all updated before the event is posted and the list reloads.
                SeftWaveDao waveDao = new SeftWaveDao(App.getAppContext());
                waveDao.open();
                waveDao.delete("" + index, 1);
                waveDao.close();
                // Reloads the logged-in user's cached model and lowers its record count by one;
                // for example 5 becomes 4, which is then saved.
                UserNameModel model = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
                model.setRecord_count(model.getRecord_count() - 1);
                UserNameDao userDao = new UserNameDao(App.getAppContext());
                userDao.open();
                userDao.update(model);
                userDao.close();
                CollectWaveDao collectWaveDao = new CollectWaveDao(App.getAppContext());
                collectWaveDao.open();
                collectWaveDao.delete("" + index);
                collectWaveDao.close();
                // Posts the updated model so other screens listening for UserInfoEvent can show
                // the new count.
                EventBus.getDefault().post(new UserInfoEvent(model));
                // A non-first, non-paged reload refreshes only the dynamics list.
                presenter.loadDynamicInfo(false, false);
                presenter.view.showComDelMsg();
            } else {
                presenter.view.showNetworkMsg(msg);
            }
        }
    }

    @Override
    public void delSelfTopic(int index, int topicPosition) {
        Subscription s = RetrofitHelper.getCommunityApi()
                .topicDelete(index, AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.<BaseMsg>asyncTransformer())
                .doOnSubscribe(ProfileDoneAction.create(this))
                .doOnTerminate(ProfileCleanupAction.create(this))
                .subscribe(ProfileDualIndexHandler.create(this, index, topicPosition), ProfileFailureNotifier.getInstance());
        subscriptions.add(s);
    }

    static void onDelTopicStart(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.showLoading();
    }

    static void onDelTopicEnd(NPersonalProfileDetailPresenterImpl presenter) {
        presenter.view.dismissLoading();
    }

    static void onDelTopicResult(NPersonalProfileDetailPresenterImpl presenter, int index, int topicPosition,
            BaseMsg msg) {
        if (msg != null) {
            // Mirrors the wave deletion: topic row removed, launch_topics reduced by one and
            // saved, and the deletion reported before the event and reload.
            if ("200".equals(msg.status)) {
                TopicDao topicDao = new TopicDao(App.getAppContext());
                topicDao.open();
                topicDao.delete(index, topicPosition);
                topicDao.close();
                UserNameModel model = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
                model.setLaunch_topics(model.getLaunch_topics() - 1);
                UserNameDao userDao = new UserNameDao(App.getAppContext());
                userDao.open();
                userDao.update(model);
                userDao.close();
                // Records the deletion with the analytics service before the event is posted.
                UmengStats.reportDeleteTopic(App.getAppContext());
                EventBus.getDefault().post(new UserInfoEvent(model));
                presenter.view.showComDelMsg();
                presenter.loadDynamicInfo(false, false);
            } else {
                presenter.view.showNetworkMsg(msg);
            }
        }
    }

    static void onDelTopicError(Throwable e) {
    }

    @Override
    public void starTopic(int topicId) {
        RetrofitHelper.getCommunityApi()
                .topicLike(topicId, 1, AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.<BaseMsg>asyncTransformer())
                .subscribe(ProfileIndexedResultHandler.create(this, topicId), OnErrorDump.getInstance());
    }

    static void onStarTopicResult(NPersonalProfileDetailPresenterImpl presenter, int topicId, BaseMsg msg) {
        if (msg != null) {
            if ("200".equals(msg.status)) {
                TopicDao topicDao = new TopicDao(App.getAppContext());
                topicDao.open();
                // Reads the stored topic; when it exists it is marked as liked by the user and its
                // like count is raised, for example 7 becomes 8.
                TopicListModel model = topicDao.queryOne(topicId, TopicDao.MAX_ID);
                if (model != null) {
                    model.self_favour = true;
                    model.favours++;
                }
                topicDao.updateModel(model);
                topicDao.close();
                // The view is told which topic id to show as liked.
                presenter.view.showDyTopicItemLike(topicId);
            } else {
                presenter.view.showNetworkMsg(msg);
            }
        }
    }

    @Override
    public void shieldTopic(int topicId) {
    }

    @Override
    public void playSoundSignature(String path) {
        // Acts as a toggle: a call while a player exists stops playback and tells the view it is
        // over, rather than starting again.
        if (mediaPlayer != null) {
            view.replayOver();
            stopPlaySoundSignature();
        } else {
            // An empty or null path does nothing and leaves the field null.
            if (!TextUtils.isEmpty(path)) {
                mediaPlayer = new MediaPlayer();
                try {
                    // Plays through the address returned by App.getProxyUrl rather than the raw
                    // path.
                    String url = App.getProxyUrl(path);
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // prepareAsync returns at once; onPlayerPrepared starts a player once it is
                    // prepared.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(PlayerPreparedListener.getInstance());
                    mediaPlayer.setOnCompletionListener(PlayerCompletionListener.create(this));
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }

    static void onPlayerPrepared(MediaPlayer player) {
        player.start();
    }

    static void onPlayerCompletion(NPersonalProfileDetailPresenterImpl presenter, MediaPlayer player) {
        presenter.view.replayOver();
        // Releasing and clearing the field after completion makes the next playSoundSignature call
        // start a new playback instead of treating it as a stop.
        player.release();
        presenter.mediaPlayer = null;
    }

    @Override
    public void stopPlaySoundSignature() {
        // If stop throws IllegalStateException, the player is still released and the field cleared.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Release runs whether or not stop succeeded, so the native player is not kept after a
        // failed stop.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void unSubscribe() {
        if (!subscriptions.isUnsubscribed()) {
            // clear cancels the pending requests but keeps the composite usable, so requests
            // started after this call can still be added.
            subscriptions.clear();
        }
        // Also stops and releases any voice playback, so nothing keeps playing after the screen
        // stops listening.
        stopPlaySoundSignature();
    }
}
