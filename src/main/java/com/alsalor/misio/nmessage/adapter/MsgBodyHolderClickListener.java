/*
 * Binds a MsgBodyViewHolder, a position and a MessageGroupItem into a View.OnClickListener. Its
 * onClick calls the static MsgBodyViewHolder._lambda$build$2 with those values and the clicked
 * view, in that argument order.
 */
package com.alsalor.misio.nmessage.adapter;

import android.view.View;

import com.alsalor.misio.nmessage.viewmodel.MessageGroup;

final class MsgBodyHolderClickListener implements View.OnClickListener {
    private final RvMsgCentralAdapter.MsgBodyViewHolder holder;
    private final int position;
    private final MessageGroup.MessageGroupItem message;

    private MsgBodyHolderClickListener(RvMsgCentralAdapter.MsgBodyViewHolder holder, int position, MessageGroup.MessageGroupItem message) {
        this.holder = holder;
        this.position = position;
        this.message = message;
    }

    /**
     * Creates a new listener on every call. The fields are final, so the values stay as they were
     * at bind time.
     */
    public static View.OnClickListener create(RvMsgCentralAdapter.MsgBodyViewHolder holder, int position, MessageGroup.MessageGroupItem message) {
        return new MsgBodyHolderClickListener(holder, position, message);
    }

    @Override
    public void onClick(View view) {
        RvMsgCentralAdapter.MsgBodyViewHolder._lambda$build$2(holder, position, message, view);
    }
}
