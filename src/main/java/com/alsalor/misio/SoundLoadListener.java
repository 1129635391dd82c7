/*
 * A failed load or a closing screen plays nothing.
 */
package com.alsalor.misio;

import android.media.SoundPool;

/**
 * Plays PlayActivity's entry sound once it has loaded.
 */
final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    private final PlayActivity activity;

    SoundLoadListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (status == 0 && !activity.isFinishing()) {
            // Full volume left and right, priority 0, loop 0 so it plays once, and rate 1 for
            // normal speed.
            soundPool.play(sampleId, 1, 1, 0, 0, 1);
        }
    }
}
