/*
 * Click listener for one topic row that captures the topic view holder, its DyTopicBean and the
 * row position, and on click passes them with the view to VhDynamicTopic.handleTopicCommentClick.
 */
package com.alsalor.misio.nuser.adapter;

import android.view.View;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

final class TopicCommentClickListener implements View.OnClickListener {

    private final DynamicAdapter.VhDynamicTopic topic;
    private final PersonalProfileDetailViewModel.DyTopicBean bean;
    private final int position;

    private TopicCommentClickListener(DynamicAdapter.VhDynamicTopic topic, PersonalProfileDetailViewModel.DyTopicBean bean, int position) {
        this.topic = topic;
        this.bean = bean;
        this.position = position;
    }

    /**
     * All three values are final, so a row rebound to another bean or position needs a new
     * listener.
     */
    public static View.OnClickListener create(DynamicAdapter.VhDynamicTopic topic, PersonalProfileDetailViewModel.DyTopicBean bean, int position) {
        return new TopicCommentClickListener(topic, bean, position);
    }

    @Override
    public void onClick(View view) {
        DynamicAdapter.VhDynamicTopic.handleTopicCommentClick(topic, bean, position, view);
    }
}
