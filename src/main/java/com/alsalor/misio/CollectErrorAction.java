/*
 * Shared, stateless Action1 that casts each incoming value to Throwable and hands it to
 * CollectTopicFragment.handleTopicsError, which suits an Rx error callback.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class CollectErrorAction
  implements Action1
{
  private static final CollectErrorAction INSTANCE = new CollectErrorAction();

  private CollectErrorAction()
  {
  }

  public static Action1 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void call(Object value)
  {
    CollectTopicFragment.handleTopicsError((Throwable)value);
  }
}
