// Part of the backend stand-in (see BackendServer): the quick-match websocket that api/activities/index
// hands out as websock_host. A client sends {op:1, q:{sex,geo,mon}, u:{uid,lat,lon,sex,mon}}; two waiting
// clients whose filters accept each other (sex 0 = any, geo 0 = any distance in km, mon 1 = must have a
// device) are each sent {op:2, uid:<the other>}.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchSocket {
    private static final class Waiting {
        final Socket socket;
        final JsonObject q;
        final JsonObject u;

        Waiting(Socket socket, JsonObject q, JsonObject u) {
            this.socket = socket;
            this.q = q;
            this.u = u;
        }
    }

    private final ServerSocket server;
    private final List<Waiting> waiting = new ArrayList<>();

    public MatchSocket() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
        Thread t = new Thread(this::accept, "match-socket");
        t.setDaemon(true);
        t.start();
    }

    /** ws://localhost:PORT/ */
    public String url() {
        return "ws://localhost:" + server.getLocalPort() + "/";
    }

    public void stop() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "match-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            if (!upgrade(s)) {
                return;
            }
            while (true) {
                String text = readFrame(in, s);
                if (text == null) {
                    break;
                }
                JsonObject msg = new JsonParser().parse(text).getAsJsonObject();
                if (msg.has("op") && msg.get("op").getAsInt() == 1) {
                    handsUp(new Waiting(s, msg.getAsJsonObject("q"), msg.getAsJsonObject("u")));
                }
            }
        } catch (Exception e) {
            // the client went away
        } finally {
            synchronized (waiting) {
                waiting.removeIf(w -> w.socket == s);
            }
        }
    }

    private void handsUp(Waiting me) throws IOException {
        Waiting peer = null;
        synchronized (waiting) {
            waiting.removeIf(w -> w.socket == me.socket || w.u.get("uid").getAsInt() == me.u.get("uid").getAsInt());
            for (Waiting w : waiting) {
                if (accepts(me.q, w.u, me.u) && accepts(w.q, me.u, w.u)) {
                    peer = w;
                    break;
                }
            }
            if (peer == null) {
                waiting.add(me);
                return;
            }
            waiting.remove(peer);
        }
        send(me.socket, "{\"op\":2,\"uid\":" + peer.u.get("uid").getAsInt() + "}");
        send(peer.socket, "{\"op\":2,\"uid\":" + me.u.get("uid").getAsInt() + "}");
    }

    /** Reads the client's upgrade request and answers 101; false (socket closed) if it is no websocket request. */
    static boolean upgrade(Socket s) throws Exception {
        InputStream in = s.getInputStream();
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) {
                return false;
            }
            head.append((char) c);
        }
        // Only the key is checked here. The method and the Upgrade, Connection and
        // Sec-WebSocket-Version headers are not, and a request without a key is just closed with
        // no HTTP error reply, where RFC 6455 asks for one such as 400.
        Matcher key = Pattern.compile("Sec-WebSocket-Key: *(\\S+)", Pattern.CASE_INSENSITIVE).matcher(head);
        if (!key.find()) {
            s.close();
            return false;
        }
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key.group(1) + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        OutputStream out = s.getOutputStream();
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        return true;
    }

    /** Whether filter q (of the user at from) accepts candidate u. */
    static boolean accepts(JsonObject q, JsonObject u, JsonObject from) {
        int sex = q.get("sex").getAsInt();
        if (sex != 0 && sex != u.get("sex").getAsInt()) {
            return false;
        }
        if (q.get("mon").getAsInt() == 1 && u.get("mon").getAsInt() != 1) {
            return false;
        }
        int geo = q.get("geo").getAsInt();
        return geo == 0 || km(from, u) <= geo;
    }

    static double km(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("lat").getAsDouble()), lat2 = Math.toRadians(b.get("lat").getAsDouble());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.get("lon").getAsDouble() - a.get("lon").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** One client frame (masked); text is returned, close or end gives null, ping is answered. */
    static String readFrame(InputStream in, Socket s) throws IOException {
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) {
                return null;
            }
            long len = b1 & 0x7F;
            if (len == 126) {
                len = (in.read() << 8) | in.read();
            } else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) {
                    len = (len << 8) | in.read();
                }
            }
            byte[] mask = new byte[4];
            // Unmasked client frames are accepted here, though RFC 6455 has the server close the
            // connection when it gets one.
            if ((b1 & 0x80) != 0 && in.read(mask) != 4) {
                return null;
            }
            byte[] data = new byte[(int) len];
            int off = 0;
            while (off < len) {
                int n = in.read(data, off, (int) len - off);
                if (n < 0) {
                    return null;
                }
                off += n;
            }
            for (int i = 0; i < data.length && (b1 & 0x80) != 0; i++) {
                data[i] ^= mask[i % 4];
            }
            // The FIN bit is ignored, so a text message sent in fragments yields only its first
            // piece, and continuation or binary frames are dropped; RFC 6455 joins fragments into
            // one message.
            int op = b0 & 0x0F;
            // No close frame is sent back here, as RFC 6455 asks of the end that receives one.
            if (op == 8) {
                return null;
            } else if (op == 9) {
                frame(s, 0xA, data);
            } else if (op == 1) {
                return new String(data, StandardCharsets.UTF_8);
            }
        }
    }

    static void send(Socket s, String text) throws IOException {
        frame(s, 1, text.getBytes(StandardCharsets.UTF_8));
    }

    static synchronized void frame(Socket s, int op, byte[] data) throws IOException {
        OutputStream out = s.getOutputStream();
        out.write(0x80 | op);
        if (data.length < 126) {
            out.write(data.length);
        } else {
            out.write(126);
            out.write(data.length >> 8);
            out.write(data.length & 0xFF);
        }
        out.write(data);
        out.flush();
    }
}
