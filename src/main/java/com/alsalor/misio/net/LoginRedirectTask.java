/*
 * Main-thread task, posted by LoginRedirectInterceptor, that ends the session. It shows the
 * message as a toast only when forceLogout is set and the message is non-empty, then calls
 * SettingsActivity.doLogout in every case.
 */
package com.alsalor.misio.net;

import android.text.TextUtils;

import com.alsalor.misio.SettingsActivity;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.ToastUtil;

final class LoginRedirectTask implements Runnable {
  private final boolean forceLogout;
  private final String message;

  private LoginRedirectTask(boolean forceLogout, String message) {
    this.forceLogout = forceLogout;
    this.message = message;
  }

  public static Runnable create(boolean forceLogout, String message) {
    return new LoginRedirectTask(forceLogout, message);
  }

  @Override
  public void run() {
    if (forceLogout) {
      if (!TextUtils.isEmpty(message)) {
        ToastUtil.showToast(message, App.getAppContext());
      }
    }
    SettingsActivity.doLogout(null);
  }
}
