package com.alsalor.misio.model;

import java.io.Serializable;

/**
 * Remote-control channel from api/chat/channel/create: the socket to join, the room id and the
 * link shared with the partner. Passed between screens as a Serializable extra.
 */
public class RemoteControlModel implements BaseType, Serializable {
    private static final long serialVersionUID = 1L;

    public String socket_url;
    public String channel_url;
    public String room_id;

    public String getSocketUrl() {
        return socket_url;
    }

    public String getChannelUrl() {
        return channel_url;
    }

    public String getRoomId() {
        return room_id;
    }
}
