// Part of the backend stand-in (see BackendServer): the remote-control relay that api/chat/channel/create
// hands out as socket_url (http://localhost:PORT/socket.io, a websocket; io.socket.SocketIO is its client).
// Wire format, both ways: one JSON text frame per event, {"name":<event>, "args":[...]}.
// - join [{roomID, userName}] (the object, or the same as JSON text): joinRsp [room info] to the joiner,
//   "user joined" [userName] to the others in the room. The first member of a room is its owner.
// - broadcast [payload...]: "broadcast" with the same args to the others, broadcastRsp [] to the sender.
// - getRoomInfo: getRoomInfoRsp [room info]; room info is {roomID, owner, users:[userName...]}.
// - A member whose socket closes has left: the others get "user left" [userName]; when it was the owner,
//   they get "close room" [roomID] instead and the room is gone.
// State lives in memory and comes only from what the members send.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomSocket {
    private static final class Member {
        final Socket socket;
        String room;
        String name;

        Member(Socket socket) {
            this.socket = socket;
        }
    }

    private final ServerSocket server;
    private final Map<String, List<Member>> rooms = new HashMap<>();

    public RoomSocket() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
        Thread t = new Thread(this::accept, "room-socket");
        t.setDaemon(true);
        t.start();
    }

    /** http://localhost:PORT/socket.io */
    public String url() {
        return "http://localhost:" + server.getLocalPort() + "/socket.io";
    }

    /** The user names in a room, owner first (what getRoomInfo tells). */
    public synchronized List<String> members(String roomID) {
        List<String> names = new ArrayList<>();
        for (Member m : rooms.getOrDefault(roomID, new ArrayList<>())) {
            names.add(m.name);
        }
        return names;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "room-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        Member me = new Member(s);
        try {
            if (!MatchSocket.upgrade(s)) {
                return;
            }
            String text;
            while ((text = MatchSocket.readFrame(s.getInputStream(), s)) != null) {
                JsonObject msg = new JsonParser().parse(text).getAsJsonObject();
                JsonArray args = msg.has("args") ? msg.getAsJsonArray("args") : new JsonArray();
                handle(me, msg.get("name").getAsString(), args);
            }
            MatchSocket.frame(s, 8, new byte[0]);
        } catch (Exception e) {
            // the client went away
        } finally {
            leave(me);
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private synchronized void handle(Member me, String name, JsonArray args) {
        if ("join".equals(name) && me.room == null && args.size() > 0) {
            JsonElement a = args.get(0);
            JsonObject join = a.isJsonPrimitive() ? new JsonParser().parse(a.getAsString()).getAsJsonObject() : a.getAsJsonObject();
            me.room = join.get("roomID").getAsString();
            me.name = join.has("userName") ? join.get("userName").getAsString() : "";
            rooms.computeIfAbsent(me.room, k -> new ArrayList<>()).add(me);
            send(me, "joinRsp", args(info(me.room)));
            toOthers(me, "user joined", args(me.name));
        } else if ("broadcast".equals(name) && me.room != null) {
            toOthers(me, "broadcast", args);
            send(me, "broadcastRsp", args());
        } else if ("getRoomInfo".equals(name)) {
            send(me, "getRoomInfoRsp", args(info(me.room)));
        }
    }

    private synchronized void leave(Member me) {
        List<Member> room = rooms.get(me.room);
        if (room == null) {
            return;
        }
        boolean owner = room.get(0) == me;
        room.remove(me);
        if (owner) {
            toOthers(me, "close room", args(me.room));
        } else {
            toOthers(me, "user left", args(me.name));
        }
        if (owner || room.isEmpty()) {
            rooms.remove(me.room);
        }
    }

    private JsonObject info(String roomID) {
        List<String> names = members(roomID);
        return BackendServer.obj("roomID", roomID, "owner", names.isEmpty() ? null : names.get(0), "users", names);
    }

    private static JsonArray args(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(BackendServer.json(v));
        }
        return a;
    }

    /** To every other member of me's room (me already removed when it left). */
    private void toOthers(Member me, String event, JsonArray args) {
        for (Member m : rooms.get(me.room)) {
            if (m != me) {
                send(m, event, args);
            }
        }
    }

    private static void send(Member to, String event, JsonArray args) {
        JsonObject msg = new JsonObject();
        msg.addProperty("name", event);
        msg.add("args", args);
        try {
            MatchSocket.send(to.socket, msg.toString());
        } catch (IOException e) {
            // that member's own thread sees it gone and leaves
        }
    }
}
