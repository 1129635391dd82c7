/*
 * Plays web video in a title-less activity: the URL from the "url" extra loads in one WebView, and
 * when the page asks for fullscreen the chrome client moves the supplied view into video_fullView
 * in landscape and hides the WebView. Leaving fullscreen, whether by the page or the back key,
 * reverses this and returns to portrait. The lifecycle methods pause and resume the WebView and
 * its timers, and onDestroy tears the WebView down.
 */
package com.alsalor.misio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 播放网页视频的界面
 */

public class WebViewVideo extends Activity {

	/************************* 全屏时视频播放的对象和变量 *****************************************/
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private myWebChromeClient xwebchromeclient;
	private FrameLayout video_fullView;// 全屏时视频加载view

	/*************************** UI对象和变量 ********************************/
	WebView webView;
	String url = null;
	// 是否显示分享按钮
	boolean share = true;
	// 是否自动获取页面标题
	boolean autoTitle = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.videoview);
		url = this.getIntent().getStringExtra("url");

		webView = (WebView) findViewById(R.id.video_view);
		video_fullView = (FrameLayout) findViewById(R.id.video_fullView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// Cached content is used whenever it is present, even if stale, and the network is used
		// only on a cache miss.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			// Compatibility mode exists only from API 21.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}


		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(url);

		xwebchromeclient = new myWebChromeClient();
		webView.setWebChromeClient(xwebchromeclient);
		webView.setWebViewClient(new myWebViewClient());

	}

	/*************************************** 视频的 代码 **********************************/
	public class myWebChromeClient extends WebChromeClient {
		private View xprogressvideo;
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			WebViewVideo.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			webView.setVisibility(View.INVISIBLE);

			// Only one custom view is held: if one is already showing, the new request is refused
			// by telling its callback that it is hidden. Orientation and WebView visibility change
			// before this check either way.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
			} else {
				video_fullView.addView(view);

				xCustomView = view;
				xCustomViewCallback = callback;
				video_fullView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onHideCustomView() {

			// With no custom view held there is nothing to undo, so repeated calls return early.
			if (xCustomView == null)// 分支
				return;
			WebViewVideo.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			// Order: detach and forget the view, hide the container, then notify the page through
			// the callback and show the WebView again.
			xCustomView.setVisibility(View.GONE);
			video_fullView.removeView(xCustomView);
			xCustomView = null;
			video_fullView.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			webView.setVisibility(View.VISIBLE);
		}


		/* 设置加载视频时候显示的视图 */
		@Override
		public View getVideoLoadingProgressView() {
			// Inflated once and reused for every later loading request.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater
						.from(WebViewVideo.this);
				xprogressvideo = inflater.inflate(
						R.layout.video_loading_progress, null);
			}
			return xprogressvideo;
		}

	}

	public boolean inCustomView() {
		return (xCustomView != null);
	}

	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first leaves fullscreen and is consumed; otherwise the page is replaced with
			// about:blank so the old page stops, and the activity finishes.
			if (inCustomView()) {
				hideCustomView();
				return true;
			} else {
				webView.loadUrl("about:blank");
				finish();
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		super.onResume();
		webView.onResume();

		webView.resumeTimers();

		// Landscape is kept only when already requested, as during fullscreen; any other
		// orientation becomes portrait.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
		// pauseTimers applies to every WebView in the process, so the resumeTimers call in
		// onResume must pair with it.
		webView.pauseTimers();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown order: drop any fullscreen view, blank and stop the page, detach both clients,
		// destroy the WebView, then drop the reference.
		video_fullView.removeAllViews();
		webView.loadUrl("about:blank");
		webView.stopLoading();
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.destroy();
		webView = null;
	}

	public class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
												String url) {
			// Every navigation loads in this same WebView, and returning true marks it as handled.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

}
