/*
 * Centres a progress bar that setLoading shows or hides. A static weak reference remembers the
 * footer built most recently, so concealFooter can hide that footer from anywhere without keeping
 * it alive.
 */
package com.alsalor.misio.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * Footer of {@link XListView}: a small progress bar shown while more rows load.
 */
public class XListViewFooter extends LinearLayout {

    private static WeakReference<XListViewFooter> sLastFooter;

    private ProgressBar mProgressBar;

    public XListViewFooter(Context context) {
        super(context);
        init(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar);
        // Each new footer replaces the earlier one here, so only the latest can be hidden.
        sLastFooter = new WeakReference<>(this);
    }

    public void setLoading(boolean loading) {
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the footer of the list shown last.
     */
    public static void concealFooter() {
        // Does nothing when no footer has been built yet or the last one has been collected.
        XListViewFooter footer = sLastFooter != null ? sLastFooter.get() : null;
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
    }
}
