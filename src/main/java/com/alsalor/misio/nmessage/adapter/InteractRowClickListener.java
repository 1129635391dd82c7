/*
 * Packs a view holder, a row position and an interact message into a View.OnClickListener that, on
 * click, passes them and the clicked view to the static InteractViewHolder.dispatchItemClick.
 */
package com.alsalor.misio.nmessage.adapter;

import android.view.View;

import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;

/**
 * Click listener that fixes holder, position and item at bind time. It differs from
 * InteractAvatarClickListener only in which static handler it calls.
 */
final class InteractRowClickListener implements View.OnClickListener {
    private final RvMsgInteractAdapter.InteractViewHolder holder;
    /**
     * Fixed when create is called; a later change to the row's place in the list does not update
     * it.
     */
    private final int position;
    private final NMessageViewModel.InteractMessage item;

    private InteractRowClickListener(RvMsgInteractAdapter.InteractViewHolder holder, int position,
                                     NMessageViewModel.InteractMessage item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    /**
     * The constructor is private, so this is the only way to get one. Each call makes a new
     * instance and shares nothing.
     */
    public static View.OnClickListener create(RvMsgInteractAdapter.InteractViewHolder holder,
                                              int position, NMessageViewModel.InteractMessage item) {
        return new InteractRowClickListener(holder, position, item);
    }

    @Override
    public void onClick(View view) {
        RvMsgInteractAdapter.InteractViewHolder.dispatchItemClick(holder, position, item, view);
    }
}
