/*
 * Wraps a click on a message body's icon so that it carries the view holder, adapter position and
 * group item, fixed when `create` runs. Each click forwards these values and the clicked view to
 * `RvMsgCentralAdapter.MsgBodyViewHolder.dispatchSecondClick`.
 */
package com.alsalor.misio.nmessage.adapter;

import android.view.View;

import com.alsalor.misio.nmessage.viewmodel.MessageGroup;

final class MsgBodyIconClickListener implements View.OnClickListener {
    private final RvMsgCentralAdapter.MsgBodyViewHolder holder;
    private final int position;
    private final MessageGroup.MessageGroupItem item;

    private MsgBodyIconClickListener(final RvMsgCentralAdapter.MsgBodyViewHolder holder, final int position, final MessageGroup.MessageGroupItem item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    public static View.OnClickListener create(final RvMsgCentralAdapter.MsgBodyViewHolder holder, final int position, final MessageGroup.MessageGroupItem item) {
        return new MsgBodyIconClickListener(holder, position, item);
    }

    @Override
    public void onClick(View view) {
        // Hands over the holder rather than a listener, so the receiver works with whatever state
        // the holder has when the click happens.
        RvMsgCentralAdapter.MsgBodyViewHolder.dispatchSecondClick(holder, position, item, view);
    }
}
