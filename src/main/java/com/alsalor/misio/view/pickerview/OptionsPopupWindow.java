/*
 * Popup holding an empty LinearLayout at full width and content height. It is focusable and set to
 * accept touches outside its window.
 */
package com.alsalor.misio.view.pickerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Bottom popup for picking among options.
 */
public class OptionsPopupWindow extends PopupWindow {

    public OptionsPopupWindow(Context context) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
