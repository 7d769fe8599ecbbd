/*
 * Checks that the theme in the shop server's app-settings answer decides the settings screen's
 * colours. Each call to settingsScreenColours runs the device-start request and waits for it to
 * succeed. It then builds a fresh SettingActivity and reads its content background and the login
 * row's text colour. Because of this, changing the server's theme between calls shows whether a
 * new answer replaces the old colours.
 */
package com.garnotra.ec.themes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dev.StockDevice;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import provider.SettingsProvider;
import res.R;
import standin.shop.ShopServer;

/**
 * The shop's theme: the app settings' theme section (the stand-in's state) becomes the screens' colours; a custom
 * theme's menu colours on the settings screen, and after the server's answer changes to a preset, the preset's.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeJobTest {

    /**
     * A custom theme. The test expects the settings screen's background to be the menu's
     * secondary_color (#11182B) and its row text to be the menu's text_color (#E8ECF5).
     */
    static final String CUSTOM = "{\"is_used\":true,\"type\":\"custom\",\"name\":\"Night\",\"custom_theme\":{"
            + "\"header\":{\"primary_color\":\"#202A44\",\"secondary_color\":\"#2E3B5E\",\"text_color\":\"#FFFFFF\"},"
            + "\"badge\":{\"background_color\":\"#FF5A5F\",\"border_color\":\"#FFFFFF\"},"
            + "\"title\":{\"background_color\":\"#202A44\",\"text_color\":\"#FFFFFF\",\"font_weight\":\"bold\"},"
            + "\"menu\":{\"primary_color\":\"#2E3B5E\",\"secondary_color\":\"#11182B\",\"text_color\":\"#E8ECF5\"},"
            + "\"tab_bar\":{\"primary_color\":\"#8A94B0\",\"secondary_color\":\"#FFFFFF\",\"text_color\":\"#C9D1E6\"}}}";

    private ShopServer server;
    private AppSettings settings;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        settings = SettingsProvider.getSettings(app);
        AppSettings.setInitialized(true);
    }

    @After
    public void tearDown() throws Exception {
        AppSettings.setInitialized(false);
        server.stop();
        StockDevice.tearDown();
    }

    /** the intro's app-settings call, then the settings screen: its background and a row's text colour */
    private int[] settingsScreenColours() throws Exception {
        // A one-element array, because the anonymous callback can only capture an effectively
        // final local.
        boolean[] done = new boolean[1];
        SettingsProvider.getApiClient(settings).startDevice(settings.getAppStoreDomain(), new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                done[0] = true;
            }

            @Override
            public void onError(CommonErrorCode error) {
                throw new AssertionError(error.getErrorDetail());
            }
        });
        // Waits up to 200 rounds of 25 ms (about 5 s) for onSuccess, idling the main looper so the
        // callback can be delivered. A timeout falls through to building the screen with whatever
        // settings are already stored.
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Built only after the answer is in, so the screen reads the theme just stored. It is
        // destroyed before returning, so the second call starts from a new activity.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        View content = screen.get().findViewById(android.R.id.content);
        // The cast throws ClassCastException if the background is anything but a plain
        // ColorDrawable.
        int[] colours = {((ColorDrawable) content.getBackground()).getColor(),
                ((TextView) screen.get().findViewById(R.id.loginArea)).getCurrentTextColor()};
        screen.pause().stop().destroy();
        return colours;
    }

    @Test
    public void theServersThemeColoursTheSettingsScreenAndAChangedAnswerRecoloursIt() throws Exception {
        server.set("theme", CUSTOM);
        int[] custom = settingsScreenColours();
        assertEquals(Color.parseColor("#11182B"), custom[0]);
        assertEquals(Color.parseColor("#E8ECF5"), custom[1]);

        // The preset names only a style, so the expected colours below come from that style in the
        // app, not from this answer.
        server.set("theme", "{\"is_used\":true,\"type\":\"preset\",\"preset_style\":\"style03\"}");
        int[] preset = settingsScreenColours();
        assertEquals(Color.parseColor("#FFFFFF"), preset[0]);
        assertEquals(Color.parseColor("#667084"), preset[1]);
    }
}
