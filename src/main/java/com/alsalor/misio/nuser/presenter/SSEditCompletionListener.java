/*
 * Android's MediaPlayer calls onCompletion when playback reaches its end. The listener passes that
 * player, together with the presenter captured at creation, to the static onPlaybackComplete.
 */
package com.alsalor.misio.nuser.presenter;

import android.media.MediaPlayer;

final class SSEditCompletionListener implements MediaPlayer.OnCompletionListener {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditCompletionListener(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static MediaPlayer.OnCompletionListener create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditCompletionListener(presenter);
    }

    @Override
    public void onCompletion(MediaPlayer arg1) {
        NPersonalProfileSSEditPresenterImpl.onPlaybackComplete(presenter, arg1);
    }
}
