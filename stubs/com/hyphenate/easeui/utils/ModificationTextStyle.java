// Stand-in for the EaseUI kit's ModificationTextStyle (customised Easemob UI kit, not served):
// colours each listed word where it occurs in the text.
package com.hyphenate.easeui.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;

public class ModificationTextStyle {
    private static final int HIGHLIGHT = Color.rgb(0xFF, 0x66, 0x99);

    public static SpannableString setTextColor(String text, List<String> words) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text == null || words == null) {
            return span;
        }
        for (String word : words) {
            if (word == null || word.isEmpty()) {
                continue;
            }
            int start = text.indexOf(word);
            while (start >= 0) {
                span.setSpan(new ForegroundColorSpan(HIGHLIGHT), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(word, start + word.length());
            }
        }
        return span;
    }
}
