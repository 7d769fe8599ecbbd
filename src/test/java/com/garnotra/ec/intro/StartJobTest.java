/*
 * Robolectric tests that launch the intro activity against a local shop server and check which
 * dialog or next screen each start reaches. setUp starts the server and presets stored settings,
 * and tearDown closes any intro controller before stopping the server and the device. Each test
 * sets server values or stored settings first, then calls launchIntro, which pumps the main looper
 * until a dialog shows, or startIntro, which pumps on until a started-activity intent is recorded.
 * dialogTexts, collect, click and find walk the latest dialog's view tree to read its non-button
 * texts and press a button by its label.
 */
package com.garnotra.ec.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.garnotra.ec.R;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dev.StockDevice;
import com.garnotra.ec.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import provider.SettingsProvider;
import standin.shop.ShopServer;

/**
 * The start job: the intro screen asks the shop's server (the stand-in) for the app settings and opens the main
 * screen on the shop's main url; and the branches on the way: update dialogs, service stopped, language change,
 * a failed settings call, auto-login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * Filled in setUp for every test; intro stays null until launchIntro runs, and tearDown relies
     * on that to skip tests that never launched it.
     */
    private Application app;
    private ShopServer server;
    private AppSettings settings;
    private ActivityController<IntroActivity> intro;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        // The same settings object is read back after the intro has run, as in the auto-login
        // test's busy-flag check, so presets and results share it.
        settings = SettingsProvider.getSettings(app);
        settings.setFirstAction(false); // the notification question was answered on an earlier start
    }

    @After
    public void tearDown() throws Exception {
        // A test that launches twice overwrites intro, so only its last controller is closed here;
        // earlier ones must be closed by the test itself.
        if (intro != null) intro.pause().stop().destroy();
        server.stop();
        StockDevice.tearDown();
    }

    @Test
    public void startOpensTheMainScreenOnTheShopsMainUrl() {
        Intent main = startIntro();

        // The server records each request as a "METHOD path" string, and the settings path embeds
        // the mall id read from the stored settings.
        assertTrue(server.calls().contains("GET /api/1.0/" + settings.getMallId() + "/app-settings"));
        // The main screen is opened with an intent whose action is the package name, not a
        // component-only intent.
        assertEquals(app.getPackageName(), main.getAction());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // A condition that is never true runs all 60 rounds, about 6 s of looper time, giving the
        // web view time to load its first page.
        idle(() -> false);
        WebView web = activity.findViewById(R.id.contentWebView);
        assertEquals("http://" + server.address(), web.getUrl().replaceAll("/$", ""));
    }

    @Test
    public void newerServerVersionAsksForTheUpdateForcedOrOptional() throws Exception {
        server.set("app.current_version", "1.0.1");
        server.set("app.update_type", "F");
        launchIntro();
        assertTrue(dialogTexts().contains(app.getString(R.string.forceUpdateMessage)));
        click(app.getString(R.string.cancel));
        // Cancelling the forced update finishes the intro and records no started activity, so the
        // start stops there.
        assertTrue("a forced update can't be skipped", intro.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The first controller is closed here because launchIntro replaces intro, and tearDown
        // would then close only the second one.
        intro.pause().stop().destroy();
        server.set("app.update_type", "S");
        launchIntro();
        assertTrue(dialogTexts().contains(app.getString(R.string.optionalUpdateMessage)));
        click(app.getString(R.string.cancel));
        assertNotNull("an optional update can be skipped", waitForStartedActivity());
    }

    @Test
    public void stoppedServiceShowsItsDialogAndGoesNoFurther() throws Exception {
        // With this status the start is expected to stop at the dialog, before the logout call and
        // before any next screen.
        server.set("app.service_status", "6");
        launchIntro();

        assertTrue(dialogTexts().contains(app.getString(R.string.serviceStoppedMessage)));
        assertFalse(server.calls().contains("POST /openapi/app/v2/logout"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shopLanguageUnlikeTheDevicesAsksToChangeIt() {
        settings.setLocale("ko", "KR"); // the app ran in the Korean shop; the device is set to English (US)
        launchIntro();

        assertTrue(dialogTexts().contains(app.getString(R.string.languageNotice)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shopsWithoutTheDevicesLanguageOrADefaultAskToChangeIt() throws Exception {
        // Neither shop entry matches the device's English (US) locale and each ends in false, the
        // case the test name calls having no default.
        server.set("shops", "1:ko_KR:Korean:KRW:KR:false,2:ja_JP:Japanese:JPY:JP:false");
        settings.setLocale("ko", "KR");
        launchIntro();

        assertTrue(dialogTexts().contains(app.getString(R.string.languageNotice)));
    }

    @Test
    public void failedSettingsCallShowsTheRetryDialog() {
        // Stopping the server before launch makes the settings request fail, which leads to the
        // retry dialog.
        server.stop();
        launchIntro();

        assertTrue(dialogTexts().contains(app.getString(R.string.maintenanceMessage)));
        click(app.getString(R.string.cancel));
        // Cancelling the retry dialog goes on without settings instead of ending the start.
        assertNotNull("going on without the settings opens the main screen", waitForStartedActivity());
    }

    @Test
    public void storedCredentialsLogInAutomatically() throws Exception {
        settings.setAutoLogin(true);
        settings.setID("member@shop.example");
        settings.setLoginPassword("secret1");
        Intent main = startIntro();

        assertNotNull(main);
        assertTrue(server.calls().contains("POST /openapi/app/v2/login"));
        assertFalse("no logout when logged in", server.calls().contains("POST /openapi/app/v2/logout"));
        // The login request is still flagged busy when the main intent is recorded, so the intro
        // does not wait for the login to finish.
        assertTrue(settings.isRequestBusy());
    }

    private void launchIntro() {
        // The package manager's launch intent starts the intro the way the launcher would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intro = Robolectric.buildActivity(IntroActivity.class, launch).setup();
        // Pumping stops as soon as a dialog is showing; if none appears, it runs the full 6 s.
        idle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** launches the intro and returns the intent it opens the main screen with */
    private Intent startIntro() {
        launchIntro();
        return waitForStartedActivity();
    }

    private Intent waitForStartedActivity() {
        // A one-element array lets the lambda store the intent, which it must keep because
        // getNextStartedActivity removes each intent it returns.
        Intent[] next = new Intent[1];
        idle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** runs the main thread (clock included) until done says so or about 6 s of app time have passed */
    private static void idle(BooleanSupplier done) {
        // The condition is checked before each round, so it costs nothing when already true; 60
        // rounds of 100 ms give about 6 s of looper time.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep lets work on other threads post its results to the main
                // looper before the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait becomes a test failure instead of a silently shortened wait.
                throw new AssertionError(e);
            }
        }
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        // No dialog, or a hidden one, gives an empty list, so contains checks fail instead of
        // throwing.
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A hidden view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Button is a TextView subclass, so it is excluded to keep button labels out of the
        // message texts.
        if (v instanceof TextView && !(v instanceof android.widget.Button)) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }

    private void click(String text) {
        // The lookup expects a latest dialog; with none, it throws instead of failing the
        // assertion below.
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        // After the click the looper runs the full 6 s so that any started activity or finish can
        // happen.
        idle(() -> false);
    }

    private static View find(View v, String text) {
        // contentEquals compares characters, so styled button text still matches; unlike collect,
        // hidden buttons are searched too.
        if (v instanceof android.widget.Button && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        // Depth-first search that returns the first matching button, or null when none has this
        // label.
        return null;
    }
}
