// Replaces Android-skin-support 3.x (skin.support.content.res, ximsfei): resolves an app resource id to the
// same-named resource of the loaded skin, falling back to the app's own; with no skin, everything is the app's.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;

import skin.support.SkinCompatManager;

public class SkinCompatResources {

    private static volatile SkinCompatResources sInstance;

    private final Context context;
    private volatile Resources skinResources;
    private volatile String skinPkgName;
    private volatile String skinName = "";
    private volatile boolean isDefaultSkin = true;

    private SkinCompatResources(Context context) {
        this.context = context;
        reset();
    }

    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (SkinCompatResources.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatResources(context.getApplicationContext());
                }
            }
        }
    }

    public static SkinCompatResources getInstance() {
        return sInstance;
    }

    public void reset() {
        skinResources = context.getResources();
        skinPkgName = context.getPackageName();
        skinName = "";
        isDefaultSkin = true;
    }

    /**
     * The strategy argument is ignored in this stub, unlike the library, which keeps it and lets
     * it supply the name to look up in the skin; here a skin resource is found only under the app
     * resource's own entry name and type.
     */
    public void setupSkin(Resources resources, String pkgName, String skinName, SkinCompatManager.SkinLoaderStrategy strategy) {
        if (resources == null || pkgName == null) {
            reset();
            return;
        }
        this.skinResources = resources;
        this.skinPkgName = pkgName;
        this.skinName = skinName;
        this.isDefaultSkin = false;
    }

    public Resources getSkinResources() {
        return skinResources;
    }

    public String getSkinPkgName() {
        return skinPkgName;
    }

    public boolean isDefaultSkin() {
        return isDefaultSkin;
    }

    /** The skin's id for the app resource resId, or 0 when there is no skin or it lacks that resource. */
    private int getTargetResId(int resId) {
        if (isDefaultSkin) {
            return 0;
        }
        try {
            Resources app = context.getResources();
            return skinResources.getIdentifier(app.getResourceEntryName(resId), app.getResourceTypeName(resId), skinPkgName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public Drawable getDrawable(int resId) {
        int target = getTargetResId(resId);
        if (target != 0) {
            try {
                return ResourcesCompat.getDrawable(skinResources, target, null);
            } catch (Resources.NotFoundException ignored) {
                // falls back to the app's drawable
            }
        }
        return ContextCompat.getDrawable(context, resId);
    }

    public int getColor(int resId) {
        int target = getTargetResId(resId);
        if (target != 0) {
            try {
                return ResourcesCompat.getColor(skinResources, target, null);
            } catch (Resources.NotFoundException ignored) {
                // falls back to the app's colour
            }
        }
        return ContextCompat.getColor(context, resId);
    }

    public ColorStateList getColorStateList(int resId) {
        int target = getTargetResId(resId);
        if (target != 0) {
            try {
                return ResourcesCompat.getColorStateList(skinResources, target, null);
            } catch (Resources.NotFoundException ignored) {
                // falls back to the app's colours
            }
        }
        return ContextCompat.getColorStateList(context, resId);
    }
}
