package com.alsalor.misio.nuser.presenter;

import java.util.concurrent.Callable;

/**
 * Holds only a copied int and no presenter; each call passes that same id to
 * loadUserNameModel.
 */
final class DetailPresenterIntCallable implements Callable {
  private final int id;

  private DetailPresenterIntCallable(int id) {
    this.id = id;
  }

  public static Callable create(int id) {
    return new DetailPresenterIntCallable(id);
  }

  @Override public Object call() throws Exception {
    return NPersonalProfileDetailPresenterImpl.loadUserNameModel(this.id);
  }
}
