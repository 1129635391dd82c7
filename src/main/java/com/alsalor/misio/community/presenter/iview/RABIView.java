/*
 * Callback contract letting a presenter ask its view to remove a list item by position and type.
 */
package com.alsalor.misio.community.presenter.iview;

public interface RABIView {
    /**
     * 移除某个view
     */
    public void removeListViewItem(int position, int type);
}
