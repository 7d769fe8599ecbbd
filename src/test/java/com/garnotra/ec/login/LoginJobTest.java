/*
 * Drives the login screen under Robolectric against a shop server started for each test, and
 * checks the outcome through the activity's result, the saved settings, the latest dialog and the
 * server's call log. setUp starts the server, fixes the locale and device id, sets the static
 * initialized flag and builds a LoginActivity, and tearDown undoes these steps in reverse order,
 * so each test begins with a fresh screen. The helpers type into the form, click the top bar's
 * button and poll with waitFor until the screen finishes or the server records an auth call. The
 * tests cover an empty id, a refused password with a retry, an SNS button reached through the main
 * and settings screens, and the Korean layout with its tabs.
 */
package com.garnotra.ec.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotra.ec.R;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dev.StockDevice;
import com.garnotra.ec.main.MainActivity;
import com.garnotra.ec.setting.SettingActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import provider.SettingsProvider;
import res.R2;
import standin.shop.ShopServer;

/** The login job through the screen's own controls: the typed id and password log in at the shop's server; an SNS button opens its page. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private Application app;
    private ShopServer server;
    private AppSettings settings;
    /**
     * The Korean test destroys this screen and puts a rebuilt one here, so tearDown always closes
     * the screen this field holds last.
     */
    private ActivityController<LoginActivity> screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        settings = SettingsProvider.getSettings(app);
        // The locale is set before the screen is built, so the screen is created under en-US with
        // the Korean-only layout hidden. The Korean test changes it and rebuilds the screen.
        settings.setLocale("en", "US");
        settings.setHashedImei("device-1");
        // The flag is set on the class, not on the settings instance, so it stays across tests in
        // the process until tearDown resets it.
        AppSettings.setInitialized(true);
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        // Teardown runs in the reverse order of setUp: the screen first, then the static flag,
        // then the server, then the device setup.
        screen.pause().stop().destroy();
        AppSettings.setInitialized(false);
        server.stop();
        StockDevice.tearDown();
    }

    /**
     * Polls at most 100 times with a 50 ms sleep each time, about 5 seconds in all. Each round
     * idles the main looper so that callbacks posted from other threads can run. It returns
     * quietly on timeout, so the caller's next assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View view(int id) {
        return screen.get().findViewById(id);
    }

    private boolean authCalled() {
        // True for any recorded call that contains the auth path, whatever the server answered. It
        // therefore shows only that the credentials were sent, not that the login succeeded.
        return server.calls().stream().anyMatch(c -> c.contains("/openapi/app/v2/auth"));
    }

    /** Types the id and password and, a moment later, clicks the top bar's login button, as a user would. */
    private void clickLogin(String id, String password) {
        ((EditText) view(R2.AppIds.et_id)).setText(id);
        ((EditText) view(R2.AppIds.et_password)).setText(password);
        // A second of looper time passes before the click, like a user's pause. performClick
        // returns false when the button has no click listener, and then the assertion fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view(R2.AppIds.topbar_right_button).performClick());
    }

    private void logIn(String id, String password) throws InterruptedException {
        clickLogin(id, password);
        // The first wait ends at the auth call or at an early finish. The second wait ends at the
        // finish, so a refused login, which never finishes, uses up the full five seconds with the
        // refusal dialog still up.
        waitFor(() -> screen.get().isFinishing() || authCalled());
        waitFor(screen.get()::isFinishing);
    }

    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the first child of the dialog's content container as the message. The result is
        // null when no dialog was made or the latest one is dismissed, which lets tests assert
        // that the dialog is closed.
        return dialog != null && dialog.isShowing()
                ? ((TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_content)).getChildAt(0)).getText().toString() : null;
    }

    @Test
    public void theFormShowsAndItsLoginButtonLogsTheMemberIn() throws Exception {
        assertTrue(view(R2.AppIds.et_id).isShown());
        assertTrue(view(R2.AppIds.et_password).isShown());
        // Under en-US the Korean-only layout is inflated but not shown.
        assertFalse(view(R2.AppIds.korean_only_layout).isShown());

        // An empty id is rejected on the device: the empty-id string appears in the dialog and no
        // auth call reaches the server.
        clickLogin("", "secret1");
        assertEquals(app.getString(R2.Strings.login_id_empty), dialogText());
        assertFalse(authCalled());

        logIn("member@shop.example", "secret1");

        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        // The default is false, so a missing login_update extra fails the assertion just as a
        // false one would.
        assertTrue(shadowOf(screen.get()).getResultIntent().getBooleanExtra("login_update", false));
        assertEquals("member@shop.example", settings.getLoginId());
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusalAndItsOkReadiesTheFormForAnotherTry() throws Exception {
        logIn("member@shop.example", "wrong");

        assertTrue(authCalled());
        assertFalse(screen.get().isFinishing());
        // The expected refusal is the server's message followed, in brackets, by the localized
        // error-code label, a colon and code 1202.
        String refusal = "The ID or password is incorrect.[" + app.getString(R.string.error_code_label) + ":1202]";
        assertEquals(refusal, dialogText());
        // A refused login leaves the busy flag off. The final successful login is what turns it
        // on.
        assertFalse(settings.isRequestBusy());

        // Back does not close the refusal dialog; the same text still shows afterwards.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals(refusal, dialogText());
        // The login calls are counted before OK, so the test can show that OK clears the password
        // and sends nothing.
        long logins = server.calls().stream().filter(c -> c.contains("/openapi/app/v2/login")).count();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(dialogText());
        assertEquals("", ((EditText) view(R2.AppIds.et_password)).getText().toString());
        assertEquals(logins, server.calls().stream().filter(c -> c.contains("/openapi/app/v2/login")).count());
        assertFalse(screen.get().isFinishing());
        // The retry with the right password finishes the screen and sets the busy flag.
        logIn("member@shop.example", "secret1");
        assertTrue(settings.isRequestBusy());
    }

    @Test
    public void anSnsButtonOpensItsLoginPageInTheMainWebView() throws Exception {
        // The test walks the real path: menu 8 on the main screen starts settings for a result,
        // the settings login area starts the login screen, and the SNS text is clicked there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.bottom_menu_8).performClick();
        Intent toSettings = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        waitFor(() -> setting.findViewById(R.id.loginArea).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        setting.findViewById(R.id.loginArea).performClick();
        Intent toLogin = shadowOf(setting).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // findViewById returns null until the SNS view is inflated, so the test waits for it
        // before clicking.
        waitFor(() -> login.findViewById(R2.AppIds.sns_text) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(login.findViewById(R2.AppIds.sns_text).performClick());

        // The results are handed back by hand, first from login to settings and then from settings
        // to main, because activities built separately by Robolectric get no results routed
        // between them. Main then loads the SNS page in its web view.
        shadowOf(setting).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(main).receiveResult(toSettings, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals("http://" + server.address() + "/member/login/naver", ((WebView) main.findViewById(R.id.contentWebView)).getUrl());
        // The SNS button only opens a page; it makes no auth call.
        assertFalse(authCalled());
    }

    @Test
    public void inKoreanTheTabsShowAndATabOpensWithoutLoggingIn() throws Exception {
        // The setUp screen is destroyed and rebuilt after the locale changes to ko-KR, so the new
        // locale is in effect when the screen is created.
        screen.pause().stop().destroy();
        settings.setLocale("ko", "KR");
        screen = Robolectric.buildActivity(LoginActivity.class).setup();

        assertTrue(view(R2.AppIds.korean_only_layout).isShown());
        assertTrue(view(R2.AppIds.et_id).isShown());
        assertTrue(view(R2.AppIds.tab_first_text).performClick());
        shadowOf(Looper.getMainLooper()).idle();

        // The tab icon changes to the opened drawable, checked by the resource id the drawable was
        // created from.
        assertEquals(R2.AppDrawables.ic_tab_opened,
                shadowOf(((ImageView) view(R2.AppIds.tab_first_icon)).getDrawable()).getCreatedFromResId());
        // No dialog shows: opening a tab does not ask the user to log in.
        assertNull(dialogText());
    }
}
