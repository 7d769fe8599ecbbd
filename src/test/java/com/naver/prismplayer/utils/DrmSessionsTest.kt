/*
 * Tests DRM setup under Robolectric, with MediaDrm replaced by the shadow that reports only
 * Widevine as supported. The first test loads a DRM live on the focus player against the shared
 * test server. It checks that the player settles in PAUSED and that every MediaDrm made was for
 * Widevine. The second test calls createMediaDrmConfiguration directly and checks which
 * ContentProtection yields the configuration, and when the result is null. The first test clears
 * the shadow's static record before loading, and its finally block releases the focus and resets
 * PlayerFocus2, so the next test does not find a held player.
 */
package com.naver.prismplayer.utils

import android.app.Activity
import com.google.android.exoplayer2.C
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.DrmTokenSource
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.LiveSource2
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A stream's DRM on a device with Widevine (ShadowWidevineDrm). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWidevineDrm::class])
class DrmSessionsTest {
    @Test
    fun aDrmLivePlaysWithTheEnginesWidevineSession() {
        // Scripts the shared server's answers for live 2441, its status and then its DRM kind, by
        // chaining the set calls.
        MediaApiJobTest.server.set("live.2441", "STARTED|DRM live").set("live.2441.drm", "Widevine")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The view is made only for its side effects and is not kept; the focus is acquired after
        // it.
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        try {
            // made is static and outlives each test, so it is cleared here and records only the
            // MediaDrm instances made for this load.
            ShadowWidevineDrm.made.clear()
            val player = focus.player!!
            player.load(DrmTokenSource(LiveSource2("2441"), "wv-token", MediaApiJobTest.server.url() + "/drm/license/2441"))
            // Waiting on ERROR as well as PAUSED ends a failed load early instead of at the limit;
            // the assertion below then tells which state was reached.
            runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
            assertEquals(Player.State.PAUSED, player.state)
            // the engine's session manager opened the device's Widevine for the stream (clear here: no licence is asked)
            assertEquals(listOf(C.WIDEVINE_UUID), ShadowWidevineDrm.made.distinct())
        } finally {
            // The focus is released and PlayerFocus2 reset even when an assertion fails, so a
            // failure here does not leave a player held for the other tests.
            focus.release()
            PlayerFocus2.reset()
        }
    }

    @Test
    fun theFirstProtectionTheDevicePlaysGivesTheConfiguration() {
        val ncg = ContentProtection(DrmType.NCG, "http://h/ncg")
        val playReady = ContentProtection(DrmType.PLAYREADY, "http://h/pr")
        // The header map holds one good pair, one pair with an empty key and one with an empty
        // value; the expected configuration keeps only aegis-token to t.
        val widevine = ContentProtection(DrmType.WIDEVINE, "http://h/wv", "t", mapOf("aegis-token" to "t", "" to "x", "empty" to ""))
        // NCG and PlayReady come first but the shadowed device plays neither, so Widevine, third
        // in the list, supplies the scheme, licence URI and headers.
        val config = createMediaDrmConfiguration(listOf(ncg, playReady, widevine))!!
        assertEquals(listOf(C.WIDEVINE_UUID, "http://h/wv", mapOf("aegis-token" to "t"), true),
            listOf(config.scheme, config.licenseUri.toString(), config.licenseRequestHeaders, config.multiSession))
        // none the device plays, or a secure VOD among them: no DRM
        assertNull(createMediaDrmConfiguration(listOf(ncg, playReady)))
        // A playable Widevine entry still yields null once a SECURE_VOD protection is in the list.
        assertNull(createMediaDrmConfiguration(listOf(widevine, ContentProtection(DrmType.SECURE_VOD))))
        // An empty list gives null rather than throwing.
        assertNull(createMediaDrmConfiguration(emptyList()))
    }
}
