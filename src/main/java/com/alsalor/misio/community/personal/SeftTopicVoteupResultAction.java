/*
 * Result callback for one vote-up request in SeftTopicFragment. The id and position given to
 * create are fixed per instance and reach _lambda$voteupTopicTask$5 with the emitted BaseMsg.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SeftTopicVoteupResultAction implements Action1 {
    private final SeftTopicFragment fragment;
    private final int id;
    private final int position;

    private SeftTopicVoteupResultAction(SeftTopicFragment fragment, int id, int position) {
        this.fragment = fragment;
        this.id = id;
        this.position = position;
    }

    /**
     * Each request needs its own action, since id and position cannot change after construction.
     */
    public static Action1 create(SeftTopicFragment fragment, int id, int position) {
        return new SeftTopicVoteupResultAction(fragment,id,position);
    }

    @Override
    public void call(Object o) {
        SeftTopicFragment._lambda$voteupTopicTask$5(fragment,id,position,(BaseMsg) o);
    }
}
