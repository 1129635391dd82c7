/*
 * Presenter for the play tab that fills the view from an ActiveDataRepository and a
 * QuickMatchDataCenter through RxJava chains. List loading runs through loadActives, which merges
 * a local-cache stream and a remote stream, each also carrying the top beat-play users and, when
 * App.islanguage() is false, the quick-match banner. The fields currentPage, lastUpdateTime and
 * firstLoad are shared between calls and decide whether the remote stream runs and which page and
 * time cursor are sent next. Subscriptions made by the list, wave-data and collect calls go into
 * one CompositeSubscription that unSubscribe clears.
 */
package com.alsalor.misio.nhome;

import android.text.TextUtils;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AppConfig;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.database.ActiveDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.exception.RxBaseMsgExcpetion;
import com.alsalor.misio.match.data.QuickMatchDataCenter;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nhome.bean.QuickMatchBean;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.StringUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import rx.Observable;
import rx.Subscription;

public class NPlayTabPresenter implements NPlayTabContract.IPresenter {
    public static final String TAG = "NPlayTabPresenter";

    public final static String GUIDED_BEFORE_KEY = "SP_KEY_NPLAYTAB_GUIDED_BEFORE";
    public static final String QUICK_MATCH_RESERVED_KEY = "SP_KEY_NPLAYTAB_QUICK_MATCH_RESERVATIONED";

    /**
     * clear() in unSubscribe cancels the held subscriptions while leaving the container usable for
     * a later subscribe.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Last page that loaded; loadActiveList resets it to 1 and a next-page load advances it only
     * when that page returned items.
     */
    int currentPage = 0;
    /**
     * mUpdatetime of the last item received, sent as the cursor for the following page.
     */
    long lastUpdateTime = 0;
    /**
     * Stays true until the remote stream delivers a non-empty list, so until then every
     * loadActiveList call also fetches remote data.
     */
    boolean firstLoad = true;

    NPlayTabContract.IView view;

    private ActiveDataRepository repository;
    QuickMatchDataCenter matchRepository;

    public NPlayTabPresenter(NPlayTabContract.IView view) {
        this.view = view;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.repository = new ActiveDataRepository();
        this.matchRepository = new QuickMatchDataCenter();
    }

    @Override
    public void subscribe() {
        // Passing false for refresh still hits the network on the first call, because
        // loadActiveList ORs it with firstLoad.
        loadActiveList(false, false);
    }

    @Override
    public void unSubscribe() {
        this.subscriptions.clear();
    }



    @Override
    public void loadActiveList(final boolean refresh, final boolean showIndicator) {
        // Restarting at page 1 makes loadActives send time 0 instead of lastUpdateTime. Example:
        // refresh=false after a successful first load reaches loadActives as false, so only the
        // local cache is read; refresh=true, or firstLoad still true, adds a remote fetch.
        currentPage = 1;
        loadActives(refresh || firstLoad, showIndicator,
                currentPage, this.lastUpdateTime);
    }

    @Override
    public void loadActiveListNextPage() {
        // Because currentPage only moves on a non-empty result, an empty page 3 leaves currentPage
        // at 2 and the next call asks for page 3 again.
        loadActives(true, true,
                currentPage + 1, this.lastUpdateTime);
    }



    @Override
    public void loadWaveData(int userId, int toUid, int time, int signal_type) {
        // The loading indicator wraps the fetch; the received bytes go to the view together with
        // the caller's ids, time and signal type for playback.
        Subscription subscription = repository.getActiveData(userId)
                .doOnSubscribe(() -> view.showLoading(true))
                .doOnTerminate(() -> view.showLoading(false))
                .subscribe(bytes -> view.navToPlayBack(bytes, userId, toUid, time, signal_type)
                        , e -> {
                            if (e instanceof RxBaseMsgExcpetion) {
                                RxBaseMsgExcpetion exception = (RxBaseMsgExcpetion) e;
                                if (exception.msg != null) {
                                    String status = exception.msg.status;
                                    // Status "10001" opens the token-expired dialog and "413"
                                    // starts the expired-login flow; other statuses and a null msg
                                    // are ignored.
                                    if ("10001".equals(status)) {
                                        AccountStore.showTokenExpiredDialog(view.getViewContext());
                                    } else if ("413".equals(status)) {
                                        AccountStore.startLoginOnExpire(view.getViewContext());
                                    }
                                }
                            } else {
                                e.printStackTrace();
                            }
                        });
        subscriptions.add(subscription);
    }

    @Override
    public void doCollectWave(boolean isCollect, final int activeBodyId) {
        // Without a network no request is sent and only a toast is shown.
        if (!NetWorkUtil.isNetworkAvailable(App.getAppContext())) {
            view.showNoNetworkToast();
        } else {
            Subscription subscription =
                    repository.doCollect(isCollect, activeBodyId)
                            .subscribe(model -> {
                                if (model != null) {
                                    // The local ActiveDao row is updated first because the page -1
                                    // reload below reads only the local cache and would otherwise
                                    // show the old collect state.
                                    if (RetrofitHelper.SUCCESS_CODE_INT == model.getStatus()) {
                                        ActiveDao dao = new ActiveDao(null);
                                        dao.open();
                                        dao.updateViewerCollect(activeBodyId, isCollect);
                                        dao.close();
                                        view.showCollectOk(isCollect);
                                        // Page -1 selects the local-only branch of loadActives,
                                        // which also re-emits the quick-match banner because page
                                        // is not 1.
                                        loadActives(false, false, -1, 0L);
                                    } else {
                                        view.showToast(model.getMessage());
                                    }
                                }
                            }, e -> {
                                // Any error, not only a connectivity one, is reported as the
                                // no-network toast.
                                e.printStackTrace();
                                view.showNoNetworkToast();
                            });
            subscriptions.add(subscription);
        }
    }

    @Override
    public boolean hasGuideBefore() {
        return true;
    }

    @Override
    public boolean saveGuideFlag() {
        return App.getInstance().sp.getBoolean(GUIDED_BEFORE_KEY, true);
    }

    @Override
    public void reservation(int id,int time){
        // The current user is read from UserNameDao when the chain is subscribed, opening and
        // closing the DAO around this single lookup.
        Observable.fromCallable(() ->{
                    UserNameDao dao=new UserNameDao(App.getAppContext());
                    dao.open();
                    UserNameModel userNameModel=dao.getById(AccountStore.getUid());
                    dao.close();
                    return userNameModel;
                })
                .flatMap(userNameModel -> {
                    // A missing user, an empty signature sound or a non-positive duration prompts
                    // for the sound signature and ends the chain empty, so no reservation request
                    // is sent.
                    if(userNameModel==null|| TextUtils.isEmpty(userNameModel.signature_sound)||userNameModel.signature_sound_duration<=0) {
                        view.showCompleteSoundSignatureDialog();
                        return Observable.empty();
                    }else{
                        return matchRepository.reserveMatch(id);
                    }
                })
                .filter(baseMsg -> baseMsg != null)
                .flatMap(baseMsg -> "200".equals( baseMsg.status)
                        ?matchRepository.loadActivities()
                           .doOnNext(quickMatchMsg -> {
                               // After a "200" reservation the activities are reloaded; only a
                               // "200" reply with data saves the reservation locally and replaces
                               // the banner, and the map below hands the reservation message, not
                               // the reload reply, to the subscriber.
                               if("200".equals(quickMatchMsg.status)&&quickMatchMsg.data!=null){
                                   QuickMatchBean.saveReservation(id, time);
                                   view.replaceActiveTopQuickMatch(quickMatchMsg.data);
                               }
                           })
                           .map(quickMatchMsg -> baseMsg)
                        : Observable.just(baseMsg))
                .subscribe(baseMsg -> {
                    // A "200" reservation refreshes the UI and shows the success toast; other
                    // replies go to showNetworkMsg and errors are only printed.
                    if("200".equals(baseMsg.status)){
                        view.updateUI(false);
                        view.showToast(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_appointment_success));
                    }else{
                        view.showNetworkMsg(baseMsg);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void handsup(int mode){
        // Same user lookup as reservation; a banned user gets a toast in doOnNext and is then
        // dropped by the filter, as is a missing user, so nothing further runs for them.
        Observable.fromCallable(() ->{
                    UserNameDao dao=new UserNameDao(App.getAppContext());
                    dao.open();
                    UserNameModel userNameModel=dao.getById(AccountStore.getUid());
                    dao.close();
                    return userNameModel;
                })
                .doOnNext(userNameModel -> {if(userNameModel!=null&&userNameModel.isIs_banned())  view.showToast(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_not_enter));})
                .filter(userNameModel -> userNameModel!=null&&!userNameModel.isIs_banned())
                .flatMap(userNameModel -> {
                    // Users who pass the filter still need a signature sound with a positive
                    // duration before handsUp(mode) is called.
                    if(userNameModel==null|| TextUtils.isEmpty(userNameModel.signature_sound)||userNameModel.signature_sound_duration<=0) {
                        view.showCompleteSoundSignatureDialog();
                        return Observable.empty();
                    }else{
                        return matchRepository.handsUp(mode);
                    }
                })
                .doOnSubscribe(() -> {
                    // The loading dialog covers the whole chain including the DAO lookup, and
                    // doOnTerminate dismisses it on completion or error, also when the filter or
                    // an empty stream ends the chain early.
                    view.showLoading();
                })
                .doOnTerminate(() -> {
                    view.dismissLoading();
                })
                .subscribe(baseMsg -> {
                    // Only status "200" moves to the quick-match screen; any other reply is shown
                    // as a network message.
                    if("200".equals(baseMsg.status))
                     view.navToQuickMatch();
                    else
                     view.showNetworkMsg(baseMsg);
                }, Throwable::printStackTrace);
    }



    /**
     * 加载数据列表
     *
     * @param refresh       是否是刷新
     * @param showIndicator 是否显示刷新指示器
     * @param page          请求页数
     * @param updateTime    时间戳
     */
    final void loadActives(final boolean refresh, final boolean showIndicator,
                           final int page, final long updateTime) {

        // Callers pass refresh already ORed with firstLoad; page picks the branch: -1 reads only
        // the local cache, 1 reads local and/or remote, and any other value fetches that remote
        // page alone and appends it.
        AppLogger.debug(TAG, "loadActiveList..." + refresh + ":" + firstLoad + ":" + showIndicator);
        // Page 1 sends time 0 so it is not limited by an old cursor; later pages send updateTime,
        // e.g. page 2 after a first page whose last item had mUpdatetime 1500 sends 1500.
        final long time = (page == 1) ? 0 : updateTime;


        // The local stream takes quickmatch only when page is not 1 or refresh is false, which are
        // the page-1 cases where the remote stream is not subscribed, so a page-1 load fetches the
        // banner once.
        Observable quickmatch = App.islanguage()?Observable.empty():
                matchRepository
                        .loadActivities()
                        .doOnNext(baseMsg -> {
                            // A "200" reply with data stores its websocket host in AppConfig.token
                            // and replaces the quick-match banner at the top of the list.
                            if("200".equals(baseMsg.status)&&baseMsg.data!=null){
                                AppConfig.token= baseMsg.data.getWebsock_host();
                                view.replaceActiveTopQuickMatch(baseMsg.data);
                            }
                        });

        // 本地缓存的加载

        Observable observable = Observable.merge(
                repository.getAndCacheLocalBeatPlayUser()
                        .doOnNext(activeTopBean -> view.replaceActiveTopBeats(activeTopBean, false)),
                repository.getAndCacheLocalActives()
                        .doOnNext(items -> view.replaceActiveList(items)),
                 (page != 1||!refresh)?quickmatch:Observable.empty())
                .doOnCompleted(() -> view.updateUI(false))
                .doOnError(o -> view.updateUI(false));


        // 网络缓存的加载
        Observable observableRemote = Observable.merge(
                repository.getAndSaveRemoteBeatPlayUser()
                        .doOnNext(activeTopBean -> view.replaceActiveTopBeats(activeTopBean, true)),
                repository.getAndSaveRemoteActives(page, time)
                        .filter(listitem -> {
                            // Null or empty remote lists are dropped so they never replace what is
                            // on screen; when the network is unavailable the view is told whether
                            // the list came back empty.
                            boolean isListNull = listitem == null || listitem.isEmpty();
                            if (!NetWorkUtil.isNetworkAvailable(null)) {
                                view.showNoNetworkUI(isListNull);
                            }
                            return !isListNull;
                        })

                        .doOnError(e -> {
                            e.printStackTrace();
                            // Timeouts and socket errors switch to the no-network UI; the error
                            // still propagates, ending the merged stream and running
                            // updateUI(false) through the outer doOnError.
                            if (e instanceof SocketTimeoutException || e instanceof SocketException) {
                                view.showNoNetworkUI(true);
                            }
                        })
                        .doOnNext(items -> {
                            // Only a non-empty remote list reaches here, so this is the point
                            // where firstLoad is cleared and the page cursor is taken from the
                            // last item.
                            firstLoad = false;
                            view.replaceActiveList(items);
                            if (items != null && !items.isEmpty()) {
                                lastUpdateTime = items.get(items.size() - 1).mUpdatetime;
                            }
                        }),
                        quickmatch)
                .doOnCompleted(() -> view.updateUI(false))
                .doOnError(o -> view.updateUI(false));

        // 下拉刷新和，翻页的分别加载
        if (page == -1) {
            // Local-only reload; the indicator is shown and hidden only when requested, and the
            // empty callbacks discard items and errors because the doOnNext steps already updated
            // the view.
            Subscription subscription = observable
                    .doOnSubscribe(() -> {
                        if (showIndicator) {
                            view.showLoadingIndicator(true, false);
                        }
                    })
                    .doOnTerminate(() -> {
                        if (showIndicator) {
                            view.showLoadingIndicator(false, false);
                        }
                    })
                    .subscribe(o -> {
                            }, e -> {
                            }, () -> {
                            }
                    );
            subscriptions.add(subscription);
        } else if (page == 1) {
            // The local cache is shown on the first load, ahead of the remote reply, and on every
            // non-refresh load; a refresh after the first load goes to the network only.
            if (firstLoad || !refresh) {
                // An onError callback is supplied, even empty, so a failure does not make RxJava
                // throw OnErrorNotImplementedException.
                Subscription subscription = observable.subscribe(o -> {
                }, e -> {
                });
                subscriptions.add(subscription);
            }
            if (refresh) {
                // Same indicator handling as the local reload, with false as the second argument,
                // while the next-page branch passes true.
                Subscription subscription = observableRemote
                        .doOnSubscribe(() -> {
                            if (showIndicator) {
                                view.showLoadingIndicator(true, false);
                            }
                        })
                        .doOnTerminate(() -> {
                            if (showIndicator) {
                                view.showLoadingIndicator(false, false);
                            }
                        })
                        .subscribe(o -> {
                        }, e -> {
                        });
                subscriptions.add(subscription);
            }
        } else {
            // Fetches the remote page on the schedulers from asyncTransformer and appends rather
            // than replaces; only a non-empty page advances currentPage and lastUpdateTime, so a
            // failed or empty page can be requested again.
            Subscription subscription = repository.getAndSaveRemoteActives(page, time)
                    .compose(AsyncSchedulers.asyncTransformer())
                    .doOnSubscribe(() -> {
                        if (showIndicator) {
                            view.showLoadingIndicator(true, true);
                        }
                    })
                    .doOnTerminate(() -> {
                        if (showIndicator) {
                            view.showLoadingIndicator(false, true);
                        }
                    })
                    .subscribe(items -> {
                        if (items != null && !items.isEmpty()) {
                            view.appendActiveList(items);
                            view.updateUI(true);
                            currentPage = page;
                            lastUpdateTime = items.get(items.size() - 1).mUpdatetime;
                        }
                    }, Throwable::printStackTrace);
            subscriptions.add(subscription);
        }
    }

}
