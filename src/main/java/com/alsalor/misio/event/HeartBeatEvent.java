/*
 * Wraps one NV2HeartBeat model instance in a public field.
 */
package com.alsalor.misio.event;

import com.alsalor.misio.model.v2.NV2HeartBeat;

public class HeartBeatEvent {

    public NV2HeartBeat heartBeat;

    public HeartBeatEvent(NV2HeartBeat heartBeat) {
        this.heartBeat = heartBeat;
    }

}
