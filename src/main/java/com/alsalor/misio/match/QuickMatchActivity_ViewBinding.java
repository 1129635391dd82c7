/*
 * Binds the activity's back button and two background images by id, and clears those fields again
 * on unbind.
 */
package com.alsalor.misio.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;

public class QuickMatchActivity_ViewBinding
    implements Unbinder
{
    private QuickMatchActivity target;

    /**
     * Uses the window's decor view as the search root, so the ids are found anywhere in the
     * activity's window.
     */
    @UiThread public QuickMatchActivity_ViewBinding(QuickMatchActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public QuickMatchActivity_ViewBinding(QuickMatchActivity target, View source)
    {
        this.target = target;

        // Each lookup throws an error naming the field when the id is missing or the view is not
        // of the given class.
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mBtnBack'", Button.class);
        target.mIvBg1 = Utils.findRequiredViewAsType(source, R.id.ivBg1, "field 'mIvBg1'", ImageView.class);
        target.mIvBg2 = Utils.findRequiredViewAsType(source, R.id.ivBg2, "field 'mIvBg2'", ImageView.class);
    }

    @CallSuper @Override public void unbind()
    {
        QuickMatchActivity target = this.target;
        // A second unbind throws instead of passing quietly; target is cleared before the fields,
        // so any later call reaches this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnBack = null;
        target.mIvBg1 = null;
        target.mIvBg2 = null;
    }
}
