package com.garnotra.ec.dev;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView, except that a page it loads from the shop's server (the stand-in) is asked for there, as a
 * device's browser engine would, enters the back list and goes through the web view's clients (a page on this
 * machine that nothing serves, through their error too): Robolectric's only keeps the url. A script run in the page
 * is printed and leaves the page as it is; the page's answer to one run with a callback is handed back by
 * {@link #answer}. The launcher's web views use it.
 */
@Implements(WebView.class)
public class PageFetchingWebView extends ShadowWebView {

    @RealObject
    private WebView view;
    /** the callback of the last script run with one, until the page answers it */
    private ValueCallback<String> waiting;

    /** loadUrl(url) comes here too */
    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // a script run leaves the page, its back list and its clients as they are
        if (url.startsWith("javascript:")) { System.out.println("== script " + url); return; }
        android.webkit.WebHistoryItem current = copyBackForwardList().getCurrentItem();
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url, additionalHttpHeaders);
        // the page enters the back list, as a device's does (the same page again adds none)
        if (current == null || !url.equals(current.getUrl())) pushEntryToHistory(url);
        fetch(url);
    }

    @Override
    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        System.out.println("== script " + script);
        if (resultCallback != null) waiting = resultCallback;
    }

    /** the page's result for the script that waits for one, as the engine hands it back; false with none waiting */
    public boolean answer(String value) {
        ValueCallback<String> callback = waiting;
        waiting = null;
        if (callback != null) callback.onReceiveValue(value);
        return callback != null;
    }

    private void fetch(String url) {
        if (url == null || !url.matches("http://127\\.0\\.0\\.1(:\\d+)?(/.*)?")) return;
        new Thread(() -> {
            try (InputStream page = new URL(url).openStream()) {
                page.readAllBytes();
            } catch (ConnectException e) {
                // nothing serves the page: the engine tells the client, on the main thread
                new Handler(Looper.getMainLooper()).post(() -> refused(url));
            } catch (Exception e) {
                // an error page is the server's answer too: its log shows the status
            }
        }).start();
    }

    private void refused(String url) {
        WebViewClient client = getWebViewClient();
        if (client == null) return;
        client.onReceivedError(view, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        }, new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            @Override public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        });
    }
}
