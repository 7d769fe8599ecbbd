/*
 * Runs the main screen end to end under Robolectric against a shop server whose tab menu setUp
 * sets to a LINK entry and then a SETTINGS entry, so bottom_menu_1 and bottom_menu_2 stand for
 * those two entries. startMain launches the intro from the package's launch intent, polls until
 * the intro starts its next activity, and builds MainActivity from that intent, so each test goes
 * through the real start path. The tests drive web view behavior by calling the shadow's client
 * callbacks directly: URL overrides, load errors, window creation, downloads and the file chooser.
 * They check the results through started intents, toasts, download requests, view visibility and
 * activity results.
 */
package com.garnotra.ec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garnotra.ec.R;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.database_sqlcipher.PushNotiDatabase;
import com.garnotra.ec.dev.StockDevice;
import com.garnotra.ec.fcm.PushReceivedJobTest;
import com.garnotra.ec.intro.IntroActivity;
import com.garnotra.ec.pushbox.PushNotiBoxActivity;
import com.garnotra.ec.setting.SettingActivity;
import com.garnotra.ec.utils.RootAndUtilHelper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import provider.SettingsProvider;
import standin.shop.ShopServer;

/**
 * The main screen by use: its bottom menu (the app settings' tab menu, from the stand-in) and the links of its page
 * reach the screens they name; the settings screen shows the rows of its own settings call; the back key and the windows
 * that the page opens; a photo for the page's file input; sharing the page, the page's error page, and the push box's Share.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {

    private Application app;
    private ShopServer server;
    private AppSettings settings;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        settings = SettingsProvider.getSettings(app);
        settings.setFirstAction(false);
        // Two entries built by menu() make up the tab menu. A test that needs a different menu,
        // like the share test, sets tab_menu again before calling startMain.
        server.set("tab_menu", "{\"type\":\"custom\",\"background_color\":\"#2D2E2F\",\"menus\":["
                + menu("LINK", "product/list.html") + "," + menu("SETTINGS", "") + "]}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StockDevice.tearDown();
    }

    /**
     * Builds one tab-menu entry as JSON, with the code also used as the title and the images left
     * empty. Every entry has sort_order 0, and the tests rely on list order: bottom_menu_1 is the
     * first entry.
     */
    private static String menu(String code, String link) {
        return "{\"link_code\":\"" + code + "\",\"sort_order\":0,\"is_display\":true,\"title\":\"" + code
                + "\",\"image\":\"\",\"link\":\"" + link + "\",\"selected_title\":\"\",\"selected_image\":\"\",\"selected_link\":\"\"}";
    }

    @Test
    public void menuItemsAndSchemeLinksReachTheirScreens() {
        MainActivity main = startMain();
        WebView page = main.findViewById(R.id.contentWebView);

        main.findViewById(R.id.bottom_menu_1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second tap within 600 ms is dropped
        assertEquals("http://" + server.address() + "/product/list.html", page.getUrl());

        main.findViewById(R.id.bottom_menu_2).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pushbox://"));
        assertEquals(PushNotiBoxActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse("a shop page loads in the page", shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://" + server.address() + "/a.html"));
    }

    @Test
    public void logoutLinkEndsTheLoginAndLoadsItsRedirect() {
        MainActivity main = startMain();
        // The busy flag is set first so the test can see the logout clear it.
        settings.setRequestBusy(true);
        WebView page = main.findViewById(R.id.contentWebView);

        // The page then loads the logout link's redirect_url query value.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "logout://?redirect_url=http://" + server.address() + "/bye.html"));
        assertFalse(settings.isRequestBusy());
        assertEquals("http://" + server.address() + "/bye.html", page.getUrl());
    }

    @Test
    public void settingsRowsComeFromItsSettingsCallAndALinkRowReturnsItsUrl() throws Exception {
        // With the coupon box reported as unused, the coupon row must be hidden.
        server.set("coupon_box", "{\"is_used\":false}");
        startMain().findViewById(R.id.bottom_menu_2).performClick();
        // The settings screen is built from the intent that main started, so it carries main's
        // extras.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();

        assertEquals(View.GONE, setting.findViewById(R.id.couponArea).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.csCenterArea).getVisibility());
        ((android.view.ViewGroup) setting.findViewById(R.id.setting_menu_items)).getChildAt(0).performClick();
        // The first menu row finishes the screen and hands back the notice path under the main URL
        // as RETURN_URL.
        assertTrue(setting.isFinishing());
        assertEquals(settings.getMainUrl() + "/board/notice.html", shadowOf(setting).getResultIntent().getStringExtra("RETURN_URL"));
    }

    @Test
    public void openSettingsHandedAPushWithoutALinkStayOpen() {
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        // A push intent sent to a settings screen that is already open carries no link extra, and
        // the screen must stay open.
        setting.newIntent(new Intent(app, SettingActivity.class).putExtra("CALL_TO_FROM", "FCM").putExtra("pushsendtype", "mall_news"));
        assertFalse(setting.get().isFinishing());
    }

    @Test
    public void backGoesBackInThePageThenClosesTheScreenOnASecondPressAtOnce() {
        MainActivity main = startMain();
        WebView page = main.findViewById(R.id.contentWebView);
        String mainUrl = page.getUrl();
        String notice = "http://" + server.address() + "/board/notice.html";
        // a device's web view keeps the pages it loaded in its back list
        shadowOf(page).pushEntryToHistory(mainUrl);
        // The client lets a shop URL load in the page (it returns false). The load and its history
        // entry are then made by hand, so goBack has an entry to return to.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, notice));
        page.loadUrl(notice);
        shadowOf(page).pushEntryToHistory(notice);

        // The first back goes back in the page's history to the main URL and keeps the screen
        // open.
        main.onBackPressed();
        assertEquals(mainUrl, page.getUrl());
        assertFalse(main.isFinishing());

        // With no history left, one back shows a toast and another right after it finishes the
        // screen.
        main.onBackPressed();
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesAWindowThatThePageOpenedAndLeavesThePage() {
        MainActivity main = startMain();
        WebView page = main.findViewById(R.id.contentWebView);
        String mainUrl = page.getUrl();
        ViewGroup windows = main.findViewById(R.id.webViewContainer);
        // openWindow adds the new window's web view to the container, so the container holds one
        // child.
        openWindow(page);
        assertEquals(1, windows.getChildCount());

        // Back removes the window and leaves the page where it was.
        main.onBackPressed();
        assertEquals(0, windows.getChildCount());
        assertEquals(mainUrl, page.getUrl());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aFileInAWindowIsQueuedOnceTheMediaPermissionIsGrantedAndTheWindowCloses() {
        MainActivity main = startMain();
        WebView window = openWindow(main.findViewById(R.id.contentWebView));
        String file = "http://" + server.address() + "/files/manual.pdf";
        // A download from inside a window asks for the media permission before anything is queued.
        shadowOf(window).getDownloadListener().onDownloadStart(file, "", "attachment; filename=manual.pdf", "application/pdf", -1);

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains("android.permission.READ_MEDIA_IMAGES"));
        // Granting takes two steps. The shadow's grant makes permission checks pass, and
        // onRequestPermissionsResult with an all-zero array (PERMISSION_GRANTED) delivers the
        // answer the activity is waiting for.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued, its title taken from the Content-Disposition filename,
        // and the window is gone from the container.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("manual.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getTitle().toString());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.webViewContainer)).getChildCount());
    }

    @Test
    public void aPhotoTakenForThePagesFileInputReachesThePage() {
        MainActivity main = startMain();
        // The media permissions are granted in advance, so the chooser opens without a permission
        // request.
        shadowOf(app).grantPermissions(RootAndUtilHelper.getInstance().getMediaPermissions(false));
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // A camera activity with an image-capture filter in the default category lets the capture
        // intent resolve, so the chooser offers it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        WebView page = main.findViewById(R.id.contentWebView);
        // A one-element holder lets the lambda store the URIs that the page receives.
        Uri[][] chosen = new Uri[1][];
        // The file input's callback is passed directly, with null chooser params.
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> chosen[0] = uris, null));

        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // The chooser's first initial intent is the camera's, and its output extra is where the
        // photo will be written.
        Uri photo = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes to an address of the app's own provider (a file:// one throws on Android 7 and later)
        assertEquals("content://com.garnotra.ec.fileprovider/pictures/", photo.toString().replaceAll("IMG_\\d+\\.jpg$", ""));
        // the camera's answer carries no data: the page gets the photo's address
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, null);
        // With no data in the answer, the page receives exactly the output address.
        assertEquals(photo, chosen[0][0]);
    }

    @Test
    public void aFileWhoseAddressNamesNoFileIsQueuedUnderAGuessedName() {
        MainActivity main = startMain();
        // Because the permissions are already granted, the download is queued at once without a
        // permission request.
        shadowOf(app).grantPermissions(RootAndUtilHelper.getInstance().getMediaPermissions(false));
        WebView window = openWindow(main.findViewById(R.id.contentWebView));
        // The address names no file and the disposition is empty, so the title falls back to
        // downloadfile.bin.
        shadowOf(window).getDownloadListener().onDownloadStart("http://" + server.address() + "/?no=7", "", "", "application/pdf", -1);

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("downloadfile.bin", shadowOf(shadowOf(downloads).getRequest(0)).getTitle().toString());
    }

    @Test
    public void shareSendsTheUrlThatLastFinishedLoadingOnceThePageAnswersItsProductNumber() throws Exception {
        // With a SHARE entry as the only one in the menu, bottom_menu_1 is the share button.
        server.set("tab_menu", "{\"type\":\"custom\",\"background_color\":\"#2D2E2F\",\"menus\":[" + menu("SHARE", "") + "]}");
        MainActivity main = startMain();
        WebView page = main.findViewById(R.id.contentWebView);
        String notice = "http://" + server.address() + "/board/notice.html";
        // the engine loads the page through the web view's clients
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        // The notice page is loaded after the load callbacks are set, so it is the last URL that
        // finishes loading.
        page.loadUrl(notice);
        idle();

        main.findViewById(R.id.bottom_menu_1).performClick();
        // Share first asks the page for window.iProductNo. Answering "12" through the captured
        // callback lets it go on and start the chooser.
        assertEquals("javascript:window.iProductNo", shadowOf(page).getLastEvaluatedJavascript());
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("12");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the URL that finished loading last, the notice page.
        assertEquals(notice, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aLoadErrorShowsTheErrorPageWhoseRetryHidesItAndWhoseExitClosesTheScreens() {
        MainActivity main = startMain();
        WebView page = main.findViewById(R.id.contentWebView);
        View error = main.findViewById(R.id.error_container);
        // The error is passed straight to the client as a refused connection.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", "http://127.0.0.1:1/");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Could not connect to the server.", ((TextView) main.findViewById(R.id.error_desc)).getText().toString());

        // Retry hides the error page and keeps the screen open.
        main.findViewById(R.id.error_button_retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertFalse(main.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second tap within 600 ms is dropped
        // A second error shows the error page again so that its exit button can be tapped.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", "http://127.0.0.1:1/");
        main.findViewById(R.id.error_button_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void thePushBoxSharesAPushsLinkAndATapOnItsRowHandsTheLinkBack() throws Exception {
        new PushNotiDatabase(app).deletePushNotis(); // one per process: an earlier test's pushes are still in it
        // The app is marked as not in the foreground before the push is delivered.
        PushReceivedJobTest.inForeground(false);
        PushReceivedJobTest.deliver("title", "Spring sale", "body", "20% off", "pushsendtype", "normal", "shop_no", "1",
                "pushlinkuse", "T", "pushlinktype", "external", "external", "https://example.com/item/7");
        // Half a second of real time passes so the push delivery can finish before the box opens.
        Thread.sleep(500);
        WebView page = startMain().findViewById(R.id.contentWebView);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pushbox://"));
        PushNotiBoxActivity box = Robolectric.buildActivity(PushNotiBoxActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();

        // The share button of the push's row starts a chooser for the push's external link and
        // leaves the box open.
        box.findViewById(R.id.push_item_share_button).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://example.com/item/7", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(box.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second tap within 600 ms is dropped
        // A tap on the row finishes the box and hands the link back as RETURN_URL.
        box.findViewById(R.id.push_item_action_top).performClick();
        assertTrue(box.isFinishing());
        assertEquals("https://example.com/item/7", shadowOf(box).getResultIntent().getStringExtra("RETURN_URL"));
    }

    /** the page's script opens a window (window.open): its chrome client hands back the window's web view */
    private static WebView openWindow(WebView page) {
        // This mirrors what the engine does for window.open: it sends a message whose obj is a
        // WebViewTransport. The chrome client sets the new web view on the transport, and the test
        // reads it back. onCreateWindow has to return true to accept the window.
        WebView.WebViewTransport transport = page.new WebViewTransport();
        Message created = Message.obtain(new Handler(Looper.getMainLooper()));
        created.obj = transport;
        assertTrue(shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, created));
        return transport.getWebView();
    }

    private MainActivity startMain() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(IntroActivity.class, launch).setup();
        Intent next = null;
        // Polls at most 60 rounds, each about 100 ms of looper time plus 100 ms of real sleep,
        // until the intro starts the next screen. The assertion fails if no screen was started.
        for (int i = 0; i < 60 && next == null; i++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // One more idle lets work posted during main's setup run before the test uses the screen.
        idle();
        return main;
    }

    private static void idle() {
        // Advances the looper clock 100 ms, then sleeps 100 ms of real time so work on other
        // threads can post back, then runs whatever was posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // An interrupt is rethrown as an assertion error, so the caller needs no checked
            // exception.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
