/*
 * Binds a MsgTopViewHolder, a position and a MessageGroupItem into a View.OnClickListener that
 * calls the static MsgTopViewHolder._lambda$build$2. It is built like the other MsgTop listeners
 * and differs only in the handler it targets.
 */
package com.alsalor.misio.nmessage.adapter;

import android.view.View;

import com.alsalor.misio.nmessage.viewmodel.MessageGroup;

final class MsgTopAccostClickListener implements View.OnClickListener {
    private final RvMsgCentralAdapter.MsgTopViewHolder holder;
    private final int position;
    private final MessageGroup.MessageGroupItem message;

    private MsgTopAccostClickListener(RvMsgCentralAdapter.MsgTopViewHolder holder, int position,
                                      MessageGroup.MessageGroupItem message) {
        this.holder = holder;
        this.position = position;
        this.message = message;
    }

    /**
     * The only way to create an instance, since the constructor is private. Each call returns a
     * new object holding these exact arguments.
     */
    public static View.OnClickListener create(RvMsgCentralAdapter.MsgTopViewHolder holder,
                                              int position, MessageGroup.MessageGroupItem message) {
        return new MsgTopAccostClickListener(holder, position, message);
    }

    @Override
    public void onClick(View view) {
        RvMsgCentralAdapter.MsgTopViewHolder._lambda$build$2(holder, position, message, view);
    }
}
