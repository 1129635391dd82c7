/*
 * Callback that an implementation uses to fill a given SwipeMenu.
 */
package com.alsalor.misio.view.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
