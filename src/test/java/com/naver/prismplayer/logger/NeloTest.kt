/*
 * Tests how the player's logs reach Nelo. One test runs the real report path against a local log
 * collector, with the token and server read from a properties file named by a system property.
 * Another puts in a LogWriter to check that attributes wait for the writer and that an error code
 * is used once. A third checks how a version name is made fit for reporting. Nelo's state is
 * global, so tearDown resets it, puts back the process's crash handler and restores the keys
 * property, or clears it when there was none.
 */
package com.naver.prismplayer.logger

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.naver.nelo.sdk.android.flush.FlushBroadcastReceiver
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.ui.PrismPlayerView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.nelo.LogCollectorServer
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class NeloTest {
    /**
     * Read when the test object is made, before a test sets it, so tearDown can restore the
     * earlier value or clear the property when it was unset.
     */
    private val keys = System.getProperty("prismplayer.keys")
    // the log package's start (its content provider) puts its crash handler over the process's: put that back after
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        Nelo.reset()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        if (keys == null) System.clearProperty("prismplayer.keys") else System.setProperty("prismplayer.keys", keys)
    }

    @Test
    fun thePlayersLogIsReportedOnceAPlayerIsMade() {
        // A shared collector that keeps each record it receives as a JSONObject.
        val server = LogCollectorServer.shared()
        // NativeSupport's keys: the report server and its token
        val file = Files.createTempFile("nelo-keys", ".properties")
        // The token written here must come back as txtToken in the reported record.
        Files.writeString(file, "key.100=player-token\nkey.101=${server.url()}\n")
        System.setProperty("prismplayer.keys", file.toString())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the log package starts with the app (its content provider), as on a device
        activity.contentResolver.getType(Uri.parse("content://${activity.packageName}.NeloDataContentProvider/events"))
        PrismPlayerView(activity)
        Nelo.reset() // the report writer an earlier player set up
        val focus = PlayerFocus.acquire(100)
        // The finally block releases the focus even when an assert fails, so the next test still
        // gets a new player.
        try {
            // The debug line is the control case: the last assert checks that it never reaches the
            // collector, while the warning does.
            Logger.d("Video", "a debug line")
            Logger.w("Video", "the player stalled while buffering")
            var record: JSONObject? = null
            val deadline = System.currentTimeMillis() + 10_000
            // Each pass sends a flush broadcast and waits up to 200 ms for one more record; the
            // loop ends once the warning's record is found or 10 seconds have passed.
            while (record == null && System.currentTimeMillis() < deadline) {
                FlushBroadcastReceiver.onReceive(activity, Intent("com.naver.nelo.sdk.android.flush").putExtra("MSG", 3))
                server.await(server.received().size + 1, 200)
                // Matching on body picks out the warning's record among any other records the
                // collector holds.
                record = server.received().lastOrNull { it.optString("body") == "the player stalled while buffering" }
            }
            // With no error code set, the record's errorCode is "log", the same fallback the
            // second test shows.
            assertEquals(listOf("player-token", "WARN", "Video", "log", Player.clientId()),
                listOf(record!!.getString("txtToken"), record.getString("logLevel"), record.getString("Tag"), record.getString("errorCode"), record.getString("PlayerId")))
            assertTrue(server.received().none { it.optString("body") == "a debug line" })
        } finally {
            focus.release()
            PlayerFocus2.reset()
        }
    }

    @Test
    fun attributesWaitForTheWriterAndAnErrorCodeIsReportedOnce() {
        val told = mutableListOf<String>()
        // While Nelo is disabled the attribute is held back; it reaches the writer once Nelo is
        // enabled and before any log, which is why a=b comes first in the expected list.
        Nelo.enabled = false
        Nelo.addAttributes("a" to "b")
        Nelo.logger = object : LogWriter {
            override var userId: String? = null
            override fun log(level: Int, tag: String, message: String, errorCode: String, throwable: Throwable?) {
                told += "$errorCode $message"
            }
            override fun addAttributes(vararg attributes: Pair<String, String?>) {
                attributes.forEach { told += "${it.first}=${it.second}" }
            }
        }
        Nelo.enabled = true
        // The error code applies to the next log only: "first" goes out with P301 and "second"
        // falls back to "log".
        Nelo.errorCode = "P301"
        Nelo.log(Log.WARN, "Video", "first", null)
        Nelo.log(Log.WARN, "Video", "second", null)
        assertEquals(listOf("a=b", "P301 first", "log second"), told)
    }

    @Test
    fun aDevVersionNameKeepsItsMajorAndMinor() {
        val dev = object : ContextWrapper(null) {
            override fun getPackageName() = "com.naver.prismplayer.demo"
        }
        val app = object : ContextWrapper(null) {
            override fun getPackageName() = "com.garnotra.ec"
        }
        // For the demo package, 2.15.3 keeps only its major and minor and gets .DEV; for any other
        // package, 3.0.1+beta 1 has its plus sign and space turned into dots.
        assertEquals(listOf("2.15.DEV", "3.0.1.beta.1"),
            listOf("2.15.3".toNeloCompatibleVersionName(dev), "3.0.1+beta 1".toNeloCompatibleVersionName(app)))
    }
}
