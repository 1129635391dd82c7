/*
 * Runnable that calls _takePicture on the TopicEditActivity captured by create, on whichever
 * thread runs it.
 */
package com.alsalor.misio.community;

final class TopicTakePictureRunnable implements Runnable {
    private final TopicEditActivity activity;

    private TopicTakePictureRunnable(final TopicEditActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final TopicEditActivity activity) {
        return new TopicTakePictureRunnable(activity);
    }

    @Override
    public void run() {
        this.activity._takePicture();
    }
}
