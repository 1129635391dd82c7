/*
 * Click listener holding a VhDynamicTopic holder, a DyTopicBean and a position, set once through
 * create since the constructor is private.
 */
package com.alsalor.misio.nuser.adapter;

import android.view.View;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

final class TopicDeleteClickListener implements View.OnClickListener {

    private final DynamicAdapter.VhDynamicTopic topic;
    private final PersonalProfileDetailViewModel.DyTopicBean bean;
    private final int position;

    private TopicDeleteClickListener ( DynamicAdapter.VhDynamicTopic topic, PersonalProfileDetailViewModel.DyTopicBean bean, int
            position ) {

        this.topic = topic;
        this.bean = bean;
        this.position = position;
    }

    public static View.OnClickListener create ( DynamicAdapter.VhDynamicTopic topic, PersonalProfileDetailViewModel.DyTopicBean
            bean, int position ) {

        return new TopicDeleteClickListener( topic, bean, position );
    }

    @Override
    public void onClick ( View p0 ) {

        // Each click passes the stored holder, bean and position plus the clicked view to
        // _lambda$build$3; the position is the one captured at creation.
        DynamicAdapter.VhDynamicTopic._lambda$build$3( topic, bean, position,
                p0 );
    }
}
