/*
 * rx Func1 that maps each incoming value, cast to List, to whatever
 * TopicEditActivity.createTopicObservable returns for the activity bound in create, so the mapping
 * is tied to one activity.
 */
package com.alsalor.misio.community;

import java.util.List;

import rx.functions.Func1;

final class TopicEditTopicMapper implements Func1 {
  private final TopicEditActivity activity;

  private TopicEditTopicMapper(TopicEditActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(TopicEditActivity activity) {
    return new TopicEditTopicMapper(activity);
  }

  @Override
  public Object call(Object list) {
    return TopicEditActivity.createTopicObservable(activity, (List) list);
  }
}
