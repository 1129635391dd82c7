/*
 * Shows one article's web page inside the app and lets the user share it. The article arrives as a
 * serialized ArticleModel in the launching intent. Its URL is loaded into the WebView only when
 * the network is up; otherwise a no-network panel with a refresh button is shown. The share view
 * opens a CommonShareAction board with a copy-link item added. onclick then turns the picked item
 * into clipboard text, a ShareParams share, or a browser intent, and paListener reports each
 * completed share to UmengStats.
 */
package com.alsalor.misio;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alsalor.misio.adapter.CommonShareAdapter;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.model.ArticleModel;
import com.alsalor.misio.onekeyshare.ShareParams;
import com.alsalor.misio.util.CommonShareAction;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.UmengStats;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleWebView extends BaseActivity implements View.OnClickListener,CommonShareAction.ShareBoardListener {
	static final String encoding = "utf-8";
	static final String mimeType = "text/html";
	private ProgressBar myProgressBar;
	private WebView webView;
	private String url;
	private View noNetView;

	private View btnRefresh;

	private Button web_btn_back;
	private View share_view;
	private ArticleModel articleModel;
	/**
	 * Link value that marks the copy-link share item, so onclick can tell it apart from the
	 * platform items.
	 */
	public static final String PLATFORM_COPY_LINE = "copylink";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_webview);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		initData();
	}

	private void initData() {
		
		noNetView = findViewById(R.id.llNetUnavaliableContainer);
		btnRefresh = findViewById(R.id.btnRefresh);
		share_view = findViewById(R.id.share_view);
		btnRefresh.setOnClickListener(this);
		noNetView.setVisibility(View.INVISIBLE);
		noNetView.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wv_article);
		// Loads every clicked link in this same WebView and returns true, so navigation stays
		// inside the activity.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		web_btn_back = (Button) findViewById(R.id.web_btn_back);

		share_view.setVisibility(View.VISIBLE);
		myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		web_btn_back.setOnClickListener(this);

		share_view.setOnClickListener(this);
		Bundle b = getIntent().getExtras();
		articleModel=new ArticleModel();
		// The launching intent must carry extras holding an ArticleModel under "articleModel"; it
		// replaces the instance created on the line above.
		articleModel= (ArticleModel) b.getSerializable("articleModel");
		url = articleModel.getUrl();
		// First network check: when offline, the URL is never loaded here and the user must press
		// refresh.
		if (!NetWorkUtil.isNetworkAvailable(this)) {
            noNetView.setVisibility(View.VISIBLE);
            myProgressBar.setVisibility(View.INVISIBLE);
        } else {
        	LoadUrl();
        }
	
	}

	/**
	 * Enables JavaScript and network images, installs the progress client, reports a read event,
	 * then hands off to loadhtml. loadhtml checks the network again. Refresh calls this too, so
	 * each refresh reinstalls the client and reports another read.
	 */
	private void LoadUrl() {
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setJavaScriptEnabled(true);
		myProgressBar.setAlpha(1.0f);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar's fill is kept at 0, so only its height and opacity follow loading. At
				// newProgress 40 both scaleY and alpha become (1 - 0.4) * 0.8 = 0.48, and at 100
				// it turns fully transparent.
				myProgressBar.setProgress(0);
				if (newProgress == 100) {
					myProgressBar.setAlpha(0);
				} else {
					myProgressBar.setScaleY((1 - newProgress * 0.01f) * 0.8f);
					myProgressBar.setAlpha((1 - newProgress * 0.01f) * 0.8f);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		
		Map<String,String> map = new HashMap<String,String>();
		// A null model is reported with an empty "type" instead of throwing.
		map.put("type", articleModel == null ? "": articleModel.getTitle());
		UmengStats.reportHighUIMessRead(this,map);
			loadhtml();
	}
	private void localHtmlZh() {
        // 网页内容为 “在模拟器 2.1 上测试”，中文需要转义后才能显示。

        try {
            webView.loadData(URLEncoder.encode("<html>在模拟器 2.1 上测试</html>", "utf-8"), "text/html", "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
	/**
	 * Offline, this shows the no-network panel and a toast and hides the bar. Online, it swaps
	 * them back and loads the stored url.
	 */
	public void loadhtml() {
		if (!NetWorkUtil.isNetworkAvailable(this)) {
			noNetView.setVisibility(View.VISIBLE);
            myProgressBar.setVisibility(View.INVISIBLE);
			showToast(getString(R.string.strid_common_network_disconnect));
		} else {
			myProgressBar.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.INVISIBLE);
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View view) {
		
		int id=view.getId();
		switch(id)
		{
		case R.id.btnRefresh:
			LoadUrl();
			break;
		case R.id.web_btn_back:
			finish();
			break;
		case R.id.share_view:
			showShare();
			break;
		default:break;
		}
	}

	/**
	 * Starts from the shared default items and appends the copy-link entry tagged with
	 * PLATFORM_COPY_LINE. This activity receives the chosen item through onclick.
	 */
	private void showShare() {
		List<CommonShareAdapter.ShareBean> items = CommonShareAction.createShareItems(this);
		CommonShareAction action = new CommonShareAction(this);
		action.setShareItems(items);
		action.addShareItem(new CommonShareAdapter.ShareBean(R.drawable.sis_share_copy_icon,R.drawable.sis_share_copy_icon_pressed,getString(R.string.strid_common_copy_url), PLATFORM_COPY_LINE));
		action.setShareBoardListener(this);
		action.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public String getuMengPageName() {
		return "ArticleWebView";
	}
	/**
	 * Chooses the action from bean.link. Copy-link and "Explorer" never use shareParams, and an
	 * unmatched link does nothing. The platforms fill different fields: Sina puts the URL in the
	 * text, while QQ and QZone also set titleUrl.
	 */
	@Override
	public void onclick(CommonShareAdapter.ShareBean bean) {
		//通用分享
		ShareParams shareParams = new ShareParams();
		shareParams.setSilent(true);
		shareParams.disableSSOWhenAuthorize();
		shareParams.setCallback(paListener);
		String platform = bean.link;
		if (PLATFORM_COPY_LINE.equals(platform)) {
			ClipboardManager clip = (ClipboardManager) mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(articleModel.getUrl());
			showToast(getString(R.string.strid_common_copy_link_succeed));
		} else if ("WeChart".equals(platform)) {
			shareParams.setTitle(articleModel.getTitle());
			shareParams.setUrl(articleModel.getUrl());
			shareParams.setImageUrl(articleModel.getThumb());
			shareParams.setPlatform("Wechat");
			shareParams.show(this);
		} else if ("WeChartCircle".equals(platform)) {
			shareParams.setText(articleModel.getTitle());
			shareParams.setTitle(articleModel.getTitle());
			shareParams.setUrl(articleModel.getUrl());
			shareParams.setImageUrl(articleModel.getThumb());
			shareParams.setPlatform("WechatMoments");
			shareParams.show(this);
		} else if ("Sina".equals(platform)) {
			shareParams.setText(articleModel.getUrl());
			shareParams.setTitle(articleModel.getTitle());
			shareParams.setImageUrl(articleModel.getThumb());
			shareParams.setPlatform("SinaWeibo");
			shareParams.show(this);
		} else if ("QQ".equals(platform)) {
			shareParams.setTitle(articleModel.getTitle());
			shareParams.setUrl(articleModel.getUrl());
			shareParams.setTitleUrl(articleModel.getUrl());
			shareParams.setImageUrl(articleModel.getThumb());
			shareParams.setPlatform("QQ");
			shareParams.show(this);
		} else if ("QZone".equals(platform)) {
			shareParams.setTitle(articleModel.getTitle());
			shareParams.setUrl(articleModel.getUrl());
			shareParams.setTitleUrl(articleModel.getUrl());
			shareParams.setImageUrl(articleModel.getThumb());
			shareParams.setPlatform("QZone");
			shareParams.show(this);
		}else if ("Explorer".equals(platform)) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(articleModel.getUrl());
			intent.setData(content_url);
			startActivity(intent);
		} 
	
		//通用分享结束
	}
	
	/**
	 * Only a completed share is reported, tagged with the page url; errors and cancels are
	 * ignored.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			Map<String,String> map = new HashMap<String,String>();
			map.put("type", url);
			UmengStats.reportHighUIMessTrans(ArticleWebView.this,map);
		}

		@Override
		public void onError(Platform plat, int action, Throwable t) {
		}

		@Override
		public void onCancel(Platform plat, int action) {
		}

	};
	
}
