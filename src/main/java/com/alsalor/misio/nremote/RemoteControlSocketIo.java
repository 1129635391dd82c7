/*
 * Wraps a socket.io client: connect creates a SocketIO that uses this object as its IOCallback,
 * and outgoing calls emit named events only while a socket exists. join, getRoomInfo, broadCast,
 * sendEmoji and reconnect do nothing before connect or after disconnect, because disconnect clears
 * the socket. Each incoming socket callback is logged and then passed to the single ICallBack, if
 * one is set. Plain messages, JSON messages and named events all reach ICallBack.onMessage.
 */
package com.alsalor.misio.nremote;

import com.alsalor.misio.util.AppLogger;

import io.socket.IOAcknowledge;
import io.socket.IOCallback;
import io.socket.SocketIO;
import io.socket.SocketIOException;

import java.net.MalformedURLException;
import java.util.Arrays;

import org.json.JSONObject;

public class RemoteControlSocketIo implements RemoteControlContract.SocketIoManager, IOCallback{

    private final String tag = "RemoteControlSocketIo";

    private SocketIO socket;
    private ICallBack callBack;

    @Override
    public void connect(String url) throws MalformedURLException {
        AppLogger.debugConcat(tag, "connect...",url);
        // Passing this registers the object as the IOCallback, so every socket event comes back
        // through the on* methods below.
        socket = new SocketIO(url,this);
    }

    @Override
    public void join(String roomId){
        if(socket!=null) {
            // The JSON is built by hand; JSONObject.quote escapes the room id and adds its quotes,
            // so roomId abc becomes {"roomID":"abc","userName":"android"}.
            socket.emit("join","{\"roomID\":"+JSONObject.quote(roomId)+",\"userName\":\"" + "android" + "\"}");
            AppLogger.debugConcat(tag, "join...",roomId);
        }
    }


    @Override
    public void getRoomInfo() {
        if(socket!=null){
            socket.emit("getRoomInfo");
            AppLogger.debug(tag, "getRoomInfo...");
        }
    }

    @Override
    public void broadCast(String content) {
        if(socket!=null){
            // The content string is emitted unchanged; sendEmoji is just a broadcast under another
            // name.
            socket.emit("broadcast",content);
            AppLogger.debugConcat(tag, "broadCast...",content);
        }
    }

    @Override
    public void sendEmoji(String contnet) {
        broadCast(contnet);
    }

    @Override
    public void disconnect() {
        AppLogger.debug(tag, "disconnect");
        if(socket!=null){
            socket.disconnect();
            // Clearing the reference makes later send calls do nothing until connect runs again.
            socket = null;
        }
    }

    @Override
    public void reconnect() {
        if(socket!=null){
            socket.reconnect();
        }
    }

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onDisconnect() {
        AppLogger.debug(tag, "onDisconnect...");
        if(callBack!=null){
            callBack.onDisconnect();
        }
    }

    @Override
    public void onConnect() {
        AppLogger.debug(tag, "onConnect...");
        if(callBack!=null){
            callBack.onConnect();
        }
    }

    @Override
    public void onMessage(String data, IOAcknowledge ioAcknowledge) {
        AppLogger.debugConcat(tag, "onMessage1...",data);
        if(callBack!=null){
            // With a single argument this binds to the varargs onMessage with an empty args array,
            // so the raw text arrives as the event parameter.
            callBack.onMessage(data);
        }
    }

    @Override
    public void onMessage(JSONObject json, IOAcknowledge ack) {
        AppLogger.debugConcat(tag, "onMessage2...",json);
        if(callBack!=null){
            // A null JSON payload is passed on as an empty string.
            callBack.onMessage(json==null?("") :(json.toString()));
        }
    }

    @Override
    public void on(String event, IOAcknowledge ack, Object... args) {
        AppLogger.debugConcat(tag, "on...",event, Arrays.toString(args));
        if(callBack!=null){
            // Named events arrive with their name and the full argument array.
            callBack.onMessage(event,args);
        }
    }

    @Override
    public void onError(SocketIOException socketIOException) {
        AppLogger.debug(tag, "onError...");
        socketIOException.printStackTrace();
        if(callBack!=null){
            callBack.onError(socketIOException);
        }

    }

    /**
     * Listener for the socket's connect, disconnect, error and message callbacks.
     */
    public interface ICallBack{
        void onError(Throwable t);

        void onConnect();

        void onDisconnect();

        void onMessage(String event, Object... args);
    }
}
