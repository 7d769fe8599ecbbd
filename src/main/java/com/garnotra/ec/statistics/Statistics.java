package com.garnotra.ec.statistics;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registry of the statistics trackers: each event the app reports goes to every tracker that
 * started.
 */
public final class Statistics {

    private static final Statistics INSTANCE = new Statistics();

    private final List<ContentItem> trackers = new ArrayList<>();

    private Statistics() {
    }

    public static Statistics getInstance() {
        return INSTANCE;
    }

    /** true once a tracker is registered */
    public static boolean isEnabled() {
        synchronized (INSTANCE.trackers) {
            return !INSTANCE.trackers.isEmpty();
        }
    }

    public void register(ContentItem tracker, Context context) {
        if (tracker != null && tracker.initialize(context)) {
            synchronized (trackers) {
                if (!trackers.contains(tracker)) {
                    trackers.add(tracker);
                }
            }
        }
    }

    private List<ContentItem> trackers() {
        synchronized (trackers) {
            return new ArrayList<>(trackers);
        }
    }

    public void registerPushToken(String token, Context context) {
        for (ContentItem tracker : trackers()) {
            tracker.setPushToken(token, context);
        }
    }

    public void trackEvent(String eventName) {
        for (ContentItem tracker : trackers()) {
            tracker.trackEvent(eventName);
        }
    }

    public void trackEvent(String eventName, String jsonData) throws Exception {
        for (ContentItem tracker : trackers()) {
            tracker.trackEventWithData(eventName, jsonData);
        }
    }

    public void logEvent(String eventName, String jsonData) throws Exception {
        trackEvent(eventName, jsonData);
    }

    public void sendEvent(String eventName, String jsonData) throws Exception {
        trackEvent(eventName, jsonData);
    }

    /** a page the web view showed, as a "page_view" event with its url */
    public void trackPageView(Uri uri) throws Exception {
        JSONObject data = new JSONObject();
        data.put("url", String.valueOf(uri));
        trackEvent("page_view", data.toString());
    }

    /** an event the shop's page sent through the bridge: {"type": ..., "raw_data": {...}} */
    public void processData(String json) throws Exception {
        for (ContentItem tracker : trackers()) {
            tracker.trackEventJson(json);
        }
    }
}
