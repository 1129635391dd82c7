/*
 * Rx action that takes a UserNameModel and passes its hxid to IMManager.switchAccount; that call
 * is all it does.
 */
package com.alsalor.misio.im.util;

import com.alsalor.misio.model.UserNameModel;

import rx.functions.Action1;

final class LogoutAction implements Action1<UserNameModel> {

  private final IMManager manager;

  private LogoutAction(IMManager manager) {
    this.manager = manager;
  }


  public static Action1<UserNameModel> create(IMManager manager) {
    return new LogoutAction(manager);
  }

  @Override
  public void call(UserNameModel userNameModel) {
    manager.switchAccount( userNameModel.getHxid());
  }
}
