/*
 * Runnable holding a ChatActivity$1. When run, it passes that object to
 * ChatActivity$1.access$10400, and create builds a new one per call.
 */
package com.alsalor.misio.im.dialog2;

final class ChatActivityLocalEndCallRunnable implements Runnable {
    private final ChatActivity$1 owner;

    private ChatActivityLocalEndCallRunnable(ChatActivity$1 owner) {
        this.owner = owner;
    }

    public static Runnable create(ChatActivity$1 owner) {
        return new ChatActivityLocalEndCallRunnable(owner);
    }

    @Override
    public void run() {
        ChatActivity$1.access$10400(owner);
    }
}
