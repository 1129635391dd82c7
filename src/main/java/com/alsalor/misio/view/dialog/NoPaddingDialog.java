/*
 * Dialog that, each time it is shown, removes the window decor's padding and sizes the window to
 * full width and content height.
 */
package com.alsalor.misio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog whose window has no padding and fills the screen width.
 */
public class NoPaddingDialog extends Dialog {

    public NoPaddingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The window changes come after super.show(), once the window is up.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
