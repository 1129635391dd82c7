/*
 * Guesses the vendor ROM family from system build properties read through BuildPropReader. EMUI is
 * checked first, then MIUI, then Flyme. A ROM matching none of them, or a failure to read the
 * properties, yields OTHER.
 */
package com.alsalor.misio.util;

import android.text.TextUtils;

import java.io.IOException;

public class AndroidOSUtils {
	private static final String MIUI_UI_VERSION_CODE = "ro.miui.ui.version.code";
	private static final String MIUI_UI_VERSION_NAME = "ro.miui.ui.version.name";

	private static final String MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

	private static final String EMUI_VERSION = "ro.build.version.emui";
	private static final String EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
	private static final String EMUI_SYSTEM_VERSION = "ro.confg.hw_systemversion";

	private static final String BUILD_DISPLAY_ID = "ro.build.display.id";

	private static final String FLYME_MARK = "Flyme";
	private static final String FLYME_ICON_PROPERTY = "persist.sys.use.flyme.icon";
	private static final String FLYME_SETUP_WIZARD_PROPERTY = "ro.meizu.setupwizard.flyme";
	private static final String FLYME_PUBLISHED_PROPERTY = "ro.flyme.published";

	/**
	 * The first matching family wins. For example, a device carrying both an EMUI key and a MIUI
	 * key is reported as EMUI.
	 */
	public static ROM_TYPE getRomType() {
		ROM_TYPE rom_type = ROM_TYPE.OTHER;
		try {
			BuildPropReader prop = BuildPropReader.getInstance();
			if (prop.hasKey(EMUI_VERSION) || prop.hasKey(EMUI_API_LEVEL) || prop.hasKey(EMUI_SYSTEM_VERSION)) {
				rom_type = ROM_TYPE.EMUI;
			} else if (prop.hasKey(MIUI_UI_VERSION_CODE) || prop.hasKey(MIUI_UI_VERSION_NAME) || prop.hasKey(MIUI_INTERNAL_STORAGE)) {
				rom_type = ROM_TYPE.MIUI;
			} else if (prop.hasKey(FLYME_ICON_PROPERTY) || prop.hasKey(FLYME_SETUP_WIZARD_PROPERTY) || prop.hasKey(FLYME_PUBLISHED_PROPERTY)) {
				rom_type = ROM_TYPE.FLYME;
			} else if (prop.hasKey(BUILD_DISPLAY_ID)) {
				String build_display_id = prop.getProperty(BUILD_DISPLAY_ID);
				if (!TextUtils.isEmpty(build_display_id) && build_display_id.contains(FLYME_MARK)) {
					rom_type = ROM_TYPE.FLYME;
				}
			}
		} catch (IOException e) {
			// The IOException is swallowed, so callers get OTHER instead of an exception.
			e.printStackTrace();
		}
		return rom_type;
	}

	public enum ROM_TYPE {
		MIUI, FLYME, EMUI, OTHER
	}
}
