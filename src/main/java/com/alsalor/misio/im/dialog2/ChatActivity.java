/*
 * Hosts a chat screen. It first loads a profile, locally for an IM_SUPEI intent and remotely with
 * the account token otherwise. When the profile has a non-empty hxid, it logs in to the chat SDK
 * if needed, loads groups and conversations, and shows an NChatFragment built from that profile.
 * Call-state changes, incoming-call broadcasts and connectivity broadcasts are all routed to that
 * one fragment field: incoming calls are answered at once, and accepted calls are timed and
 * reported as stats events. Because the fragment can still be null while the profile request is
 * pending, every callback null-checks it. On finish, a conversation whose ext model is flagged
 * is_speed_macth_conversation is deleted.
 */
package com.alsalor.misio.im.dialog2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.utils.ScreenShotListenManager;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.alsalor.misio.R;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.im.dialog.IMMessageUtils;
import com.alsalor.misio.im.model.IMSuPeiExtendModel;
import com.alsalor.misio.im.util.IMManager;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.LoadingDialogManager;

public class ChatActivity extends EaseBaseActivity {

    /**
     * Either restored from saved state in onCreate or created in initFragment. Every callback
     * checks it for null because the profile request may not have finished.
     */
    NChatFragment chatFragment;
    /**
     * Registered in onStart and unregistered in onStop, so connectivity changes are only handled
     * while the activity is started.
     */
    private ConnectStateReceiver receiver = new ConnectStateReceiver();
    /**
     * Wall-clock ms at which the current call was ACCEPTED. A value of 0 means no accepted call,
     * which makes DISCONNECTED report a zero duration.
     */
    long micTime;
    /**
     * Kept so that onDestroy removes the same listener instance that initEvenListener added.
     */
    private EMCallStateChangeListener callStateListener;

    /**
     * 环信的Id
     */
    private String hXid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_activity);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Reattaches a fragment stored by onSaveInstanceState under the same key, so initFragment
        // reuses it instead of creating a second one.
        if (savedInstanceState != null) {
            chatFragment = (NChatFragment) getSupportFragmentManager().getFragment(savedInstanceState, "chatFragment");
        }
        // initData only starts the asynchronous profile load. The listeners below are registered
        // straight away, while chatFragment may still be null.
        initData();
        initEvenListener();
    }

    private void initData() {
        // The dialog shown here is dismissed in onStop.
        LoadingDialogManager.show(this);
        // Defaults to -1 when the launching intent has no intentkey_pagerfrom extra.
        int pagerFrom = getIntent().getIntExtra("intentkey_pagerfrom", -1);
        (isSuPei()
                ? new PersonalProfileDataCenter().loadProfile(pagerFrom)
                : new PersonalProfileDataCenter().loadProfileRemote(pagerFrom, AccountStore.getToken()))
                .subscribe(o -> {
                            // Only status "200" continues; any other status does nothing.
                            // Exceptions thrown while handling the result, such as a
                            // ClassCastException from msg.data, are caught and printed. Errors
                            // from the request itself go to StackTracePrintAction, which also only
                            // prints them.
                            BaseMsg msg = (BaseMsg) o;
                            try {
                                if ("200".equals(msg.status)) {
                                    UserNameModel userNameModel = ((PersonalProfileDetailViewModel) msg.data).userName;

                                    if (userNameModel != null) {
                                        String hxid = userNameModel.getHxid();

                                        // With no hxid, the strid_im_chat_version_low_tip toast is
                                        // shown and no fragment is created or attached.
                                        if (TextUtils.isEmpty(hxid)) {
                                            ToastUtil.showStyledToast(StringUtils.getFormattedString(R.string.strid_im_chat_version_low_tip), this);

                                        } else {
                                            // Stored for finish(), which looks up the conversation
                                            // by this id. It stays null if no profile with an hxid
                                            // arrives.
                                            hXid = userNameModel.getHxid();
                                            // 环信
                                            initEase(hxid);
                                            // 显示 fragment
                                            initFragment(userNameModel);
                                        }


                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        },
                        StackTracePrintAction.get()
                );
    }

    private boolean isSuPei() {
        // True only when the intentState extra equals "IM_SUPEI". A missing extra gives false,
        // which selects the remote, token-based profile load.
        return "IM_SUPEI".equals(getIntent().getStringExtra("intentState"));
    }

    /**
     * 环信
     */
    private void initEase(String hXid) {
        // 未登录环信时,登录环信
        if (!EMClient.getInstance().isLoggedInBefore()) {
            // Logs in with the hxid stored for the current account's uid, not with the hXid
            // argument.
            IMManager.getInstance().switchAccount(AccountStore.loadUserName(AccountStore.getUid(), this).getHxid());
        }

        // 速配的聊天，删除会话与消息记录
        if (isSuPei()) {
            // Deletes this conversation before the conversations are loaded below, so an IM_SUPEI
            // chat is opened after its earlier conversation is removed.
            AppLogger.error("msg", "chatActivity oncreate()");
            IMMessageUtils.deleteConversation2(hXid);
        }
        // 环信初始化
        EMClient.getInstance().groupManager().loadAllGroups();
        // Runs on every successful profile load, after the login step above has been attempted.
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    private void initFragment(UserNameModel userNameModel) {

        // A fragment restored from saved state is reused, and its arguments are replaced with the
        // freshly loaded profile.
        if (chatFragment == null) {
            chatFragment = new NChatFragment();
        }

        // pass parameters to chat fragment
        Bundle args = new Bundle();

        // The fragment receives the converted user model, the intent's intentState and the hxid
        // under the key "userId".
        args.putSerializable("bundle_key_usernamemodel", AccountStore.toUserModel(userNameModel));
        args.putString("intentState", getIntent().getStringExtra("intentState"));
        args.putString("userId", userNameModel.getHxid());
        chatFragment.setArguments(args);

        // A fragment that is already added is removed first, so that the replace below attaches it
        // into R.id.container again.
        if (chatFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(chatFragment).commit();
        }

        // commit() is asynchronous: the fragment is attached when the transaction executes, not
        // when this call returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commit();
    }

    /**
     * 注册来电广播接收者与通话状态监听
     */
    private void initEvenListener() {
        // Listens for the incoming-call action reported by the SDK's call manager. onDestroy
        // unregisters this receiver.
        callReceiver = new CallReceiver();
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        registerReceiver(callReceiver, callFilter);

        // 注册通话状态监听
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener = new EMCallStateChangeListener() {
            @Override
            public void onCallStateChanged(CallState callState, CallError error) {
                // Fragment UI changes in these cases are posted with runOnUiThread. The other
                // fragment calls run directly on the listener's calling thread.
                switch (callState) {
                    case CONNECTING: // 正在连接对方
                        Log.i("HyphenateException", " 正在连接对方");
                        break;
                    case CONNECTED: // 双方已经建立连接
                        Log.i("HyphenateException", " 双方已经建立连接");
                        break;

                    case ACCEPTED: // 电话接通成功
                        Log.i("HyphenateException", " 电话接通成功");
                        // startCallAnim is posted to the UI thread, while VoiceTransferDispose
                        // runs immediately on this thread.
                        if (chatFragment != null) {
                            runOnUiThread(() -> chatFragment.startCallAnim());
                            chatFragment.VoiceTransferDispose();
                        }

                        // Start time for the duration that DISCONNECTED computes.
                        micTime = System.currentTimeMillis();

                        break;


                    case DISCONNECTED: // 电话断了
                        Log.i("HyphenateException", " 电话断了");
                        // Elapsed milliseconds since ACCEPTED, e.g. 65000 for a 65 s call; it
                        // is 0 when the call was never accepted. The value is narrowed to int for the
                        // stats event.
                        long i = micTime > 0 ? System.currentTimeMillis() - micTime : 0;
                        // Reset so that a later DISCONNECTED with no new ACCEPTED reports 0.
                        micTime = 0;
                        if (chatFragment != null) {
                            chatFragment.setVoiceCallState(false);
                            chatFragment.setVoiceCallStateEven(true);
                            runOnUiThread(() -> chatFragment.endCallAnim());

                            // A stats event is sent only when isSelfUserIdLarger is true. It uses
                            // match_call during a match chat and chat_call otherwise, with the
                            // duration in ms as its value.
                            if (chatFragment.isSelfUserIdLarger()) {
                                if (chatFragment.isMatchChating()) {
                                    UmengStats.sendEventValueNoMapB(ChatActivity.this, "match_call", (int) i);
                                } else {
                                    UmengStats.sendEventValueNoMapC(ChatActivity.this, "chat_call", (int) i);
                                }
                            }
                        }
                        break;


                    case NETWORK_UNSTABLE:
                        Log.i("HyphenateException", " 网络不稳定");
                        // Only ERROR_NO_DATA shows the weak-signal toast. Other errors in this
                        // state are only logged.
                        if (error == CallError.ERROR_NO_DATA) {
                            ToastUtil.showToast("滋啦滋啦～信号不佳～", getApplicationContext());
                        }
                        break;

                    case NETWORK_NORMAL:
                        Log.i("HyphenateException", " 网络恢复正常");

                        break;

                    case NETWORK_DISCONNECTED:
                        Log.i("HyphenateException", "环信 网络断开");
                        if (chatFragment != null) {
                            // When the SDK loses the network, the call is ended locally through
                            // localEndCall(true) on the UI thread.
                            runOnUiThread(() -> chatFragment.localEndCall(true));
                        }

                        break;

                    default:
                        break;
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvenListener, which runs in every onCreate.
        unregisterReceiver(callReceiver);
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);

    }

    @Override
    public void onBackPressed() {

        // When a fragment exists, the back press is handed to it and super.onBackPressed is not
        // called here.
        if (chatFragment != null)
            chatFragment.onBackPressed();
        else
            super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //初始化网络监听广播
        IntentFilter filter = new IntentFilter();
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state to
        // onReceive right away.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the dialog shown by initData each time the activity stops.
        LoadingDialogManager.dismiss(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private class ConnectStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the active network rather than the broadcast extras. Connecting counts as
            // available, which triggers setNetAvailable(true) and then sendToggleState.
            ConnectivityManager cm =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    if (chatFragment != null) {
                        chatFragment.setNetAvailable(true);
                        chatFragment.sendToggleState();
                    }
                } else {
                    // On loss, the fragment is marked offline, its mic and earpiece are closed,
                    // and any call is then ended locally, in that order.
                    Log.i("HyphenateException", " 网络断了");
                    if (chatFragment != null) {
                        chatFragment.setNetAvailable(false);
                        chatFragment.closeMicAndEar();
                        chatFragment.localEndCall(true);
                    }
                }
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key calls finishEven(true) when a fragment exists and returns false without
        // calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chatFragment != null) {
                chatFragment.finishEven(true);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private class CallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The from and type extras are only logged.
            String from = intent.getStringExtra("from");
            String type = intent.getStringExtra("type");
            Log.i("HyphenateException", "from = " + from + " type = " + type);
            // Every incoming-call broadcast is answered at once, after the fragment's voice-call
            // state is set to true. EMNoActiveCallException, thrown when there is no call to
            // answer, is printed and ignored.
            try {
                if (chatFragment != null) {
                    chatFragment.setVoiceCallState(true);
                }
                EMClient.getInstance().callManager().answerCall();
            } catch (EMNoActiveCallException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created in initEvenListener and unregistered in onDestroy.
     */
    CallReceiver callReceiver;

    /**
     * 关闭页面，删除掉速配的消息
     */
    @Override
    public void finish() {
        // Any exception from the lookup or parsing is printed, and super.finish() still runs in
        // finally, so the activity closes either way.
        try {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(hXid);
            if (conversation != null) {
                String ext = conversation.getExtField();
                if (ext != null) {
                    IMSuPeiExtendModel model = NavUtils.parseExtModel(ext);
                    // Deletes only when the parsed model's ALSALOR.is_speed_macth_conversation is
                    // true. A null ext, a null model or a null ALSALOR keeps the conversation.
                    if (model != null && model.ALSALOR != null && model.ALSALOR.is_speed_macth_conversation) {
                        AppLogger.error("msg", "onDestroy");
                        IMMessageUtils.deleteConversation2(hXid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // After request 101 returns RESULT_OK, the screenshot listener is stopped 2000 ms
                // later through a Handler created on this thread.
                case 101:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ScreenShotListenManager.getInstance(ChatActivity.this).stopListen();
                        }
                    }, 2000);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved only when the fragment is added, because putFragment needs a fragment that is
        // attached to this manager. onCreate reads it back with the same "chatFragment" key.
        if (chatFragment != null && chatFragment.isAdded()) {
            getSupportFragmentManager().putFragment(bundle, "chatFragment", chatFragment);
        }
    }
}
