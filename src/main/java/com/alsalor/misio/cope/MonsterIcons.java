package com.alsalor.misio.cope;

import android.net.Uri;

import com.alsalor.misio.R;
import com.alsalor.misio.util.StringUtils;

/**
 * Images and texts of each monster (hardware model), keyed by the monster code the server sends:
 * devil, devil_1s, whale, whale_1s, godzilla, godzilla_1s, gigi, mimi.
 */
public class MonsterIcons {

    /**
     * Small monster icon shown at the corner of waves, topics and replies. Unknown codes get the
     * godzilla icon.
     */
    public static int getIconRes(String monster) {
        if ("devil".equals(monster)) {
            return R.drawable.sis_personal_small_devil;
        } else if ("devil_1s".equals(monster)) {
            return R.drawable.sis_personal_small_devil1s;
        } else if ("whale".equals(monster)) {
            return R.drawable.sis_personal_small_whale;
        } else if ("whale_1s".equals(monster)) {
            return R.drawable.sis_personal_small_whale1s;
        } else if ("godzilla_1s".equals(monster)) {
            return R.drawable.sis_personal_small_godzila1s;
        } else if ("gigi".equals(monster)) {
            return R.drawable.sis_personal_small_gigi;
        } else if ("mimi".equals(monster)) {
            return R.drawable.sis_personal_small_mimi;
        }
        return R.drawable.sis_personal_small_godzila;
    }

    /**
     * Animated monster picture (an animation-list), or 0 for an unknown code.
     */
    public static int getIconResId(String monster) {
        if ("devil".equals(monster)) {
            return R.drawable.monster_personal_devil_gif;
        } else if ("devil_1s".equals(monster)) {
            return R.drawable.monster_personal_devil1s_gif;
        } else if ("whale".equals(monster)) {
            return R.drawable.monster_personal_whale_gif;
        } else if ("whale_1s".equals(monster)) {
            return R.drawable.monster_personal_whale1s_gif;
        } else if ("godzilla".equals(monster)) {
            return R.drawable.monster_personal_godzila_gif;
        } else if ("godzilla_1s".equals(monster)) {
            return R.drawable.monster_personal_godzila1s_gif;
        } else if ("gigi".equals(monster)) {
            return R.drawable.monster_personal_gigi_gif;
        } else if ("mimi".equals(monster)) {
            return R.drawable.monster_personal_mimi_gif;
        }
        return 0;
    }

    /**
     * Hardware picture of the connected monster; the low-power one when battery is at or below
     * lowPower. Unknown codes get the godzilla picture.
     */
    public static int getIconRes(String monster, int battery, int lowPower) {
        boolean low = battery <= lowPower;
        if (monster != null && monster.startsWith("whale")) {
            return low ? R.drawable.sis_hardware_wale_lowpower : R.drawable.sis_hardware_wale;
        } else if (monster != null && monster.startsWith("devil")) {
            return low ? R.drawable.sis_hardware_devil_lowpower : R.drawable.sis_hardware_devil;
        } else if ("gigi".equals(monster)) {
            return low ? R.drawable.sis_hardware_gigi_lowpower : R.drawable.sis_hardware_gigi;
        } else if ("mimi".equals(monster)) {
            return low ? R.drawable.sis_hardware_mimi_lowpower : R.drawable.sis_hardware_mimi;
        }
        return low ? R.drawable.sis_hardware_godzilla_lowpower : R.drawable.sis_healthy_godzilla;
    }

    /**
     * The small icon as a "res:///" uri, for views that load images by uri.
     */
    public static Uri getSmallIcon(String monster) {
        return Uri.parse("res:///" + getIconRes(monster));
    }

    /**
     * Display name of the monster, "" for an unknown code.
     */
    public static String getTitleIcon(String monster) {
        if ("devil".equals(monster)) {
            return StringUtils.getFormattedString(R.string.strid_play_hardware_devil);
        } else if ("devil_1s".equals(monster)) {
            return StringUtils.getFormattedString(R.string.strid_common_devil_1s);
        } else if ("whale".equals(monster)) {
            return StringUtils.getFormattedString(R.string.strid_play_hardware_wale);
        } else if ("whale_1s".equals(monster)) {
            return StringUtils.getFormattedString(R.string.strid_common_wale_1s);
        } else if ("godzilla".equals(monster)) {
            return StringUtils.getFormattedString(R.string.strid_play_hardware_godzilla);
        } else if ("godzilla_1s".equals(monster)) {
            return StringUtils.getFormattedString(R.string.strid_common_godzilla_1s);
        } else if ("gigi".equals(monster)) {
            return StringUtils.getFormattedString(R.string.strid_profile_common_monsterSchool_xiaoji);
        } else if ("mimi".equals(monster)) {
            return StringUtils.getFormattedString(R.string.strid_common_monsterSchool_xiaomiao);
        }
        return "";
    }

    /**
     * Description of the monster hardware, "" for an unknown code.
     */
    public static String getDescription(String monster) {
        if (monster == null) {
            return "";
        } else if (monster.startsWith("whale")) {
            return StringUtils.getFormattedString(R.string.strid_play_hardware_wale_description);
        } else if (monster.startsWith("godzilla")) {
            return StringUtils.getFormattedString(R.string.strid_play_hardware_godzilla_description);
        } else if (monster.startsWith("devil")) {
            return StringUtils.getFormattedString(R.string.strid_play_hardware_devil_description);
        } else if ("gigi".equals(monster)) {
            return StringUtils.getFormattedString(R.string.strid_play_hardware_gigi_description);
        } else if ("mimi".equals(monster)) {
            return StringUtils.getFormattedString(R.string.strid_common_mimi_msg);
        }
        return "";
    }
}
