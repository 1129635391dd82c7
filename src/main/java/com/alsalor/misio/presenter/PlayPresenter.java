/*
 * Calls a PlayTask once per tick on an Rx timer thread with a running frame number. frameInterval
 * acts as frames per second: start derives the tick period from it, and the fps wrapper logs
 * elapsed milliseconds every frameInterval frames, about once a second. setPlayTask must come
 * before start, which does nothing without a task; stop also sets the BLE vibration level to 0.
 */
package com.alsalor.misio.presenter;

import android.os.SystemClock;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlayPresenter {
    private static final String TAG = "PlayPresenter";

    public void setFpsLogEnabled(boolean fpsLogEnabled) {
        this.fpsLogEnabled = fpsLogEnabled;
    }

    public interface PlayTask {
        void run(int frame);
    }

    private TickTimer timer = new TickTimer();
    private int frameInterval = 30;
    private PlayTask playTask;

    private boolean fpsLogEnabled = true;

    public void setFrameInterval(int frameInterval) {
        this.frameInterval = frameInterval;
        // 0 becomes 30, keeping the division in TickTimer.start from dividing by zero; a new rate
        // applies at the next start.
        this.frameInterval = frameInterval == 0 ? 30 : frameInterval;
    }

    public void setPlayTask(PlayTask playTask) {
        this.playTask = playTask;
    }

    private PlayTask fpsTask = new PlayTask() {
        // Set when the presenter is built, so the first logged cost, at frame 0, spans from
        // construction.
        long lastTime = SystemClock.uptimeMillis();

        @Override
        public void run(int frame) {
            if (playTask != null) {
                if (fpsLogEnabled && frame % frameInterval == 0) {
                    long time = SystemClock.uptimeMillis();
                    AppLogger.debug(TAG, "fps:cost" + ":" + (time - lastTime));
                    lastTime = time;
                }
                playTask.run(frame);
            }
        }
    };

    public void start() {
        if (playTask != null) {
            timer.start();
        }
    }

    public void stop() {
        timer.stop();
        App.getInstance().getBLE().setVibrationLevel(0);
    }

    class TickTimer {

        private AtomicInteger counter = new AtomicInteger(0);
        private Subscription subscription;

        public void start() {
            // Stops any running subscription first, so repeated start calls never leave two timers
            // firing.
            stop();
            // Period in microseconds, e.g. frameInterval 30 gives 1000000 / 30 = 33333, about 30
            // ticks per second.
            subscription = Observable.interval(1000000 / frameInterval, TimeUnit.MICROSECONDS, Schedulers.newThread())
                    .map(new Func1<Long, Integer>() {
                            @Override
                            public Integer call (Long aLong){
                            // getAndIncrement wraps past Integer.MAX_VALUE to a negative value;
                            // the checks below restart numbering at 0 so the task is never given a
                            // negative frame.
                            int index = counter.getAndIncrement();
                            synchronized (PlayPresenter.this) {
                                if (index >= Integer.MAX_VALUE) {
                                    counter.set(0);
                                }
                                if (index < 0) {
                                    counter.set(1);
                                    return 0;
                                }
                            }
                            return index;
                        }
                    }).subscribe(new Action1<Integer>() {
                            @Override
                            public void call (Integer o){
                            // Checked again because setPlayTask(null) can clear the task while the
                            // timer runs.
                            if (playTask != null) {
                                fpsTask.run(o);
                            }
                        }
                    });
        }

        public void stop() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
