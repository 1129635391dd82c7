/*
 * Wraps one AnswerActivity in a Runnable, so each later run calls AnswerActivity._lambda$null$0
 * with that same activity, not whichever activity is current.
 */
package com.alsalor.misio;

final class AnswerActivityDeferredRunnable implements Runnable {
    private final  AnswerActivity activity;

    private AnswerActivityDeferredRunnable(AnswerActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AnswerActivity activity) {
        return new AnswerActivityDeferredRunnable(activity);
    }

    @Override public void run() {
         AnswerActivity._lambda$null$0(this.activity);
    }
}
