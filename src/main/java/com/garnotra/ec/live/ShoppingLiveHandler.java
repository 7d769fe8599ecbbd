package com.garnotra.ec.live;

import android.app.Activity;

import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.live.naver.ShoppingLiveLauncher;
import com.garnotra.ec.main.Cafe24WebViewView;

/**
 * The main screen's entry to live shopping: the live-shopping tab opens its page in the web
 * view, and shoppinglive:// links go to the viewer through the launcher.
 */
public class ShoppingLiveHandler {

    private final Activity activity;
    private final AppSettings settings;
    private final Cafe24WebViewView webView;
    private final ShoppingLiveLauncher viewer;

    public ShoppingLiveHandler(Activity activity, AppSettings settings, Cafe24WebViewView webView) {
        this.activity = activity;
        this.settings = settings;
        this.webView = webView;
        this.viewer = new ShoppingLiveLauncher(activity, webView);
    }

    /** the tab's link: a full url as is, a path on the shop's main url */
    public void open(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            webView.loadUrl(path);
        } else {
            webView.loadUrl(settings.getMainUrl() + path);
        }
    }

    public ShoppingLiveLauncher getViewer() {
        return viewer;
    }
}
