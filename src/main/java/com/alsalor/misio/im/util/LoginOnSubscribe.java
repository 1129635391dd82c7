/*
 * Turns the Hyphenate EMClient callback login into an Rx Observable source. Each subscription
 * starts its own login with the stored user name and password. The result reaches subscribers only
 * through onNext and never through onError, so callers must check the emitted Integer to tell
 * success from failure.
 */
package com.alsalor.misio.im.util;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;
import com.alsalor.misio.util.ChatSessionManager;

import rx.Observable;
import rx.Subscriber;

/**
 * 登录环信，并把登录结果码发给订阅者
 */
final class LoginOnSubscribe implements Observable.OnSubscribe<Object> {

  private final IMManager manager;
  private final String userName;
  private final String password;

  private LoginOnSubscribe(IMManager manager, String userName, String password) {
    this.manager = manager;
    this.userName = userName;
    this.password = password;
  }


  public static Observable.OnSubscribe<Object> create(IMManager manager, String userName, String password) {
    return new LoginOnSubscribe(manager, userName, password);
  }

  /**
   * The login runs through its callback, which emits 200 or the error code and then completes.
   */
  @Override
  public void call(final Subscriber<? super Object> subscriber) {
    EMClient.getInstance()
            .login(userName, password, new EMCallBack() {

                      @Override
                      public void onSuccess() {
                        Log.i("HyphenateException", "login -- onSuccess");
                        // Groups and conversations are loaded, the message listener is registered,
                        // the message center is refreshed and the chat session is cleared before
                        // onNext(200). A subscriber reacting to 200 therefore finds all of them in
                        // place.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        //注册消息监听器
                        manager.registerMessageListener();

                        MessageCenterProvider.refreshConversations();
                        ChatSessionManager sessionManager = ChatSessionManager.getInstance();
                        sessionManager.clearSession();
                        subscriber.onNext(200);
                        subscriber.onCompleted();
                      }

                      @Override
                      public void onProgress(int progress, String status) {
                      }

                      @Override
                      public void onError(int code, String message) {
                        Log.i("HyphenateException", "login -- onError" + code + " --" + message.toString());
                        // Failure arrives as an ordinary value: the subscriber gets the SDK error
                        // code in onNext, so its onError handler is not reached when a login
                        // fails.
                        subscriber.onNext(code);
                        subscriber.onCompleted();
                        //todo: 错误处理
                      }
                    }
            );
  }
}
