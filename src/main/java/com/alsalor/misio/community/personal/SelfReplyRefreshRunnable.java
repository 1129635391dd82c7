/*
 * Runnable that holds one SeftReplyFragment$1 instance and, when run, passes it to the static
 * access$7300 on that class.
 */
package com.alsalor.misio.community.personal;

final class SelfReplyRefreshRunnable implements Runnable {
    private final SeftReplyFragment$1 fragment;

    private SelfReplyRefreshRunnable(SeftReplyFragment$1 fragment) {
        this.fragment = fragment;
    }

    /**
     * A new Runnable is made per call, each bound to the instance passed in.
     */
    public static Runnable create(SeftReplyFragment$1 fragment) {
        return new SelfReplyRefreshRunnable(fragment);
    }

    @Override
    public void run() {
        SeftReplyFragment$1.access$7300(fragment);
    }
}
