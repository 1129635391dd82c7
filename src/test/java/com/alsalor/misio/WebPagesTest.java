/*
 * Opens WebViewActivity with a type and a url extra and reads, through the Robolectric shadow,
 * what each of its WebViews was asked to load. The first test follows the FAQ page into
 * CleanWebViewActivity and back, then through the hotline dialog to the dialer. The second sets
 * the overseas flag on App and checks that the contact page hands its links to other activities
 * instead of loading them. The third checks which WebView each page type uses and the URL it
 * loads.
 */
package com.alsalor.misio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.LocaleEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J46: the web pages the app builds (gift shop, FAQ, customer centre, launch ad). */
@RunWith(AppTestRunner.class)
public class WebPagesTest {

    /**
     * Builds the page fully set up; with a null url the page's address must come from the type
     * alone.
     */
    private static WebViewActivity open(String type, String url) {
        Intent intent = new Intent(App.getAppContext(), WebViewActivity.class).putExtra("type", type).putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * The last URL the given WebView was asked to load, as its shadow records it.
     */
    private static String loaded(WebViewActivity page, int webView) {
        return shadowOf((WebView) page.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void theFaqPageLeadsToTheCustomerCentreInACleanWebView() {
        WebViewActivity faq = open("question", null);
        assertEquals("https://www.shop.example/service/faq", loaded(faq, R.id.wvSupportVideo));
        // The FAQ load must carry an Accept-Language header; only its presence is checked, not its
        // value.
        assertTrue(shadowOf((WebView) faq.findViewById(R.id.wvSupportVideo)).getLastAdditionalHttpHeaders()
                .containsKey("Accept-Language"));
        faq.findViewById(R.id.ll_fankui).performClick();
        Intent next = shadowOf(faq).getNextStartedActivity();
        assertEquals(CleanWebViewActivity.class.getName(), next.getComponent().getClassName());
        CleanWebViewActivity centre = Robolectric.buildActivity(CleanWebViewActivity.class, next).setup().get();
        assertEquals("https://www.shop.example/service/customer",
                shadowOf((WebView) centre.findViewById(R.id.wv)).getLastLoadedUrl());
        // The centre's title bar must show the title passed in the intent extra, whatever that is.
        assertEquals(next.getStringExtra(CleanWebViewActivity.PARAM_TITLE),
                ((TextView) centre.findViewById(R.id.back_text)).getText().toString());
        centre.findViewById(R.id.btn_web_back).performClick();
        assertTrue(centre.isFinishing());

        // contact (CN build): the hotline dialog dials the service number
        faq.findViewById(R.id.ll_feedback).performClick();
        // With the flag at its default, ll_feedback opens a dialog; its button must start a dial
        // intent and close the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_kefu_hu).performClick();
        Intent dial = shadowOf(faq).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void overseasTheContactPageOpensItsLinksOutsideAndItsPhoneLinksInTheDialer() {
        // A static flag shared by every test in the process, so the finally block resets it even
        // when an assertion fails.
        App.islanguage = true;
        try {
            WebViewActivity faq = open("question", null);
            faq.findViewById(R.id.ll_feedback).performClick();
            Intent next = shadowOf(faq).getNextStartedActivity();
            CleanWebViewActivity contact = Robolectric.buildActivity(CleanWebViewActivity.class, next).setup().get();
            WebView wv = (WebView) contact.findViewById(R.id.wv);
            assertEquals("https://www.shop.example/service/contact", shadowOf(wv).getLastLoadedUrl());
            // Calls the page's WebViewClient directly, as the WebView would when a link is
            // followed; an https link must start another activity carrying that URL.
            shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://www.app.example/help");
            assertEquals("https://www.app.example/help", shadowOf(contact).getNextStartedActivity().getDataString());
            shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "tel:0200000000");
            assertEquals("tel:0200000000", shadowOf(contact).getNextStartedActivity().getDataString());
            // The WebView still holds the contact page, so neither link was loaded inside it.
            assertEquals("https://www.shop.example/service/contact", shadowOf(wv).getLastLoadedUrl());
        } finally {
            App.islanguage = false;
        }
    }

    @Test
    public void theGiftShopIsTheUsersCountryPageAndTheLaunchAdItsOwnUrl() {
        // The gift shop uses wv_question and ends its URL with the country the locale helper
        // returns; the advertisement type loads its url in wvSupportVideo, the plain webview type
        // in wv_question.
        assertEquals("https://www.shop.example/giftto/" + LocaleEnvironment.getCountryOrCache(),
                loaded(open("send", null), R.id.wv_question));
        assertEquals("https://www.app.example/ad", loaded(open("advertisement", "https://www.app.example/ad"), R.id.wvSupportVideo));
        assertEquals("https://www.app.example/page", loaded(open("webview", "https://www.app.example/page"), R.id.wv_question));
    }
}
