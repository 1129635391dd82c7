package com.alsalor.misio.view.swipemenulistview;

/**
 * The menu a {@link SwipeMenuCreator} fills for one list row.
 */
public class SwipeMenu {
}
