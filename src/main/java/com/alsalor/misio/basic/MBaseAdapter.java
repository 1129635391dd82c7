package com.alsalor.misio.basic;

import android.widget.BaseAdapter;

/**
 * BaseAdapter for lists whose subclasses give only getCount and getView: items are looked up by
 * position in the subclass, so getItem gives null and the item id is the position.
 */
public abstract class MBaseAdapter extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
