// Stand-in for the socket.io-java-client exception (no registry serves it; the socket server is outside).
package io.socket;

public class SocketIOException extends Exception {
    public SocketIOException(String message) {
        super(message);
    }
}
