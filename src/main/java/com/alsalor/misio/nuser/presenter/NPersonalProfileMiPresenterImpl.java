/*
 * Shows the profile of the user linked to a given monster id. It finds that id in the account's
 * cached monster list and takes the matched entry's user id. It then shows that user's locally
 * stored profile, requesting the remote one only when no stored profile with data is emitted.
 * Subscriptions are collected so that unSubscribe can cancel pending loads.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.nuser.NPersonalContract;
import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NPersonalProfileMiPresenterImpl implements NPersonalContract.NPersonalProfileMiPresenter {

    NPersonalContract.NPersonalProfileMiView view;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    PersonalProfileDataCenter dataCenter;

    public static final String TAG = "NPersonalProfileMiPresenterImpl";

    public NPersonalProfileMiPresenterImpl(NPersonalContract.NPersonalProfileMiView view){
        this.view = view;
        // One data center serves every load made by this presenter.
        dataCenter = new PersonalProfileDataCenter();
    }

    @Override
    public void unSubscribe() {
        // clear() leaves the composite reusable for later loads.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.clear();
        }
    }


    @Override
    public void loadProfile(String monsterId) {
        
        // The cached list is read once, at call time; a missing list, data or entry list yields no
        // items.
        Subscription subscription = Observable.just(AccountStore.getMonsterList())
                .filter(msg -> {
                    AppLogger.debug(TAG, "\u2460loadProfile..." + msg);
                    return msg != null && msg.data != null && msg.data.list != null;
                })
                .flatMap(msg -> {
                    AppLogger.debug(TAG, "\u2461flatMap..." + msg);
                    return Observable.from(msg.data.list);
                })
                .filter(bean -> {
                    AppLogger.debug(TAG, "\u2462filter..." + bean + "====>" + monsterId);
                    // Only entries that have a user and a matching monster id pass; more than one
                    // match would load each matching user's profile.
                    return bean != null && bean.getUser() != null && StringUtils.equalsNullSafe(monsterId, bean.getMonster_id());
                })
                .map(bean -> {
                    AppLogger.debug(TAG, "\u2463map..." + bean);
                    return bean.getUser().getId();
                })
                .flatMap(id -> {
                    AppLogger.debug(TAG, "\u2464flatMap..." + id);
                    // With concat and first(), the remote request is subscribed only if the stored
                    // profile emits nothing with data, and the first usable message ends the
                    // chain.
                    return Observable.concat(dataCenter.loadProfile(id).filter(msg -> {
                                return msg != null && msg.data != null;
                            }),
                            dataCenter.loadProfileRemote(id, AccountStore.getToken()).compose(AsyncSchedulers.asyncTransformer())).first();
                })
                .subscribe(msg -> {
                    AppLogger.debug(TAG, "\u2465subscribe..." + msg);
                    if ("200".equals(msg.status)) {
                        view.refreshProfile(msg.data);
                    } else {
                        view.showNetworkMsg(msg);
                    }
                }, throwable -> {
                    // This is also reached when no entry matches, since first() on an empty
                    // sequence signals an error.
                    view.showToast(StringUtils.getFormattedString(R.string.strid_common_network_error));
                    throwable.printStackTrace();
                });

        subscriptions.add(subscription);
    }
}
