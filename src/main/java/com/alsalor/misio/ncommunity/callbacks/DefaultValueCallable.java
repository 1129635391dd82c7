package com.alsalor.misio.ncommunity.callbacks;

import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;

import java.util.concurrent.Callable;

/**
 * One shared instance is enough because it keeps no value itself. Each call reads the signed-in
 * user's row, as the lookups that start FeaturedPresenter's handsup and reservation do.
 */
final class DefaultValueCallable implements Callable {
  private static final DefaultValueCallable INSTANCE = new DefaultValueCallable();

  private DefaultValueCallable() {
  }

  public static Callable create() {
    return INSTANCE;
  }

  @Override public Object call() throws Exception {
    UserNameDao dao = new UserNameDao(App.getAppContext());
    dao.open();
    UserNameModel user = dao.getById(AccountStore.getUid());
    dao.close();
    return user;
  }
}
