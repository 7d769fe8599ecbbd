package com.garnotra.ec.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of the app's screens: keeps the url that last finished loading and whether a
 * page is loading now. Screens extend it with their own handling.
 */
public class ActivityWebViewClient extends WebViewClient {

    protected final Context context;
    private String loadedUrl;
    private boolean loading;

    public ActivityWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loading = true;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        loading = false;
        loadedUrl = url;
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        loading = false;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /** the url of the last page that finished loading */
    public String getLoadedUrl() {
        return loadedUrl;
    }

    public boolean isLoading() {
        return loading;
    }
}
