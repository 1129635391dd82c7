/*
 * Shared, stateless Action1 that casts each incoming value to BaseMsg and forwards it to
 * CollectTopicFragment._lambda$voteupTopicTask$3; a value of any other type fails the cast.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class VoteupResultAction
  implements Action1
{
  private static final VoteupResultAction INSTANCE = new VoteupResultAction();

  private VoteupResultAction()
  {
  }

  public static Action1 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void call(Object value)
  {
    CollectTopicFragment._lambda$voteupTopicTask$3((BaseMsg)value);
  }
}
