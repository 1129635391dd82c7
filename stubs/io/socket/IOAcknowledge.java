// Stand-in for the socket.io-java-client acknowledgement (no registry serves it; the socket server is outside).
package io.socket;

public interface IOAcknowledge {
    void ack(Object... args);
}
