/*
 * Click listener that keeps a VhDynamicTopic holder and a DyTopicBean from create, with no
 * position. Each click passes the holder, the bean and the clicked view to
 * VhDynamicTopic._lambda$build$0, so the handler sees the bean as it was at bind time.
 */
package com.alsalor.misio.nuser.adapter;

import android.view.View;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

final class TopicReplyAvatarClickListener implements View.OnClickListener {

    private final DynamicAdapter.VhDynamicTopic topic;
    private final PersonalProfileDetailViewModel.DyTopicBean bean;

    private TopicReplyAvatarClickListener ( DynamicAdapter.VhDynamicTopic topic, PersonalProfileDetailViewModel.DyTopicBean bean ) {

        this.topic = topic;
        this.bean = bean;
    }

    public static View.OnClickListener create ( DynamicAdapter.VhDynamicTopic topic, PersonalProfileDetailViewModel.DyTopicBean
            bean ) {

        return new TopicReplyAvatarClickListener( topic, bean );
    }

    @Override
    public void onClick ( View p0 ) {

        DynamicAdapter.VhDynamicTopic._lambda$build$0( topic, bean, p0 );
    }
}
