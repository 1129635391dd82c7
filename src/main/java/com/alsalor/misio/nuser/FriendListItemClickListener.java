/*
 * Implements the NFriendListAdapter item callback by forwarding the clicked view, the
 * FollowingModel.ListBean item and its position, together with the captured NFriendListActivity,
 * to NFriendListActivity.handleSetAdapter2.
 */
package com.alsalor.misio.nuser;

import android.view.View;

import com.alsalor.misio.community.model.FollowingModel;
import com.alsalor.misio.nuser.adapter.NFriendListAdapter;

final class FriendListItemClickListener implements NFriendListAdapter.ItemClickListener {
  private final NFriendListActivity activity;

  private FriendListItemClickListener(NFriendListActivity activity) {
    this.activity = activity;
  }

  public static NFriendListAdapter.ItemClickListener create(NFriendListActivity activity) {
    return new FriendListItemClickListener(activity);
  }

  @Override
  public void onClick(View v, FollowingModel.ListBean item, int position) {
    NFriendListActivity.handleSetAdapter2(activity,v,item,position);
  }
}
