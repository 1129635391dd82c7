/*
 * Callback that reports a clicked item together with its parent view, its position and its data.
 */
package com.alsalor.misio.nuser.adapter;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View parent, int position, T data);
}
