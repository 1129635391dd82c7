/*
 * Describes one scored training metric, picked by one of three type constants, and maps that type
 * to a title string, an icon, and formatted score and difference strings. mCompare holds a signed
 * change: its sign picks the arrow drawable in getDiffDrawable, while getCompare shows only its
 * size. A type outside the three constants gives empty strings and a resource id of zero.
 */
package com.alsalor.misio.nhome.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;

import com.alsalor.misio.R;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KgeScoreBean {

    /**
     * With SOURCE retention the annotation only lets lint check that callers pass one of the
     * constants. At runtime any int is accepted.
     */
    @IntDef({TYPE_JIN, TYPE_JIU, TYPE_WEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface KgeScoreType {}

    //紧规或张力爆表的收缩进分值
    public static final int TYPE_JIN = 1;
    //持久力
    public static final int TYPE_JIU = 2;
    //温感
    public static final int TYPE_WEN = 3;

    /**
     * These defaults are always overwritten by the only constructor.
     */
    public float mCompare = 0;
    public int mType = 0;
    public float mScore;

    public KgeScoreBean(@KgeScoreType int type, float compare, float score) {
        mCompare = compare;
        mType = type;
        mScore = score;
    }

    public String getTitleString() {
        String title = "";
        switch (mType) {
            case TYPE_JIN:
                title = StringUtils.getFormattedString(R.string.strid_health_health_tightness);
                break;
            case TYPE_JIU:
                title = StringUtils.getFormattedString(R.string.strid_health_health_duration);
                break;
            case TYPE_WEN:
                title = StringUtils.getFormattedString(R.string.strid_health_health_temperature);
                break;
            default:
                break;
        }
        return title;
    }

    public String getScore() {
        String score = "";
        switch (mType) {
            case TYPE_JIN:
                // The tightness score goes through the float's string form, so 12.0f becomes 12.0
                // before formatIntString. The other two types use one-decimal formatting.
                score = ParseUtils.formatIntString(mScore + "");
                break;
            case TYPE_JIU:
                score = ParseUtils.formatOneDecimalOrZero(mScore);
                break;
            case TYPE_WEN:
                score = ParseUtils.formatOneDecimalOrZero(mScore);
                break;
            default:
                break;
        }
        return score;
    }

    public String getCompare() {
        String score = "";
        switch (mType) {
            case TYPE_JIN:
                // Math.abs drops the sign, so -3.5 and 3.5 give the same text. The direction is
                // shown only by getDiffDrawable.
                score = ParseUtils.formatIntString(Math.abs(mCompare) + "");
                break;
            case TYPE_JIU:
                score = ParseUtils.formatOneDecimalOrZero(Math.abs(mCompare));
                break;
            case TYPE_WEN:
                score = ParseUtils.formatOneDecimalOrZero(Math.abs(mCompare));
                break;
            default:
                break;
        }
        return score;
    }

    @DrawableRes
    public int getTitleDrawable() {
        // Stays 0 for an unknown type, which is not a real drawable id.
        int resId = 0;
        switch (mType) {
            case TYPE_JIN:
                resId = R.drawable.sis_healthy_power_icon;
                break;
            case TYPE_JIU:
                resId = R.drawable.sis_healthy_time_icon;
                break;
            case TYPE_WEN:
                resId = R.drawable.sis_healthy_ttp_icon;
                break;
            default:
                break;
        }
        return resId;
    }

    @DrawableRes
    public int getDiffDrawable() {
        // The comparison with zero is exact, so any tiny nonzero change, such as 0.0001, shows an
        // up arrow rather than the equal arrow.
        return mCompare == 0 ? R.drawable.sis_healthy_state_arrow_equal
                             : (mCompare < 0 ? R.drawable.sis_healthy_state_arrow_down
                                             : R.drawable.sis_healthy_state_arrow_up);
    }
}
