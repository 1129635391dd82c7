/*
 * Click listener bound to one NPersonalProfileRepliesFragment; each click forwards that fragment
 * and the clicked view to NPersonalProfileRepliesFragment._lambda$onCreateView$0.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class RepliesCreateViewClickListener implements View.OnClickListener {
  private final NPersonalProfileRepliesFragment fragment;

  private RepliesCreateViewClickListener(NPersonalProfileRepliesFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new listener holding the given fragment.
   */
  public static View.OnClickListener create(NPersonalProfileRepliesFragment fragment) {
    return new RepliesCreateViewClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    NPersonalProfileRepliesFragment._lambda$onCreateView$0(fragment, view);
  }
}
