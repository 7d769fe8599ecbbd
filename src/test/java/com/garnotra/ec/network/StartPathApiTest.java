/*
 * Calls the app's ApiClient and AppSettings directly, without any screens, against a shop server
 * started for each test. Each test reads the outcome from the callback result, the stored settings
 * and the server's call log. await turns each callback-based call into a returned value by driving
 * the main looper until onSuccess or onError fills a one-slot array. A test changes the server's
 * answers with server.set, so it can make the version newer, stop the service, break the homepage
 * or make the server unreachable. The last test chains startDevice, shop selection, encrypted auth
 * and login.
 */
package com.garnotra.ec.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dev.StockDevice;
import com.garnotra.ec.network.types.ApiConstants;
import com.garnotra.ec.network.types.ApiResponse;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.SettingsProvider;
import standin.shop.ShopServer;

/**
 * The calls the start path makes to the shop's server (the stand-in), through the app's client, parsers and
 * settings: the app settings with what the intro decides on (versions, update type, service status, shops), a
 * failed settings call, and the auto-login with stored credentials.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathApiTest {

    private ShopServer server;
    private AppSettings settings;
    private ApiClient client;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        settings = SettingsProvider.getSettings(app);
        client = SettingsProvider.getApiClient(settings);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StockDevice.tearDown();
    }

    @Test
    public void settingsCallStoresTheServersVersionAndShops() {
        ApiResponse.AppSettingsResponse result = (ApiResponse.AppSettingsResponse) await(cb -> client.startDevice(settings.getAppStoreDomain(), cb));

        // The call log records the method and path, so the test checks the exact path for the
        // mall's id.
        assertTrue(server.calls().contains("GET /api/1.0/" + settings.getMallId() + "/app-settings"));
        assertEquals("4", result.get("service_status"));
        assertEquals("1.0.0", settings.getServerVersion());
        assertFalse("same version as the app's", settings.isUpdateAvailable());
        assertEquals(2, settings.getShopList().size());
        assertEquals("en", settings.getShopList().get(0).getLanguage());
        assertEquals("US", settings.getShopList().get(0).getCountry());
        assertEquals(server.address(), settings.getShopList().get(0).getDomain());
    }

    @Test
    public void newerVersionIsAnUpdateForcedOrOptionalAndAStoppedServiceIsReported() throws Exception {
        server.set("app.current_version", "1.0.1");
        // Type F marks a forced update, and it is stored as given.
        server.set("app.update_type", "F");
        await(cb -> client.startDevice(settings.getAppStoreDomain(), cb));
        assertTrue(settings.isUpdateAvailable());
        assertEquals("F", settings.getVersionUpdateType());

        server.set("app.update_type", "optional");
        // Service status 6 is passed through unchanged in the result.
        server.set("app.service_status", "6");
        ApiResponse.AppSettingsResponse result = (ApiResponse.AppSettingsResponse) await(cb -> client.startDevice(settings.getAppStoreDomain(), cb));
        assertEquals("any type but F is optional", "S", settings.getVersionUpdateType());
        assertEquals("6", result.get("service_status"));
    }

    @Test
    public void unreachableServerIsReportedAsUnavailable() {
        // The server is stopped first, so the call fails and the client reports 503.
        server.stop();
        Object result = await(cb -> client.startDevice(settings.getAppStoreDomain(), cb));

        assertTrue(result instanceof CommonErrorCode);
        assertEquals(503, ((CommonErrorCode) result).getErrorCode());
    }

    @Test
    public void unreadableSettingsFallBackToTheLastAnswerReadElseFail() throws Exception {
        // An unreadable homepage part with no earlier good answer fails with code 10000.
        server.set("homepage", "{broken");
        Object first = await(cb -> client.startDevice(settings.getAppStoreDomain(), cb));
        assertEquals("nothing read before", 10000, ((CommonErrorCode) first).getErrorCode());

        server.set("homepage", "{\"native_homepage\":0}");
        await(cb -> client.startDevice(settings.getAppStoreDomain(), cb));
        // After one good answer, a newer version together with a broken homepage still succeeds.
        // The stored version stays 1.0.0, which shows the earlier answer was used.
        server.set("app.current_version", "1.0.1");
        server.set("homepage", "{broken");
        Object cached = await(cb -> client.startDevice(settings.getAppStoreDomain(), cb));
        assertTrue(cached instanceof ApiResponse.AppSettingsResponse);
        assertEquals("the last answer read", "1.0.0", settings.getServerVersion());
    }

    @Test
    public void storedCredentialsLogIn() {
        await(cb -> client.startDevice(settings.getAppStoreDomain(), cb));
        settings.applyShopInfo(settings.getShopList().get(0)); // the shop the intro picks for the device's language
        ApiConstants.AuthRequestParams params = new ApiConstants.AuthRequestParams();
        params.put("email", "member@shop.example");
        params.put("password", "secret1");
        // The auth call turns the credentials into a token string, which requestLogin then sends.
        String authssl = (String) await(cb -> client.requestEncryptedAuth("login2.auth.example", params, cb));
        Object result = await(cb -> settings.requestLogin(authssl, "autologin", cb));

        assertTrue(result instanceof ApiResponse.LoginResponse);
        assertEquals("1", ((ApiResponse.LoginResponse) result).get("group_no"));
        // A successful login turns the busy flag on.
        assertTrue(settings.isRequestBusy());

        params.put("password", "wrong");
        String wrong = (String) await(cb -> client.requestEncryptedAuth("login2.auth.example", params, cb));
        Object refused = await(cb -> settings.requestLogin(wrong, "autologin", cb));
        // A wrong password fails with 1202 in the error message. Reusing the first token fails
        // with 1200, and after these failures the busy flag is off.
        assertEquals("1202", ((CommonErrorCode) refused).getErrorMessage());
        Object expired = await(cb -> settings.requestLogin(authssl, "autologin", cb));
        assertEquals("a token serves once", "1200", ((CommonErrorCode) expired).getErrorMessage());
        assertFalse(settings.isRequestBusy());
    }

    /**
     * Adapts each client method to take a single callback, so await can pass in its own.
     */
    private interface Call {
        void run(ApiClient.ResultCallback callback);
    }

    /** makes the call and runs the main thread until its callback has the answer (or the error) */
    private static Object await(Call call) {
        // A one-element array is used because the anonymous callback can capture only effectively
        // final locals.
        Object[] answer = new Object[1];
        call.run(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = result;
            }

            @Override
            public void onError(CommonErrorCode error) {
                answer[0] = error;
            }
        });
        // Runs at most 250 rounds of 20 ms of looper time and 20 ms of sleep, about 5 seconds of
        // real time. Each round runs the work that other threads posted.
        for (int i = 0; i < 250 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // On timeout the assertion fails with "no answer" instead of returning null.
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }
}
