/*
 * Web client for the bare preview window created in MainChromeClient.onCreateWindow. Any
 * navigation whose path has a "product" segment is handed to WebRedirectLauncher and blocked in
 * the preview, while other URLs load normally. The request-based and the string-based callbacks
 * apply the same rule.
 */
package com.garnotra.ec.main;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garnotra.ec.compose.util.WebRedirectLauncher;

import java.util.List;

class ProductUrlClient extends WebViewClient {

    final MainChromeClient chromeClient;

    ProductUrlClient(MainChromeClient chromeClient) {

        this.chromeClient = chromeClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest request) {
        List<String> paths = request.getUrl().getPathSegments();
        // Whole segments are matched, so /product/12 matches but /products/12 does not.
        if (paths.contains("product")) {
            WebRedirectLauncher.INSTANCE.launchRedirect(webview.getContext(), request.getUrl().toString());
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        List<String> paths = uri.getPathSegments();
        if (paths.contains("product")) {
            WebRedirectLauncher.INSTANCE.launchRedirect(view.getContext(), url);
            return true;
        }
        return false;
    }

}
