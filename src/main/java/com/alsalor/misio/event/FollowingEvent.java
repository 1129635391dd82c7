/*
 * Describes one following-list entry by its position, group index and model item. selected starts
 * false because no constructor sets it; only direct field assignment changes it.
 */
package com.alsalor.misio.event;

import com.alsalor.misio.community.model.FollowingModel;

/**
 * 关注事件
 */
public class FollowingEvent {

    public int position;

    public int groupIndex;

    public boolean selected = false;

    public FollowingModel.ListBean followingItem;

    public FollowingEvent(int position, int groupIndex, FollowingModel.ListBean followingItem) {
        this.position = position;
        this.groupIndex = groupIndex;
        this.followingItem = followingItem;
    }
}
