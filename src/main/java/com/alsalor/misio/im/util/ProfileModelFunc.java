/*
 * Rx mapping function that casts a profile response's data to PersonalProfileDetailViewModel and
 * returns its userName. Data of another type throws ClassCastException, and null data throws
 * NullPointerException.
 */
package com.alsalor.misio.im.util;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

import rx.functions.Func1;

final class ProfileModelFunc implements Func1<BaseMsg, UserNameModel> {

  private static final ProfileModelFunc INSTANCE = new ProfileModelFunc();

  private ProfileModelFunc() {}

  public static Func1<BaseMsg, UserNameModel> getInstance() {
    return INSTANCE;
  }


  @Override
  public UserNameModel call(BaseMsg baseMsg) {
    return ((PersonalProfileDetailViewModel) baseMsg.data).userName;
  }
}
