/*
 * Wraps one OkHttp web socket: connect() opens it with this object as the listener, send() writes
 * text frames, and disconnect() closes it with code 1001. OkHttp's callbacks update the connected
 * flag and pass open, text or binary messages, close and failure on to the single ICallBack set by
 * setCallBack(). Set the callback before connect() so that onConnect is not missed. Call send()
 * only after connect(), because the socket field is assigned there.
 */
package com.alsalor.misio.match.socket;

import com.alsalor.misio.util.AppLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * webSocket管理类
 */
public class SockIoManager extends WebSocketListener {

    public static final String TAG = "SockIoManager";

    private WebSocket webSocket;
    private String url;
    private boolean connected;
    private ICallBack callBack;

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    public void connect(String url) {
        this.url = url;
        // Each call builds a new client, and pings every 3 seconds keep the connection checked
        // while it is idle.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .pingInterval(3000L, TimeUnit.MILLISECONDS)
                .build();
        webSocket = okHttpClient.newWebSocket(new Request.Builder().url(url).build(), this);
        // Shutting down the executor refuses new tasks but lets work already handed to it finish,
        // including this handshake, so the client's threads can end once the socket closes.
        okHttpClient.dispatcher().executorService().shutdown();
    }

    public void send(String json) {
        AppLogger.debug(TAG, "send..." + json);
        webSocket.send(json);
    }

    public void disconnect() {
        if (webSocket != null) {
            // 1001 is the standard going-away close code; the close then completes through
            // onClosing and onClosed.
            webSocket.close(1001, "");
        }
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        AppLogger.debug(TAG, "onOpen->" + response);
        // OkHttp runs these listener methods on its own threads, so callback code that touches UI
        // must switch threads itself.
        connected = true;
        if (callBack != null) {
            callBack.onConnect();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        AppLogger.debug(TAG, "onMessage->" + text);
        if (callBack != null) {
            callBack.onMessage(text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        AppLogger.debug(TAG, "onMessage->" + bytes);
        if (callBack != null) {
            // Binary frames reach the callback decoded as UTF-8 text.
            callBack.onMessage(bytes.utf8());
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        AppLogger.debug(TAG, "onClosing->" + reason);
        if (callBack != null) {
            callBack.onDisconnect();
        }
        connected = false;
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        AppLogger.debug(TAG, "onClosed->" + reason);
        // Same order as above: the callback runs first, then the flag is cleared. The callback
        // is skipped if onClosing already reported the disconnect.
        if (connected && callBack != null) {
            callBack.onDisconnect();
        }
        connected = false;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        AppLogger.debug(TAG, "onFailure->" + response);
        if (callBack != null) {
            callBack.onError(t);
        }
        disconnect();
        connected = false;
    }

    /**
     * On failure onError is the only callback reached; onDisconnect is not sent on that path.
     */
    public interface ICallBack {

        void onConnect();

        void onMessage(String message);

        void onDisconnect();

        void onError(Throwable error);
    }
}
