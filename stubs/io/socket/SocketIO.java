// Stand-in for the socket.io-java-client SocketIO (no registry serves it): a small client over an OkHttp
// WebSocket to the url given (the backend's remote-control relay, backend.RoomSocket). Wire format, both
// ways: one JSON text frame per event, {"name":<event>, "args":[...]}; arguments go as JSON (a String as a
// JSON string) and come back as JSONObject, JSONArray, String, Number or Boolean. The wire has no
// acknowledgements, so on() gets a null IOAcknowledge. Callbacks come on the socket's own thread, not the
// main thread (the app's screen posts its changes itself): onConnect once open, on() for each event,
// onDisconnect once closed, onError when the socket cannot be opened or fails.
package io.socket;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketIO {
    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private final IOCallback callback;
    /** The socket opened last; events of one replaced by reconnect are dropped. */
    private volatile Connection connection;

    public SocketIO(String url, IOCallback callback) throws MalformedURLException {
        this.url = new URL(url).toString();
        this.callback = callback;
        open();
    }

    public void emit(String event, Object... args) {
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg);
        }
        try {
            connection.webSocket.send(new JSONObject().put("name", event).put("args", array).toString());
        } catch (JSONException e) {
            callback.onError(new SocketIOException(e.toString()));
        }
    }

    public void disconnect() {
        connection.webSocket.close(1000, null);
    }

    public void reconnect() {
        WebSocket old = connection.webSocket;
        open();
        old.cancel();
    }

    private void open() {
        Connection c = new Connection();
        connection = c;
        c.webSocket = client.newWebSocket(new Request.Builder().url(url).build(), c);
    }

    private final class Connection extends WebSocketListener {
        volatile WebSocket webSocket;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            this.webSocket = webSocket;
            if (connection == this) {
                callback.onConnect();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (connection != this) {
                return;
            }
            try {
                JSONObject msg = new JSONObject(text);
                JSONArray array = msg.optJSONArray("args");
                Object[] args = new Object[array == null ? 0 : array.length()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = array.isNull(i) ? null : array.get(i);
                }
                callback.on(msg.getString("name"), null, args);
            } catch (JSONException e) {
                callback.onError(new SocketIOException("not an event: " + text));
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (connection == this) {
                callback.onDisconnect();
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (connection == this) {
                callback.onError(new SocketIOException("socket server " + url + ": " + t));
            }
        }
    }
}
