/*
 * Runnable holding a ChatActivity. When run, it passes the activity to
 * ChatActivity._lambda$onActivityResult$1, and create builds a new one per call.
 */
package com.alsalor.misio.im.dialog2;

final class ChatActivityResultRunnable implements Runnable {
    private final ChatActivity activity;

    private ChatActivityResultRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ChatActivity activity) {
        return new ChatActivityResultRunnable(activity);
    }

    @Override
    public void run() {
        ChatActivity._lambda$onActivityResult$1(activity);
    }
}
