package com.alsalor.misio;

/**
 * The remote partner closed the room: PlayActivity tells the user.
 */
final class RoomClosedRunnable implements Runnable {
    private final PlayActivity activity;

    RoomClosedRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showDisconnectDialog();
        }
    }
}
