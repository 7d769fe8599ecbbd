/*
 * Collects app-wide helpers behind one lazily created singleton: device-integrity checks that can
 * end the process, date and locale formatting, dialog builders, screen and density helpers, cache
 * cleanup, content URI and package queries, and an HTTP request helper. The integrity path runs
 * checkSecurityAndKill through isRooted, then isApkTampered, then isInstalledFromTrustedStore, and
 * kills the process at the first failing check. Instance state is small: themeMode picks the style
 * for applyTheme, dialog holds the one loading dialog that showLoadingDialog and
 * dismissLoadingDialog share, and httpClient is built by the first requestHttp call and reused
 * after that. The other methods keep no state of their own and read settings or resources through
 * the shared manager singleton on each call.
 */
package com.garnotra.ec.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dialog.MessageDialog;
import com.garnotra.ec.exception.ErrorReporter;
import com.garnotra.ec.statistics.Statistics;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;

import provider.SettingsProvider;

/**
 * Declared final so it cannot be subclassed; callers reach the single instance through
 * getInstance().
 */
public final class RootAndUtilHelper {

    /**
     * Theme modes read by applyTheme; a value outside these five falls to its default branch,
     * which does the same as THEME_DEFAULT.
     */
    public static final int THEME_DEFAULT = 0;
    public static final int THEME_NO_STATUS_BAR = 1;
    public static final int THEME_ALT_2 = 2;
    public static final int THEME_ALT_3 = 3;
    public static final int THEME_ALT_4 = 4;

    /**
     * Density thresholds compared against DisplayMetrics.density, largest first, by getDensityDpi
     * and getDensityBucket; for example a density of 2.75 is at least 2 but under 3, so
     * getDensityDpi returns the xhigh bucket.
     */
    private final double DENSITY_XXXHDPI = 3.5;
    private final double DENSITY_XXHDPI = 3;
    private final double DENSITY_XHDPI = 2;
    private final double DENSITY_HDPI = 1.5;
    /**
     * Used as the log tag in setAppLocale.
     */
    private final String className = RootAndUtilHelper.class.getSimpleName();
    /**
     * Starts as THEME_ALT_4, which applyTheme maps to the light style with the light status bar
     * colour.
     */
    private int themeMode = THEME_ALT_4;

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static RootAndUtilHelper instance;
    /** TAG. */
    private static final String TAG = RootAndUtilHelper.class.getSimpleName();
    /**
     * Absolute su and superuser locations kept as constants; ROOT_PATHS builds its own four paths
     * with the external storage root in front instead of using these.
     */
    public static final String SU_PATH_BIN = "/system/bin/su";
    public static final String SU_PATH_XBIN = "/system/xbin/su";
    public static final String SU_PATH_APK = "/system/app/SuperUser.apk";
    public static final String SU_PATH_DATA = "/data/data/com.noshufou.android.su";
    /**
     * External storage directory as text, computed once when the class loads; joining the File
     * with an empty string yields its path string.
     */
    public static final String EXTERNAL_ROOT = Environment.getExternalStorageDirectory() + "";

    /**
     * The four paths isRooted falls back to when launching su fails; with a storage root of
     * /storage/emulated/0 the first entry is /storage/emulated/0/system/bin/su.
     */
    public static final String[] ROOT_PATHS = new String[] { EXTERNAL_ROOT + "/system/bin/su",
            EXTERNAL_ROOT + "/system/xbin/su", EXTERNAL_ROOT + "/system/app/SuperUser.apk",
            EXTERNAL_ROOT + "/data/data/com.noshufou.android.su" };

    private FirebaseCrashlytics crashlytics;
    /**
     * The single loading dialog shared by showLoadingDialog and dismissLoadingDialog; null once
     * dismissed through those methods.
     */
    private MessageDialog dialog;
    /**
     * Built on first use by requestHttp and reused afterwards, so all requests share one client
     * and its disk cache.
     */
    private OkHttpClient httpClient;

    /**
     * Get Singleton static instance.
     *
     * @return RootAndUtilHelper instance
     */
    public static RootAndUtilHelper getInstance() {
        // Creates the instance on the first call; later calls skip the lock and return the stored
        // object.
        if (instance == null) {
            synchronized (RootAndUtilHelper.class) {
                instance = new RootAndUtilHelper();
            }
        }
        return instance;
    }

    /**
     * Maps each path to a File in the same order; an empty array gives an empty array.
     */
    public File[] toFiles(String[] paths) {
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(paths[i]);
        }
        return files;
    }

    /**
     * Reports rooted when launching su succeeds, otherwise when any ROOT_PATHS entry exists as a
     * regular file; the result is also logged under the tag test.
     */
    public boolean isRooted() {
        boolean isRootingFlag = false;

        try {
            // The started process is neither waited on nor read; only whether exec threw matters,
            // and the empty catch turns any failure into a false first result.
            Runtime.getRuntime().exec("su");
            isRootingFlag = true;
        } catch (Exception e) {
        }

        // The file check runs only when su could not be started.
        if (isRootingFlag == false) {
            isRootingFlag = anyFileExists(toFiles(ROOT_PATHS));
        }
        Log.d("test", "isRootingFlag = " + isRootingFlag);
        return isRootingFlag;
    }
    /**
     * Broadcasts a badge-count update naming this app's package, the intro activity class and the
     * count as extras; any receiver registered for that action gets them, and nothing here checks
     * whether one exists.
     */
    public void setBadgeCount(int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", Cafe24SharedManager.getInstance().getPackageName()); //extra key for package name
        intent.putExtra("badge_count_class_name", "com.garnotra.ec.intro.IntroActivity"); //extra key for class name
        intent.putExtra("badge_count", count);
        Cafe24SharedManager.getInstance().sendBroadcast(intent);
    }
    /**
     * Check is exists true or false.
     * @param files list of files return true if any of the files passed exists
     * @return
     */
    public boolean anyFileExists(File... files) {
        // Stops at the first entry that exists and is a regular file; null entries are skipped,
        // directories do not count, and an empty argument list returns false.
        boolean isRootingFlag = false;

        for (File file : files) {
            if (file != null) {
                isRootingFlag = file.exists() && file.isFile();
                if (isRootingFlag) {
                    break;
                }
            }
        }
        return isRootingFlag;
    }

    /**
     * Treats null and zero-length text alike, so both null and an empty builder count as empty.
     */
    public boolean isEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Converts a JSONArray to a List in index order, recursing so nested arrays become Lists and
     * nested objects become Maps through jsonObjectToMap; other values are kept as get returns
     * them.
     */
    public static List<Object> jsonArrayToList(org.json.JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof org.json.JSONArray) {
                value = jsonArrayToList((org.json.JSONArray) value);
            } else if (value instanceof org.json.JSONObject) {
                value = jsonObjectToMap((org.json.JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Removes backslashes and surrounding whitespace.
     * @param string
     * @return
     */
    private String removeBackslashes(String string) {
        String resultFilter = string.replaceAll("\\\\", "");

        return resultFilter.trim();
    }

    /**
     * Mirrors jsonArrayToList for objects, recursing into nested arrays and objects; the result is
     * a HashMap, so key order from the JSON text is not kept.
     */
    public static Map<String, Object> jsonObjectToMap(org.json.JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof org.json.JSONArray) {
                value = jsonArrayToList((org.json.JSONArray) value);
            } else if (value instanceof org.json.JSONObject) {
                value = jsonObjectToMap((org.json.JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }
    /**
     * Returns the current value of a calendar field; the month is returned 1-based.
     * @param which 어떤 필드를 반환할지.
     */
    public int getCalendarField(int which){
        // Calendar.MONTH counts from zero, so one is added: in March get returns 2 and this
        // returns 3. Every other field is returned unchanged, read in the default time zone and
        // locale.
        Calendar calendar = Calendar.getInstance();
        if(which == Calendar.MONTH){
            return calendar.get(which) + 1;
        }
        return calendar.get(which);
    }
    /**
     * Applies the theme selected by themeMode.
     */
    public void applyTheme(Activity activity) {
        Window win = activity.getWindow();
        switch (themeMode) {
            case THEME_DEFAULT:
                activity.setTheme(res.R2.Styles.AppTheme);
                // setStatusBarColor only takes effect when the window draws system bar backgrounds
                // and the status bar is not translucent, so both flags are set before the colour.
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                win.setStatusBarColor(activity.getResources().getColor(res.R2.ColorIds.status_bar_default));
                break;
            // This mode changes only the style and leaves window flags and the status bar colour
            // as they were.
            case THEME_NO_STATUS_BAR:
                activity.setTheme(res.R2.Styles.AppTheme_NoStatusBar);
                break;
            case THEME_ALT_2:
                activity.setTheme(res.R2.Styles.AppTheme_Secondary);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                win.setStatusBarColor(activity.getResources().getColor(res.R2.ColorIds.status_bar_secondary));
                break;
            case THEME_ALT_3:
                activity.setTheme(res.R2.Styles.AppTheme_Tertiary);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                win.setStatusBarColor(activity.getResources().getColor(res.R2.ColorIds.status_bar_default));
                break;
            case THEME_ALT_4:
                activity.setTheme(res.R2.Styles.AppTheme_Light);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                win.setStatusBarColor(activity.getResources().getColor(res.R2.ColorIds.status_bar_light));
                break;
            // Unknown modes get the same style, flags and colour as THEME_DEFAULT.
            default:
                activity.setTheme(res.R2.Styles.AppTheme);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                win.setStatusBarColor(activity.getResources().getColor(res.R2.ColorIds.status_bar_default));
        }
    }
    /**
     * Get Current date and time in simple format
     */
    public String getDateTimeEnglish() {
        // The locale is built from English's language and its empty country, so output is a long
        // date with medium time in English whatever the device locale is.
        return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, new Locale(Locale.ENGLISH.getLanguage(), Locale.ENGLISH.getCountry()) ).format(new Date());
    }

    public long getCurrentTimeMillis(){
        // Same instant as System.currentTimeMillis, read through a Calendar in the default zone.
        return Calendar.getInstance().getTime().getTime();
    }
    /**
     * Replaces any tracked loading dialog with a new one and shows it. The old dialog is dismissed
     * and forgotten first, with errors from dismissing ignored. createContentDialog is called with
     * isText false, so only the loading message is set there, and dimming behind the dialog is
     * turned off before show. The returned object is the same one dismissLoadingDialog later
     * closes.
     */
    public MessageDialog showLoadingDialog(Context context) {

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }catch (Exception e){}
        dialog = getInstance().createContentDialog(context,
             context.getString(res.R2.Strings.alert_title),
                context.getString(res.R2.Strings.loading_message),
                false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Cleared before show so the screen behind stays undimmed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        return dialog;
    }
    /**
     * Dismisses and forgets the tracked loading dialog when it is showing; a dialog that is not
     * showing stays referenced, and errors from dismiss are ignored.
     */
    public void dismissLoadingDialog(){

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }catch (Exception e){}
    }
    public String formatShortTime(Locale locale){
        // A null locale falls back to the configuration locale of the shared manager's resources.
        Locale mLocale = locale == null? Cafe24SharedManager.getInstance().getResources().getConfiguration().locale: locale;
        // Month/day, the localized am/pm marker, then 12-hour time; the pattern is fixed and only
        // the marker text follows the locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd a hh:mm", mLocale);
        String mFormattedDate = dateFormat.format(new Date());
        return mFormattedDate;
    }
    /**
     * Get Current date and time from Locale
     */
    public String getLocalizedDateTime() {
        AppSettings appSettings = SettingsProvider.getAppSettings(Cafe24SharedManager.getInstance());
        Locale getLocale;
        if(appSettings.getLanguageCode() != null)
             getLocale = new Locale(appSettings.getLanguageCode(), appSettings.getCountryCode());
        else
             getLocale = new Locale(Locale.KOREA.getLanguage(), Locale.KOREA.getCountry());

        if(getLocale.getLanguage().equals(Locale.JAPAN.getLanguage())){
            return formatJapaneseDate(new Date());
        }else if(getLocale.getLanguage().equals(i18n.KoreanLocale.locale.getLanguage())){
            return formatVietnameseTime(new Date());

        }

    return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, getLocale ).format(new Date());
    }

    /**
     * Returns false instead of throwing when FirebaseApp initialization raises any exception.
     */
    public boolean initFirebase(Context context) {
        try {
            FirebaseApp.initializeApp(context);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getDateEnglish() {
        // Long date only, in English, independent of the device locale.
        return DateFormat.getDateInstance(DateFormat.LONG, new Locale(Locale.ENGLISH.getLanguage(), Locale.ENGLISH.getCountry()) ).format(new Date());
    }

    /**
     * Get Current date from Locale
     */
    public String getLocalizedDate() {
        AppSettings appSettings = SettingsProvider.getAppSettings(Cafe24SharedManager.getInstance());
        Locale getLocale;
        if(appSettings.getLanguageCode() != null)
            getLocale = new Locale(appSettings.getLanguageCode(), appSettings.getCountryCode());
        else
            getLocale = new Locale(Locale.KOREA.getLanguage(), Locale.KOREA.getCountry());

        if(getLocale.getLanguage().equals(i18n.KoreanLocale.locale.getLanguage())){
            return formatVietnameseDate(new Date());

        }

        return DateFormat.getDateInstance(DateFormat.LONG, getLocale ).format(new Date());
    }

    /**
     * Changes both the process default locale, which later Locale.getDefault reads such as
     * formatDateString pick up, and the locale in the given context's resource configuration; the
     * log line prints the default after the change.
     */
    public void setAppLocale(Context context, String lang, String countryCode){
        Locale locale = new Locale(lang, countryCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;

        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        Log.i(className, "getLocale : "+Locale.getDefault().toString());
    }

    /**
     * Same effect as setAppLocale but takes a ready Locale and sets it through
     * Configuration.setLocale.
     */
    public void updateLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Asks the activity window to show the soft keyboard whenever the window gets input focus.
     */
    public void setSoftInputAdjust(EditText editText, Activity activity){
        activity.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * Parses a date string with the given pattern; returns 0 when it cannot be parsed.
     */
    public long parseDateToMillis(String date, String pattern) {
        DateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            Log.e(TAG, "Uncaught exception", e);
            return 0;
        }
    }

/**
 * Lets content lay out behind the status and navigation bars while both stay visible. The context
 * is cast to Activity, so any other context type throws ClassCastException.
 */
public void setLightStatusBar(Context context){
    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    ((Activity)context).getWindow().getDecorView().setSystemUiVisibility(uiOptions);
}
/**
 * Adds the hide flags to the layout flags of setLightStatusBar, so both bars are hidden; IMMERSIVE
 * keeps them hidden during touches until the user swipes from a screen edge.
 */
public void hideNavigationBar(Context context){
    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE;

    ((Activity)context).getWindow().getDecorView().setSystemUiVisibility(uiOptions);
}
    /**
     * A null locale means Korean. Japanese with time goes to formatJapaneseDate, while Japanese
     * date-only falls through to DateFormat; the language of i18n.KoreanLocale.locale goes to
     * formatVietnameseTime or formatVietnameseDate by isOnlyDate; everything else uses a long
     * DateFormat date, plus short time when isOnlyDate is false.
     */
    public String formatDate(Locale locale, long milliseconds, boolean isOnlyDate) {
        Locale getLocale;
        if(locale == null)
            getLocale = new Locale(Locale.KOREA.getLanguage(), Locale.KOREA.getCountry());
        else
            getLocale = locale;

        if(getLocale.getLanguage().equals(Locale.JAPAN.getLanguage()) && !isOnlyDate){
            return formatJapaneseDate(milliseconds);
        }else if(getLocale.getLanguage().equals(i18n.KoreanLocale.locale.getLanguage())){
            if(!isOnlyDate) {
                return formatVietnameseTime(milliseconds);
            }else{
                return formatVietnameseDate(milliseconds);
            }
        }


        DateFormat formatter =
                isOnlyDate ? DateFormat.getDateInstance(DateFormat.LONG, getLocale):
                        DateFormat.getDateTimeInstance(DateFormat.LONG ,DateFormat.SHORT , getLocale);
        // DateFormat.format(Object) accepts a Number as epoch millis, so the boxed long is
        // formatted without building a Date.
        return formatter.format(milliseconds);
    }

    /**
     * 현재시간에서 몇일전 혹은 몇일 후 등을 지정가능하다.
     * @param days 더하거나 뺄 일 수
     * @return 원하는 다른 날짜의 밀리세컨드 값.
     */
    public long addDaysToNow(int days){
        // Negative days go back; Calendar rolls months and years, so -1 on the first day of a
        // month lands on the last day of the previous one.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return calendar.getTime().getTime();
    }
    /**
     * Parses yyyy-MM-dd HH:mm:ss as UTC and formats the result in the device's default zone and
     * locale. A Korean default language gets formatKoreanDate with time, every other language a
     * long date only. On a parse failure two reports go to the crash handler, the ParseException
     * and then a date is null marker, and the input text is returned unchanged.
     */
    public String formatDateString(String date) {
        Locale locale = Locale.getDefault();
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date myDate = null;
        try {
            myDate = format.parse(date);
        } catch (ParseException e) {
            CrashHandler.logException(TAG, e, date);
        }

        if (myDate == null) {
            CrashHandler.logException(TAG, new RuntimeException("date is null"), date);
            return date;
        }

        if (locale.getLanguage().equalsIgnoreCase(Locale.KOREA.getLanguage())) {
            return formatKoreanDate(myDate);
        } else {
            return dateFormat.format(myDate);
        }
    }
    @NonNull
    public String formatKoreanDate(@NonNull Date date) {
         // Formats under Locale.US with quoted Korean year, month and day markers and a 12-hour
         // clock, so the am/pm marker comes out in English and is swapped for the Korean words
         // below; 13:05 becomes 01:05 with the afternoon word.
         String res = new SimpleDateFormat("yyyy'년' M'월' d'일' a hh:mm", Locale.US).format(date);
        // Each swap runs only when that marker text is present; the four checks cover both letter
        // cases.
        if(res.contains("am"))res =Pattern.compile("am").matcher(res).replaceAll("오전");
        if(res.contains("AM"))res =Pattern.compile("AM").matcher(res).replaceAll("오전");
        if(res.contains("pm"))res =Pattern.compile("pm").matcher(res).replaceAll("오후");
        if(res.contains("PM"))res =Pattern.compile("PM").matcher(res).replaceAll("오후");
        return res;
    }
    /**
     * Takes Object because SimpleDateFormat.format(Object) accepts a Date or a Number of millis,
     * and callers here pass both; any other type throws IllegalArgumentException. Hours use the
     * 24-hour clock.
     */
    public String formatJapaneseDate(Object strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy'年'M'月'd'日' HH:mm", Locale.JAPAN);
        return formatter.format(strDate);
    }
    /**
     * Quoted words are literal text around a two-digit day, two-digit month and the year; accepts
     * Date or Number like formatJapaneseDate.
     */
    public String formatVietnameseDate(Object strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("'Ngày' dd 'tháng' MM 'năm' yyyy", i18n.KoreanLocale.locale);
        return formatter.format(strDate);
    }

    /**
     * Same as formatVietnameseDate with the 24-hour time placed first.
     */
    public String formatVietnameseTime(Object strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm 'ngày' dd 'tháng' MM 'năm' yyyy", i18n.KoreanLocale.locale);
        return formatter.format(strDate);
    }

    public String replaceUrlProtocol(String uri, String replaceProtocol){
        try {
            URL url = new URL(uri);
            if(!replaceProtocol.equals(url.getProtocol())){
                String replacedUrl = url.toString().replaceFirst(url.getProtocol(), replaceProtocol);
                return replacedUrl;
            }
        } catch (MalformedURLException e) {

        }
        return uri;
    }

    /**
     * 텍스트파일 읽어오기
     */
    public String readAssetText(Context context, String path) {
        AssetManager asset = context.getAssets();
        if (asset == null) {
            return null;
        }
        try {
            InputStream is = asset.open(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // readLine strips each line terminator, so one is added back as a carriage return;
                // a non-empty result therefore ends with one.
                buffer.append(line).append('\r');
            }
            reader.close();
            return buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Returns the string resource with the given name, or the name itself when there is none.
     */
    public String getStringByName(Context context, String name) {
        String packageName = context.getPackageName();
        int identifier = context.getResources().getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return name;
        }
        return context.getString(identifier);
    }

    /**
     * Converts dp to px.
     */
    public float dpToPx(float dp, Context context) {
        // Multiplies by the display density: 16dp at density 3 gives 48px.
        return dp * context.getResources().getDisplayMetrics().density;
    }


    /**
     * Converts px to dp.
     */
    public float pxToDp(float px, Context context) {
        // Inverse of dpToPx: 48px at density 3 gives 16dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the density dpi bucket of the screen.
     */
    public int getDensityDpi() {
        DisplayMetrics metrics = Cafe24SharedManager.getInstance().getResources().getDisplayMetrics();
        float density = metrics.density;
        if (density >= DENSITY_XXXHDPI) {
            return DisplayMetrics.DENSITY_XXXHIGH;
        } else if (density >= DENSITY_XXHDPI) {
            return DisplayMetrics.DENSITY_XXHIGH;
        } else if (density >= DENSITY_XHDPI) {
            return DisplayMetrics.DENSITY_XHIGH;
        } else if (density >= DENSITY_HDPI) {
            return DisplayMetrics.DENSITY_HIGH;
        } else {
            return DisplayMetrics.DENSITY_DEFAULT;
        }
    }

    /**
     * Returns the density folder name of the screen, at least "xhdpi".
     */
    public String getDensityBucket() {
        try {
            DisplayMetrics metrics = Cafe24SharedManager.getInstance().getResources().getDisplayMetrics();
            float density = metrics.density;
            if (density > DENSITY_XXHDPI) {
                if (metrics.heightPixels <= 2560 && density >= 4) {
                    return "xxhdpi";
                } else {
                    return "xxxhdpi";
                }
            } else if (density > DENSITY_XHDPI) {
                return "xxhdpi";
            }
        }catch (NullPointerException e){

        }
        return "xhdpi";
    }

    public int getStatusBarHeight(Context context) {
        // Looks up the platform status_bar_height dimension by name and returns 0 when the
        // platform has none.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }

    /**
     * Storage permissions to request for the current API level.
     */
    @NonNull
    public String[] getMediaPermissions(boolean imagesOnly) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (imagesOnly) {
                return new String[]{"android.permission.READ_MEDIA_IMAGES"};
            }
            return new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO"};
        }
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    /**
     * s is a comma-separated list of group numbers; null or empty means no restriction and returns
     * true. With a non-empty list, a user whose stored group number is null is outside it. For s
     * 1,3,5 and group 3 the second token matches and the result is true. Tokens are parsed without
     * trimming, so 1, 3 throws NumberFormatException on the token with a space.
     */
    public boolean isInList(String s) {
        if (s == null || s.isEmpty()) {
            return true;
        }

        StringTokenizer st = new StringTokenizer(s, ",");
        AppSettings appSettings = SettingsProvider.getAppSettings(Cafe24SharedManager.getInstance());
        String groupNo = appSettings.getGroupNo();
        if (groupNo == null) {
            return false;
        }
        int userGroup = Integer.parseInt(groupNo);
        while (st.hasMoreElements()) {
            int item = Integer.parseInt(st.nextToken());
            if (item == userGroup) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain substring test on the text, not JSON parsing; any occurrence of response counts.
     */
    public boolean containsResponse(String str) {
        return str != null && str.contains("response");
    }

    /**
     * Plain substring test; any occurrence of data counts.
     */
    public boolean containsData(String str) {
        return str != null && str.contains("data");
    }

    /**
     * Returns null when SHA-1 or UTF-8 is not available, after logging the exception.
     */
    public String sha1(String str) {
        try {
            return digest(str, "SHA-1");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Uncaught exception", e);
        }
        return null;
    }


    /**
     * Hashes the UTF-8 bytes of input with the named algorithm and returns lowercase hex.
     * BigInteger drops leading zeros, so a SHA-1 digest whose first byte is 0x0a gives 39 hex
     * characters instead of 40.
     */
    private String digest(String input, String algorithm) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        byte[] inputBytes = input.getBytes("utf-8");
        md.update(inputBytes, 0, inputBytes.length);
        byte[] bytes = md.digest();
        return new BigInteger(1, bytes).toString(16);
    }


    /**
     * Compares the installer package recorded by the package manager with three accepted installer
     * names; any other installer returns false. When this app's own package cannot be found, the
     * exception is printed and the method returns true.
     */
    public boolean isInstalledFromTrustedStore(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(ctx.getPackageName(), 0);
            String packageName = packageManager.getInstallerPackageName(info.packageName);
            switch (packageName) {
                //Expects package name from trusted store.
                case "com.android.vending": //Google Play Store
                case "com.sec.android.easyMover":
                case "com.samsung.android.scloud": //Samsung Cloud
                    return true;
                default:
                    return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns true only when APKCertExtractor gives a null certificate hash for the installed APK
     * at sourceDir; a missing package or any other exception is logged and gives false.
     */
    public boolean isApkTampered(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            String sourceDir = pi.applicationInfo.sourceDir;
            APKCertExtractor apkCertExtractor = APKCertExtractor.getInstance();
            String certHash = apkCertExtractor.getCertificateHash(sourceDir);

            if (certHash == null)
                return true;

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (Exception e) {
            Log.e(TAG, "Uncaught exception", e);
        }
        return false;
    }

    /**
     * Deletes the files under the given directory (the cache directory by default) and returns the removed size.
     */
    public long clearCache(Context mContext, File dir) {
        if (dir == null)
            dir = mContext.getCacheDir();
        if (dir == null)
            return 0;

        long size = 0;

        if (dir.isDirectory()) {
            try {
                File[] files;

                files = dir.listFiles();

                // listFiles returns null when the directory cannot be read, and the resulting
                // exception is absorbed by the catch below.
                if (files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        size += deleteDirectoryAndSize(files[i]);
                    }
                }
            } catch (Exception e) {
                Log.e("Cache", "failed cache clean");
            }
        } else {
            dir.delete();
        }
        return size;
    }

    /**
     * Measures without deleting, walking the same entries clearCache would delete: each direct
     * child is passed to getDirectorySize, and a plain-file dir returns its own length.
     */
    public long getCacheSize(Context mContext, File dir) {
        if (dir == null)
            dir = mContext.getCacheDir();
        if (dir == null)
            return 0;

        long size = 0;

        if (dir.isDirectory()) {
            try {
                File[] files;

                files = dir.listFiles();

                if (files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        size += getDirectorySize(files[i]);
                    }
                }
            } catch (Exception e) {
                Log.e("Cache", "failed cache clean");
            }
        } else {
            size += dir.length();
        }
        return size;
    }

    /**
     * Sums the lengths of the direct children of a directory only; a regular file, or null,
     * returns 0, and grandchildren are not visited.
     */
    private long getDirectorySize(File dir) {
        long size = 0;
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                size += files[i].length();
            }
        }
        return size;
    }

    /**
     * For a directory, adds each direct child's length and deletes it, then deletes the directory
     * itself; File.delete removes a directory only when it is empty. A plain file is deleted too
     * but adds 0 to the result.
     */
    private long deleteDirectoryAndSize(File dir) {
        long size = 0;
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            String[] names = dir.list();
            for (int i = 0; i < files.length; i++) {
                size += files[i].length();
                files[i].delete();
                Log.i("TAG", dir + "/" + names[i] + " DELETED");
            }
        }

        dir.delete();
        return size;
    }

    /**
     * Returns the time of {@code period} months ago in milliseconds.
     *
     * @param period The number of months.
     */
    public long getMonthsAgo(int period) {
        // Calendar.add clamps the day: one month back from a 31st lands on the last day of the
        // previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -period);
        return calendar.getTime().getTime();
    }
    /**
     * Create PromptDialog
     */
    public MessageDialog createPromptDialog(Context context, View.OnClickListener yesListener, View.OnClickListener noListener) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(res.R2.Strings.prompt_title);
        dialog.setPositiveButtonRes(res.R2.Strings.prompt_positive, yesListener);
        dialog.setNeutralButtonRes(res.R2.Strings.prompt_negative, noListener);
        dialog.addText(context.getResources().getString(res.R2.Strings.prompt_message), context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        return dialog;
    }
    /**
     * Create PromptDialog
     */
    public MessageDialog createTitledDialog(String title, Context context, int positiveBtn, View.OnClickListener yesListener, View.OnClickListener noListener) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(title);
        dialog.setPositiveButtonRes(res.R2.Strings.confirm, yesListener);
        dialog.setNeutralButtonRes(res.R2.Strings.close, noListener);
        dialog.addToggleItem(context.getResources().getDimension(res.R2.Dimens.font_size_medium), positiveBtn);
        return dialog;
    }

    /**
     * Shows message1 alone when message2 is null, otherwise both as a pair, in the medium font
     * size. Like the other builders here it returns the dialog without calling show.
     */
    public MessageDialog createMessageDialog(Context context, String message1, String message2, String positiveBtn, String neutralButton, View.OnClickListener yesListener, View.OnClickListener noListener) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setPositiveButton(positiveBtn, yesListener);
        dialog.setNeutralButton(neutralButton, noListener);

        if (message2 == null) {
            dialog.addText(message1, context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        } else {
            dialog.addTextPair(message1, message2, context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        }
        dialog.setBlockBack(true);
        return dialog;
    }

    /**
     * Same body as createMessageDialog with a title set first.
     */
    public MessageDialog createTitledMessageDialog(Context context, String title, String message1, String message2, String positiveBtn, String neutralButton, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(title);
        dialog.setPositiveButton(positiveBtn, confirmListener);
        dialog.setNeutralButton(neutralButton, cancelListener);

        if (message2 == null) {
            dialog.addText(message1, context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        } else {
            dialog.addTextPair(message1, message2, context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        }
        dialog.setBlockBack(true);
        return dialog;
    }

    /**
     * Same layout and settings as createMessageDialog; only the listener parameter names differ.
     */
    public MessageDialog createConfirmDialog(Context context, String message1, String message2, String positiveBtn, String neutralButton, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setPositiveButton(positiveBtn, confirmListener);
        dialog.setNeutralButton(neutralButton, cancelListener);

        if (message2 == null) {
            dialog.addText(message1, context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        } else {
            dialog.addTextPair(message1, message2, context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        }
        dialog.setBlockBack(true);
        return dialog;
    }


    /**
     * One close button over the notice message taken from resources.
     */
    public MessageDialog createSingleButtonDialog(Context context, View.OnClickListener confirmListener) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setPositiveButtonRes(res.R2.Strings.close, confirmListener);
        dialog.addText(context.getResources().getString(res.R2.Strings.notice_message), context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        dialog.setBlockBack(true);
        return dialog;
    }


    /**
     * The icon value is handed to addTextWithGravity as its third argument, where other builders
     * pass a gravity.
     */
    public MessageDialog createIconDialog(Context context, String message1, int icon, String positiveBtn, View.OnClickListener confirmListener) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(res.R2.Strings.alert_title);
        dialog.setPositiveButton(positiveBtn, confirmListener);
        dialog.addTextWithGravity(message1, context.getResources().getDimension(res.R2.Dimens.font_size_medium), icon);
        dialog.setBlockBack(true);
        return dialog;
    }


    /**
     * Loading dialog: the message and one button (cancelListener); back closes it only when cancelable.
     */
    public MessageDialog createLoadingDialog(Context context, String message, String cancelButton, boolean cancelable, View.OnClickListener cancelListener) {
        // Sets the message and a single neutral button; cancelable is passed to setCancelable
        // instead of calling setBlockBack.
        MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(message);
        dialog.setNeutralButton(cancelButton, cancelListener);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Dialog with title and small text, or a plain message when {@code isText} is false.
     */
    public MessageDialog createContentDialog(Context context, String title, String message1, boolean isText, View.OnClickListener confirmListener) {
        // Only the true branch sets the title, confirm button and listener; showLoadingDialog
        // relies on the false branch, which sets the message alone.
        MessageDialog dialog = new MessageDialog(context);
        if (isText) {
            dialog.setTitle(title);
            dialog.setPositiveButtonRes(res.R2.Strings.confirm, confirmListener);
            dialog.addSmallText(message1, context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        } else {
            dialog.setMessage(message1);
        }
        return dialog;
    }

    /**
     * The gravity value goes to addTextWithGravity to place the message text.
     */
    public MessageDialog createListDialog(Context context, String title, String message, int gravity, String positiveBtn, View.OnClickListener confirmListener) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(title);
        dialog.setPositiveButton(positiveBtn, confirmListener);
        dialog.addTextWithGravity(message, context.getResources().getDimension(res.R2.Dimens.font_size_medium), gravity);
        dialog.setBlockBack(true);
        return dialog;
    }


    /**
     * Title, one button and medium-size text; the same as createNoticeDialog except that the title
     * is a string.
     */
    public MessageDialog createActionDialog(Context context, String title, String message, String positiveBtn, View.OnClickListener confirmListener) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(title);
        dialog.setPositiveButton(positiveBtn, confirmListener);
        dialog.addText(message, context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        dialog.setBlockBack(true);
        return dialog;
    }


    /**
     * Dialog with one line of text and a single button.
     */
    public MessageDialog createInfoDialog(Context context, String title, String message1) {
        // The close button gets a null listener.
        MessageDialog dialog = new MessageDialog(context);
        dialog.setPositiveButtonRes(res.R2.Strings.close, null);
        dialog.addText(message1, context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        return dialog;
    }


    public MessageDialog createNoticeDialog(Context context, String message1, String positiveBtn, View.OnClickListener confirmListener) {
        // Title comes from the alert resource; the button label and listener are supplied by the
        // caller.
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(res.R2.Strings.alert_title);
        dialog.setPositiveButton(positiveBtn, confirmListener);
        dialog.addText(message1, context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        dialog.setBlockBack(true);
        return dialog;
    }

    /**
     * A dialog with yes and no.
     */

    public MessageDialog createYesNoDialog(Context context, String message1, View.OnClickListener yesListener, View.OnClickListener noListener) {
        // Confirm and close labels come from resources; yesListener goes to the positive button,
        // noListener to the neutral one.
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(res.R2.Strings.alert_title);
        dialog.setPositiveButtonRes(res.R2.Strings.confirm, yesListener);
        dialog.setNeutralButtonRes(res.R2.Strings.close, noListener);
        dialog.addText(message1, context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        dialog.setBlockBack(true);
        return dialog;
    }


    /**
     * Like createNoticeDialog without a title.
     */
    public MessageDialog createSimpleDialog(Context context, String message1, String positiveBtn, View.OnClickListener confirmListener) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setPositiveButton(positiveBtn, confirmListener);
        dialog.addText(message1, context.getResources().getDimension(res.R2.Dimens.font_size_medium));
        dialog.setBlockBack(true);
        return dialog;
    }

    /**
     * dismissDialogSafely.
     * @param dialog
     */
    public void dismissDialogSafely(MessageDialog dialog) {
        // Only IllegalArgumentException is caught, which dismiss throws when the dialog's window
        // is no longer attached; the reference is not cleared here.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            Log.e(RootAndUtilHelper.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * Opens a market details link for this app's package. When no installed app handles that link,
     * ActivityNotFoundException is swallowed and nothing opens. The intent has no new-task flag,
     * so the context is expected to be an activity.
     */
    public void openPlayStore(final Context mContext) {

        SettingsProvider.getAppSettings(Cafe24SharedManager.getInstance());
        final String appPackageName = Cafe24SharedManager.getInstance().getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String uriStr = "market://details?id="
                    + appPackageName;
            intent.setData(Uri.parse(uriStr));
            mContext.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
        }
    }

    /**
     * url 공유.
     * @param context
     */
    public void shareApp(Context context, String method, String url, String product_no) {

        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Marks the shared activity to be cleared from this task when the task is reset.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(sendIntent, "Share app"));

        org.json.JSONObject jsonObjet = new org.json.JSONObject();
        try {
            jsonObjet.put("url", url);
            jsonObjet.put("method", method);
            jsonObjet.put("product_no", product_no);
            if (Statistics.isEnabled()) {
                // JSONObject.toString escapes forward slashes as a backslash and slash, so
                // removeBackslashes restores plain URLs in the event text.
                Statistics.getInstance().sendEvent("share", removeBackslashes(jsonObjet.toString()));
            }
        } catch (Exception e) {
            ErrorReporter.INSTANCE.recordException(e, TAG);
        }
    }

    /**
     * 클립보드 복사.
     * @param context
     * @param text
     */
    public void copyToClipboard(Context context, String text) {
        // Puts the text on the clipboard as plain text with a fixed label, then shows a long toast
        // from the copied-message resource.
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Cafe24plusappText", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, context.getString(res.R2.Strings.url_copied), Toast.LENGTH_LONG).show();
    }

    /**
     * Report crash
     */
    public void reportCrash(String message) {
        try {
            AppSettings appSettings = SettingsProvider.getAppSettings(Cafe24SharedManager.getInstance());
            if (appSettings.getPushToken() != null) {
                FirebaseCrashlytics.getInstance().setCustomKey("token", appSettings.getPushToken());
            }
            if (appSettings.getUserAgent() != null) {
                FirebaseCrashlytics.getInstance().setCustomKey("useragent", appSettings.getUserAgent());
            }

            if (message != null && message.length() > 0) {
                FirebaseCrashlytics.getInstance().recordException(new Throwable(message));
            }
        } catch (Exception e) {
            Log.e(TAG, "crashlyticsException : " +e);
        }
    }

    /**
     * Runs the three checks in order and kills this process at the first one that fails, so a
     * later check runs only when all earlier ones passed. An exception from any check is sent to
     * reportCrash and the process keeps running.
     */
    public void checkSecurityAndKill() {
        try {
            if (isRooted()) {
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                if (isApkTampered(Cafe24SharedManager.getInstance())) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    if (!isInstalledFromTrustedStore(Cafe24SharedManager.getInstance())) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            }
        } catch (Exception e) {
            reportCrash(e.toString());
        }
    }

    /**
     * Returns {@link android.net.Uri#getAuthority()} for an external document,
     * as defined by {@link DocumentsContract}.
     *
     * @param uri {@link android.net.Uri} to check
     * @return {@code true} if the given Uri represents an external document.
     */
    public boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Returns {@link android.net.Uri#getAuthority()} for an external document,
     * as defined by {@link DocumentsContract}.
     *
     * @param uri {@link android.net.Uri} to check
     * @return {@code true} if the given Uri represents a downloaded document
     */
    public boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Returns {@link android.net.Uri#getAuthority()} for an external document,
     * as defined by {@link DocumentsContract}.
     *
     * @param uri {@link android.net.Uri} to check
     * @return {@code true} if the given Uri represents media document
     */
    public boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     *
     * @param context
     * @param contentUri
     * @return the _data column of the given content Uri, or null when it cannot be queried.
     */
    @SuppressLint("NewApi")
    public String getFilePathFromUri(Context context, Uri contentUri) {
        // loadInBackground is called directly, so the query runs on the calling thread. Only the
        // first row's _data value is read, and getColumnIndexOrThrow throws when the provider has
        // no such column. A null cursor yields null.
        String filePath;
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();

        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(column_index);
        } else {
            filePath = null;
        }
        return filePath;
    }

    /**
     *
     * @param context
     * @param uri
     * @return the file path of the image behind a document Uri, or "" when it is not found.
     */
    @SuppressLint("NewApi")
    public static String getImagePathFromDocumentUri(Context context, Uri uri) {
        // A document id such as image:42 is split on the colon and 42 is queried by _ID among
        // external images. An id without a colon throws ArrayIndexOutOfBoundsException, and no
        // matching row leaves the empty string.
        String image_id = DocumentsContract.getDocumentId(uri);
        image_id = image_id.split(":")[1];

        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        String imageCursorSelection = MediaStore.Images.Media._ID + "=?";
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, imageCursorSelection, new String[]{ image_id }, null);
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

        String filePath = "";
        if(cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Picks a browser package that supports Custom Tabs, or null when there is none.
     */
    public static String findCustomTabsPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Only the http scheme of this Uri matters, so that general web handlers resolve it.
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultInfo = packageManager.resolveActivity(activityIntent, 0);
        String packageToUse = null;
        String defaultPackage;
        if (defaultInfo != null) {
            defaultPackage = defaultInfo.activityInfo.packageName;
        } else {
            defaultPackage = null;
        }
        List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(activityIntent, 0);
        List<String> supportingPackages = new ArrayList<>();
        for (ResolveInfo info : resolvedActivities) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                supportingPackages.add(info.activityInfo.packageName);
            }
        }
        if (!supportingPackages.isEmpty()) {
            if (supportingPackages.size() == 1) {
                packageToUse = supportingPackages.get(0);
            } else if (!TextUtils.isEmpty(defaultPackage) && !hasSpecializedHandler(context, activityIntent)
                    && supportingPackages.contains(defaultPackage)) {
                packageToUse = defaultPackage;
            } else if (supportingPackages.contains("com.android.chrome")) {
                packageToUse = "com.android.chrome";
            } else if (supportingPackages.contains("com.chrome.beta")) {
                packageToUse = "com.chrome.beta";
            } else if (supportingPackages.contains("com.chrome.dev")) {
                packageToUse = "com.chrome.dev";
            } else if (supportingPackages.contains("com.google.android.apps.chrome")) {
                packageToUse = "com.google.android.apps.chrome";
            }
        }
        return packageToUse;
    }

    /**
     * Whether an app other than a browser handles the given intent for specific hosts and paths.
     */
    private static boolean hasSpecializedHandler(Context context, Intent intent) {
        try {
            List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            if (handlers == null || handlers.size() == 0) {
                return false;
            }
            for (ResolveInfo resolveInfo : handlers) {
                IntentFilter filter = resolveInfo.filter;
                if (filter != null && filter.countDataAuthorities() != 0 && filter.countDataPaths() != 0
                        && resolveInfo.activityInfo != null) {
                    return true;
                }
            }
        } catch (RuntimeException e) {
            Log.e(CustomTabsUtil.class.getSimpleName(), "Runtime exception while getting specialized handlers");
        }
        return false;
    }

    /**
     *
     * @param activityClass
     * @return Activity  출력중인지 여부를 반환한다.
     */
    public boolean isActivityShowing(Context context, String activityClass) {
        // Reads only the top task, so an empty task list throws IndexOutOfBoundsException. Since
        // Android 5.0, getRunningTasks returns only the caller's own tasks.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The name is joined without a separator, so activityClass should start with ".". The
        // match is case-insensitive against the class name of the top task.
        String fullPath = "com.garnotra.ec" + activityClass;

        if (am.getRunningTasks(1).get(0).topActivity.getClassName().equalsIgnoreCase(fullPath)) {
            return true;
        }
        return false;
    }

    /**
     *
     * @return whether a process is running in the foreground.
     */
    public boolean isAppInForeground(Context context){
        // True when any listed process has foreground importance; a null process list or any other
        // exception is swallowed and gives false.
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }catch (Exception e){

        }
        return false;
    }

    /**
     * Whether a running task has a base activity from this app's package.
     */
    public boolean isAppTaskRunning(Context context) {
        // Looks at up to 100 tasks and matches when a base activity's class name contains this
        // package name as a substring; the loop runs to the end, but the result is the same as
        // stopping at the first match.
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(100);
        boolean isRunning = false;
        for (int i = 0; i < runningTasks.size(); i++) {
            if (runningTasks.get(i).baseActivity.getClassName().contains(context.getPackageName())) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    /**
     * 현재시간이 두 시간(HH:mm) 사이에 있는지 비교한다. 종료시간이 시작시간보다 이르면 다음날로 본다.
     * @param targetTime1 시작시간
     * @param targetTime2 종료시간
     * @return true - 범위 안, false - 범위 밖.
     */
    public boolean isTimeInRange(String targetTime1, String targetTime2){
        // All three times are parsed as HH:mm on the same base day in the default zone, so only
        // the clock time matters. Bounds are inclusive, and a parse failure gives false.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String currentTime = sdf.format(new Date());
        try {
            Date d2 = sdf.parse(currentTime);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(d2);

            Date d0 = sdf.parse(targetTime1);
            Calendar c0 = Calendar.getInstance();
            c0.setTime(d0);

            Date d1 = sdf.parse(targetTime2);
            Calendar c1 = Calendar.getInstance();
            c1.setTime(d1);

            // Overnight range. With 22:00 to 02:00 and now 01:00, now is before the end, so both
            // now and the end move to the next day and 01:00 falls inside. At 23:00 only the end
            // moves, which is also inside. At 12:00 only the end moves and 12:00 is before the
            // start, so the result is false.
            if(c1.getTime().compareTo(c0.getTime())<0){
                if(c2.compareTo(c1) < 0) {
                    c2.add(Calendar.DATE, 1);
                }
                c1.add(Calendar.DATE, 1);
            }

            Date x = c2.getTime();//현재시간
            if (x.after(c0.getTime()) || x.equals(c0.getTime()) ) {
                if (x.before(c1.getTime()) || x.equals(c1.getTime())) {
                    return true;//범위 안
                }else{
                    return false;//범위 초과.
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false; //범위 초과
    }

    /**
     * Returns true if the app was built with a debug signature.
     */
    public boolean isDebugSigned(Context context) {
        boolean ret = false;

        X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            InputStream input = new ByteArrayInputStream(signature.toByteArray());
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(input);
            ret = cert.getSubjectX500Principal().equals(DEBUG_DN);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (CertificateException e) {
            Log.e(TAG, "Uncaught exception", e);
        }

        return ret;
    }
    /**
     * Whether installing from unknown sources is allowed; always false on Android O and above.
     */
    public boolean isUnknownSourcesEnabled(Context context) {
        boolean isChecked = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return false;
        } else {
            boolean isEnabled = Settings.Global.getInt(context.getContentResolver(), Settings.Global.INSTALL_NON_MARKET_APPS, 0) == 1;
            if (isEnabled == true) {
                isChecked = true;
            } else {
                isChecked = false;
            }

        }
        return isChecked;
    }

    public Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    /**
     * Copies the current configuration, swaps in the locale when a code is given and reads the
     * string from a configuration context, so the app's own resources and default locale stay
     * unchanged. The parameter becomes the language of new Locale, so ja selects Japanese strings;
     * null or empty keeps the current locale.
     */
    @NonNull public String getLocalizedString(Context context, String countryCode, int defFlag) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (!RootAndUtilHelper.getInstance().isEmpty(countryCode)) {
            Locale locale = new Locale(countryCode);
            configuration.setLocale(locale);
        }
        Context localizedContxt = context.createConfigurationContext(configuration);
        return localizedContxt.getResources().getString(defFlag);
    }

    /**
     * Builds the client on first use with a disk cache in an okhttp folder under the app cache
     * directory. The maximum cache size is maxMemory/1024/8 bytes: with 256 MiB of heap that is
     * 268435456/1024/8 = 32768. The call is enqueued, so callback runs on an OkHttp thread, not
     * the caller's.
     */
    public void requestHttp(String url, okhttp3.Callback callback){
        if(httpClient == null) {
            okhttp3.Cache cache = new okhttp3.Cache(
                    new File(Cafe24SharedManager.getInstance().getCacheDir(), "okhttp"),
                    Runtime.getRuntime().maxMemory()/1024/8
            );
            httpClient = new OkHttpClient.Builder().cache(cache).build();
        }
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(callback);
    }

}
