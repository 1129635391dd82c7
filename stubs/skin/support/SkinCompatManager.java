// Replaces Android-skin-support 3.x (skin.support, ximsfei): loads a skin package (an APK file) through a
// loader strategy on a background thread, remembers it for the next start, and tells every live activity's
// SkinCompatSupportable views to re-skin themselves. With no skin loaded, resources come from the app.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatSupportableDisable;

public class SkinCompatManager {

    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    private static final String PREFS = "skin_support";
    private static final String KEY_NAME = "skin-name";
    private static final String KEY_STRATEGY = "skin-strategy";

    /** Finds a skin by name and installs its resources into SkinCompatResources. */
    public interface SkinLoaderStrategy {
        /** Runs off the main thread; returns the skin name when the skin was loaded, null when not. */
        String loadSkinInBackground(Context context, String skinName);

        int getType();
    }

    private static volatile SkinCompatManager sInstance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, SkinLoaderStrategy> strategies = new java.util.HashMap<>();
    private final Map<Activity, Boolean> activities = new WeakHashMap<>();

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext();
        SkinCompatResources.init(this.context);
    }

    public static SkinCompatManager init(Context context) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager(context);
                }
            }
        }
        return sInstance;
    }

    /** Like init, and keeps track of the application's activities so they are re-skinned on a change. */
    public static SkinCompatManager withoutActivity(Application application) {
        final SkinCompatManager manager = init(application);
        // In the library, withoutActivity also installs a layout inflater factory on each created
        // activity so that its standard widgets are swapped for skinnable ones; this stub only
        // records the activities, so a skin change reaches only activities and views that already
        // implement SkinCompatSupportable.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!(activity instanceof SkinCompatSupportableDisable)) {
                    manager.activities.put(activity, Boolean.TRUE);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                manager.activities.remove(activity);
            }
        });
        return manager;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.put(strategy.getType(), strategy);
        return this;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Loads the skin loaded last time, if there was one. */
    public void loadSkin() {
        String name = prefs().getString(KEY_NAME, "");
        int strategy = prefs().getInt(KEY_STRATEGY, SKIN_LOADER_STRATEGY_NONE);
        if (TextUtils.isEmpty(name) || strategy == SKIN_LOADER_STRATEGY_NONE) {
            return;
        }
        loadSkin(name, strategy);
    }

    public void loadSkin(final String skinName, final int strategy) {
        final SkinLoaderStrategy loader = strategies.get(strategy);
        if (loader == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String loaded = null;
                try {
                    loaded = loader.loadSkinInBackground(context, skinName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ok = loaded != null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            prefs().edit().putString(KEY_NAME, skinName).putInt(KEY_STRATEGY, strategy).apply();
                        } else {
                            SkinCompatResources.getInstance().reset();
                            prefs().edit().remove(KEY_NAME).remove(KEY_STRATEGY).apply();
                        }
                        notifyUpdateSkin();
                    }
                });
            }
        }, "skin-loader").start();
    }

    /** Back to the app's own resources; forgets the saved skin. */
    public void restoreDefaultTheme() {
        SkinCompatResources.getInstance().reset();
        prefs().edit().remove(KEY_NAME).remove(KEY_STRATEGY).apply();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyUpdateSkin();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyUpdateSkin();
                }
            });
        }
    }

    /** The package name of the skin APK at skinPkgPath, or null if it is not a readable package. */
    public String getSkinPackageName(String skinPkgPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(skinPkgPath, PackageManager.GET_ACTIVITIES);
        return info == null ? null : info.packageName;
    }

    /** The resources inside the skin APK at skinPkgPath, or null. */
    public Resources getSkinResources(String skinPkgPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(skinPkgPath, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        info.applicationInfo.sourceDir = skinPkgPath;
        info.applicationInfo.publicSourceDir = skinPkgPath;
        try {
            return pm.getResourcesForApplication(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void notifyUpdateSkin() {
        for (Activity activity : new ArrayList<>(activities.keySet())) {
            if (activity == null || activity.isFinishing()) {
                continue;
            }
            if (activity instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) activity).applySkin();
            }
            applySkin(activity.getWindow().getDecorView());
        }
    }

    private static void applySkin(View view) {
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
            for (View child : children) {
                applySkin(child);
            }
        }
    }
}
