package com.garnotra.ec.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

import res.R;
import standin.shop.ShopServer;

/**
 * The coupon box as the settings screen opens it (request 3 with the caller's extras): it shows its top bar, and its
 * back button closes it without a RETURN_URL, so the settings screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponBoxJobTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        AppSettings.setInitialized(true);
    }

    @After
    public void tearDown() throws Exception {
        AppSettings.setInitialized(false);
        server.stop();
        StockDevice.tearDown();
    }

    @Test
    public void theBoxOpensFromThePopupAndItsBackButtonClosesItWithoutAUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class);
        intent.putExtra("CALL_TO_FROM", "SettingActivity");
        intent.putExtra("LINK_TYPE", "APP_COUPON_BOX");
        ActivityController<CouponActivity> screen = Robolectric.buildActivity(CouponActivity.class, intent).setup();
        CouponActivity box = screen.get();

        assertEquals("Coupon box", ((TextView) box.findViewById(R.id.topbar_title)).getText().toString());
        assertTrue(box.findViewById(R.id.topbar_left_button).performClick());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(box.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(box).getResultCode());
        assertNull(shadowOf(box).getResultIntent());
        screen.pause().stop().destroy();
    }
}
