/*
 * Starts CommonWebViewActivity from the Intent its Launcher produces, then inspects the page
 * through Robolectric's ShadowWebView. The tests cover the loaded URL, back navigation, new
 * intents, the finish event and the prompt shown on an SSL error. The start helper reads the
 * Intent recorded on the application shadow and builds the activity from it. The page helper finds
 * the inner WebView inside the CommonWebView layout, and untrustedPage feeds an
 * untrusted-certificate error to that page's WebViewClient. The main looper is idled after each
 * click so that posted work has run before the assertions.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;

import androidx.appcompat.app.AlertDialog;

import com.navercorp.android.selective.livecommerceviewer.common.tools.EventBus;
import com.navercorp.android.selective.livecommerceviewer.common.tools.Events;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import resources.R;

/**
 * The viewer's full-screen web page: CommonWebViewActivity with its WebViewFragment and CommonWebView.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
    private static final String URL = "https://live.shop.test/notice/7";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * launch only records the Intent on the application shadow; setup then builds the activity
     * from that Intent and drives it through its lifecycle.
     */
    private ActivityController<CommonWebViewActivity> start(String url) {
        CommonWebViewActivity.Launcher.launch(app, url);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CommonWebViewActivity.class, started).setup();
    }

    /**
     * The view with id web_view has to be a CommonWebView; the actual WebView is its baseWebView
     * child, and the tests control that child's shadow.
     */
    private static ShadowWebView page(CommonWebViewActivity activity) {
        View web = activity.findViewById(R.id.web_view);
        assertTrue(web instanceof CommonWebView);
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.baseWebView));
    }

    @Test
    public void launchShowsTheUrlInTheWebPage() {
        CommonWebViewActivity activity = start(URL).get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(WebViewFragment.Companion.getTAG()));
        assertEquals(URL, page(activity).getLastLoadedUrl());
        // started through launch, the page shows its bottom navigation
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom_navigation).getVisibility());
    }

    @Test
    public void backGoesThroughThePageHistoryBeforeClosing() {
        CommonWebViewActivity activity = start(URL).get();
        ShadowWebView page = page(activity);
        // With history available, back goes back once and the screen stays open. Without history,
        // back finishes the activity and the count stays at 1.
        page.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        page.setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewUrlLoadsInTheOpenPageAndNoUrlClosesTheScreen() {
        ActivityController<CommonWebViewActivity> controller = start(URL);
        // A new Intent carrying the URL extra loads the new address in the page that is already
        // open.
        controller.newIntent(new Intent().putExtra("com.navercorp.android.selective.live.url", URL + "?page=2"));
        assertEquals(URL + "?page=2", page(controller.get()).getLastLoadedUrl());
        assertFalse(controller.get().isFinishing());

        // An Intent without the URL extra makes the activity finish during setup.
        Intent noUrl = new Intent(app, CommonWebViewActivity.class);
        assertTrue(Robolectric.buildActivity(CommonWebViewActivity.class, noUrl).setup().get().isFinishing());
    }

    @Test
    public void theFinishEventClosesTheScreen() throws InterruptedException {
        CommonWebViewActivity activity = start(URL).get();
        // the screen subscribes on a background thread; post until the event gets through
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            EventBus.post(new Events.FinishWebViewEvent());
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * Records the answer the page gave to the SSL error, so the test can tell proceed apart from
     * cancel.
     */
    static class Handler extends SslErrorHandler {
        String answer;
        @Override public void proceed() { answer = "proceed"; }
        @Override public void cancel() { answer = "cancel"; }
    }

    private Handler untrustedPage(CommonWebViewActivity activity) {
        ShadowWebView page = page(activity);
        Handler handler = new Handler();
        android.webkit.WebView web = activity.findViewById(R.id.baseWebView);
        // Calls the page's WebViewClient directly with an untrusted-certificate error for the test
        // URL, then idles so the prompt is shown.
        page.getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, URL));
        shadowOf(Looper.getMainLooper()).idle();
        return handler;
    }

    @Test
    public void anUntrustedCertificateAsksTheUserToGoOnOrLeave() {
        CommonWebViewActivity activity = start(URL).get();
        Handler handler = untrustedPage(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No answer is given while the prompt waits for the user.
        assertEquals(null, handler.answer);
        // The negative button proceeds and the screen stays open; below, the positive button
        // cancels and the activity finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("proceed", handler.answer);
        assertFalse(activity.isFinishing());

        handler = untrustedPage(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", handler.answer);
        assertTrue(activity.isFinishing());
    }
}
