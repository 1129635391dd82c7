package com.alsalor.misio.ncommunity.callbacks;

import java.util.concurrent.Callable;

/**
 * One shared instance is enough because it keeps no value itself. Each call goes to
 * FeaturedPresenter.createDefaultValue.
 */
final class DefaultValueCallable implements Callable {
  private static final DefaultValueCallable INSTANCE = new DefaultValueCallable();

  private DefaultValueCallable() {
  }

  public static Callable create() {
    return INSTANCE;
  }

  @Override public Object call() throws Exception {
    return FeaturedPresenter.createDefaultValue();
  }
}
