// Replaces HtmlSpanner (net.nightwhistler.htmlspanner): turns HTML into styled text through android.text.Html.
package net.nightwhistler.htmlspanner;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

public class HtmlSpanner {

    private final Context context;

    public HtmlSpanner(Context context) {
        this.context = context;
    }

    public Spannable fromHtml(String html) {
        String source = html == null ? "" : html;
        // Only the tags that android.text.Html knows are styled, whereas the library parses the
        // HTML itself with its own tag handlers.
        return new SpannableStringBuilder(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(source));
    }
}
