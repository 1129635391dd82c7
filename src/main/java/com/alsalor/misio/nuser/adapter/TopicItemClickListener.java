/*
 * Click listener for a whole topic row: it holds the topic view holder, its DyTopicBean and the
 * row position, and on click hands them with the view to VhDynamicTopic.handleTopicItemClick.
 */
package com.alsalor.misio.nuser.adapter;

import android.view.View;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

final class TopicItemClickListener implements View.OnClickListener {

    private final DynamicAdapter.VhDynamicTopic topic;
    private final PersonalProfileDetailViewModel.DyTopicBean bean;
    private final int position;

    private TopicItemClickListener(DynamicAdapter.VhDynamicTopic topic, PersonalProfileDetailViewModel.DyTopicBean bean, int position) {
        this.topic = topic;
        this.bean = bean;
        this.position = position;
    }

    /**
     * All three values are final, so a rebound row must get a fresh listener to see its new bean
     * or position.
     */
    public static View.OnClickListener create(DynamicAdapter.VhDynamicTopic topic, PersonalProfileDetailViewModel.DyTopicBean bean, int position) {
        return new TopicItemClickListener(topic, bean, position);
    }

    @Override
    public void onClick(View view) {
        DynamicAdapter.VhDynamicTopic.handleTopicItemClick(topic, bean, position, view);
    }
}
