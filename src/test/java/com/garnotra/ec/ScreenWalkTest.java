package com.garnotra.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.garnotra.ec.dev.StockDevice;
import com.garnotra.ec.intro.IntroActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import standin.shop.ShopServer;

/**
 * The screens within three touches of the start on a phone of 360 by 740 dp, walked by touches at the controls'
 * places: each shown control and text has a size, lies on the screen (scrolled to, where it scrolls) and takes a
 * touch at its centre itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    private Application app;
    private ShopServer server;
    private final List<String> faults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        server.set("display_shop_move_menu", "true"); // the shop chooser's row too
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StockDevice.tearDown();
    }

    @Test
    public void everyScreenWithinThreeTouchesOfTheStartIsUsable() {
        Robolectric.buildActivity(IntroActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        idle();
        touch(dialogRoot(), app.getString(R.string.cancel)); // the notification question
        Activity main = next();
        check(main.getWindow().getDecorView());
        touch(main.getWindow().getDecorView(), "bottom_menu_8");
        Activity setting = next();
        View settings = setting.getWindow().getDecorView();
        check(settings);
        // each row's screen, left by its own close or back control (the login screen by the back key)
        String[][] rows = {{"Log in", null}, {"Notification settings", "ly_close"}, {"Notification box", "btn_back"},
                {"Coupon box", "topbar_left_button"}, {"Open source licences", "topbar_left_button"}, {"Change shop", "topbar_left_button"}};
        for (String[] row : rows) {
            touch(settings, row[0]);
            Activity screen = next();
            check(screen.getWindow().getDecorView());
            if (row[1] == null) screen.onBackPressed();
            else touch(screen.getWindow().getDecorView(), row[1]);
            assertTrue(row[0] + " is left", screen.isFinishing());
        }
        touch(settings, "Customer center");
        check(dialogRoot());
        assertEquals("", String.join("\n", faults));
    }

    /** each shown control and text under root: a size, a place on the screen, and a touch at its centre */
    private void check(View root) {
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        for (View v : shown(root, new ArrayList<>())) {
            boolean control = v.isClickable() && v.isEnabled();
            if (!control && !(v instanceof TextView && ((TextView) v).getText().length() > 0)) continue;
            Rect at = place(v);
            if (!screen.contains(at) && v.getWidth() > 0 && v.getHeight() > 0) {
                v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true); // scrolled to
                idle();
                at = place(v);
            }
            if (v.getWidth() == 0 || v.getHeight() == 0) faults.add(name(v) + " is " + v.getWidth() + "x" + v.getHeight() + " px");
            else if (!screen.contains(at)) faults.add(name(v) + " at " + at.toShortString() + " is off the screen");
            else if (control && !within(target(root, v, false), v)) faults.add(name(v) + " is covered by " + name(target(root, v, false)));
            else if (control && blank(v)) faults.add(name(v) + " shows no word or picture");
        }
    }

    /** a touch, down and up, at the centre of the view of that id name or text, which must take it */
    private void touch(View root, String key) {
        View v = find(root, key);
        assertNotNull("no " + key, v);
        View took = target(root, v, true);
        if (!within(took, v) && !within(v, took)) faults.add("a touch on " + key + " reached " + name(took));
        idle();
    }

    /** the view that takes a touch at the centre of v: down, then up (a click) or cancel */
    private static View target(View root, View v, boolean up) {
        Rect at = place(v);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        View took = root;
        for (Object t; took instanceof ViewGroup && (t = ReflectionHelpers.getField(took, "mFirstTouchTarget")) != null; )
            took = ReflectionHelpers.getField(t, "child");
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, up ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, at.exactCenterX(), at.exactCenterY(), 0));
        return took;
    }

    /** a control with nothing of its own to see: no picture, word or shape */
    private static boolean blank(View v) {
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() == null && v.getBackground() == null;
        if (!(v instanceof TextView) || v instanceof EditText) return false;
        TextView t = (TextView) v;
        for (Object d : t.getCompoundDrawables()) if (d != null) return false;
        return t.getText().length() == 0 && v.getBackground() == null;
    }

    private static boolean within(View v, View ancestor) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == ancestor) return true;
        return false;
    }

    private static Rect place(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return new Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
    }

    /** the shown views under v; a web view's page is the engine's, which Robolectric does not lay out */
    private static List<View> shown(View v, List<View> found) {
        if (v.getVisibility() != View.VISIBLE || v instanceof WebView) return found;
        found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    private View find(View root, String key) {
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        for (View v : shown(root, new ArrayList<>()))
            if (v.getId() == id && id != 0 || v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        return null;
    }

    private static String name(View v) {
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        return v.getClass().getSimpleName() + id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "") + " " + place(v).toShortString();
    }

    private View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return d.getWindow().getDecorView();
    }

    /** the screen the last touch started, set up as the system would */
    private Activity next() {
        Intent next = shadowOf(app).getNextStartedActivity();
        for (int i = 0; i < 60 && next == null; i++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen started", next);
        if (next.getComponent() == null) next.setComponent(next.resolveActivity(app.getPackageManager()));
        Activity a = Robolectric.buildActivity(classOf(next), next).setup().get();
        idle();
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
