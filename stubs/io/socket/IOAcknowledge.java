// Stand-in for the socket.io-java-client acknowledgement (no registry serves it; see SocketIO).
package io.socket;

public interface IOAcknowledge {
    void ack(Object... args);
}
