/*
 * Shows one web page, named by intent extras, in a JavaScript-enabled WebView with a title label
 * and a back button. processIntent reads the URL, title and link-handling flag, and initView then
 * loads the page and installs both clients. The WebViewClient sends tel: links to ACTION_VIEW and
 * either keeps other links in this view or hands them to an outside activity. The WebChromeClient
 * starts a file picker, keeps the page's callback in a field, and onActivityResult answers it by
 * request code and clears it. onDestroy tears the WebView down before the base class runs.
 */
package com.alsalor.misio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.util.AppLogger;

public class CleanWebViewActivity extends BaseActivity implements View.OnClickListener {

    public final static String TAG = "CleanWebViewActivity";

    /**
     * Request codes that let onActivityResult tell the single-Uri chooser result apart from the
     * Uri-array chooser result.
     */
    public final static int FILECHOOSER_RESULTCODE = 5173;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;

    public final static String PARAM_URL = "PARAM_URL";
    public final static String PARAM_TITLE = "PARAM_TITLE";
    public final static String PARAM_IS_OVERRIDE_URL = "PARAM_IS_OVERRIDE_URL";

    public final static String TEL_PROTOCOL = "tel:";

    private String mParamUrl; // 需要加载的网页
    private String mParamNavTitle; // 指定的网页标题
    /**
     * Defaults to true, so links stay in this WebView unless the caller passes false in the extra.
     */
    private boolean mParamIsOverrideUrl = true;

    private WebView mWv;

    private View mBack;
    private TextView mTvTitle;

    /**
     * Pending page callbacks, kept from the start of the picker until onActivityResult answers
     * them; they are then set to null so no callback is answered twice.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;

    @Override
    public String getuMengPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_web_view);

        mWv = (WebView) findViewById(R.id.wv);

        mBack = findViewById(R.id.btn_web_back);
        mTvTitle = (TextView) findViewById(R.id.back_text);

        // processIntent must run before initView, which reads the parsed fields to load the page
        // and set the title.
        processIntent(getIntent());
        initView();
    }

    void initView() {

        mBack.setOnClickListener(this);

        // With no URL extra nothing is loaded, and the page stays blank.
        if (!TextUtils.isEmpty(mParamUrl)) {
            mWv.loadUrl(mParamUrl);
        }

        if (!TextUtils.isEmpty(mParamNavTitle)) {
            mTvTitle.setText(mParamNavTitle);
        }

        mWv.getSettings().setJavaScriptEnabled(true);

        mWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in every branch stops WebView from loading the URL by itself, so
                // this method alone decides the outcome. For example, "tel:123" starts
                // ACTION_VIEW. An http link is reloaded in place when the flag is true; when it is
                // false, loading stops and the link is opened outside. A missing handler is only
                // logged.
                try {
                if (!TextUtils.isEmpty(url) && url.startsWith(TEL_PROTOCOL)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    if (mParamIsOverrideUrl) {
                        view.loadUrl(url);
                    } else {
                        view.stopLoading();

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    }
                }
                } catch (ActivityNotFoundException e) {
                    AppLogger.debug(TAG, "no activity for " + url);
                }
                return true;
            }

        });

        mWv.setWebChromeClient(new WebChromeClient() {

            // Legacy file chooser callbacks
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A callback that is still pending is answered with null first, so the page's
                // earlier request ends before the new one replaces it.
                if(mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }

                mUploadMessage5 = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                // Checks the intent's string form for "image"; on a match the picker is narrowed
                // to image types.
                if(("" + intent).contains("image")) {
                    intent.setType("image/*");
                }
                try {
                    AppLogger.debug(TAG, "onShowFileChooser..." + intent);
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);

                } catch (ActivityNotFoundException e) {
                    // Clearing the callback and returning false tells WebView that no chooser was
                    // shown.
                    mUploadMessage5 = null;
                    return false;
                }
                return true;
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {

            if (null == mUploadMessage) return;

            // A cancelled result, or one with no intent, passes null, which the page reads as no
            // file chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {

            if (null == mUploadMessage5) return;

            Uri[] results = null;
            // parseResult turns the result code and data into a Uri array, which is null on
            // cancel.
            results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            mUploadMessage5.onReceiveValue(results);
            mUploadMessage5 = null;
        }
    }

    private void processIntent(Intent intent) {
        mParamUrl = intent.getStringExtra(PARAM_URL);
        mParamNavTitle = intent.getStringExtra(PARAM_TITLE);
        mParamIsOverrideUrl = intent.getBooleanExtra(PARAM_IS_OVERRIDE_URL, true);
    }

    @Override
    public void onBackPressed() {
        // A URL containing "service/customer" always closes on back and skips page history. Any
        // other URL steps back through WebView history first.
        if(mParamUrl != null && mParamUrl.contains("service/customer") ){
            super.onBackPressed();
        }else{
            if (mWv != null && mWv.canGoBack()) {
                mWv.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mWv != null) {
            // Blanks and clears the view while it is still attached, since removeView needs its
            // parent. mWv is then nulled so the null checks in onBackPressed skip it.
            mWv.loadDataWithBaseURL(null, "","text/html", "utf-8", null);
            mWv.clearHistory();

            ((ViewGroup) mWv.getParent()).removeView(mWv);
            mWv.destroy();
            mWv = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_web_back:
                finish();
                break;

            default:
                break;
        }
    }

}
