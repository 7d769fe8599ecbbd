package com.garnotra.ec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.garnotra.ec.R;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dev.StockDevice;
import com.garnotra.ec.intro.IntroActivity;
import com.garnotra.ec.pushbox.PushNotiBoxActivity;
import com.garnotra.ec.setting.SettingActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.SettingsProvider;
import standin.shop.ShopServer;

/**
 * The main screen by use: its bottom menu (the app settings' tab menu, from the stand-in) and the links of its page
 * reach the screens they name; the settings screen shows the rows of its own settings call.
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
        server.set("tab_menu", "{\"type\":\"custom\",\"background_color\":\"#2D2E2F\",\"menus\":["
                + menu("LINK", "product/list.html") + "," + menu("SETTINGS", "") + "]}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StockDevice.tearDown();
    }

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
        settings.setRequestBusy(true);
        WebView page = main.findViewById(R.id.contentWebView);

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "logout://?redirect_url=http://" + server.address() + "/bye.html"));
        assertFalse(settings.isRequestBusy());
        assertEquals("http://" + server.address() + "/bye.html", page.getUrl());
    }

    @Test
    public void settingsRowsComeFromItsSettingsCallAndALinkRowReturnsItsUrl() throws Exception {
        server.set("coupon_box", "{\"is_used\":false}");
        startMain().findViewById(R.id.bottom_menu_2).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();

        assertEquals(View.GONE, setting.findViewById(R.id.couponArea).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.csCenterArea).getVisibility());
        ((android.view.ViewGroup) setting.findViewById(R.id.setting_menu_items)).getChildAt(0).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(settings.getMainUrl() + "/board/notice.html", shadowOf(setting).getResultIntent().getStringExtra("RETURN_URL"));
    }

    private MainActivity startMain() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(IntroActivity.class, launch).setup();
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
