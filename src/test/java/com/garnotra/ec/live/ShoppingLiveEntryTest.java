package com.garnotra.ec.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.live.naver.LiveNaverManager;
import com.garnotra.ec.main.Cafe24WebViewView;
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager;
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo;
import com.navercorp.android.selective.livecommerceviewer.ui.ShoppingSolreRaOsPipRootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import provider.SettingsProvider;

/**
 * The main screen's shoppinglive:// link opens a live through the launcher: the viewer's configs are set up for
 * the broadcast's external service and the viewer's root screen opens on the broadcast's request; other links start
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingLiveEntryTest {

    @Test
    public void startLinkOpensTheBroadcastForItsExternalService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppSettings settings = SettingsProvider.getSettings(activity);
        ShoppingLiveHandler handler = new ShoppingLiveHandler(activity, settings, new Cafe24WebViewView(activity));
        // The segment after "externals" is the id the configs are expected to report, here shop-7.
        String broadcast = "https://view.test/lives/externals/shop-7/123";

        // Uri.encode keeps the broadcast's own slashes and colon inside the single url query
        // value.
        handler.getViewer().handleLink("shoppinglive://start?url=" + android.net.Uri.encode(broadcast));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingSolreRaOsPipRootActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(broadcast, opened.<ShoppingSolreRaRequestInfo>getParcelableExtra("solreRaRequestInfo").getUrl());
        // The cast expects the handler to have installed a LiveNaverManager as the SDK's configs
        // before opening the live.
        LiveNaverManager configs = (LiveNaverManager) ShoppingSolreRaSdkConfigsManager.INSTANCE.getConfigs();
        assertEquals("shop-7", configs.getExternalServiceId());

        handler.getViewer().handleLink("shoppinglive://stop?url=" + android.net.Uri.encode(broadcast));
        // getNextStartedActivity removed the earlier intent, so null here means the stop link
        // started nothing new.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
