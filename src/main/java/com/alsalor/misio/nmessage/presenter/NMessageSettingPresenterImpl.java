/*
 * Loads and updates the user's notification toggles through NMessageCentralDataCenter and shows
 * the five server flags on the view's toggle buttons. Both paths share preventRecursion: it is set
 * before a request and cleared on success, error and termination. While it is set, updateSetting
 * drops its call, so any update arriving during a request, including one raised from inside
 * refreshToggleButton, starts nothing. A loading indicator is shown on subscribe and dismissed on
 * termination.
 */
package com.alsalor.misio.nmessage.presenter;

import com.alsalor.misio.nmessage.NMessageCentralContract.NMessageSettingPresenter;
import com.alsalor.misio.nmessage.NMessageCentralContract.NMessageSettingView;
import com.alsalor.misio.nmessage.data.NMessageCentralDataCenter;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.AccountStore;

public class NMessageSettingPresenterImpl implements NMessageSettingPresenter{

    NMessageSettingView view;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    public static final String TAG = "NMessageSettingPresenterImpl";
    private NMessageCentralDataCenter messageRepository;
    boolean preventRecursion = false;

    public NMessageSettingPresenterImpl(NMessageSettingView view) {
        this.view = view;
        messageRepository = new NMessageCentralDataCenter();
    }

    @Override
    public void unSubscribe() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.clear();
        }
    }


    @Override
    public void loadSetting() {
        // Set without checking, so a load can start while an update is in flight; if the response
        // is null it is filtered out and only doOnTerminate clears the flag.
        preventRecursion = true;
        subscriptions.add(messageRepository.loadSettingInfo()
        .filter(msg -> msg != null)
        .doOnSubscribe(() -> view.showLoading())
        .doOnTerminate(() -> {
            view.dismissLoading();
            preventRecursion = false;
        })
        .subscribe(msg -> {
                    // Each toggle is on only when the server value is exactly 1; 0 or any other
                    // number shows it off.
                    if ("200".equals(msg.status)) {
                        view.refreshToggleButton("forum_interact_remind", msg.data.forumInteractRemind == 1);
                        view.refreshToggleButton("play_interact_remind", msg.data.playInteractRemind == 1);
                        view.refreshToggleButton("im_remind", msg.data.imRemind == 1);
                        view.refreshToggleButton("follow_remind", msg.data.followRemind == 1);
                        view.refreshToggleButton("greet_remind", msg.data.greetRemind == 1);
                    } else {
                        view.showNetworkMsg(msg);
                    }
                    // Cleared only after every toggle is set, so updateSetting calls raised during
                    // the refreshes above are still blocked.
                    preventRecursion = false;
                },
                o -> {
                    o.printStackTrace();
                    preventRecursion = false;
                }));
    }

    @Override
    public void updateSetting(String action, boolean check) {
        // Returns with no request while a load or update holds the flag; the dropped change is not
        // retried.
        if (preventRecursion) {
            AppLogger.debug(TAG, "mPreventRecursionCall...");
            return;
        }
        preventRecursion = true;
        subscriptions.add(messageRepository.updateSetting(action, check)
                .filter(msg -> msg != null)
                .doOnSubscribe(() -> view.showLoading())
                .doOnTerminate(() -> {
                    view.dismissLoading();
                    preventRecursion = false;
                })
                .subscribe(msg -> {
                            if ("200".equals(msg.status)) {
                                view.refreshToggleButton("forum_interact_remind", msg.data.forumInteractRemind == 1);
                                view.refreshToggleButton("play_interact_remind", msg.data.playInteractRemind == 1);
                                view.refreshToggleButton("im_remind", msg.data.imRemind == 1);
                                view.refreshToggleButton("follow_remind", msg.data.followRemind == 1);
                                view.refreshToggleButton("greet_remind", msg.data.greetRemind == 1);
                                // Also stores imRemind locally under the current uid, only on a
                                // 200 response.
                                AccountStore.saveUserIntPair(AccountStore.getUid(), msg.data.imRemind);
                            } else {
                                view.showNetworkMsg(msg);
                            }
                            preventRecursion = false;
                        },
                        o -> {
                            o.printStackTrace();
                            preventRecursion = false;
                        }
                ));

    }

}
