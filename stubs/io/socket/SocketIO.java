// Stand-in for the socket.io-java-client SocketIO (no registry serves it; the remote-control
// socket server is outside and not reachable from here). A connection attempt, and each
// reconnect, is answered on the main thread with onError; nothing is ever connected, so emits are
// dropped.
package io.socket;

import android.os.Handler;
import android.os.Looper;

import java.net.MalformedURLException;
import java.net.URL;

public class SocketIO {
    private final URL url;
    private final IOCallback callback;

    public SocketIO(String url, IOCallback callback) throws MalformedURLException {
        this.url = new URL(url);
        this.callback = callback;
        reportNotConnected();
    }

    public void emit(String event, Object... args) {
    }

    public void disconnect() {
    }

    public void reconnect() {
        reportNotConnected();
    }

    private void reportNotConnected() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new SocketIOException("socket server " + url + " is not reachable"));
            }
        });
    }
}
