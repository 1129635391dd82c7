/*
 * Adapts MediaPlayer completion events: each callback passes the presenter bound by create and the
 * finished player to the static onPlayerCompletion. Every create call returns a new listener.
 */
package com.alsalor.misio.nuser.presenter;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private PlayerCompletionListener(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static MediaPlayer.OnCompletionListener create(NPersonalProfileDetailPresenterImpl presenter) {
        return new PlayerCompletionListener(presenter);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        NPersonalProfileDetailPresenterImpl.onPlayerCompletion(this.presenter, mediaPlayer);
    }
}
