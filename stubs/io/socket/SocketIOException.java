// Stand-in for the socket.io-java-client exception (no registry serves it; see SocketIO).
package io.socket;

public class SocketIOException extends Exception {
    public SocketIOException(String message) {
        super(message);
    }
}
