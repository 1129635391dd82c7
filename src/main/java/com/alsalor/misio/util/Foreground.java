/*
 * A single instance, made and registered with the Application by the first get call, keeps one
 * foreground flag and at most one pending background check, both changed only from lifecycle
 * callbacks and the main-looper handler. A resume cancels any pending check and notifies listeners
 * only on the change from background to foreground; a pause schedules a fresh check that notifies
 * only on the change back, so repeated resumes or pauses never report twice.
 */
package com.alsalor.misio.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether any activity of the app is resumed and tells listeners when the app comes to
 * the foreground or goes to the background. A pause only counts as going to the background when
 * no other activity resumes within CHECK_DELAY ms, so switching screens is not reported.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    /**
     * Example: pausing screen A and resuming screen B 200 ms later removes the check, so no
     * listener is called.
     */
    public static final long CHECK_DELAY = 500;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    public interface Binding {
        void unbind();
    }

    private static Foreground instance;

    /**
     * Copy-on-write, so a listener may bind or unbind while a notification loop is running.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean foreground;
    /**
     * The background check waiting on the handler, or null when none is scheduled.
     */
    private Runnable check;

    /**
     * Later calls return the first instance without registering again, whatever Application they
     * pass.
     */
    public static Foreground get(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Each unbind removes one entry, so a listener added twice needs two unbinds.
     */
    public Binding addListener(final Listener listener) {
        listeners.add(listener);
        return new Binding() {
            @Override
            public void unbind() {
                listeners.remove(listener);
            }
        };
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (check != null) {
            handler.removeCallbacks(check);
            check = null;
        }
        if (!foreground) {
            foreground = true;
            for (Listener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The earlier check is dropped, so the delay counts from the latest pause.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Cleared before notifying, so a resume during the callbacks finds no check to
                // cancel.
                check = null;
                if (foreground) {
                    foreground = false;
                    for (Listener l : listeners) {
                        l.onBecameBackground();
                    }
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
