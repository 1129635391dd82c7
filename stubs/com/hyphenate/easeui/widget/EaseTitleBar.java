// Stand-in for the EaseUI kit's title bar (customised Easemob UI kit, not served).
// A plain RelativeLayout with no views of its own; subclasses inflate theirs and override these.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class EaseTitleBar extends RelativeLayout {
    public EaseTitleBar(Context context) {
        super(context);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout getLeftLayout() {
        return null;
    }

    public RelativeLayout getRightLayout() {
        return null;
    }

    public void setLeftImageResource(int resId) {
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
    }

    public void setLeftLayoutVisibility(int visibility) {
    }

    public void setRightImageResource(int resId) {
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
    }

    public void setRightLayoutVisibility(int visibility) {
    }

    public void setTitle(String title) {
    }
}
