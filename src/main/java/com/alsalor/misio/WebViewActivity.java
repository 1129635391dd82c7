/*
 * Shows one of several web pages, chosen by the intent's "type" extra: advertisement and question
 * pages load in a video-capable WebView, and other pages load in the plain wv_question WebView.
 * onCreate reads the extras, sets the header text and bars, and picks the URL; for question it
 * also builds extra request headers. loadhtml and loadUrl then run an optional network check and
 * send the load to the right WebView. Clicks on the header, share button, service rows and share
 * board come back through onClick or onclick. The static helpers take the activity as an explicit
 * argument and rely on fields such as dialog having been set first.
 */
package com.alsalor.misio;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alsalor.misio.adapter.CommonShareAdapter;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.onekeyshare.ShareParams;
import com.alsalor.misio.util.AcceptLanguageUtils;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.CommonShareAction;
import com.alsalor.misio.util.LocaleEnvironment;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.webview.VideoEnabledWebChromeClient;
import com.alsalor.misio.view.webview.VideoEnabledWebView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * WebView 页面
 */
public class WebViewActivity extends BaseActivity implements
        View.OnClickListener, CommonShareAction.ShareBoardListener {
    /**
     * Mutable: onCreate appends "_send" or "question" so that getuMengPageName gives each type its
     * own name.
     */
    protected String TAG = "WebViewActivity";

    public static final String PLATFORM_COPY_LINE = "copylink";

    /**
     * Only created by initSupportVideoWebView, that is for advertisement and question; the back
     * handlers touch it only when type is question, so it is set whenever they use it.
     */
    private VideoEnabledWebChromeClient webChromeClient;
    private VideoEnabledWebView wvSupportVideo;
    private ViewGroup rlSupportVideo;
    private View nonVideoLayout;
    private ViewGroup videoLayout;
    private View rlNav;
    private View llBottomNav;

    private WebView wv_question;
    private Button btn_web_back;
    private View share_view;
    private TextView back_text;
    private View ll_other;
    private View ll_feedback;
    private View ll_fankui;
    private String type;

    /**
     * Extra request headers, built only in the question branch and passed along with loads into
     * the video WebView.
     */
    Map<String, String> map;

    private String url;
    private View noNetView;
    private View btnRefresh;
    private ProgressBar myProgressBar;

    // 是否显示分享按钮
    private boolean share = true;

    // 是否自动获取页面标题
    private boolean autoTitle = false;
    /**
     * Helpline dialog opened from the feedback row; dialPhone and dismissDialog dismiss it, so
     * they may only run after it has been created.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_webview_activity);
        noNetView = findViewById(R.id.llNetUnavaliableContainer);
        // The offline panel starts hidden; loadhtml and the refresh button show it when the
        // network check fails.
        noNetView.setVisibility(View.INVISIBLE);
        btnRefresh = findViewById(R.id.btnRefresh);
        btnRefresh.setOnClickListener(this);
        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        rlSupportVideo = (ViewGroup) findViewById(R.id.rlSupportVideo);
        wvSupportVideo = (VideoEnabledWebView) findViewById(R.id.wvSupportVideo);
        nonVideoLayout = findViewById(R.id.nonVideoLayout);
        videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        rlNav = findViewById(R.id.rl_question_nav);
        llBottomNav = findViewById(R.id.ll_other);

        wv_question = (WebView) findViewById(R.id.wv_question);
        btn_web_back = (Button) findViewById(R.id.btn_web_back);

        ll_other = findViewById(R.id.ll_other);
        back_text = (TextView) findViewById(R.id.back_text);
        ll_feedback = findViewById(R.id.ll_feedback);
        ll_fankui = findViewById(R.id.ll_fankui);

        share_view = findViewById(R.id.share_view);
        share_view.setOnClickListener(this);
        Intent intent = getIntent();
        // type selects the branch below and is read again by loadhtml, loadUrl, both back handlers
        // and the page name.
        type = intent.getStringExtra("type");
        // shareIt defaults to true; when it is false the share button is hidden at the very end of
        // onCreate, which overrides the VISIBLE set by the type branches.
        share = this.getIntent().getBooleanExtra("shareIt", true);
        autoTitle = this.getIntent().getBooleanExtra("autoTitle", false);
        // Each type sets the header text, bar visibility and url; a type that matches no branch
        // leaves url unset.
        if ("advertisement".equals(type)) {
            back_text.setText(R.string.strid_sidebar_settings_back);
            ll_other.setVisibility(View.GONE);
            share_view.setVisibility(View.VISIBLE);
            url = intent.getStringExtra("url");
            Log.i("advertisement", url);
            // The plain WebView is hidden and the video container shown, because this type loads
            // in wvSupportVideo.
            wv_question.setVisibility(View.INVISIBLE);
            rlSupportVideo.setVisibility(View.VISIBLE);
            // The video WebView must be set up here, before loadhtml runs at the end of onCreate,
            // because loadUrl sends this type to wvSupportVideo.
            initSupportVideoWebView();
        } else if ("send".equals(type)) {
            back_text.setText(R.string.strid_sidebar_shop_purchase_one);
            ll_other.setVisibility(View.GONE);
            share_view.setVisibility(View.VISIBLE);
            String country = LocaleEnvironment.getCountryOrCache();
            AppLogger.debug(TAG, "gift-country:" + country);
            // MessageFormat puts the cached country code at {0}; for example, country "US" gives
            // ".../giftto/US".
            url = MessageFormat.format("https://www.shop.example/giftto/{0}", country);
            Log.i("tag", "_send = " + url);
            TAG = TAG + "_send";
        } else if ("question".equals(type)) {
            wv_question.setVisibility(View.INVISIBLE);
            rlSupportVideo.setVisibility(View.VISIBLE);
            initSupportVideoWebView();
            back_text.setText(R.string.strid_sidebar_service_faq);
            share_view.setVisibility(View.GONE);
            Locale l = Locale.getDefault();
            String language = l.getLanguage();
            String country = l.getCountry();
            map = new HashMap<>();
            // The area header is "CN" unless App.islanguage is set, in which case it is "INTER";
            // Accept-Language is derived from the current default locale.
            String AppArea = "CN";
            if (App.islanguage) {
                AppArea = "INTER";
            }
            map.put("Alsalor-App-Area", AppArea);
            map.put("Accept-Language", AcceptLanguageUtils.getAcceptLanguage(Locale.getDefault()));
            url = "https://www.shop.example/service/faq";
            TAG = TAG + "question";
        } else if ("webview".equals(type)) {// 通用页面
            back_text.setText(R.string.strid_sidebar_settings_back);
            ll_other.setVisibility(View.GONE);
            share_view.setVisibility(View.VISIBLE);
            url = intent.getStringExtra("url");
        }

        // JavaScript is on, and the wide viewport with overview mode lays pages out at their own
        // width, zoomed out to fit the screen.
        wv_question.getSettings().setBlockNetworkImage(false);
        wv_question.getSettings().setJavaScriptEnabled(true);
        wv_question.getSettings().setUseWideViewPort(true);// 关键点
        wv_question.getSettings().setLoadWithOverviewMode(true);
        // The bar starts fully transparent and stays so until the first progress callback.
        myProgressBar.setAlpha(0f);
        wv_question.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar's own progress is held at 0 and loading is shown by fading instead: at
                // 40%, scaleY and alpha are both 0.8 × (1 − 0.40) = 0.48, shrinking toward 0 as
                // the page nears 100, where alpha is set straight to 0.
                myProgressBar.setProgress(0);
                if (newProgress == 100) {// 如果加载完成,进度条消失
                    myProgressBar.setAlpha(0f);
                } else {// 更新进度
                    myProgressBar.setScaleY(0.8f * (1 - newProgress * 0.01f));
                    myProgressBar
                            .setAlpha(0.8f * (1 - newProgress * 0.01f));
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        wv_question.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation whose URL starts with one of the three listed app schemes is
                // dropped, and any other is loaded into this same WebView; returning true tells
                // WebView the app has handled the request either way.
                if (url == null || !(url.startsWith("tmall://") || url.startsWith("taobao://") || url.startsWith("tbopen://"))) {
                    // 淘宝/天猫的链接不在页面内打开
                    view.loadUrl(url);
                }
                return true;
            }

        });
        // Loading starts only after both clients are attached, so progress and link handling apply
        // from the first page.
        loadhtml();
        btn_web_back.setOnClickListener(this);

        ll_feedback.setOnClickListener(this);
        ll_fankui.setOnClickListener(this);

        if (!share) {
            share_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * For send and question the network is checked first: offline shows the no-network panel and
     * hides the progress bar without loading, and online swaps them and loads; every other type
     * loads at once with no check.
     */
    public void loadhtml() {
        if ("send".equals(type)) {

            if (!NetWorkUtil.isNetworkAvailable(this)) {
                noNetView.setVisibility(View.VISIBLE);
                myProgressBar.setVisibility(View.INVISIBLE);
            } else {
                myProgressBar.setVisibility(View.VISIBLE);
                noNetView.setVisibility(View.INVISIBLE);
                loadUrl(url);
            }
        } else if ("question".equals(type)) {
            if (!NetWorkUtil.isNetworkAvailable(this)) {
                noNetView.setVisibility(View.VISIBLE);
                myProgressBar.setVisibility(View.INVISIBLE);
            } else {
                myProgressBar.setVisibility(View.VISIBLE);
                noNetView.setVisibility(View.INVISIBLE);
                loadUrl(url);
            }
        } else {
            loadUrl(url);
        }
    }

    /**
     * Question and advertisement pages go to the video WebView together with the header map, and
     * wv_question receives the URL whenever type is not advertisement.
     */
    public void loadUrl(String url1) {
        if ("question".equals(type)) {
            wvSupportVideo.loadUrl(url1, map);
        }
        if ("advertisement".equals(type)) {
            wvSupportVideo.loadUrl(url1, map);
        } else {
            wv_question.loadUrl(url1);
        }
    }

    /**
     * Refresh calls loadUrl directly after its own network check and also shows a toast while
     * still offline; other view ids are dispatched by the switch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRefresh) {
            if (!NetWorkUtil.isNetworkAvailable(this)) {
                noNetView.setVisibility(View.VISIBLE);
                myProgressBar.setVisibility(View.INVISIBLE);
                ToastUtil.showToast(
                        getString(R.string.strid_common_network_disconnect),
                        mContext);
            } else {
                myProgressBar.setVisibility(View.VISIBLE);
                noNetView.setVisibility(View.INVISIBLE);
                loadUrl(url);
            }
        } else {
            switch (v.getId()) {
                case R.id.btn_web_back:
                    // For question, the video chrome client gets the first chance to consume back;
                    // if it does not, the WebView steps back through its history, and the activity
                    // finishes only at the first page. Other types finish at once.
                    if ("question".equals(type) && !webChromeClient.onBackPressed()) {
                        if (wvSupportVideo.canGoBack()) {
                            wvSupportVideo.goBack();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    break;
                case R.id.share_view:
                    showShare();
                    break;
                case R.id.ll_fankui:
                    // Opens the customer-service page through NavUtils, titled with the
                    // service-centre string.
                    final String fankui_url = "https://www.shop.example/service/customer";
                    NavUtils.startCleanWebView(this, fankui_url, StringUtils.getFormattedString(R.string.strid_sidebar_service_servicecenter), true);
                    break;
                case R.id.ll_feedback:
                    // App.islanguage() chooses between the contact web page and a local helpline
                    // dialog; inside the dialog branch, the texts and the dial URI follow the
                    // App.islanguage field.
                    boolean islanguage = App.islanguage();
                    if (islanguage) {
                        final String feedback_url = "https://www.shop.example/service/contact";
                        NavUtils.startCleanWebView(this, feedback_url, StringUtils.getFormattedString(R.string.strid_sidebar_service_servicecenter), false);
                    } else {
                        // A new dialog is built on each tap and stored in the dialog field,
                        // replacing any earlier one.
                        dialog = new Dialog(mContext, R.style.MDialog);
                        dialog.setContentView(R.layout.dialog_kefu_2);
                        View btn_kefu_zhi = dialog.findViewById(R.id.btn_kefu_zhi);
                        View btn_kefu_hu = dialog.findViewById(R.id.btn_kefu_hu);
                        TextView tvHotline = (TextView) dialog.findViewById(R.id.tvHotline);
                        TextView tvKefu = (TextView) dialog.findViewById(R.id.tvKefu);
                        String phoneNum;
                        if (App.islanguage) {
                            tvHotline.setText(getString(R.string.strid_sidebar_service_service_phone_tw_f));
                            tvKefu.setText(getString(R.string.strid_sidebar_settings_introduction_4));
                            phoneNum = "tel:0200000000,100";
                        } else {
                            tvHotline.setText(getString(R.string.strid_sidebar_service_contract_phone_1));
                            tvKefu.setText(getString(R.string.strid_sidebar_service_contract_phone_2));
                            phoneNum = "tel:4000000000";
                        }

                        // Outside touches do not cancel the dialog; the dialog field keeps it
                        // reachable for the static dismiss helpers.
                        dialog.setCanceledOnTouchOutside(false);
                        // The hotline button's listener is built with the tel: URI chosen above.
                        btn_kefu_hu.setOnClickListener(WebViewUrlClickListener.create(this, phoneNum));
                        btn_kefu_zhi.setOnClickListener(WebViewPlainClickListener.create(this));
                        dialog.show();
                    }
                    break;
            }
        }
    }

    /**
     * 进行拨打操作
     */
    static void dialPhone(WebViewActivity aSender, String aPhoneNum, View aView) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call; the
        // helpline dialog is dismissed afterwards, so aSender.dialog must already exist.
        UmengStats.reportCall400(aSender.mContext);

        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse((aPhoneNum)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aSender.startActivity(intent);
        aSender.dialog.dismiss();
    }

    /**
     * 关闭对话框
     */
    static void dismissDialog(WebViewActivity aSender, View aView) {
        aSender.dialog.dismiss();
    }

    /**
     * Replaces every URLSpan in the view's text with a TelLinkSpan over the same range, so taps go
     * through the tel: check instead of default link handling; text that is not Spannable is left
     * unchanged.
     */
    public void updateLinkClickListener(TextView tv) {
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Clearing is needed because the copied builder keeps the old URLSpans, which would
            // still react to taps; this also drops any other spans in the text.
            style.clearSpans();//should clear old spans
            for (URLSpan urlSpan : urlSpans) {
                TelLinkSpan telLinkSpan = new TelLinkSpan(urlSpan.getURL());
                // Ranges come from the original text: a URLSpan over characters 6 to 18 becomes a
                // TelLinkSpan over 6 to 18, and text inserted at its end joins the span.
                style.setSpan(telLinkSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(style);
        }
    }

    @Override
    public String getuMengPageName() {
        // For example, type "question" gives "WebViewActivityquestion:question", because onCreate
        // appended to TAG.
        return TAG + ":" + type;
    }

    private void showShare() {
        // The share board gets the default items plus a copy-link item whose link is
        // PLATFORM_COPY_LINE; this activity is the board listener, so the chosen item arrives in
        // onclick.
        CommonShareAction action = new CommonShareAction(this);
        action.setShareItems(CommonShareAction.createShareItems(this))
                .addShareItem(new CommonShareAdapter.ShareBean(R.drawable.sis_share_copy_icon,
                        R.drawable.sis_share_copy_icon_pressed,
                        getString(R.string.strid_common_copy_url), PLATFORM_COPY_LINE)).setShareBoardListener(this)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches on the tapped item's link: the copy item puts the current url on the clipboard,
     * the browser item opens it with ACTION_VIEW, and each platform item fills the ShareParams
     * with title, text, url and icon before show. A link that matches none of these does nothing.
     */
    @Override
    public void onclick(final CommonShareAdapter.ShareBean action) {
        final ShareParams sp = new ShareParams();
        sp.setSilent(true);
        sp.disableSSOWhenAuthorize();
        sp.setCallback(paListener);
        final String platform = action.link;
        if (PLATFORM_COPY_LINE.equals(platform)) {/*复制链接:link */
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(url);
            showToast(getString(R.string.strid_common_copy_link_succeed));
        } else if ("WeChart".equals(platform)) {/*微信聊天:微信, Wechat*/
            sp.setTitle(getString(R.string.strid_common_purchase_share_msg2));
            sp.setUrl(url);
            sp.setText(getString(R.string.strid_common_purchase_share_msg3));
            sp.setImageUrl("http://static.shop.example/common/sis_control_share_icon.png");
            sp.setPlatform("Wechat");
            sp.show(this);
        } else if ("WeChartCircle".equals(platform)) {/*微信朋友圈:微信朋友圈, WechatMoments*/
            sp.setText(getString(R.string.strid_common_purchase_share_msg3));
            sp.setTitle(getString(R.string.strid_common_purchase_share_msg1));
            sp.setUrl(url);
            sp.setImageUrl("http://static.shop.example/common/sis_control_share_icon.png");
            sp.setPlatform("WechatMoments");
            sp.show(this);
        } else if ("Sina".equals(platform)) {/*微博: 新浪微博, SinaWeibo*/
            // This platform gets the url folded into the text body on its own line, with no
            // separate url field set.
            sp.setText(getString(R.string.strid_common_purchase_share_msg2) + "\n" + getString(R.string.strid_common_purchase_share_msg3)
                    + "\n" + url);
            sp.setPlatform("SinaWeibo");
            sp.show(this);
        } else if ("QQ".equals(platform)) { /*QQ: QQ, QQ  */
            sp.setText(getString(R.string.strid_common_purchase_share_msg3));
            sp.setTitle(getString(R.string.strid_common_purchase_share_msg2));
            sp.setUrl(url);
            sp.setTitleUrl(url);
            sp.setImageUrl("http://static.shop.example/common/sis_control_share_icon.png");
            sp.setPlatform("QQ");
            sp.show(this);
        } else if ("QZone".equals(platform)) {  /*QQ空间: QQ空间, QZone    */
            sp.setText(getString(R.string.strid_common_purchase_share_msg3));
            sp.setTitle(getString(R.string.strid_common_purchase_share_msg2));
            sp.setUrl(url);
            sp.setTitleUrl(url);
            sp.setImageUrl("http://static.shop.example/common/sis_control_share_icon.png");
            sp.setPlatform("QZone");
            sp.show(this);
        } else if ("Explorer".equals(platform)) {/*浏览器*/

            final Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * Passed to every ShareParams built in onclick as its callback; none of its handlers change
     * the screen.
     */
    PlatformActionListener paListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", url);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    /*点击跳转到拨号界面 */
    private class TelLinkSpan extends ClickableSpan {
        private String url;

        public TelLinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                navToCallPhone(url);
            }
        }
    }

    private void navToCallPhone(String phoneNum) {
        // Same dial flow as dialPhone but with no dialog to close, which lets TelLinkSpan use it
        // when no dialog exists.
        UmengStats.reportCall400(mContext);

        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse((phoneNum)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 可以播放支持视频的webview
     */
    public void initSupportVideoWebView() {

        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout,
                videoLayout, null, wvSupportVideo) {
            // Empty override: pages in the video WebView do not drive myProgressBar.
            @Override
            public void onProgressChanged(WebView view, int progress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, and advertisement keeps its back label instead of the
                // page title.
                if (!TextUtils.isEmpty(title) && !"advertisement".equals(type)) {
                    back_text.setText(title);
                }
            }
        };

        // Adjust the window when the video toggles fullscreen
        webChromeClient.setOnToggledFullscreen(WebViewFullscreenCallback.create(this));

        // Both clients are set here, before loadhtml calls loadUrl, so the first page already uses
        // them.
        wvSupportVideo.setWebChromeClient(webChromeClient);
        wvSupportVideo.setWebViewClient(new InsideWebViewClient());

        // Allow HTTP elements inside HTTPS pages
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_ALWAYS_ALLOW exists only from API 21, hence the version check.
            wvSupportVideo.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same rule as the plain WebView's client: the three app schemes are dropped,
            // everything else loads in place, and true is always returned.
            if (url == null || !(url.startsWith("tmall://") || url.startsWith("taobao://") || url.startsWith("tbopen://"))) {
                // 淘宝/天猫的链接不在页面内打开
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * 确保全屏显示切换时的一致性
     */
    static void applyFullscreen(WebViewActivity aSender, boolean aIsFullscreen) {
        // Entering fullscreen reads the window attributes, sets FULLSCREEN and KEEP_SCREEN_ON, and
        // writes them back, since only setAttributes applies the change; it then dims the system
        // bars, hides both nav bars and locks landscape.
        if (aIsFullscreen) {
            WindowManager.LayoutParams attrs = aSender.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            aSender.getWindow().setAttributes(attrs);
            // setSystemUiVisibility needs API 14, hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                //noinspection all
                aSender.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
            aSender.hideBar();
            aSender.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            WindowManager.LayoutParams attrs = aSender.getWindow().getAttributes();
            // AND with the inverted flag clears just that bit and leaves other window flags as
            // they were; leaving fullscreen always locks portrait, whatever the orientation was
            // before.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            aSender.getWindow().setAttributes(attrs);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                //noinspection all
                aSender.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            aSender.showBar();
            aSender.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 隐藏底部bar
     */
    private void hideBar() {
        // llBottomNav and ll_other are found by the same id, so this also hides the bottom row.
        llBottomNav.setVisibility(View.GONE);
        rlNav.setVisibility(View.GONE);
    }

    /**
     * 显示底部bar
     */
    private void showBar() {
        llBottomNav.setVisibility(View.VISIBLE);
        rlNav.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the header back button, but falls through to the default back behaviour instead
        // of calling finish().
        if ("question".equals(type) && !webChromeClient.onBackPressed()) {
            if (wvSupportVideo.canGoBack()) {
                wvSupportVideo.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
