/*
 * Drives the nelo2 LogManager end to end against a LogCollectorServer shared by all tests. Logs
 * leave over HTTPS JSON or thrift and are read back as JSON records. setUp fixes the default
 * instance name, sets the session init-log mode, initialises with the server's URL and an
 * HttpsConnectorFactory, and sets a user id that records are expected to carry. Sending is
 * asynchronous, so awaitBody polls the received records until one has the wanted body. Network
 * state is faked through the ConnectivityManager shadow. Tests that change the log level, send
 * mode or network set them back, so later tests see the defaults.
 */
package com.navercorp.nelo2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.navercorp.nelo2.android.util.NetworkChangeReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import standin.nelo.LogCollectorServer;

/**
 * nelo2 called the way app.crashlog.NeloReporter calls it, sending to the log collector stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Nelo2ReportingTest {
    /**
     * Static and created on the first setUp, so one server and its received list last across all
     * tests. Records from earlier tests remain, so tests must match on unique bodies.
     */
    private static LogCollectorServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = LogCollectorServer.shared();
        }
        app = RuntimeEnvironment.getApplication();
        // as in a new process (the crash screen's): the app's instance is the default, not the crash instance of a
        // viewer that an earlier test left open
        LogManager.setDefaultInstanceName(NeloConstants.DEFAULT_DB_NAME);
        LogManager.setSendInitLog("YOUR_APPLICATION_ID", SendInitLogMode.SEND_SESSION_WITH_SAVE);
        // init must return true, or no test can rely on the manager.
        assertTrue(LogManager.init(app, server.url(), new HttpsConnectorFactory(), "YOUR_APPLICATION_ID", "1.0.0"));
        LogManager.setUserId("member-7");
    }

    /**
     * Each pass waits up to 200 ms for one record more than the server has now, then scans what
     * await returns for a matching body. After 10000 ms it fails and lists everything received.
     */
    private static JSONObject awaitBody(String body) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            List<JSONObject> received = server.await(server.received().size() + 1, 200);
            for (JSONObject record : received) {
                if (body.equals(record.optString("body"))) return record;
            }
        }
        throw new AssertionError("no log with body " + body + " reached the stand-in: " + server.received());
    }

    /**
     * Builds a mobile NetworkInfo in the requested state and removes the wifi entry. It makes the
     * mobile info active only when connected, so a disconnected device has no active network.
     */
    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setActiveNetworkInfo(connected ? info : null);
    }

    @Test
    public void errorReportArrivesWithItsFields() throws Exception {
        // The custom message set before logging appears as its own MaxViewStackCount field in the
        // record.
        LogManager.putCustomMessage("MaxViewStackCount", "3");
        LogManager.error("E100", "payment failed", "mo=test");

        JSONObject record = awaitBody("payment failed");
        // _via names the path the record took: https-json here, and thrift in the thrift connector
        // test.
        assertEquals("https-json", record.getString("_via"));
        assertEquals("YOUR_APPLICATION_ID", record.getString("projectName"));
        assertEquals("1.0.0", record.getString("projectVersion"));
        assertEquals("ERROR", record.getString("logLevel"));
        assertEquals("E100", record.getString("errorCode"));
        assertEquals("mo=test", record.getString("Location"));
        assertEquals("member-7", record.getString("UserId"));
        assertEquals("3", record.getString("MaxViewStackCount"));
        assertEquals("0.12.0", record.getString("NeloSDK"));
    }

    @Test
    public void levelBelowTheFilterIsNotSent() throws Exception {
        // The default instance's level is raised to WARN, so the INFO log is filtered. The level
        // goes back to DEBUG at the end of the test.
        LogManager.getLogInstance(LogManager.getDefaultInstanceName()).setLogLevel(LogLevel.WARN);
        LogManager.info("I1", "filtered info", "-");
        LogManager.warn("W1", "kept warning", "-");

        // Once the later warning has arrived, no received record may have the info's body.
        awaitBody("kept warning");
        for (JSONObject record : server.received()) {
            assertTrue(!"filtered info".equals(record.optString("body")));
        }
        LogManager.getLogInstance(LogManager.getDefaultInstanceName()).setLogLevel(LogLevel.DEBUG);
    }

    @Test
    public void logQueuedWhileOfflineIsSentWhenTheNetworkReturns() throws Exception {
        setNetwork(false);
        LogManager.info("I2", "written while offline", "-");
        // The file queue is the instance's on-disk store. The loop waits up to 5000 ms for the
        // offline log to be written there.
        NeloDeviceLogStore store = LogManager.getLogInstance(LogManager.getDefaultInstanceName()).getFileQueue();
        long end = System.currentTimeMillis() + 5000;
        while (store.getTotalLogSize() == 0 && System.currentTimeMillis() < end) Thread.sleep(50);
        assertTrue("the log waits in the file queue", store.getTotalLogSize() > 0);

        setNetwork(true);
        // Calling onReceive with CONNECTIVITY_ACTION plays the connectivity broadcast by hand. The
        // await below checks that the queued log is then sent.
        new NetworkChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        JSONObject record = awaitBody("written while offline");
        assertEquals("I2", record.getString("errorCode"));
    }

    @Test
    public void wifiOnlyModeWithoutFileSaveDropsALogWrittenOffline() throws Exception {
        setNetwork(false);
        LogManager.setNeloSendMode(NeloSendMode.ONLY_WIFI_WITHOUT_FILE_SAVE);
        try {
            LogManager.info("I3", "dropped while offline", "-");
            long end = System.currentTimeMillis() + 5000;
            while (LogManager.getQueue().size() > 0 && System.currentTimeMillis() < end) Thread.sleep(50);
            Thread.sleep(1000); // the send thread has taken it: let it decide under this mode
            // Under this mode with no network, nothing is written to the file queue.
            assertEquals(0, LogManager.getLogInstance(LogManager.getDefaultInstanceName()).getFileQueue().getTotalLogSize());
        } finally {
            // The finally block restores the ALL mode and a connected network even when an
            // assertion fails.
            LogManager.setNeloSendMode(NeloSendMode.ALL);
            setNetwork(true);
        }
        // A log written after the restore proves sending works again. Once it arrives, the log
        // dropped offline must not be among the records.
        LogManager.info("I4", "after the network returned", "-");
        awaitBody("after the network returned");
        for (JSONObject record : server.received()) {
            assertTrue(!"dropped while offline".equals(record.optString("body")));
        }
    }

    @Test
    public void uncaughtExceptionIsReportedAsFatal() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Crashlytics, started after nelo2 (the build id in res/values/start.xml), hands the crash on to nelo2's handler

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom", new RuntimeException("root cause")));

        // The body is the exception's toString, the errorCode is its cause's toString, and the
        // level is FATAL.
        JSONObject record = awaitBody("java.lang.IllegalStateException: boom");
        assertEquals("FATAL", record.getString("logLevel"));
        assertEquals("java.lang.RuntimeException: root cause", record.getString("errorCode"));
        assertTrue(record.getString("Exception").contains("IllegalStateException"));
    }

    @Test
    public void playerLoggerReportsThroughItsOwnInstance() throws Exception {
        // one player logger a process: as in a new one, whatever player an earlier test started
        LogManager.getInstances().remove("neonplayer-android");
        // The constructor's arguments show up in the record: version 2.1.0, PlayerId player-1 and
        // UserId viewer-9, under the project name neonplayer-android.
        com.naver.prismplayer.logger.NeloLogger2 player = new com.naver.prismplayer.logger.NeloLogger2(
                app, server.url(), "2.1.0", "shop", "1.2", "player-1", "viewer-9");
        // The tag Video becomes the Tag field, and P500 becomes the errorCode.
        player.log(android.util.Log.ERROR, "Video", "playback failed", "P500", null);

        JSONObject record = awaitBody("playback failed");
        assertEquals("neonplayer-android", record.getString("projectName"));
        assertEquals("2.1.0", record.getString("projectVersion"));
        assertEquals("P500", record.getString("errorCode"));
        assertEquals("player-1", record.getString("PlayerId"));
        assertEquals("Video", record.getString("Tag"));
        assertEquals("viewer-9", record.getString("UserId"));
    }

    @Test
    public void thriftConnectorDeliversTheEventWithItsFields() throws Exception {
        // The default instance's transport builds the event, so it carries the project name set at
        // init. The host is set by hand and checked on arrival.
        NeloTransport transport = LogManager.getTransport(LogManager.getDefaultInstanceName());
        NeloEvent event = transport.createEvent("sent over thrift", "WARN", "T1", "mo=test", System.currentTimeMillis(), null);
        event.setHost("device-host");
        // Connects straight to the server's thrift port on loopback. dispose in finally closes the
        // connector even if send throws.
        ThriftConnector connector = new ThriftConnector("127.0.0.1", server.thriftPort(), java.nio.charset.StandardCharsets.UTF_8, 5000);
        try {
            connector.send(event, false);
        } finally {
            connector.dispose();
        }

        JSONObject record = awaitBody("sent over thrift");
        assertEquals("thrift", record.getString("_via"));
        assertEquals("YOUR_APPLICATION_ID", record.getString("projectName"));
        assertEquals("WARN", record.getString("logLevel"));
        assertEquals("T1", record.getString("errorCode"));
        assertEquals("device-host", record.getString("host"));
    }

    @Test
    public void crashDialogSendsTheReportWhenConfirmed() throws Exception {
        com.navercorp.nelo2.android.errorreport.BrokenInfo info = new com.navercorp.nelo2.android.errorreport.BrokenInfo();
        info.setThrowable(new IllegalArgumentException("dialog crash"));
        // The intent carries the broken info and the session id as extras, the way the crash
        // screen receives them.
        Intent intent = new Intent(app, CrashReportActivity.class).putExtra("BROKEN_INFO", info).putExtra("SessionID", "S-42");
        CrashReportActivity activity = org.robolectric.Robolectric.buildActivity(CrashReportActivity.class, intent).setup().get();

        // Confirming the dialog and idling the looper runs the posted send. The record must be
        // FATAL, come from CrashDump, keep SessionID S-42, and the activity must finish.
        activity.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        JSONObject record = awaitBody("java.lang.IllegalArgumentException: dialog crash");
        assertEquals("FATAL", record.getString("logLevel"));
        assertEquals("S-42", record.getString("SessionID"));
        assertEquals("CrashDump", record.getString("logSource"));
        assertTrue(activity.isFinishing());
    }
}
