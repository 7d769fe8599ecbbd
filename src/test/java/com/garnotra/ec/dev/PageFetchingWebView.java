package com.garnotra.ec.dev;

import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView, except that a page it loads from the shop's server (the stand-in) is asked for there, as a
 * device's browser engine would, and enters the back list: Robolectric's only keeps the url. The launcher's web views use it.
 */
@Implements(WebView.class)
public class PageFetchingWebView extends ShadowWebView {

    /** loadUrl(url) comes here too */
    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        android.webkit.WebHistoryItem current = copyBackForwardList().getCurrentItem();
        super.loadUrl(url, additionalHttpHeaders);
        // the page enters the back list, as a device's does (a script run, or the same page again, adds none)
        if (!url.startsWith("javascript:") && (current == null || !url.equals(current.getUrl()))) pushEntryToHistory(url);
        fetch(url);
    }

    private static void fetch(String url) {
        if (url == null || !url.matches("http://" + java.util.regex.Pattern.quote(System.getProperty("shop.address")) + "(/.*)?")) return;
        new Thread(() -> {
            try (InputStream page = new URL(url).openStream()) {
                page.readAllBytes();
            } catch (Exception e) {
                // an error page is the server's answer too: its log shows the status
            }
        }).start();
    }
}
