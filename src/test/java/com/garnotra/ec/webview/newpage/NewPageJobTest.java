package com.garnotra.ec.webview.newpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dev.StockDevice;
import com.garnotra.ec.webview.MyWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import res.R;
import standin.shop.ShopServer;

/**
 * The new page: a shop page in its own web view screen (the url in the intent's data). It loads the page, opens the
 * windows the page opens (a dialog window's web view with the payment bridges, share links in the browser, other
 * windows as another new page, in place once new pages are deep in the stack) and closes when the page closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPageJobTest {

    private ShopServer server;
    private final List<ActivityController<NewPageActivity>> open = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        AppSettings.setInitialized(true);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<NewPageActivity> c : open) c.pause().stop().destroy();
        AppSettings.setInitialized(false);
        server.stop();
        StockDevice.tearDown();
    }

    private NewPageActivity openPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class).setData(Uri.parse(url));
        ActivityController<NewPageActivity> c = Robolectric.buildActivity(NewPageActivity.class, intent).setup();
        open.add(c);
        return c.get();
    }

    private static MyWebView web(NewPageActivity page) {
        return page.findViewById(R.id.webView1);
    }

    /** the window the page's script opens, as the web view hands it to the page's chrome client */
    private static MyWebView openWindow(NewPageActivity page, boolean isDialog) {
        WebView.WebViewTransport transport = web(page).new WebViewTransport();
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()));
        msg.obj = transport;
        assertTrue(shadowOf(web(page)).getWebChromeClient().onCreateWindow(web(page), isDialog, true, msg));
        return (MyWebView) transport.getWebView();
    }

    private static void startLoading(MyWebView window, String url) {
        shadowOf(window).getWebViewClient().onPageStarted(window, url, null);
    }

    @Test
    public void thePageLoadsTheShopsUrlAndClosesWhenThePageClosesIt() {
        String url = "http://" + server.address() + "/";
        AppSettings.getInstance().setUserAgent("ShopApp/1.0"); // as the main web view saved it
        NewPageActivity page = openPage(url);

        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
        assertEquals(url, ((TextView) page.findViewById(R.id.titleView)).getText().toString());
        assertEquals("ShopApp/1.0", web(page).getSettings().getUserAgentString());

        WebChromeClient chrome = shadowOf(web(page)).getWebChromeClient();
        chrome.onCloseWindow(web(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDialogWindowThePageOpensIsShown() {
        NewPageActivity page = openPage("http://" + server.address() + "/");
        assertTrue(openWindow(page, true).isShown());
    }

    @Test
    public void windowsThePageOpens() {
        Application app = RuntimeEnvironment.getApplication();
        String base = "http://" + server.address();
        NewPageActivity page = openPage(base + "/");

        // a dialog window: a web view with the payment bridges under the names the pages call
        MyWebView payment = openWindow(page, true);
        assertTrue(shadowOf(payment).getJavascriptInterface("KCPPayApp") instanceof MyWebView.KcpPayAppBridge);
        assertTrue(shadowOf(payment).getJavascriptInterface("KCPPayPinInfo") instanceof MyWebView.KcpPayPinInfoBridge);
        assertTrue(shadowOf(payment).getJavascriptInterface("KCPPayPinRet") instanceof MyWebView.KcpPayPinRetBridge);
        assertTrue(shadowOf(payment).getJavascriptInterface("PlusAppBridge") instanceof MyWebView.PlusAppBridge);

        // a share link goes to the browser
        startLoading(openWindow(page, false), base + "/share?type=facebook&url=x");
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertEquals(base + "/share?type=facebook&url=x", share.getDataString());

        // any other window opens another new page on its url
        startLoading(openWindow(page, false), base + "/product/1");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(base + "/product/1", next.getDataString());

        // five new pages deep, the window's page loads in the top page instead
        for (int i = 0; i < 5; i++) page = openPage(base + "/" + i);
        startLoading(openWindow(page, false), base + "/product/2");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(base + "/product/2", shadowOf(web(page)).getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }
}
