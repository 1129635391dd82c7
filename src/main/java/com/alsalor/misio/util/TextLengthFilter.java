package com.alsalor.misio.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits text by StringUtils.getDisplayLength rather than by char count.
 */
public class TextLengthFilter extends InputFilter.LengthFilter
{

    private int maxLength;

    public TextLengthFilter(int max)
    {
        super(max);
        maxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend)
    {
        int sourceLength = StringUtils.getDisplayLength(src.toString());
        int destLength = StringUtils.getDisplayLength(dest.subSequence(0, dstart).toString()
                + dest.subSequence(dend, dest.length()).toString());

        // The existing text is counted, excluding any range being replaced. An insertion
        // that would exceed maxLength is rejected entirely, not truncated.
        if (sourceLength + destLength > maxLength)
        {
            return "";
        }
        return src;
    }
}
