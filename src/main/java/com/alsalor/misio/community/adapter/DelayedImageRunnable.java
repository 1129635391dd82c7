/*
 * Holds a SeftWaveAdapter$1 instance, a boolean and an ImageView so the three can be handed to
 * SeftWaveAdapter$1.access$7300 later, whenever the Runnable is run.
 */
package com.alsalor.misio.community.adapter;

import android.widget.ImageView;

final class DelayedImageRunnable implements Runnable {
    private final SeftWaveAdapter$1 adapter;
    private final boolean visible;
    private final ImageView imageView;

    private DelayedImageRunnable(SeftWaveAdapter$1 adapter, boolean visible, ImageView imageView) {
        this.adapter = adapter;
        this.visible = visible;
        this.imageView = imageView;
    }

    /**
     * The constructor is private, so this is the only way to get one. The boolean is copied and
     * the two references are stored when create is called, so later changes by the caller do not
     * reach run.
     */
    public static Runnable create(SeftWaveAdapter$1 adapter, boolean visible, ImageView imageView) {
        return new DelayedImageRunnable(adapter, visible, imageView);
    }

    @Override 
    public void run() {
        SeftWaveAdapter$1.access$7300(adapter, visible, imageView);
    }
}
