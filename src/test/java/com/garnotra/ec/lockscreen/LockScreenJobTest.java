/*
 * Checks the lock-screen push on a device made to look like Android 9, with the app in the
 * background and its screen off and locked. Each test delivers pushes through the push test's
 * helper. Lock screens are then found in the application's queue of started activities. Intents
 * are passed through a parcel before the lock screen is built from them. The tests cover what the
 * lock screen shows, where its open button leads, how it closes, and which pushes and device
 * states start it at all.
 */
package com.garnotra.ec.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.PowerManager;
import android.widget.TextView;

import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dev.StockDevice;
import com.garnotra.ec.fcm.FcmData;
import com.garnotra.ec.fcm.PushReceivedJobTest;
import com.garnotra.ec.intro.IntroActivity;
import com.garnotra.ec.pushsetting.PushSettingContract;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import provider.SettingsProvider;
import res.R;
import standin.shop.ShopServer;

/**
 * The lock-screen push: on a device whose Android shows it (9 and below), a push that arrives while the screen is off
 * and locked opens the lock screen over the keyguard, which shows the push and opens the app on it.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenJobTest {

    private Application app;
    private ShopServer server;
    private AppSettings settings;
    /**
     * Holds the real SDK level, because setUp overwrites the static Build field and tearDown must
     * put it back for later tests.
     */
    private int sdk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        settings = SettingsProvider.getSettings(app);
        // an Android 9 device, the app in the background, its screen off and locked
        sdk = Build.VERSION.SDK_INT;
        // Build.VERSION_CODES.P is Android 9; the app is marked as in the background and the
        // screen as dark and locked, the state in which a lock screen may start.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        PushReceivedJobTest.inForeground(false);
        screenOffAndLocked(true);
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        server.stop();
        StockDevice.tearDown();
    }

    /**
     * Off and locked means not interactive and keyguard locked; false gives an interactive,
     * unlocked screen.
     */
    private void screenOffAndLocked(boolean offAndLocked) {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(!offAndLocked);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(offAndLocked);
    }

    /** the lock screen the service started, or null */
    private Intent lockScreenStarted() {
        Intent started;
        // Drains the started-activities queue until a lock screen turns up. Any other activity
        // ahead of it is consumed and lost. An empty queue gives null.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (LockScreenActivity.class.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    private ActivityController<LockScreenActivity> pushOnLockScreen() {
        // The helper takes key/value pairs: a mall_news push for shop 2 whose internal link is the
        // event page.
        PushReceivedJobTest.deliver("title", "Flash sale", "body", "Two hours only", "pushsendtype", "mall_news", "shop_no", "2",
                "pushlinktype", "internal", "internal", "https://shop.example/event?no=9");
        // the system hands the intent over in a parcel, as to another process
        Parcel parcel = Parcel.obtain();
        // Fails with a null pointer if no lock screen was started.
        lockScreenStarted().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // After the round trip, the extras need the app's class loader so the parcelable push data
        // in them can be read back.
        delivered.setExtrasClassLoader(LockScreenActivity.class.getClassLoader());
        return Robolectric.buildActivity(LockScreenActivity.class, delivered).setup();
    }

    @Test
    public void aPushOnTheLockedScreenShowsThereAndOpensTheApp() {
        ActivityController<LockScreenActivity> screen = pushOnLockScreen();
        LockScreenActivity lock = screen.get();
        assertEquals("Flash sale", ((TextView) lock.findViewById(R.id.title_textview)).getText().toString());
        assertEquals("Two hours only", ((TextView) lock.findViewById(R.id.message_textview)).getText().toString());
        assertEquals("Open", ((TextView) lock.findViewById(R.id.open_button)).getText().toString());

        assertTrue(lock.findViewById(R.id.open_button).performClick());

        assertTrue(lock.isFinishing());
        // The open button must finish the lock screen and start the intro with the push's origin,
        // shop number and link as extras.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("FCM", open.getStringExtra("CALL_TO_FROM"));
        assertEquals("2", open.getStringExtra("shop_no"));
        assertEquals("https://shop.example/event?no=9", open.getStringExtra("ADDRESS"));
        screen.pause().stop().destroy();
    }

    @Test
    public void theLockScreenClosesOnItsButtonOrWhenTheScreenGoesOffAgain() {
        ActivityController<LockScreenActivity> first = pushOnLockScreen();
        assertTrue(first.get().findViewById(R.id.finish_button).performClick());
        assertTrue(first.get().isFinishing());
        // The finish button closes the lock screen without starting anything else.
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityController<LockScreenActivity> second = pushOnLockScreen();
        assertFalse(second.get().isFinishing());
        // The screen-off broadcast is only handled once the main looper is idled, so finishing is
        // checked after that.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.get().isFinishing());
    }

    @Test
    public void onlyAShopNewsPushOnADarkLockedScreenWithPopupsOnOpensIt() {
        // Only the last of four pushes starts a lock screen: a normal push, then shop news with
        // popups off, then shop news on a lit and unlocked screen all give none. Shop news on a
        // dark, locked screen with popups on starts one carrying the push's title.
        PushReceivedJobTest.deliver("title", "Yours", "body", "Order shipped", "pushsendtype", "normal");
        assertNull(lockScreenStarted());

        settings.setPushAccepted(PushSettingContract.PushType.Popup, false);
        PushReceivedJobTest.deliver("title", "News", "body", "New arrivals", "pushsendtype", "mall_news");
        assertNull(lockScreenStarted());

        settings.setPushAccepted(PushSettingContract.PushType.Popup, true);
        screenOffAndLocked(false);
        PushReceivedJobTest.deliver("title", "News", "body", "New arrivals", "pushsendtype", "mall_news");
        assertNull(lockScreenStarted());

        screenOffAndLocked(true);
        PushReceivedJobTest.deliver("title", "News", "body", "New arrivals", "pushsendtype", "mall_news");
        assertEquals("News", ((FcmData) lockScreenStarted().getParcelableExtra(LockScreenActivity.FCM_KEY)).getTitle());
    }
}
