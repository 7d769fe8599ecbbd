package com.garnotra.ec.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garnotra.ec.data.PushNotiData;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.database_sqlcipher.PushNotiDatabase;
import com.garnotra.ec.dev.StockDevice;
import com.garnotra.ec.intro.IntroActivity;
import com.garnotra.ec.pushsetting.PushSettingContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.SettingsProvider;
import standin.shop.ShopServer;

/**
 * A push delivered to the app's messaging service as Firebase hands it on (the RECEIVE intent with the data map as
 * extras): the notification, the push box's history, the launcher badge, and what the notification opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceivedJobTest {

    private Application app;
    private ShopServer server;
    private AppSettings settings;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        settings = SettingsProvider.getSettings(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every test begins with the app listed as a cached process with no running tasks; only
        // the on-screen test switches it to the foreground.
        inForeground(false);
        // the box's database helper is one per process: an earlier test's pushes (LockScreenJobTest's) are still in it
        new PushNotiDatabase(app).deletePushNotis();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StockDevice.tearDown();
    }

    /** the app's process as the system lists it: on screen (with its top activity) or in the background */
    public static void inForeground(boolean foreground, String... topActivity) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Exactly one process is listed, named after the app's package and carrying this JVM's
        // pid, and it replaces whatever an earlier call set.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.garnotra.ec", Process.myPid(), null);
        // For example, inForeground(true, "com.garnotra.ec.setting.SettingActivity") gives
        // importance FOREGROUND plus one task whose top activity is that class.
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        for (String activity : topActivity) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName("com.garnotra.ec", activity);
            tasks.add(task);
        }
        // With no activity names the task list is set to empty rather than left as an earlier call
        // made it.
        shadowOf(am).setTasks(tasks);
    }

    /** a push as Firebase delivers it to the service: key, value, key, value ... */
    public static void deliver(String... data) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // The data is read two values at a time, so callers must pass an even count; an odd count
        // makes data[i + 1] run past the end and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) push.putExtra(data[i], data[i + 1]);
        // A new service instance is built and created for each push, and handleIntent is called on
        // the test thread instead of going through the system's dispatch.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().handleIntent(push);
    }

    private Notification onlyNotification() {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        // Fails unless exactly one notification has been posted since setUp.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private Intent opens(Notification n) {
        // Gives back the intent the notification's PendingIntent was built from, so its component
        // and extras can be checked.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private List<Integer> badges() {
        List<Integer> counts = new ArrayList<>();
        // Badge counts are kept in broadcast order; a broadcast without badge_count shows up as -1
        // rather than being skipped.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) counts.add(i.getIntExtra("badge_count", -1));
        }
        return counts;
    }

    private List<PushNotiData> pushBox(String shopNo) throws InterruptedException {
        PushNotiDatabase box = new PushNotiDatabase(app);
        // The same three-value query is used for every lookup; only the shop number changes.
        List<PushNotiData> rows = box.getPushNotis(new String[]{shopNo, "normal", ""});
        // Polls up to 50 times at 100 ms, about five seconds, and stops at the first non-empty
        // result, because the rows may not be there yet when deliver returns.
        for (int i = 0; i < 50 && rows.isEmpty(); i++) {
            Thread.sleep(100);
            rows = box.getPushNotis(new String[]{shopNo, "normal", ""});
        }
        return rows;
    }

    @Test
    public void aNormalPushIsShownKeptInThePushBoxAndCounted() throws Exception {
        // A normal push for shop 2 carrying push number 7 and badge count 3.
        deliver("title", "Spring sale", "body", "Everything 20% off", "pushsendtype", "normal", "shop_no", "2",
                "push_no", "7", "badge_count", "3");

        Notification n = onlyNotification();
        assertEquals("Spring sale", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Everything 20% off", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("normal", n.getChannelId());
        assertNotNull(n.getSmallIcon());
        Intent open = opens(n);
        assertEquals(IntroActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("FCM", open.getStringExtra("CALL_TO_FROM"));
        assertEquals("normal", open.getStringExtra("pushsendtype"));
        assertEquals("2", open.getStringExtra("shop_no"));
        // Exactly one badge broadcast is expected, carrying the 3 that was sent.
        assertEquals(Collections.singletonList(3), badges());

        List<PushNotiData> box = pushBox("2");
        assertEquals(1, box.size());
        assertEquals("Spring sale", box.get(0).getFcmData().getTitle());
        assertEquals("7", box.get(0).getPushNo());
        // Rows are filed by shop number, so shop 1 finds nothing; this lookup runs the full
        // five-second poll before giving up.
        assertTrue(pushBox("1").isEmpty());
    }

    @Test
    public void quietHoursDropThePush() throws Exception {
        // Quiet hours are turned on with a window from 00:00 to 23:59, which covers almost the
        // whole day, so the delivery very likely falls inside it.
        settings.setPushAccepted(PushSettingContract.PushType.Etiquette, true);
        settings.putPreferenceValue("key_is_push_etiquette_start_time", "00:00");
        settings.putPreferenceValue("key_is_push_etiquette_end_time", "23:59");

        deliver("title", "Night sale", "body", "Now", "pushsendtype", "normal", "shop_no", "1", "badge_count", "1");
        // A fixed wait is used here instead of polling, since the expected outcome is that nothing
        // ever appears.
        Thread.sleep(500);

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(badges().isEmpty());
        assertTrue(new PushNotiDatabase(app).getPushNotis(new String[]{"1", "normal", ""}).isEmpty());
    }

    @Test
    public void aShopNewsPushIsShownButNotKeptAndWithoutTextsOrImageNothingShows() throws Exception {
        settings.setAppName("Garnotra Shop");
        // A title of a single space counts as missing, and the app name set just above takes its
        // place.
        deliver("title", " ", "body", "New arrivals", "pushsendtype", "mall_news", "shop_no", "1");
        Notification n = onlyNotification();
        assertEquals("Garnotra Shop", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("mall_news", n.getChannelId());

        // A push with no title, body or image posts nothing, so the count stays at 1.
        deliver("pushsendtype", "mall_news", "shop_no", "1");
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // an image alone is enough; one that cannot be fetched leaves the push without a picture
        deliver("pushsendtype", "mall_news", "pushimageurl", "http://" + server.address() + "/push/missing.png");
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        assertFalse(shadowOf(notifications).getAllNotifications().get(1).extras.containsKey(Notification.EXTRA_PICTURE));
        Thread.sleep(500);
        // Shop news pushes are not written to the box, checked after a wait to allow for late
        // writes.
        assertTrue(new PushNotiDatabase(app).getPushNotis(new String[]{"1", "mall_news", ""}).isEmpty());
    }

    @Test
    public void theNotificationOpensTheLinkOrTheShopNewsInTheApp() {
        // A carries a percent-encoded external link, which comes back decoded as ADDRESS.
        deliver("title", "A", "pushlinktype", "external", "external", "https%3A%2F%2Fpartner.example%2Fp%3Fid%3D5");
        deliver("title", "B", "pushlinktype", "external", "external", "https://partner.example/p?id=6", "mall_address", "T");
        deliver("title", "C", "pushlinktype", "internal", "internal", "https://shop.example/event?no=9");
        List<String> seen = new ArrayList<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            Intent open = opens(n);
            seen.add(n.extras.getString(Notification.EXTRA_TITLE) + " " + open.getStringExtra("pushlinktype") + " " + open.getStringExtra("ADDRESS"));
        }
        // Sorting by title keeps the check independent of the order in which the notifications are
        // listed.
        Collections.sort(seen);
        assertEquals("[A external https://partner.example/p?id=5, B internal shop://mall_news?id=6, "
                + "C internal https://shop.example/event?no=9]", seen.toString());
    }

    @Test
    public void aShopNewsLinkWithoutAQueryOpensTheShopNews() {
        deliver("title", "D", "pushlinktype", "external", "external", "https://partner.example/sale", "mall_address", "T");
        assertEquals("shop://mall_news", opens(onlyNotification()).getStringExtra("ADDRESS"));
    }

    @Test
    public void withTheAppOnScreenTheBadgeIsClearedAndOpenSettingsAreToldToRefresh() {
        // The app is on screen with the settings activity on top of its task.
        inForeground(true, "com.garnotra.ec.setting.SettingActivity");
        List<Intent> refreshes = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent);
            }
        }, new IntentFilter("setting_view"));

        deliver("title", "Hi", "body", "There", "pushsendtype", "mall_news", "badge_count", "4");
        // LocalBroadcastManager delivers on the main looper, so the looper is idled before the
        // receiver's list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The broadcast count is 0 instead of the 4 the push carried.
        assertEquals(Collections.singletonList(0), badges());
        assertEquals(1, refreshes.size());
    }
}
