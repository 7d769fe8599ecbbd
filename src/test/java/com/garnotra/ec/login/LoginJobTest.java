package com.garnotra.ec.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dev.StockDevice;

import java.util.function.BooleanSupplier;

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

/** The login job: the typed id and password log in at the shop's server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private Application app;
    private ShopServer server;
    private AppSettings settings;
    private ActivityController<LoginActivity> screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        settings = SettingsProvider.getSettings(app);
        settings.setLocale("en", "US");
        settings.setHashedImei("device-1");
        AppSettings.setInitialized(true);
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        AppSettings.setInitialized(false);
        server.stop();
        StockDevice.tearDown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void logIn(String id, String password) throws InterruptedException {
        LoginActivity activity = screen.get();
        activity.getLoginView().getEtid().setText(id);
        activity.getLoginView().getEtpassword().setText(password);
        activity.getPresenter().onLoginRequested();
        waitFor(() -> activity.isFinishing() || server.calls().stream().anyMatch(c -> c.contains("/auth")));
        waitFor(activity::isFinishing);
    }

    @Test
    public void membersCredentialsLogInAndTheScreenReturnsTheUpdate() throws Exception {
        logIn("member@shop.example", "secret1");

        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        assertTrue(shadowOf(screen.get()).getResultIntent().getBooleanExtra("login_update", false));
        assertEquals("member@shop.example", settings.getLoginId());
    }

    @Test
    public void aWrongPasswordKeepsTheScreenOpen() throws Exception {
        logIn("member@shop.example", "wrong");

        assertFalse(screen.get().isFinishing());
        assertFalse(settings.isRequestBusy());
    }
}
