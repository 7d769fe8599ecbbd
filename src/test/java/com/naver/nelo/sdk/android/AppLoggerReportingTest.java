/*
 * Runs the logging SDK end to end under Robolectric. Logs are written to the SDK's content
 * provider, flushed by a timer, a broadcast or a crash, and read back as JSON records by the
 * shared log collector server. The server and logger are static and made by the first test to run,
 * so later tests can see records left by earlier ones; each test therefore matches on a unique
 * body. setUp makes sure the provider exists, then waits for the flush worker to catch up.
 * tearDown puts back the default uncaught exception handler.
 */
package com.naver.nelo.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.naver.nelo.sdk.android.crash.CrashHandler;
import com.naver.nelo.sdk.android.flush.FlushBroadcastReceiver;
import com.naver.nelo.sdk.android.flush.FlushManager;
import com.naver.nelo.sdk.android.logger.NeloLogger;
import com.naver.nelo.sdk.android.utils.InternalUtilsKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import standin.nelo.LogCollectorServer;

/**
 * The SDK started by its content provider (manifest), a logger built as AppLogger.Builder builds
 * it, sending gzipped batches to the log collector stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLoggerReportingTest {
    /**
     * Static, so one server and one logger outlive each test instance; they are built only when
     * setUp finds them null.
     */
    private static LogCollectorServer server;
    private static NeloLogger logger;
    private Application app;
    // the SDK's start (the provider below) puts its crash handler over the process's: put the process's back after
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric makes the manifest's provider on first use; a device makes it at process
        // start, and its attachInfo starts the SDK.
        app.getContentResolver().getType(Uri.parse("content://" + app.getPackageName() + ".NeloDataContentProvider/events"));
        if (server == null) {
            server = LogCollectorServer.shared();
            logger = new AppLogger.Builder(server.url(), "test-token", "2.0.0").build();
        }
        // each test has a new database: let a flush of the last test's one end before this one fills
        java.util.concurrent.CountDownLatch idle = new java.util.concurrent.CountDownLatch(1);
        // The runnable runs only after every message queued before it on the flush worker's
        // handler, so its countdown marks the worker as caught up. The await fails setUp after 10
        // s.
        FlushManager.INSTANCE.getWorker().getHandler().post(idle::countDown);
        assertTrue(idle.await(10, java.util.concurrent.TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        // Restores the handler captured when this test instance was constructed, which happens
        // before setUp touches the provider.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /**
     * Polls the provider's events table every 50 ms for up to 5 s for a row whose data column
     * contains body, and throws AssertionError if none appears. This shows that the log was
     * stored, not that it was sent.
     */
    private void awaitStored(String body) throws Exception {
        Uri events = Uri.parse("content://" + app.getPackageName() + ".NeloDataContentProvider/events");
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // body is wrapped in % for LIKE, so this is a substring match.
            try (Cursor cursor = app.getContentResolver().query(events, new String[]{"_id"}, "data LIKE ?", new String[]{"%" + body + "%"}, null)) {
                if (cursor != null && cursor.getCount() > 0) return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the log '" + body + "' was not stored");
    }

    /**
     * Exact match on each received record's body field; returns null when no record matches yet.
     */
    private static JSONObject find(String body) {
        for (JSONObject record : server.received()) {
            if (body.equals(record.optString("body"))) return record;
        }
        return null;
    }

    /**
     * Rechecks the received records until one has this body or the deadline passes. Between checks
     * it calls server.await with one more than the current count and 100, so the loop does not
     * spin. The deadline is checked only between rounds, so a call can run slightly past
     * timeoutMs.
     */
    private static JSONObject awaitBody(String body, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            JSONObject record = find(body);
            if (record != null) return record;
            server.await(server.received().size() + 1, 100);
        }
        throw new AssertionError("no log with body " + body + " reached the stand-in: " + server.received());
    }

    @Test
    public void storedLogIsSentInABatchWhenTheFlushTimerFires() throws Exception {
        // a timed flush left by an earlier test would fire at once; the log below sets a new one
        FlushManager.INSTANCE.getWorker().getHandler().removeMessages(FlushManager.MSG_FLUSH_DELAY);
        // Logged at ERROR with a screen attribute. The record below must carry that attribute as a
        // top-level "screen" field.
        logger.log(LogLevel.ERROR, "timer log", null, Collections.singletonMap("screen", "home"), null);
        awaitStored("timer log");
        // The 300 ms pause lets any immediate send arrive, so the null check that follows means
        // something.
        Thread.sleep(300);
        assertNull("nothing is sent before the flush interval", find("timer log"));

        // Advances Robolectric's clock by 6 s, past the flush interval, so the timer set by the
        // log above comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        JSONObject record = awaitBody("timer log", 10000);
        // These fields show the batch path and that the builder's token and version, and the log's
        // attribute, are carried on each record.
        assertEquals("https-gzip-batch", record.getString("_via"));
        assertEquals("ERROR", record.getString("logLevel"));
        assertEquals("test-token", record.getString("txtToken"));
        assertEquals("2.0.0", record.getString("projectVersion"));
        assertEquals("home", record.getString("screen"));
        // Only the length is checked, because the test does not fix the install id's value.
        assertTrue(record.getString("NeloInstallID").length() > 10);
    }

    @Test
    public void flushBroadcastSendsStoredLogsAtOnce() throws Exception {
        logger.log(LogLevel.WARN, "broadcast log", null, Collections.emptyMap(), null);
        awaitStored("broadcast log");

        // The receiver is called directly with the flush action and MSG 3. The record must then
        // arrive within 5 s, with no clock advance.
        FlushBroadcastReceiver.INSTANCE.onReceive(app, new Intent("com.naver.nelo.sdk.android.flush").putExtra("MSG", 3));

        JSONObject record = awaitBody("broadcast log", 5000);
        assertEquals("WARN", record.getString("logLevel"));
    }

    @Test
    public void logBelowTheLevelIsNotStored() throws Exception {
        // VERBOSE is logged first. The test treats the later INFO entry being stored as the point
        // by which a VERBOSE entry would have been stored too.
        logger.log(LogLevel.VERBOSE, "verbose log", null, Collections.emptyMap(), null);
        logger.log(LogLevel.INFO, "info log", null, Collections.emptyMap(), null);
        awaitStored("info log");
        Uri events = Uri.parse("content://" + app.getPackageName() + ".NeloDataContentProvider/events");
        try (Cursor cursor = app.getContentResolver().query(events, new String[]{"_id"}, "data LIKE ?", new String[]{"%verbose log%"}, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void logWithANullAttributeIsStored() throws Exception {
        // singletonMap accepts a null value; the test passes if the log is still stored within 5
        // s.
        logger.log(LogLevel.WARN, "null attribute log", null, Collections.singletonMap("screen", null), null);
        awaitStored("null attribute log");
    }

    @Test
    public void uncaughtExceptionIsSentBeforeTheProcessDies() throws Exception {
        InternalUtilsKt.setLastCrashTimestamp(app, 0);
        // Calls the handler directly on the test thread. The records are read right after it
        // returns, with no waiting, so the crash log must already have been sent by then.
        CrashHandler.Companion.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("sdk crash"));

        List<JSONObject> received = server.received();
        JSONObject record = null;
        for (JSONObject r : received) {
            // Keeps the last matching record that came through the batch path.
            if ("java.lang.IllegalStateException: sdk crash".equals(r.optString("body")) && "https-gzip-batch".equals(r.optString("_via"))) record = r;
        }
        assertTrue("the crash was sent before uncaughtException returned: " + received, record != null);
        assertEquals("FATAL", record.getString("logLevel"));
        assertEquals("CrashDump", record.getString("logSource"));
        // DmpData and Exception are checked only by substring.
        assertTrue(record.getString("DmpData").contains("Device"));
        assertTrue(record.getString("Exception").contains("sdk crash"));
    }

    @Test
    public void playerLoggerSendsUnderItsOwnToken() throws Exception {
        // A separate logger class with its own token and version. Its last two arguments appear on
        // the record as PlayerId and UserId.
        com.naver.prismplayer.logger.NeloLogger player = new com.naver.prismplayer.logger.NeloLogger(
                server.url(), "player-token", "3.0.0", "shop", "1.2", "player-1", "viewer-9");
        // The Android priority Log.WARN must come out as the WARN level, and "P301" as errorCode.
        player.log(android.util.Log.WARN, "Video", "buffering too long", "P301", null);
        awaitStored("buffering too long");
        FlushBroadcastReceiver.INSTANCE.onReceive(app, new Intent("com.naver.nelo.sdk.android.flush").putExtra("MSG", 3));

        JSONObject record = awaitBody("buffering too long", 5000);
        assertEquals("player-token", record.getString("txtToken"));
        assertEquals("3.0.0", record.getString("projectVersion"));
        assertEquals("WARN", record.getString("logLevel"));
        assertEquals("P301", record.getString("errorCode"));
        assertEquals("player-1", record.getString("PlayerId"));
        assertEquals("viewer-9", record.getString("UserId"));
    }
}
