// Stand-in for the EaseUI kit's EaseSmileUtils (customised Easemob UI kit, not served): gives the
// text back as a Spannable without emoji images.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
