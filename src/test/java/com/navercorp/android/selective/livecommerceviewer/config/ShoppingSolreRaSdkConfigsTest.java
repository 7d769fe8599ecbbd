package com.navercorp.android.selective.livecommerceviewer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonConfigs;
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager;
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ToastUtils;
import com.navercorp.nelo2.android.LogManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The service app's configs as the viewer sets them up and releases them: the viewer reports its crashes
 * through its own crash instance while it runs, and the app's comes back when it finishes; the viewer's
 * toasts go through the context CommonManager was given.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingSolreRaSdkConfigsTest {

    static class AppConfigs extends ShoppingSolreRaSdkConfigs {
        int created;
        @Override public String getServiceAppName() { return "shop"; }
        @Override public String getTr() { return "tr"; }
        @Override public String getServiceAppLcsName() { return "shop.lcs"; }
        @Override public String getViewerServiceId() { return "viewer"; }
        @Override public boolean getUseActivity() { return true; }
        @Override public boolean isModalWebViewDefaultHeaderType() { return false; }
        @Override public String getWebBrowserCookie(String domain, String name) { return null; }
        @Override public void startNaverLogin(Fragment fragment, int requestCode) {}
        @Override public String getWebViewUserAgent(Context context) { return "ShopApp/1.0"; }
        @Override public void onSolreRaCreate(Context context) {
            created++;
            // the create hook already sees the user agent and the viewer's crash instance
            assertEquals("ShopApp/1.0", getWebViewUserAgent());
            assertEquals("live-viewer-instance", LogManager.getDefaultInstanceName());
        }
    }

    @Before
    public void setUp() throws Exception {
        // CommonManager keeps the first configs of the process: a fresh process has none, whatever an earlier test gave it
        Field configs = CommonManager.class.getDeclaredField("configs");
        configs.setAccessible(true);
        configs.set(null, null);
    }

    @Test
    public void viewerStartSwapsTheCrashInstanceAndFinishPutsTheAppsBack() {
        String appInstance = LogManager.getDefaultInstanceName();
        AppConfigs configs = new AppConfigs();
        configs.init(RuntimeEnvironment.getApplication());
        assertEquals(1, configs.created);
        assertEquals("live-viewer-instance", LogManager.getDefaultInstanceName());
        assertFalse(configs.isNaverApp());
        assertFalse(configs.isSolreRaOnPause());

        configs.finish();
        assertEquals(appInstance, LogManager.getDefaultInstanceName());
    }

    @Test
    public void viewerToastsShowThroughTheContextCommonManagerWasGiven() {
        Application app = RuntimeEnvironment.getApplication();
        CommonManager.INSTANCE.init(app, new CommonConfigs("1.0", "user", "shop.ace", "ua", "inapp", "img.test"));
        ToastUtils.INSTANCE.showLongToast("on air soon");
        assertTrue(ShadowToast.showedToast("on air soon"));
        assertEquals("1.0", CommonManager.INSTANCE.getConfigs().getAppVersionName());
    }
}
