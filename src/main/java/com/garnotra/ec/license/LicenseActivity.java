/*
 * Shows a license page bundled with the app in a web view, on a screen whose title bar and back
 * button come from the base activity. onCreate sets the layout and status bar colour and requests
 * the opening animation. It then passes the license title to the base setup, configures and loads
 * the web view, and applies the stored theme last. The web view client flushes cookies when a page
 * finishes and plays a key-click sound as each page starts. The chrome client finishes the
 * activity when the page closes its window. Leaving through the back key or the back button runs
 * the closing animation.
 */
package com.garnotra.ec.license;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garnotra.ec.themes.ThemeConfig;
import com.garnotra.ec.themes.manager.ThemeApplier;
import com.garnotra.ec.webview.ActivityWebViewClient;
import com.garnotra.ec.webview.BaseWebActivity;
import com.garnotra.ec.webview.MyWebView;

import res.R2;

public class LicenseActivity extends BaseWebActivity {
	protected ActivityWebViewClient webClient;

	private WebView webView;
	protected AudioManager audioManager;

	private boolean skipSound = false;

	@SuppressLint("JavascriptInterface")
	private void setUpWebView(String url){
		// The contentWebView in the layout must be a MyWebView, or this cast throws
		// ClassCastException.
		webView = (MyWebView) findViewById(R2.id.contentWebView);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The user agent is set before any load, so the first request already carries it.
		webView.getSettings().setUserAgentString(getDataSource().getUserAgent());
		webClient = new ActivityWebViewClient(this){
			@Override
			public void onPageFinished(WebView view, String url) {
				// Flushes cookies the page has set to persistent storage before handing off to the
				// base client.
				CookieSyncManager.getInstance().sync();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// While skipSound is false, a click sound plays at the start of every page load.
				if(skipSound==false){
					audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
					skipSound = false;
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		};

		// Dismiss an open dialog when the page is touched
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any dialog the base activity is showing is closed as soon as the page is
				// touched.
				if (getDialog() != null && getDialog().isShowing()) {
					getDialog().dismiss();
				}

				// Returning false leaves the touch unconsumed, so the web view still scrolls and
				// handles taps.
				return false;
			}
		});

		webView.setWebViewClient(webClient);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
				// A page script that closes its window also closes this screen.
				LicenseActivity.this.finish();
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				return super.onConsoleMessage(consoleMessage);
			}
		});
		// The load comes last, after both clients are attached, so callbacks for the first page
		// reach them.
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R2.layout.activity_license);
		setStatusBarColor2(getResources().getColor(R2.color.status_bar));

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				overridePendingTransition(R2.anim.license_open_enter, R2.anim.license_open_exit);
			}
		});

		setup(getString(R2.string.license_title), true, false, clickListener);

		// The license text is an app asset, so it loads without a network connection.
		setUpWebView("file:///android_asset/license.html");

		initViews();
		initData();

		// The theme is applied after the views and data are initialized, so it reaches the
		// finished views.
		ThemeConfig theme = getDataSource().getThemeSettings();
		ThemeApplier themeApplier = new ThemeApplier(this, theme);
		themeApplier.apply();
	}

	@Override
	protected void initViews() {
		super.initViews();
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
			// Only the back button is handled, and any other id is ignored.
			case R2.id.back_button:
				onBackPressed();
				break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity, and the transition requested afterwards
		// replaces the default closing animation.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				overridePendingTransition(R2.anim.license_close_enter, R2.anim.license_close_exit);
			}
		});
	}
}
