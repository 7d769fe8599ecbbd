package com.garnotra.ec.live.naver;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.garnotra.ec.data.source.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.SettingsProvider;

/**
 * The live pages the app opens in its web view (the list page when nothing is on air, a broadcast's redirect
 * page): built on the shop's API address, with the broadcast id taken from the broadcast's url.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingLiveUriBuilderTest {

    @Before
    public void setUp() {
        AppSettings settings = SettingsProvider.getSettings(RuntimeEnvironment.getApplication());
        settings.setApiAccessAddress("shop-api.test.local");
    }

    @Test
    public void livePagesAreBuiltOnTheShopsApiAddress() {
        assertEquals("https://shop-api.test.local/m/apps/navershoppinglive/naver_lives_list_detail.html",
                ShoppingLiveUriBuilder.INSTANCE.listDetailUri().toString());
        Uri redirect = ShoppingLiveUriBuilder.INSTANCE.redirectUri("https://view.test/lives/123/detail");
        assertEquals("/m/apps/navershoppinglive/naver_mobile_redirect.html", redirect.getPath());
        assertEquals("123", redirect.getQueryParameter("broadcast_id"));
    }

    @Test
    public void redirectWithoutADigitSegmentSendsTheLastSegmentAndAnEmptyPathSendsNone() {
        assertEquals("detail", ShoppingLiveUriBuilder.INSTANCE.redirectUri("https://view.test/lives/detail")
                .getQueryParameter("broadcast_id"));
        assertEquals(null, ShoppingLiveUriBuilder.INSTANCE.redirectUri("https://view.test")
                .getQueryParameter("broadcast_id"));
    }
}
