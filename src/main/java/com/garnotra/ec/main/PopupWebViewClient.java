package com.garnotra.ec.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.garnotra.ec.exception.ErrorReporter;
import com.garnotra.ec.statistics.Statistics;
import com.garnotra.ec.webview.ActivityWebViewClient;

class PopupWebViewClient extends ActivityWebViewClient {
    final MainChromeClient chromeClient;

    PopupWebViewClient(MainChromeClient chromeClient, Context context) {
        super(context);
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(
            WebView view, String url) {

        if(this.chromeClient.presenter.shouldOverrideUrl(view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (!url.startsWith("intent://") && !url.startsWith("market://")) {
            // 팝업 윈도우 종료 및 Result 화면 노출
            super.onPageFinished(view, url);
            // A finished page whose URL contains /MauthResult/ or /IpinResult/ calls onCloseWindow
            // with the main content web view, which hides progress.
            if (url.contains("/MauthResult/") ||
                    url.contains("/IpinResult/")) {

                chromeClient.onCloseWindow(this.chromeClient.presenter.getWebViewView().getContentWebView());
            }

            // Once the page has finished, the title bar switches from the URL to the page title.
            this.chromeClient.presenter.getWebViewView().getPopupTitleCurrentUrl().setText(view.getTitle());

            // Statistics Event Tracking
            try {
                if (Statistics.isEnabled() && !url.isEmpty()) {
                    Uri uri = Uri.parse(url);
                    Statistics.getInstance().trackPageView(uri);
                }
            } catch (Exception e) {
                ErrorReporter.INSTANCE.recordException(e, MainPresenter.TAG);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // For normal pages, the URL becomes the title only while the current title is shorter than
        // 5 characters, so a page title set on finish is kept.
        if (!url.startsWith("intent://") && !url.startsWith("market://")) {
            super.onPageStarted(view, url, favicon);
            // 팝업창 타이틀로 url 사용 : 처음에는 Title 없음.

            if (this.chromeClient.presenter.getWebViewView().getPopupTitleCurrentUrl().getText().length() < 5) {
                this.chromeClient.presenter.getWebViewView().getPopupTitleCurrentUrl().setText(url);
            }

        } else {
            // Store and intent links stop loading in the popup and are passed to the content web
            // view's handleUrl.
            view.stopLoading();
            this.chromeClient.presenter.getWebViewView().getContentWebView().handleUrl(view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      String url) {

        // Requests with these schemes are held for 300 ms on the calling thread before normal
        // handling.
        if (url.startsWith("intent://") || url.startsWith("market://")) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return super.shouldInterceptRequest(view, url);
    }
}
