/*
 * Static entry points that return the shared AppSettings after calling init on it, and one lazily
 * built ApiClient. Every AppSettings getter here passes its context to getSettings, and every
 * ApiClient getter passes its settings to the synchronized getApiClient, so all the names behave
 * alike.
 */
package provider;

import android.content.Context;

import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.network.ApiClient;

/**
 * Hands out the app's one settings store, set up with the context on first use, and the API client
 * that works for it. Every package that names a SettingsProvider uses this one.
 */
public final class SettingsProvider {

    /**
     * Built on the first getApiClient call from that call's settings; later calls return this same
     * client even when given different settings.
     */
    private static ApiClient apiClient;

    private SettingsProvider() {
    }

    public static AppSettings getSettings(Context context) {
        AppSettings settings = AppSettings.getInstance();
        // init runs on each call, not only the first. The application context is passed when it is
        // non-null; otherwise the context given by the caller is used.
        settings.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return settings;
    }

    public static AppSettings getInstance(Context context) {
        return getSettings(context);
    }

    public static AppSettings getAppSettings(Context context) {
        return getSettings(context);
    }

    public static AppSettings get(Context context) {
        return getSettings(context);
    }

    public static AppSettings provideSettings(Context context) {
        return getSettings(context);
    }

    public static AppSettings providecafe24PlusRepository(Context context) {
        return getSettings(context);
    }

    /**
     * synchronized makes the null check and the construction one step, so two threads cannot both
     * build a client and leave one of them unused.
     */
    public static synchronized ApiClient getApiClient(AppSettings settings) {
        if (apiClient == null) {
            apiClient = new ApiClient(settings);
        }
        return apiClient;
    }

    public static ApiClient provideApiClient(AppSettings settings) {
        return getApiClient(settings);
    }

    public static ApiClient get(AppSettings settings) {
        return getApiClient(settings);
    }

    public static ApiClient getInstance(AppSettings settings) {
        return getApiClient(settings);
    }

    public static ApiClient from(AppSettings settings) {
        return getApiClient(settings);
    }
}
