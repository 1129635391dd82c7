/*
 * Packs a system-message view holder, a position and a SysMessageItem into a View.OnClickListener.
 * Its onClick hands them, together with the clicked view, to the static
 * MsgSystemViewHolder.dispatchClick.
 */
package com.alsalor.misio.nmessage.adapter;

import android.view.View;

import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;

final class SystemClickListener implements View.OnClickListener {
    private final RvMsgSystemAdapter.MsgSystemViewHolder holder;
    /**
     * Kept exactly as given to create. Clicks report this bind-time position and never look it up
     * again.
     */
    private final int position;
    private final NMessageViewModel.SysMessageItem item;

    private SystemClickListener(RvMsgSystemAdapter.MsgSystemViewHolder holder, int position,
                                NMessageViewModel.SysMessageItem item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    /**
     * The constructor is private, so this is the only way to get an instance. Each call makes a
     * new one.
     */
    public static View.OnClickListener create(RvMsgSystemAdapter.MsgSystemViewHolder holder,
                                              int position, NMessageViewModel.SysMessageItem item) {
        return new SystemClickListener(holder, position, item);
    }

    @Override
    public void onClick(View view) {
        RvMsgSystemAdapter.MsgSystemViewHolder.dispatchClick(holder, position, item, view);
    }
}
