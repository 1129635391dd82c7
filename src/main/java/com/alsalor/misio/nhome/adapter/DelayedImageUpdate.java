/*
 * Runnable that stores an AdapterHomeTabPlay$VHHomeTabPlayBody$1 callback, a boolean and an
 * ImageView, and on run passes all three, in that order, to
 * AdapterHomeTabPlay$VHHomeTabPlayBody$1.access$7300.
 */
package com.alsalor.misio.nhome.adapter;

import android.widget.ImageView;

final class DelayedImageUpdate implements Runnable
{
    private final AdapterHomeTabPlay$VHHomeTabPlayBody$1 callback;
    /**
     * Captured when create is called, so run sees the value from creation time, not any later
     * state.
     */
    private final boolean flag;
    private final ImageView imageView;
    
    private DelayedImageUpdate(final AdapterHomeTabPlay$VHHomeTabPlayBody$1 callback, final boolean flag, final ImageView imageView) {
        this.callback = callback;
        this.flag = flag;
        this.imageView = imageView;
    }
    
    public static Runnable create(final AdapterHomeTabPlay$VHHomeTabPlayBody$1 callback, final boolean flag, final ImageView imageView) {
        return new DelayedImageUpdate(callback, flag, imageView);
    }
    
    @Override
    public void run() {
        AdapterHomeTabPlay$VHHomeTabPlayBody$1.access$7300(this.callback, this.flag, this.imageView);
    }
}
