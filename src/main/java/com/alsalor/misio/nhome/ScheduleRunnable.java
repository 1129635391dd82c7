package com.alsalor.misio.nhome;

/**
 * Wraps the captured NHealthTabLoadingListener task so its step can be posted as a Runnable.
 */
final class ScheduleRunnable implements Runnable {
    private final NHealthTabLoadingListener task;

    private ScheduleRunnable(NHealthTabLoadingListener task) {
        this.task = task;
    }

    public static Runnable of(NHealthTabLoadingListener task) {
        return new ScheduleRunnable(task);
    }

    @Override
    public void run() {
        NHealthTabLoadingListener.finishRefresh(task);
    }
}
