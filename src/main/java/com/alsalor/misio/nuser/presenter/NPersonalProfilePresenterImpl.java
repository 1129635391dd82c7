/*
 * Loads and shows the logged-in user's own profile and adopted monsters. It reloads on every
 * resume and whenever a RefreshEvent is posted on the EventBus, as the edit presenter does after a
 * photo save. Until a load succeeds, each load shows the stored profile followed by the remote
 * one; later loads read only the stored copy. The instance registers with the EventBus when it is
 * built and unregisters on destroy.
 */
package com.alsalor.misio.nuser.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.event.RefreshEvent;
import com.alsalor.misio.nuser.NPersonalContract;
import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileViewModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NPersonalProfilePresenterImpl implements NPersonalContract.NPersonalProfilePresenter {

    NPersonalContract.NPersonalProfileView view;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public static final String TAG = "NPersonalProfilePresenterImpl";

    boolean firstLoad = true;
    private int userId;

    private PersonalProfileDataCenter dataCenter = new PersonalProfileDataCenter();

    public NPersonalProfilePresenterImpl(NPersonalContract.NPersonalProfileView view){
        this.view = view;
        // The user id is fixed at construction from AccountStore.
        userId = AccountStore.getUid();
        // The check keeps the same instance from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onStart(){
        AppLogger.debug(TAG , "onResume");
        // Passes the field, so resumes also fetch remotely until a load has succeeded.
        loadProfile(firstLoad);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory(){
        AppLogger.debug(TAG , "onDestory");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        // Event-driven reloads use only the stored profile and are delivered on the main thread.
        loadProfile(false);
    }

    @Override
    public void loadProfile(boolean firstLoad) {
        // The raw cast lets the local and remote streams share one BaseMsg type for concat.
        Observable<BaseMsg> p = (Observable) dataCenter.loadProfile(userId);

        Observable<BaseMsg> msg ;
        if (firstLoad){
            // concat emits the stored profile first and then the remote one, so the view may
            // refresh twice.
            msg = Observable.concat(p,dataCenter.loadProfileRemote(userId , AccountStore.getToken()));
        }else{
            msg = p;
        }

        Subscription subscription = msg.subscribe(baseMsg -> {
            if ("200".equals(baseMsg.status)) {
                view.refreshProfile((PersonalProfileViewModel) baseMsg.data);
                view.refreshMonsterAdopts((PersonalProfileViewModel) baseMsg.data);
                // Any successful message ends first-load mode for later resumes.
                this.firstLoad = false;
            } else {
                view.showNetworkMsg(baseMsg);
            }
        }, throwable -> {
            throwable.printStackTrace();
        });

        subscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // clear() leaves the composite reusable, so later loads can still add to it.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.clear();
        }
    }
}
