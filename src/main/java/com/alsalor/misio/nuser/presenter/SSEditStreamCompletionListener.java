/*
 * Handles the same MediaPlayer completion event as SSEditCompletionListener but routes it to a
 * different handler. The player and the presenter captured at creation go to the static
 * onStreamComplete.
 */
package com.alsalor.misio.nuser.presenter;

import android.media.MediaPlayer;

final class SSEditStreamCompletionListener implements MediaPlayer.OnCompletionListener {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditStreamCompletionListener(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static MediaPlayer.OnCompletionListener create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditStreamCompletionListener(presenter);
    }

    @Override
    public void onCompletion(MediaPlayer arg1) {
        NPersonalProfileSSEditPresenterImpl.onStreamComplete(presenter, arg1);
    }
}
