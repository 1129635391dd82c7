/*
 * Extends Html parsing with afont and iconfont tags that style the enclosed text by typeface,
 * color and size. An opening tag reads its face, size and color attributes from the parser by
 * reflection and marks the current end of the output with a zero-length AFont span. The closing
 * tag finds that marker, removes it, and applies one span per usable attribute over the text
 * written since the marker. Families installed in ATypefaceManager are drawn through
 * ATypefaceSpan; any other family goes through the platform TypefaceSpan.
 */
package com.aliyun.alink.utils.afont;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;

import com.aliyun.alink.tools.ScreenTools;
import com.aliyun.alink.utils.ALog;

import java.lang.reflect.Field;

import org.xml.sax.XMLReader;

public class AHtmlTagHandler implements Html.TagHandler {

    private static final String TAG = "AHtmlTagHandler";
    public static final String HTML_TAG_AFONT = "afont";
    public static final String HTML_TAG_ICONFONT = "iconfont";
    public static final String HTML_PROPERTY_AFONT_FACE = "face";
    public static final String HTML_PROPERTY_AFONT_SIZE = "size";
    public static final String HTML_PROPERTY_AFONT_COLOR = "color";

    /**
     * Used only to convert the size attribute from dp to pixels.
     */
    private Context context = null;

    AHtmlTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TextUtils.isEmpty(tag)) {
            // Tag names match case-insensitively; any other tag is ignored here.
            if (HTML_TAG_AFONT.equalsIgnoreCase(tag) || HTML_TAG_ICONFONT.equalsIgnoreCase(tag)) {
                if (opening) {
                    String face = getProperty(xmlReader, HTML_PROPERTY_AFONT_FACE, null);
                    String size = getProperty(xmlReader, HTML_PROPERTY_AFONT_SIZE, null);
                    String color = getProperty(xmlReader, HTML_PROPERTY_AFONT_COLOR, null);

                    // An attribute missing from the tag comes back null, and the AFont marker
                    // carries the raw strings until the closing tag.
                    startAFont(output, new AFont(face, size, color));
                } else {
                    endAFont(context, output);
                }
            }
        }
    }

    private static void startAFont(Editable text, Object object) {
        int len = text.length();
        // SPAN_MARK_MARK keeps the marker where the tag opened while later text is appended after
        // it. getLast also relies on this flag to recognise the markers.
        text.setSpan(object, len, len, Spanned.SPAN_MARK_MARK);
    }

    private static void endAFont(Context context, Editable text) {
        int len = text.length();
        Object obj = getLast(text, AFont.class);
        int where = text.getSpanStart(obj);
        text.removeSpan(obj);

        AFont font = null;
        try {
            font = (AFont) obj;
        } catch (Exception ex) {
        }
        // No span is applied when no marker was found (start -1) or when the tag enclosed no text
        // (start equals the current length).
        if (where >= 0 && where != len && null != font) {
            //1. set typeface
            if (null != font.face && font.face.trim().length() > 0) {
                // Installed families are looked up case-insensitively; otherwise the name goes to
                // the platform span as a family string such as serif or monospace.
                if (ATypefaceManager.isInstalled(font.face)) {
                    text.setSpan(new ATypefaceSpan(font.face), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    text.setSpan(new TypefaceSpan(font.face), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }

            //2. set text color
            if (null != font.color && font.color.trim().length() > 0) {
                font.color = font.color.trim();
                // A value of the form @name names a color resource of the android package,
                // resolved from the system resources. It is applied with a TextAppearanceSpan that
                // sets only the text color; an unknown name adds nothing.
                if (font.color.startsWith("@")) {
                    Resources res = Resources.getSystem();
                    int textColorId = res.getIdentifier(font.color.substring(1), "color", "android");
                    if (0 != textColorId) {
                        ColorStateList colors = res.getColorStateList(textColorId);
                        text.setSpan(new TextAppearanceSpan(null, 0, 0, colors, null), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    //#FF0000, or red, ...
                    // An unparseable color is treated as white and adds nothing.
                    int color = Color.WHITE;
                    try {
                        color = Color.parseColor(font.color);
                    } catch (IllegalArgumentException ex) {
                    }
                    if (color != Color.WHITE) {
                        // Forcing the alpha byte makes the color opaque, so #80FF0000 is applied
                        // as 0xFFFF0000.
                        color |= 0xFF000000;
                        text.setSpan(new ForegroundColorSpan(color), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            //3. set size
            if (null != font.size && font.size.trim().length() > 0) {
                AbsoluteSizeSpan absoluteSizeSpan = null;
                try {
                    // The size is read as dp: "16" is scaled by screen density and truncated to
                    // whole pixels. A non-numeric value throws, and the size is skipped.
                    int pixcelSize = (int) ScreenTools.convertDp2Px(context, Float.parseFloat(font.size));
                    // false tells AbsoluteSizeSpan that the value is already in pixels.
                    absoluteSizeSpan = new AbsoluteSizeSpan(pixcelSize, false);
                } catch (Exception ex) {
                }

                if (null != absoluteSizeSpan) {
                    text.setSpan(absoluteSizeSpan, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }
    }

    /**
     * Walks the spans of the given type from the end of the array and returns the last one whose
     * flags are exactly SPAN_MARK_MARK, or null if there is none. endAFont removes each marker it
     * uses, so only markers of still-open tags remain.
     */
    private static Object getLast(Editable text, Class kind) {

        Object[] objs = text.getSpans(0, text.length(), kind);

        if (objs == null || objs.length == 0) {
            return null;
        } else {
            for (int i = objs.length - 1; i >= 0; i--) {
                if (text.getSpanFlags(objs[i]) == Spannable.SPAN_MARK_MARK) {
                    return objs[i];
                }
            }
            return null;
        }
    }

    /**
     * Reads an attribute of the element being opened through private fields of the XMLReader:
     * theNewElement, then its theAtts, then that object's data array and length. A missing field
     * or a wrong type ends in the catch, which logs and returns null rather than the default.
     */
    private static String getProperty(XMLReader xmlReader, String name, String defvalue) {
        if (null == xmlReader || TextUtils.isEmpty(name)) {
            return defvalue;
        }
        String resVal = null;
        try {
            //容错的手段
            //step0. get field theNewElement
            Class clazz = xmlReader.getClass();
            Field element = clazz.getDeclaredField("theNewElement");
            element.setAccessible(true);
            Object newElement = element.get(xmlReader);

            //step1. get field newElement.theAtts
            Class elementClazz = newElement.getClass();

            Field atts = elementClazz.getDeclaredField("theAtts");
            atts.setAccessible(true);
            Object theAtts = atts.get(newElement);

            //step2. get field attribute.data/length
            Class attColz = theAtts.getClass();
            Field data = attColz.getDeclaredField("data");
            data.setAccessible(true);
            String[] tags = (String[]) data.get(theAtts);

            Field length = attColz.getDeclaredField("length");
            length.setAccessible(true);
            int len = (Integer) length.get(theAtts);

            //step3. get target(afont) nod
            resVal = defvalue;
            // Each attribute is taken as five consecutive strings: the name at offset 1 and the
            // value at offset 4. A repeated name keeps its last value, and an absent name leaves
            // the default.
            for (int i = 0; i < len; i++) {
                if (name.equals(tags[i * 5 + 1])) {
                    resVal = tags[i * 5 + 4];
                }
            }
        } catch (Exception ex) {
            resVal = null;
            ALog.e(TAG, "handleTag()", ex);
        }
        return resVal;
    }

    /**
     * Carries the unparsed attribute strings from the opening tag to endAFont.
     */
    private static class AFont {
        public AFont(String face, String size, String color) {
            this.face = face;
            this.size = size;
            this.color = color;
        }

        public String face = null;
        public String size = null;
        public String color = null;
    }

}
