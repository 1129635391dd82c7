/*
 * Click listener for one search result row: it captures the row's view holder, position and user
 * bean at bind time and forwards them with the clicked view to the holder's dispatchItemClick.
 */
package com.alsalor.misio.nuser.adapter;

import android.view.View;

import com.alsalor.misio.model.v2.NV2SearchUserModel;

final class SearchResultClickListener implements View.OnClickListener {

    private final SearchResultAdapter.SearchResultViewHolder holder;
    private final int position;
    private final NV2SearchUserModel.ListBean bean;

    /**
     * The position is stored, not re-read on click, so it stays the value given when the listener
     * was made.
     */
    private SearchResultClickListener(SearchResultAdapter.SearchResultViewHolder holder, int position, NV2SearchUserModel.ListBean bean) {
        this.holder = holder;
        this.position = position;
        this.bean = bean;
    }

    public static View.OnClickListener create(SearchResultAdapter.SearchResultViewHolder holder, int position, NV2SearchUserModel.ListBean bean) {
        return new SearchResultClickListener(holder, position, bean);
    }

    @Override
    public void onClick(View view) {
        holder.dispatchItemClick(holder, position, bean, view);
    }
}
