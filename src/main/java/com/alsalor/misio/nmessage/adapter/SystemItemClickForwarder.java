/*
 * Provides one shared RvMsgSystemAdapter.ItemClickListener whose onItemClick passes the content
 * view, position and item, unchanged, to MsgSystemViewHolder.ignoreClick.
 */
package com.alsalor.misio.nmessage.adapter;

import android.view.View;

import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;

final class SystemItemClickForwarder implements RvMsgSystemAdapter.ItemClickListener {
    /**
     * Created eagerly at class load. The forwarder has no fields of its own, so one instance can
     * be handed to every caller.
     */
    private static final SystemItemClickForwarder INSTANCE = new SystemItemClickForwarder();

    private SystemItemClickForwarder() {
    }

    public static RvMsgSystemAdapter.ItemClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onItemClick(View contentLayout, int position,
                            NMessageViewModel.SysMessageItem itemValue) {
        RvMsgSystemAdapter.MsgSystemViewHolder.ignoreClick(contentLayout, position, itemValue);
    }
}
