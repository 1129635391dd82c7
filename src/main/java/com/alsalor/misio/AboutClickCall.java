/*
 * Wraps an AboutActivity as an Action0 whose call() passes it to AboutActivity._lambda$onClick$0,
 * so that step can run as an Rx action.
 */
package com.alsalor.misio;

import rx.functions.Action0;

final class AboutClickCall
  implements Action0
{
  private final AboutActivity activity;

  private AboutClickCall(AboutActivity activity)
  {
    this.activity = activity;
  }

  public static Action0 create(AboutActivity activity)
  {
    return new AboutClickCall(activity);
  }

  @Override
  public void call()
  {
    AboutActivity._lambda$onClick$0(this.activity);
  }
}
