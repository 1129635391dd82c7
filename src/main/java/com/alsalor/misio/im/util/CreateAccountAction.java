/*
 * Rx action for an account-creation response: on status "200" it loads the current user's profile,
 * maps it to a UserNameModel and hands that to LogoutAction, which calls IMManager.switchAccount
 * with its hxid.
 */
package com.alsalor.misio.im.util;

import android.util.Log;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.util.AccountStore;

import rx.functions.Action1;

final class CreateAccountAction implements Action1<BaseMsg> {

  private final IMManager manager;

  private CreateAccountAction(IMManager manager) {
    this.manager = manager;
  }


  public static Action1<BaseMsg> create(IMManager manager) {
    return new CreateAccountAction(manager);
  }

  @Override
  public void call(BaseMsg baseMsg) {
    Log.i("HyphenateException", "createAccount = " + baseMsg.status);
    // Status is compared as the string "200"; any other value, including null, ends here after the
    // log line.
    if(!"200".equals(baseMsg.status)) {
      return;
    }
    //注册账号后，需要自动登录账号
    new PersonalProfileDataCenter().loadProfile(AccountStore.getUid())
        //取出用户信息
        .map(ProfileModelFunc.getInstance())
        //登录
        .subscribe(LogoutAction.create(manager), PrintStackTraceAction.getInstance());
  }
}
