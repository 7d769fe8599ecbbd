package com.garnotra.ec.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dev.StockDevice;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.jsonParser.CouponJsonParser;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import coupon.box.CouponResponse;
import provider.SettingsProvider;
import res.R;
import standin.shop.ShopServer;

/**
 * The coupon box as the settings screen opens it (request 3): it lists the server's coupons, a download asks the
 * server for one and the row shows it downloaded; its back button closes it without a RETURN_URL. Then the coupon
 * parser's fallbacks: an unreadable answer gives the cached copy, and without one the parse error.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponBoxJobTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        AppSettings.setInitialized(true);
        // the app settings the intro reads before the box can open: their coupon box design (CouponConfig) lays it out
        AppSettings settings = SettingsProvider.getSettings(app);
        Object[] read = new Object[1];
        SettingsProvider.getApiClient(settings).startDevice(settings.getAppStoreDomain(), new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                read[0] = result;
            }

            @Override
            public void onError(CommonErrorCode error) {
                read[0] = error;
            }
        });
        waitFor(() -> read[0] != null);
    }

    @After
    public void tearDown() throws Exception {
        AppSettings.setInitialized(false);
        server.stop();
        StockDevice.tearDown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Button downloadButton(ViewGroup list, int row) {
        return list.getChildAt(row).findViewById(R.id.coupon_download);
    }

    @Test
    public void theBoxListsTheCouponsAndDownloadsOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class);
        intent.putExtra("CALL_TO_FROM", "SettingActivity");
        ActivityController<CouponActivity> screen = Robolectric.buildActivity(CouponActivity.class, intent).setup();
        CouponActivity box = screen.get();
        ViewGroup list = box.findViewById(R.id.coupon_list);
        waitFor(() -> list.getChildCount() == 2);

        assertEquals("Coupon box", ((TextView) box.findViewById(R.id.topbar_title)).getText().toString());
        assertEquals(2, list.getChildCount());
        assertEquals("Welcome coupon", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_name)).getText().toString());
        assertEquals("3,000 KRW", ((TextView) list.getChildAt(1).findViewById(R.id.coupon_discount)).getText().toString());
        assertEquals("Download", downloadButton(list, 0).getText().toString());

        assertTrue(downloadButton(list, 0).performClick());
        waitFor(() -> list.getChildCount() == 2 && "Downloaded".contentEquals(downloadButton(list, 0).getText()));
        assertTrue(server.calls().contains("POST /openapi/app/v2/couponbox/download"));
        assertEquals("Downloaded", downloadButton(list, 0).getText().toString());
        assertFalse(downloadButton(list, 0).isEnabled());
        assertEquals("Download", downloadButton(list, 1).getText().toString());

        assertTrue(box.findViewById(R.id.topbar_left_button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(box.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(box).getResultCode());
        assertNull(shadowOf(box).getResultIntent());
        screen.pause().stop().destroy();
    }

    @Test
    public void anUnreadableAnswerGivesTheCachedCouponsElseTheParseError() throws Exception {
        String cached = "{\"data\":{\"coupon_box_items\":[{\"coupon_no\":\"1\",\"coupon_name\":\"Welcome coupon\"}]}}";
        Object[] got = new Object[2];
        ApiClient.ParsedResultCallback callback = new ApiClient.ParsedResultCallback() {
            @Override
            public void onSuccess(Object result, JSONObject data) {
                got[0] = result;
            }

            @Override
            public void onError(CommonErrorCode error) {
                got[1] = error;
            }
        };
        new CouponJsonParser().parseResponse("<html>busy</html>", cached, callback);
        assertEquals("Welcome coupon", ((CouponResponse) got[0]).getData().getCouponBoxItems().get(0).getCouponName());

        new CouponJsonParser().parseResponse("<html>busy</html>", "", callback);
        assertEquals(10000, ((CommonErrorCode) got[1]).getErrorCode());
        assertEquals("The data could not be read.", ((CommonErrorCode) got[1]).getErrorDetail());
    }
}
