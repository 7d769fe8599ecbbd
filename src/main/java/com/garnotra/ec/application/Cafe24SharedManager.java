/*
 * Sets up process-wide state when the application starts and exposes the running Application
 * through the static getInstance. onCreate first initializes the crash reporter, the cookie sync
 * manager and the SQLCipher native libraries, then stores the instance and builds the shared
 * AppSettings. The settings must exist before registerLocaleReceiver, the app name and version
 * writes, and tracker registration, all of which use them. fetchInstallationId runs on its own: it
 * asks Firebase for the installation ID asynchronously and stores a SHA-1 hash of it.
 */
package com.garnotra.ec.application;

import app.crashlog.NeloReporter;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.webkit.CookieSyncManager;

import androidx.multidex.MultiDexApplication;

import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.statistics.InitTracker;
import com.garnotra.ec.statistics.ProductTracker;
import com.garnotra.ec.statistics.PushTracker;
import com.garnotra.ec.statistics.Statistics;
import com.garnotra.ec.utils.RootAndUtilHelper;
import com.google.firebase.installations.FirebaseInstallations;

import provider.SettingsProvider;

import res.R;

import java.util.UUID;

import net.sqlcipher.database.SQLiteDatabase;

public class Cafe24SharedManager extends MultiDexApplication {

    /**
     * Null until onCreate assigns it, so getInstance called before the application is created
     * returns null.
     */
    private static Cafe24SharedManager instance;

    private AppSettings dataSource;

    /**
     * Reads dataSource, so it may only run after onCreate has created and initialized the
     * settings. The stored locale is applied only when both language and country codes are
     * present; the settings' push receiver is then registered for system locale changes.
     */
    private void registerLocaleReceiver() {
        String languageCode = dataSource.getLanguageCode();
        String countryCode = dataSource.getCountryCode();
        if (languageCode != null && countryCode != null) {
            RootAndUtilHelper.getInstance().setAppLocale(this, languageCode, countryCode);
        }
        IntentFilter localeFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        this.registerReceiver(dataSource.getPushReceiver(), localeFilter);
    }

    public static Cafe24SharedManager getInstance() {
        return instance;
    }

    /**
     * When the helper reports the ID empty, a random UUID is used instead, so that case stores a
     * different hash on each call. Only the SHA-1 hash is written to the settings, never the raw
     * value.
     */
    private void registerDeviceId(String deviceId) {
        String deviceImei;
        if(RootAndUtilHelper.getInstance().isEmpty(deviceId)) {
            deviceImei = UUID.randomUUID().toString();
        } else {
            deviceImei = deviceId;
        }
        String hashedImei = RootAndUtilHelper.getInstance().sha1(deviceImei);
        dataSource.setHashedImei(hashedImei);
    }

    /**
     * Asynchronous: registerDeviceId runs only on the success listener, so a failed lookup leaves
     * the stored hash as it was.
     */
    public void fetchInstallationId() {
        FirebaseInstallations.getInstance().getId()
                .addOnSuccessListener(this::registerDeviceId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // the player's app-wide lifecycle (LifecycleState: the app in the background or not), from its first activity on
        registerActivityLifecycleCallbacks(com.naver.prismplayer.ActivityLifecycleTracker.INSTANCE);
        NeloReporter.INSTANCE.init(this);
        CookieSyncManager.createInstance(this);
        SQLiteDatabase.loadLibs(this);
        // Assigned before the settings exist, so code reached from the settings' init that calls
        // getInstance already gets this object.
        instance = this;
        this.dataSource = SettingsProvider.getSettings(this);
        this.dataSource.init(this);
        this.dataSource.setConnectivityManager((ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE));
        registerLocaleReceiver();

        // The label resource ID feeds getString, and the result is stored only when no app name
        // has been saved yet, so a saved name is kept.
        int labelRes = this.getApplicationInfo().labelRes;
        String appName = getString(labelRes);
        if (dataSource.getAppName() == null) {
            dataSource.setAppName(appName);
        }

        this.dataSource.setMallId(this.dataSource.getMallId());
        this.dataSource.setAppStoreDomain(this.dataSource.getAppStoreDomain());
        PackageInfo pInfo;
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            pInfo = new PackageInfo();
            pInfo.versionCode = 1;
            pInfo.versionName = "1.0.0";
        }

        this.dataSource.setAppVersion(pInfo.versionName);
        RootAndUtilHelper.getInstance().initFirebase(this);
        Statistics statistics = Statistics.getInstance();
        // Trackers are registered only when a Statistics instance exists. InitTracker is always
        // registered then, ProductTracker only when the ad type string equals that exact code, and
        // PushTracker only when both push app ID and API key strings are non-empty.
        if (statistics != null) {
            statistics.register(InitTracker.getInstance(), this);
            // Product tracker trigger
            String trackCode = getString(R.string.str_adx_type);
            if (trackCode.equals("andar01")) {
                statistics.register(ProductTracker.getInstance(), this);
            }
            String googleAppId = getString(R.string.str_push_google_app_id);
            String googleApiKey = getString(R.string.str_push_google_api_key);
            if (!googleAppId.isEmpty() && !googleApiKey.isEmpty()) {
                statistics.register(PushTracker.INSTANCE, this);
            }
        }
    }
}
