// Replaces Android-skin-support 3.x (skin.support.load, ximsfei): a loader strategy for skin APK files on
// storage; subclasses say where the file of a skin name is.
package skin.support.load;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.File;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        String skinPkgPath = getSkinPath(context, skinName);
        if (TextUtils.isEmpty(skinPkgPath) || !new File(skinPkgPath).isFile()) {
            return null;
        }
        String pkgName = SkinCompatManager.getInstance().getSkinPackageName(skinPkgPath);
        Resources resources = SkinCompatManager.getInstance().getSkinResources(skinPkgPath);
        if (resources == null || TextUtils.isEmpty(pkgName)) {
            return null;
        }
        SkinCompatResources.getInstance().setupSkin(resources, pkgName, skinName, this);
        return skinName;
    }

    /** The absolute path of the skin file for skinName. */
    protected abstract String getSkinPath(Context context, String skinName);
}
