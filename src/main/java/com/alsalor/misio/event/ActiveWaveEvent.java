package com.alsalor.misio.event;

import com.alsalor.misio.model.VersionModel;

/**
 * Sticky event carrying the server's version answer to the hardware screen.
 */
public class ActiveWaveEvent {
    public VersionModel versionModel;

    public ActiveWaveEvent(VersionModel versionModel) {
        this.versionModel = versionModel;
    }
}
