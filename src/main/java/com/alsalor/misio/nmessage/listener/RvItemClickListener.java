/*
 * Callback contract passing a clicked View, its position and the bound item.
 */
package com.alsalor.misio.nmessage.listener;

import android.view.View;

public interface RvItemClickListener<ITEM> {
    void onItemClick(View view, int position, ITEM item);
}
