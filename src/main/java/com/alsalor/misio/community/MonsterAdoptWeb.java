package com.alsalor.misio.community;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alsalor.misio.basic.BaseActivity;

/**
 * Shop page of one adoptable monster, opened from MonsterAdopt and NavUtils.startMonsterAdoptWeb
 * with the page address in the "url" extra. Links open inside the page; back goes back through the
 * page history before it closes the screen.
 */
public class MonsterAdoptWeb extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public String getuMengPageName() {
        return "MonsterAdoptWeb";
    }
}
