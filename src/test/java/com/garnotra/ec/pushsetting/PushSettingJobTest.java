/*
 * Drives the push-settings screen under Robolectric against a shop server started for each test,
 * checking the server's flag, the stored preference and the dialog after each switch tap. setUp
 * stores the preferences and the static initialised flag before building the activity. tearDown
 * undoes them in reverse order: screen, flag, server, device. Saving is asynchronous, so the tests
 * alternate short sleeps with idling the main looper until the expected state appears. A timeout
 * is not an error in itself; the assertions that follow report it.
 */
package com.garnotra.ec.pushsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.garnotra.ec.R;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dev.StockDevice;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import provider.SettingsProvider;
import standin.shop.ShopServer;

/**
 * The push-settings job: a switch sends the push flags to the shop's server (the stand-in), keeps the choice on the
 * device and tells the user what was agreed; quiet hours stay on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSettingJobTest {

    private Application app;
    private ShopServer server;
    private AppSettings settings;
    private ActivityController<PushSettingActivity> screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        settings = SettingsProvider.getSettings(app);
        // Manual push starts refused. The first test relies on this for its unchecked switch, and
        // the failure test relies on it for a stored false to fall back to.
        settings.setPushAccepted(PushSettingContract.PushType.Manual, false);
        // what the intro leaves behind: the shop's locale is stored and this process is initialised
        settings.setLocale("en", "US");
        settings.setHashedImei("device-1");
        // This is a static flag, so tearDown clears it again; otherwise it would carry into later
        // tests in the same process.
        AppSettings.setInitialized(true);
        screen = Robolectric.buildActivity(PushSettingActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        AppSettings.setInitialized(false);
        server.stop();
        StockDevice.tearDown();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), until the server holds the value, idling the
     * main looper each round so posted callbacks run. It then idles 20 more rounds of 20 ms (about
     * 0.4 s) so work that follows the save, such as showing the dialog, can finish. It returns
     * quietly on timeout.
     */
    private void waitForServer(String flagKey, String value) throws InterruptedException {
        for (int i = 0; i < 100 && !value.equals(server.get(flagKey)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Collects the text of every TextView under v, depth first, each followed by a newline. A view
     * that is neither a TextView nor a ViewGroup adds nothing, so the dialog's decor view can be
     * searched without knowing its layout.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void turningShopNewsOnSendsTheFlagAndShowsTheAgreement() throws Exception {
        SwitchCompat manual = screen.get().findViewById(R.id.push_manual_switch);
        assertFalse(manual.isChecked());

        manual.performClick();
        // The key holds the same "device-1" that setUp stores as the hashed IMEI, so changing one
        // means changing the other.
        waitForServer("device.device-1.push_flag", "T");

        assertEquals("T", server.get("device.device-1.push_flag"));
        assertTrue(settings.isPushAccepted(PushSettingContract.PushType.Manual));
        PushSettingView view = screen.get().findViewById(R.id.webview);
        assertTrue(view.getDialog().isShowing());
        assertTrue(texts(view.getDialog().getWindow().getDecorView()).contains("You agreed to receive notifications"));
        assertEquals(View.VISIBLE, view.getmRlNormalPushSubArea().getVisibility());
    }

    @Test
    public void aFailedSaveTurnsTheSwitchBackToTheStoredChoice() throws Exception {
        // With the server down before the tap, the save can only fail.
        server.stop();
        SwitchCompat manual = screen.get().findViewById(R.id.push_manual_switch);

        manual.performClick();
        // Waits up to about 5 s for the switch to flip back to unchecked, idling the main looper
        // each round.
        for (int i = 0; i < 100 && manual.isChecked(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(manual.isChecked());
        assertFalse(settings.isPushAccepted(PushSettingContract.PushType.Manual));
        assertEquals(false, settings.getPreferenceValue("push_sync", AppSettings.PreferenceType.BOOLEAN));
        PushSettingView view = screen.get().findViewById(R.id.webview);
        assertEquals(null, view.getDialog());
    }

    @Test
    public void quietHoursStayOnTheDevice() {
        // Taking the count before the tap lets the equality below prove that the quiet-hours
        // switch sent no request.
        int calls = server.calls().size();
        SwitchCompat quiet = screen.get().findViewById(R.id.push_etiquette_switch);

        quiet.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(settings.isPushAccepted(PushSettingContract.PushType.Etiquette));
        assertEquals(calls, server.calls().size());
        TextView start = screen.get().findViewById(R.id.push_etiquette_start);
        assertEquals("Quiet from 21:00", start.getText().toString());
    }
}
