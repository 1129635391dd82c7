/*
 * Applies spans to TextViews: one method colors the first occurrence of a word, and the other
 * enlarges the first character, or the first two. findFirstInvalidCharIndex decides between one
 * and two characters: when the first char falls outside the XML character ranges, such as the high
 * surrogate of an emoji, the span covers two chars so the whole surrogate pair is sized.
 * setFirstCharSized shows the text unstyled on overseas locales.
 */
package com.alsalor.misio.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class TextSpanUtils {

    public TextSpanUtils() {

    }

    /**
     * 设置关于字符串的某一部分的颜色(高亮)
     *
     * @param text_view 设置的字符串对应控件(TextView)
     * @param text      文本内容
     * @param word      高亮字符串所找到字样
     * @param color     显示的颜色
     */
    public static void setHighlightText(TextView text_view, String text, String word,int color,int size) {
        if (text == null || "".equals(text)) {
            return;
        }
        int start = -1;
        int end = -1;
        // When the word is absent, start is -1. setSpan then throws, the catch swallows it, and
        // the text is shown without color.
        start = text.indexOf(word);
        end = start+word.length();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        try {
            // 设置字体颜色rgb 1.字符串
            style.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        text_view.setText(style);
    }

    /**
     * 设置字符串第一个字的字体大小
     *
     * @param text_view 控件
     * @param text      设置内容
     */
    public static void setFirstCharSized(TextView text_view, String text) {
        int position = 1;
        // The overseas check comes before the null check, so on overseas locales a null text is
        // still passed to setText.
        if (LocaleEnvironment.isOverseasRegion(App.getAppContext())) {
            text_view.setText(text);
            return;
        }
        if (text == null || "".equals(text)) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(text);

        style = new SpannableStringBuilder(text);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(
                (int) (DisplayUtil.dpToPx(text_view.getResources(), 25.23f)));
        StyleSpan ss = new StyleSpan(Typeface.NORMAL); // 未加粗
        int index = findFirstInvalidCharIndex(text);
        // Example: "😀abc" begins with a surrogate char at index 0, so the span covers 0 to 2.
        // "Abc" returns -1 and sizes only index 0.
        if (index == 0) {
            position = 2;
            style.setSpan(ass, 0, position, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(ss, 0, position, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            style.setSpan(ass, 0, position, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(ss, 0, position, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        text_view.setText(style);
    }

    /**
     * 返回第一个非法XML字符的位置，没有则返回-1
     */
    public static int findFirstInvalidCharIndex(String content) {
        // The scan checks single UTF-16 chars, so each half of a surrogate pair is tested on its
        // own.
        int length = content.length();
        for (int i = 0; i < length; i++) {
            char temp = content.charAt(i);
            if (!isValidXmlChar(temp)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isValidXmlChar(char c) {
        // A char holds at most 0xFFFF, so surrogates in the range 0xD800 to 0xDFFF fail every test
        // here.
        return (0x20 <= c && c <= 0xD7FF)
                || c == 0x9 || c == 0xA || c == 0xD
                || (0xE000 <= c && c <= 0xFFFD)
                || (0x10000 <= c && c <= 0x10FFFF);
    }


}
