package com.garnotra.ec.dev;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric the way a device would: the Application first (Robolectric creates it from
 * the manifest), then the manifest's launcher activity, or the activity class given with -Drunapp.activity=...
 * Then it prints the visible screen and runs commands, one a line, from the arguments or from standard input:
 *   click ID|TEXT    type ID TEXT    back [COUNT]    home    link URL    window URL    file URL    answer VALUE    js NAME.METHOD [ARG...]    allow    activities    show    shot FILE.png    quit
 *   mvn -q test-compile exec:java -Dexec.args="'click login_button' 'shot target/s.png'"
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {DeviceAudioTrack.class, PageFetchingWebView.class}, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    public static void main(String[] args) throws Exception {
        // a stock device has no su on its PATH (this machine has one, and the app's root check counts it)
        if (NoSuPath.hasSu()) System.exit(NoSuPath.reExec(RunApp.class, args));
        // the shop's server: the stand-in on a loopback port, its state kept in a file (README)
        System.setProperty("shop.address", new standin.shop.ShopServer(java.nio.file.Path.of(
                System.getProperty("shop.state", "target/shop-server.properties"))).start().address());
        // the live viewer's host (its API, live session and LCS calls) is the same stand-in
        System.setProperty("viewer.baseUrl", "http://" + System.getProperty("shop.address") + "/");
        // the sandbox loads this class anew: the commands travel through a system property
        System.setProperty("runapp.commands", String.join("\n", args));
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        startLogCollector();
        // the player's media APIs: their stand-in on a loopback port, NativeSupport's keys pointing at it (README)
        standin.player.MediaApiServer media = new standin.player.MediaApiServer(java.nio.file.Path.of(System.getProperty("media.state", "target/media-api.properties"))).start();
        media.writeKeys(java.nio.file.Path.of(System.getProperty("prismplayer.keys", "target/prismplayer-keys.properties")));
        // the player's log reports (Nelo): its token (key 100, this run's own) and report server (key 101), the log collector
        java.nio.file.Files.writeString(java.nio.file.Path.of(System.getProperty("prismplayer.keys", "target/prismplayer-keys.properties")),
                "key.100=runapp-player\nkey.101=" + System.getProperty("nelo.reportServer") + "\n", java.nio.file.StandardOpenOption.APPEND);
        // the player's report servers: their stand-in, which the media API's play infos name (README)
        standin.player.ReportCollector reports = new standin.player.ReportCollector().start();
        media.set("reports", reports.url());
        System.setProperty("reports.collector", reports.url());
        Result r = new JUnitCore().run(Request.method(RunApp.class, "run"));
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private final Deque<ActivityController<? extends Activity>> open = new ArrayDeque<>();
    /** the request code each screen was started for, to hand its result back to the screen below */
    private final java.util.Map<Activity, Integer> requestCodes = new java.util.HashMap<>();
    /** the toasts shown before this command, and the downloads the system has had */
    private int toastsSeen, downloadsSeen;

    @Test
    public void run() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        System.out.println("== application " + ctx.getClass().getName());
        String name = System.getProperty("runapp.activity", "");
        Intent launch = name.isEmpty() ? ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
                : new Intent().setClassName(ctx, name);
        if (launch == null) throw new IllegalStateException("no LAUNCHER activity in the manifest; give -Drunapp.activity=...");
        // a link the app is opened with (-Drunapp.data=garnotra://coupon: the intro hands it to the main screen)
        if (!System.getProperty("runapp.data", "").isEmpty()) launch.setData(android.net.Uri.parse(System.getProperty("runapp.data")));
        StockDevice.setUp(ctx, System.getProperty("shop.address"));
        // this device's user has let the app draw over other apps (the overlay picture-in-picture's permission)
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        start(launch);
        show();
        String given = System.getProperty("runapp.commands", "");
        List<String> commands = new ArrayList<>(given.isEmpty() ? List.of() : Arrays.asList(given.split("\n")));
        if (commands.isEmpty()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) if (!command(line.trim())) break;
        } else {
            for (String c : commands) if (!command(c.trim())) break;
        }
        while (!open.isEmpty()) open.pop().pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== start " + cls.getName());
        if (!open.isEmpty()) open.peek().pause();
        open.push(Robolectric.buildActivity(cls, intent).setup());
        idle();
    }

    private boolean command(String line) throws Exception {
        if (line.isEmpty()) return true;
        String[] w = line.split("\\s+", 3);
        System.out.println("> " + line);
        toastsSeen = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        switch (w[0]) {
            case "quit": return false;
            case "show": show(); return true;
            case "activities":
                for (ActivityController<? extends Activity> c : open) System.out.println("  " + c.get().getClass().getName() + (c.get().isFinishing() ? " (finishing)" : "")
                        + (c.get().isInPictureInPictureMode() ? " (in picture-in-picture)" : ""));
                for (View o : overlays()) System.out.println("  overlay window over other apps: " + o.getClass().getName());
                return true;
            case "shot": shot(w.length > 1 ? w[1] : "target/screen.png"); return true;
            case "back": // back [COUNT]: COUNT presses in a row, with no wait between them
                if (open.isEmpty()) { System.out.println("== no screen left"); return false; }
                // the device's back key: a dialog shown over the screen takes it (a cancelable one closes)
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--)
                    if (dialog() != null) dialog().onBackPressed(); else top().onBackPressed();
                break;
            case "home": { // the home button: the top screen is left; one that went into Android's PiP is told so, as the OS does
                if (open.isEmpty()) { System.out.println("== no screen left"); return false; }
                open.peek().userLeaving();
                if (top().isInPictureInPictureMode()) top().onPictureInPictureModeChanged(true, new android.content.res.Configuration(top().getResources().getConfiguration()));
                open.peek().pause();
                break;
            }
            case "link": { // a tap on a link in the top screen's page: its web view client decides, then the page loads it
                android.webkit.WebView wv = webView(top().getWindow().getDecorView());
                if (wv == null) { System.out.println("  no web view on this screen"); return true; }
                String url = line.substring(4).trim();
                if (Shadows.shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url)) System.out.println("  taken by the app");
                else wv.loadUrl(url);
                break;
            }
            case "window": { // the top page's script opens URL in a new window (window.open): its chrome client creates it
                android.webkit.WebView wv = webView(top().getWindow().getDecorView());
                if (wv == null) { System.out.println("  no web view on this screen"); return true; }
                String url = new java.net.URL(new java.net.URL(wv.getUrl()), line.substring(6).trim()).toString();
                android.webkit.WebView.WebViewTransport transport = wv.new WebViewTransport();
                android.os.Message created = android.os.Message.obtain(new android.os.Handler(Looper.getMainLooper()), () -> transport.getWebView().loadUrl(url));
                created.obj = transport;
                Shadows.shadowOf(wv).getWebChromeClient().onCreateWindow(wv, false, true, created);
                break;
            }
            case "file": { // a link to a file in the newest web view: the web view hands the download to its listener
                android.webkit.WebView wv = webView(top().getWindow().getDecorView());
                if (wv == null) { System.out.println("  no web view on this screen"); return true; }
                if (Shadows.shadowOf(wv).getDownloadListener() == null) { System.out.println("  this web view takes no downloads"); return true; }
                String url = new java.net.URL(new java.net.URL(wv.getUrl()), line.substring(4).trim()).toString();
                Shadows.shadowOf(wv).getDownloadListener().onDownloadStart(url, wv.getSettings().getUserAgentString(),
                        "attachment; filename=" + android.net.Uri.parse(url).getLastPathSegment(), "application/octet-stream", -1);
                break;
            }
            case "answer": { // answer VALUE: the page's result for the last script that the app ran with a callback in the newest web view
                android.webkit.WebView wv = webView(top().getWindow().getDecorView());
                if (wv == null || !((PageFetchingWebView) org.robolectric.shadow.api.Shadow.extract(wv)).answer(line.substring(6).trim())) {
                    System.out.println("  no script waits for an answer"); return true;
                }
                break;
            }
            case "js": { // the page's script calls a JavaScript interface of the web view: js NAME.METHOD [ARG...]
                android.webkit.WebView wv = webView(top().getWindow().getDecorView());
                String[] call = line.substring(2).trim().split("\\s+");
                Object bridge = wv == null ? null : Shadows.shadowOf(wv).getJavascriptInterface(call[0].substring(0, Math.max(call[0].indexOf('.'), 0)));
                java.lang.reflect.Method m = null;
                if (bridge != null) for (java.lang.reflect.Method c : bridge.getClass().getMethods())
                    if (c.getName().equals(call[0].substring(call[0].indexOf('.') + 1)) && c.getParameterCount() == call.length - 1
                            && c.isAnnotationPresent(android.webkit.JavascriptInterface.class)) m = c;
                if (m == null) { System.out.println("  no such JavaScript interface method"); return true; }
                System.out.println("  = " + m.invoke(bridge, (Object[]) Arrays.copyOfRange(call, 1, call.length)));
                break;
            }
            case "allow": { // the user allows what the app last asked for on the system prompt
                org.robolectric.shadows.ShadowActivity.PermissionsRequest r = Shadows.shadowOf(top()).getLastRequestedPermission();
                if (r == null) { System.out.println("  no permission asked for"); return true; }
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
                top().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
                break;
            }
            case "click": {
                View v = find(line.substring(6).trim());
                if (v == null) { System.out.println("  no such view"); return true; }
                // a tap on a row's text lands on the row that takes clicks
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                break;
            }
            case "tap": { // touches (down and up), as fast taps on the screen: tap ID|TEXT [COUNT]
                String[] t = line.substring(3).trim().split("\\s+(?=\\d+$)");
                View v = find(t[0]);
                if (v == null) { System.out.println("  no such view"); return true; }
                for (int i = t.length > 1 ? Integer.parseInt(t[1]) : 1; i > 0; i--)
                    for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
                        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, 1, 1, 0));
                break;
            }
            case "type": {
                View v = w.length > 2 ? find(w[1]) : null;
                if (!(v instanceof EditText)) { System.out.println("  no such field"); return true; }
                ((EditText) v).setText(w[2]);
                break;
            }
            case "nelo": // an error report through the app's log reporting (nelo2), sent at once
                com.navercorp.nelo2.android.LogManager.error("RunApp", line.substring(4).trim(), "RunApp");
                com.navercorp.nelo2.android.LogManager.flush(com.navercorp.nelo2.android.LogManager.getDefaultInstanceName());
                return true;
            case "crash": // an uncaught exception, as the app's thread would hand it on
                if (Thread.getDefaultUncaughtExceptionHandler() == null) System.out.println("  no crash handler installed");
                else Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException(line.substring(5).trim()));
                return true;
            case "push": { // a push as Firebase hands it to the app's service: push KEY=VALUE ... (a value may hold spaces)
                Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
                for (String kv : line.substring(4).trim().split("\\s+(?=[\\w.]+=)")) push.putExtra(kv.substring(0, Math.max(kv.indexOf('='), 0)), kv.substring(kv.indexOf('=') + 1));
                // the system's task list names the screen on top, as a device's does
                android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
                task.topActivity = open.isEmpty() ? null : top().getComponentName();
                Shadows.shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(open.isEmpty() ? List.of() : List.of(task));
                Robolectric.buildService(com.garnotra.ec.fcm.MyFirebaseMessagingService.class).create().get().handleIntent(push);
                for (android.app.Notification n : Shadows.shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
                    System.out.println("  notification [" + n.getChannelId() + "] " + n.extras.get(android.app.Notification.EXTRA_TITLE) + ": " + n.extras.get(android.app.Notification.EXTRA_TEXT) + " -> " + Shadows.shadowOf(n.contentIntent).getSavedIntent().getExtras());
                break;
            }
            case "play": // play vod|live|audio|drm|glad ID: a player loads the id through its API on the stand-in (drm: a live with its Widevine token; glad: a VOD with a GLAD ad; manifest: a host's live of the stand-in's master playlist, its streams loaded from it)
                PlayMedia.play(top(), w.length > 1 ? w[1] : "", w.length > 2 ? w[2] : "");
                return true;
            case "quality": // quality VOD_ID [TRACK_ID]: a VOD's qualities, the one chosen played, the list under its peak bitrate, its captions
                PlayQuality.quality(top(), w.length > 1 ? w[1] : "", w.length > 2 ? w[2] : "");
                return true;
            case "share": // share VOD_ID: two views share one player focus (SharedPlayerFocus); a higher focus takes the player from both, then gives it back
                PlayFocus.share(top(), w.length > 1 ? w[1] : "");
                return true;
            case "timemachine": // timemachine LIVE_ID: a live watched back (2412 ends after 20 s): paused 6 s, its end waits for the viewer behind the live
                PlayBehind.timeMachine(top(), w.length > 1 ? w[1] : "");
                return true;
            case "lowlatency": // lowlatency: a host's low-latency media with the unstable-playback warning; two seeks rebuffer it
                PlayBehind.lowLatency(top());
                return true;
            case "gpop": // gpop: the global config as the app's next start loads it, from the copy the player's preferences kept
                PlayMedia.gpop();
                return true;
            case "watch": // watch vod ID: plays the VOD to its end with its play count/time and tracking reports
                PlayMedia.watch(top(), w.length > 1 ? w[1] : "");
                return true;
            case "background": // background ID: an audio playing goes over to the playback service (its notification)
                PlayMedia.background(top(), w.length > 1 ? w[1] : "");
                return true;
            case "away": // away vod|live ID: the app goes to the background while the media plays (paused there; a live deep-paused), then comes back
                PlayAway.away(new java.util.ArrayList<>(open), w.length > 1 ? w[1] : "", w.length > 2 ? w[2] : "");
                return true;
            case "seek": // seek VOD_ID MS: a VOD on a player view with the seek preview; the thumbnail's tile for MS
                PlaySeek.seek(top(), w.length > 1 ? w[1] : "", w.length > 2 ? Integer.parseInt(w[2]) : 0);
                return true;
            case "thumbnail": // thumbnail VOD_ID MS: the VOD's seek thumbnail at MS through the player's thumbnail providers
                PlaySeek.thumbnail(top(), w.length > 1 ? w[1] : "", w.length > 2 ? Long.parseLong(w[2]) : 0L);
                return true;
            case "cast": // cast LIVE_ID: a live on a player view with its badge, then a cast session on the cast device stand-in
                PlayCast.cast(top(), w.length > 1 ? w[1] : "");
                return true;
            case "pip": // pip VOD_ID: the VOD in a player view on the top screen put in Android's picture-in-picture by the player's PiP controller; its window's pause and play actions tapped
                PlayPip.pip(top(), w.length > 1 ? w[1] : "");
                return true;
            case "multiview": // multiview LIVE_ID [tv]: a multiview live's videos laid out by the track on screen (tv: on a TV, the D-pad selecting a camera)
                PlayMultiView.multiview(top(), w.length > 1 ? w[1] : "", w.length > 2 && w[2].equals("tv"));
                return true;
            case "download": // download ID: the audio's offline download (the player's download service and manager)
                PlayMedia.download(top(), w.length > 1 ? w[1] : "");
                return true;
            case "download-video": // download-video VOD_ID: the VOD's offline download (its stream, cover and subtitles)
                PlayMedia.downloadVideo(top(), w.length > 1 ? w[1] : "");
                return true;
            case "offline": // offline ID: the audio's (or video's) finished download played from storage
                PlayMedia.offline(top(), w.length > 1 ? w[1] : "");
                return true;
            case "cache": // cache VOD_ID: the VOD played through the player's cache, replayed from it, then after its cached files were spoilt
                PlayCache.cache(top(), w.length > 1 ? w[1] : "");
                return true;
            case "outstream": // outstream VOD_ID: the VOD played to its end as an out-stream ad, with its ad tracking calls
                PlayAds.outstream(top(), w.length > 1 ? w[1] : "");
                return true;
            case "banner": // banner VOD_ID: a VOD with an ad and a text ad played to its end; the text ad's banner shows over it
                PlayAds.banner(top(), w.length > 1 ? w[1] : "");
                return true;
            case "listen": // listen AUDIO_ID: the audio played to its end, with the audio platform's reports
                PlayAds.listen(top(), w.length > 1 ? w[1] : "");
                return true;
            case "reports": // what the report collector stand-in kept; reports down|up: it answers 503 (out of service) or again 200
                try (java.io.InputStream in = new java.net.URL(System.getProperty("reports.collector") + "/" + (w.length > 1 ? w[1] : "received")).openStream()) {
                    for (String l : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).split("\n")) System.out.println("  " + l);
                }
                return true;
            case "received": // what the log collector stand-in kept
                for (String l : java.nio.file.Files.readAllLines(LOG_COLLECTOR_FILE.toPath())) System.out.println("  " + l);
                return true;
            default: System.out.println("  commands: click ID|TEXT, tap ID|TEXT [COUNT], type ID TEXT, back [COUNT], home, link URL, window URL, file URL, answer VALUE, js NAME.METHOD [ARG...], allow, activities, show, shot FILE, nelo TEXT, crash TEXT, received, push KEY=VALUE..., play vod|live|audio|drm|glad|manifest ID, quality VOD_ID [TRACK_ID], share VOD_ID, timemachine LIVE_ID, lowlatency, seek VOD_ID MS, thumbnail VOD_ID MS, watch ID, gpop, background ID, download ID, download-video VOD_ID, offline ID, cache VOD_ID, cast LIVE_ID, multiview LIVE_ID [tv], pip VOD_ID, outstream VOD_ID, banner VOD_ID, listen AUDIO_ID, reports [down|up], quit"); return true;
        }
        idle();
        follow();
        downloads();
        for (android.widget.Toast t : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().subList(toastsSeen, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size()))
            System.out.println("== toast " + org.robolectric.util.ReflectionHelpers.getField(Shadows.shadowOf(t), "text"));
        show();
        return true;
    }

    /** each download queued with the system's DownloadManager since the last command ends, as the system tells it */
    private void downloads() throws Exception {
        android.app.DownloadManager dm = (android.app.DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        for (; downloadsSeen < Shadows.shadowOf(dm).getRequestCount(); downloadsSeen++) {
            long id = downloadsSeen;
            System.out.println("== download queued " + Shadows.shadowOf(Shadows.shadowOf(dm).getRequest(id)).getTitle());
            Intent done = new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id);
            // each receiver registered for it gets the context that registered it, a screen itself, as on a device
            // (Robolectric would hand a screen's receiver the screen's base context)
            for (org.robolectric.shadows.ShadowApplication.Wrapper r : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
                if (r.intentFilter.hasAction(done.getAction())) r.broadcastReceiver.onReceive(registrant(r.context), done);
            idle();
            follow();
        }
    }

    /** the open screen whose base context is the one given, else that context */
    private Context registrant(Context registered) {
        for (ActivityController<? extends Activity> c : open)
            for (Context b = c.get(); b != null; b = b instanceof android.content.ContextWrapper ? ((android.content.ContextWrapper) b).getBaseContext() : null)
                if (b == registered) return c.get();
        return registered;
    }

    /** an activity that the last command started comes on top; a finished one leaves */
    private void follow() throws Exception {
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) next.setComponent(next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult = open.isEmpty() ? null : Shadows.shadowOf(top()).getNextStartedActivityForResult();
            if (next.getComponent() == null) {
                System.out.println("== intent with no activity here: " + next);
                // a chooser: the text that it shares
                if (Intent.ACTION_CHOOSER.equals(next.getAction())) System.out.println("  sharing " + next.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
                continue;
            }
            start(next);
            if (forResult != null && forResult.requestCode >= 0) requestCodes.put(top(), forResult.requestCode);
        }
        while (!open.isEmpty() && open.peek().get().isFinishing()) {
            Activity done = open.pop().pause().stop().destroy().get();
            Integer requestCode = requestCodes.remove(done);
            if (open.isEmpty()) continue;
            if (requestCode != null) Shadows.shadowOf(top()).callOnActivityResult(requestCode, Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
            open.peek().resume();
        }
        idle();
    }

    private Activity top() { return open.peek().get(); }

    /** the last visible web view under v (a page's popup comes after the page) */
    private static android.webkit.WebView webView(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        android.webkit.WebView found = v instanceof android.webkit.WebView ? (android.webkit.WebView) v : null;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView f = webView(((ViewGroup) v).getChildAt(i));
                if (f != null) found = f;
            }
        return found;
    }

    private View find(String key) {
        Activity a = top();
        int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
        View root = dialog() != null ? dialog().getWindow().getDecorView() : a.getWindow().getDecorView();
        View v = id == 0 ? null : byId(root, id);
        if (v == null) v = byText(root, key);
        for (View o : overlays()) if (v == null) v = id != 0 && byId(o, id) != null ? byId(o, id) : byText(o, key);
        return v;
    }

    /** the windows shown over other apps (an app's picture-in-picture window), from the window manager's list */
    @SuppressWarnings("unchecked")
    private static List<View> overlays() {
        List<View> found = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object wm = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews"), params = global.getDeclaredField("mParams");
            views.setAccessible(true);
            params.setAccessible(true);
            List<View> vs = (List<View>) views.get(wm);
            List<android.view.WindowManager.LayoutParams> ps = (List<android.view.WindowManager.LayoutParams>) params.get(wm);
            for (int i = 0; i < vs.size(); i++)
                if (ps.get(i).type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) found.add(vs.get(i));
        } catch (ReflectiveOperationException e) {
            System.out.println("  windows not readable: " + e);
        }
        return found;
    }

    /** the first shown view with the id (rows of a list each have one) */
    private static View byId(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byId(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private void show() {
        if (open.isEmpty()) { System.out.println("== no activity open"); return; }
        System.out.println("== screen of " + top().getClass().getName());
        dump(top().getWindow().getDecorView(), 0);
        if (dialog() != null) {
            System.out.println("== dialog over it");
            dump(dialog().getWindow().getDecorView(), 1);
        }
        for (View o : overlays()) {
            System.out.println("== window over other apps");
            dump(o, 1);
        }
    }

    /** the dialog showing on top, if any */
    private static android.app.Dialog dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        if (dialog() != null) { // the dialog's window over the screen, where it is shown
            View d = dialog().getWindow().getDecorView();
            int[] at = new int[2];
            d.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            d.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("== screenshot " + file);
    }

    /** runs what the main thread has to do, waiting a little for the app's network answers and timers */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
    static final java.io.File LOG_COLLECTOR_FILE = new java.io.File("target/nelo-received.jsonl");

    /** The log collector stand-in, on a loopback port; the app's report server setting points there. */
    private static void startLogCollector() {
        try {
            LOG_COLLECTOR_FILE.delete();
            LOG_COLLECTOR_FILE.getParentFile().mkdirs();
            LOG_COLLECTOR_FILE.createNewFile();
            standin.nelo.LogCollectorServer logs = new standin.nelo.LogCollectorServer().start(LOG_COLLECTOR_FILE);
            System.setProperty("nelo.reportServer", logs.url());
            // one request before Robolectric adds its security provider: the JDK's TLS starts with its own
            new java.net.URL(logs.url().replace("/_store", "/received")).openStream().close();
            System.out.println("== log collector " + logs.url() + " (received: " + logs.url().replace("/_store", "/received") + ", " + LOG_COLLECTOR_FILE + ")");
        } catch (Exception e) {
            System.err.println("log collector stand-in not started: " + e);
        }
    }


    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        if (v.getTag() instanceof String) sb.append(" [").append(v.getTag()).append(']');
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        sb.append(" ").append(v.getWidth()).append('x').append(v.getHeight()).append('@').append(at[0]).append(',').append(at[1]);
        if (v instanceof android.webkit.WebView) sb.append(" url=").append(((android.webkit.WebView) v).getUrl());
        if (v instanceof com.naver.prismplayer.ui.PrismPlayerView && ((com.naver.prismplayer.ui.PrismPlayerView) v).getPlayer() != null)
            sb.append(" player ").append(((com.naver.prismplayer.ui.PrismPlayerView) v).getPlayer().getState());
        System.out.println(sb);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1);
    }
}
