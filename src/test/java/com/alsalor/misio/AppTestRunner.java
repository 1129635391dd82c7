package com.alsalor.misio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.alsalor.misio.util.App;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import java.util.function.BooleanSupplier;

/**
 * Robolectric with the backend stand-in started before the app: the app's base URL points at it. The
 * backend's classes are shared with the sandbox, so a test reads the same server the app talks to.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            BackendServer.shared();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    /** The app as a device starts it (robolectric.properties names it): a device gives every app a native library folder, which Fresco's SoLoader reads. */
    public static class DeviceApp extends App {
        @Override
        public void onCreate() {
            getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
            super.onCreate();
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend").build();
    }

    /** Lets background work post back to the main looper until cond holds (at most 10 s). */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            if (ShadowChoreographer.isPaused()) {
                // frames wait for the clock (see home): it moves on by one frame a round
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(20);
        }
    }

    /**
     * The home screen up (intent may be null), with frames waiting for the clock: the play tab's header flips its
     * avatars without end while a quick match runs, which would keep an idling looper drawing frames. 200 ms pass,
     * so the tabs are laid out.
     */
    public static ActivityController<HomeActivity> home(Intent intent) {
        ShadowChoreographer.setPaused(true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return home;
    }

    /** Lays the list out on a phone-sized area; the row whose text view textId shows text, or null. */
    public static View row(ViewGroup list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(textId);
            if (label != null && text.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
