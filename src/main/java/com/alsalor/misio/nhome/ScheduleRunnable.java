package com.alsalor.misio.nhome;

/**
 * Wraps the captured NHealthTabFragment$3 task so its step can be posted as a Runnable.
 */
final class ScheduleRunnable implements Runnable {
    private final NHealthTabFragment$3 task;

    private ScheduleRunnable(NHealthTabFragment$3 task) {
        this.task = task;
    }

    public static Runnable of(NHealthTabFragment$3 task) {
        return new ScheduleRunnable(task);
    }

    @Override
    public void run() {
        NHealthTabFragment$3.access$7300(task);
    }
}
