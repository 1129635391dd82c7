// Replaces HtmlSpanner (net.nightwhistler.htmlspanner): turns HTML into styled text through android.text.Html.
package net.nightwhistler.htmlspanner;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

public class HtmlSpanner {

    private final Context context;

    public HtmlSpanner(Context context) {
        this.context = context;
    }

    public Spannable fromHtml(String html) {
        return new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
    }
}
