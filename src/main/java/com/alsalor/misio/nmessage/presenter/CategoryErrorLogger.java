/*
 * Shared stateless Action1 used as the error handler of NMessageCategoryListPresenterImpl page
 * loads; it only prints the Throwable's stack trace.
 */
package com.alsalor.misio.nmessage.presenter;

import rx.functions.Action1;

final class CategoryErrorLogger implements Action1 {
  private static final CategoryErrorLogger INSTANCE = new CategoryErrorLogger();

  private CategoryErrorLogger() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }
}
