/*
 * Holds no presenter, so one shared instance is reused. When Android's MediaPlayer reports it is
 * prepared, the static onPrepared receives only that player.
 */
package com.alsalor.misio.nuser.presenter;

import android.media.MediaPlayer;

final class SSEditPreparedListener implements MediaPlayer.OnPreparedListener {
    private static final SSEditPreparedListener instance = new SSEditPreparedListener();

    private SSEditPreparedListener(){
    }

    public static MediaPlayer.OnPreparedListener getInstance(){
        return instance;
    }

    @Override
    public void onPrepared(MediaPlayer arg1) {
        NPersonalProfileSSEditPresenterImpl.onPrepared(arg1);
    }
}
