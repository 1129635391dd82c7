package com.alsalor.misio.nuser.presenter;

import android.media.MediaPlayer;

/**
 * A second completion listener, routed to onStreamComplete rather than onPlaybackComplete. It also
 * passes the captured presenter and the finished player.
 */
final class SSEditCompletionListener2 implements MediaPlayer.OnCompletionListener {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditCompletionListener2(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static MediaPlayer.OnCompletionListener create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditCompletionListener2(presenter);
    }

    @Override
    public void onCompletion(MediaPlayer arg1) {
        NPersonalProfileSSEditPresenterImpl.onStreamComplete(presenter, arg1);
    }
}
