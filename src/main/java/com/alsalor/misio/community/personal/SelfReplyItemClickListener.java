/*
 * Adapts SelfReplyAdapter's item click callback for one SeftReplyFragment, forwarding each click
 * to _lambda$initData$0.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

import com.alsalor.misio.community.adapter.SelfReplyAdapter;

final class SelfReplyItemClickListener implements SelfReplyAdapter.ItemClickListener {
    private final SeftReplyFragment fragment;

    private SelfReplyItemClickListener(SeftReplyFragment fragment) {
        this.fragment = fragment;
    }

    public static SelfReplyAdapter.ItemClickListener create(SeftReplyFragment fragment) {
        return new SelfReplyItemClickListener(fragment);
    }

    @Override
    public void onClick(View view, int position, int rid, int wid, int read, boolean isMe) {
        // Every argument from the adapter is passed through unchanged and in the same order, after
        // the captured fragment: view, position, rid, wid, read and isMe.
        SeftReplyFragment._lambda$initData$0(fragment,view,position,rid,wid,read,isMe);
    }
}
