/*
 * Provides one shared RvMsgInteractAdapter.ItemClickListener whose onItemClickListener passes the
 * content view, position and message on to InteractViewHolder.ignoreClick without changing them.
 */
package com.alsalor.misio.nmessage.adapter;

import android.view.View;

import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;

final class InteractItemClickForwarder implements RvMsgInteractAdapter.ItemClickListener {
    /**
     * Created eagerly when the class loads. The forwarder holds no state, so this single instance
     * can serve every caller.
     */
    private static final InteractItemClickForwarder INSTANCE = new InteractItemClickForwarder();

    private InteractItemClickForwarder() {
    }

    public static RvMsgInteractAdapter.ItemClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onItemClickListener(View contentLayout, int position, NMessageViewModel.InteractMessage msgItem) {
        RvMsgInteractAdapter.InteractViewHolder.ignoreClick(contentLayout, position, msgItem);
    }
}
