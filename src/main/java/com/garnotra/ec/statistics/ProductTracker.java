/*
 * Sends app events to the Adjust SDK. initialize builds an AdjustConfig from string resources,
 * sets the app secret, starts Adjust and attaches listeners that only log, while
 * AdjustLifecycleCallbacks pauses and resumes the Adjust session with each activity. Each track
 * call maps the incoming name to an event token read from resources. For JSON payloads, the keys
 * are turned into callback parameters, and trackEventJson first flattens the nested maps and lists
 * into single-level keys. Purchase tokens also carry revenue in the shop currency. The class is
 * reached through the static getInstance, and initialize must run before events are tracked.
 */
package com.garnotra.ec.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.garnotra.ec.application.Cafe24SharedManager;
import provider.SettingsProvider;
import res.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductTracker implements ContentItem {

    /**
     * Key holding the event's parameter object in trackEventJson's envelope; the event name sits
     * beside it under "type".
     */
    private static final String RAW_DATA = "raw_data";

    @Override
    public void trackEvent(String str) {

        // The mapped token, which is an empty string for unrecognised names, goes straight into
        // AdjustEvent without a check.
        str = mapEventName(str);
        AdjustEvent adjustEvent = new AdjustEvent(str);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Exposed through getLogTag so the anonymous listeners in initialize log under the same tag.
     */
    private final static String logTag = "a";
    static String getLogTag() {
        return logTag;
    }

    @Override
    public void setPushToken(String token, Context context) {
        Adjust.setPushToken(token, context);
    }

    @Override
    public void trackEventJson(String jsonString) throws Exception {
        Map<String, Object> jsonMap = jsonObjectToMap(new JSONObject(jsonString));

        String type = (String)jsonMap.get("type");
        Map<String, Object> rawData = (Map<String, Object>)jsonMap.get(RAW_DATA);

        // Example: {"order":{"id":"7"},"items":[{"no":"1"}],"total_price":"5000"} becomes
        // "order|id"="7", "items|0|no"="1" and "total_price"="5000". An absent raw_data gives an
        // empty map, so no parameters are added.
        rawData = flattenMap(rawData);
        String event = mapEventName(type);
        AdjustEvent adjustEvent = new AdjustEvent(event);

        // Add data
        if(rawData.isEmpty() == false) {
            // Revenue is set only for the purchase and n_purchase tokens. total_price must be a
            // String after flattening: a missing value makes Double.valueOf throw
            // NullPointerException, and a JSON number fails the cast. Either exception propagates
            // to the caller, and the event is not sent.
            if(event.equals(Cafe24SharedManager.getInstance().getString(R.string.adjust_purchase)) || event.equals(Cafe24SharedManager.getInstance().getString(R.string.adjust_n_purchase))) {
                String cur = SettingsProvider.getInstance(Cafe24SharedManager.getInstance()).getShopCurrency();
                adjustEvent.setRevenue(Double.valueOf((String) rawData.get("total_price")), cur);
            }

            // Every flattened entry becomes a callback parameter. Non-string values go through
            // String.valueOf, so 3 becomes "3", and JSONObject.NULL or null becomes "null".
            for(String key : rawData.keySet()) {
                Object value = rawData.get(key);
                if(value instanceof String) {
                    adjustEvent.addCallbackParameter(key, (String)value);
                } else {
                    adjustEvent.addCallbackParameter(key, String.valueOf(value));
                }
            }
        }

        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void trackEventWithData(String eventName, String jsonString) throws JSONException {
        // This payload is not flattened, so a nested object or array reaches Adjust as the
        // toString text of the converted map or list.
        Map<String, Object> jsonMap = jsonObjectToMap(new JSONObject(jsonString));
        eventName = mapEventName(eventName);
        AdjustEvent adjustEvent = new AdjustEvent(eventName);

        if(jsonMap.isEmpty() == false) {
            for(String key : jsonMap.keySet()) {
                Object value = jsonMap.get(key);
                if(value instanceof String) {
                    adjustEvent.addCallbackParameter(key, (String)value);
                } else {
                    adjustEvent.addCallbackParameter(key, String.valueOf(value));
                }
            }
        }

        Adjust.trackEvent(adjustEvent);
    }

    private void addSessionParameters() {
        Adjust.addSessionCallbackParameter("sc_foo", "sc_bar");
        Adjust.addSessionCallbackParameter("sc_key", "sc_value");
        Adjust.addSessionPartnerParameter("sp_foo", "sp_bar");
        Adjust.addSessionPartnerParameter("sp_key", "sp_value");
    }

    private void removeSessionParameters() {
        Adjust.removeSessionCallbackParameter("sc_foo");
        Adjust.removeSessionPartnerParameter("sp_key");
    }

    private void resetSessionParameters() {
        Adjust.resetSessionCallbackParameters();
        Adjust.resetSessionPartnerParameters();
    }

    /**
     * Recursively converts nested JSONObjects to maps and JSONArrays to lists, so that flattenMap
     * can test values with instanceof. JSONObject.NULL is left as it is.
     */
    private Map<String, Object> jsonObjectToMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator keys = jsonObject.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = jsonObject.get(key);

            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonObjectToMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    private List<Object> jsonArrayToList(JSONArray jsonArray) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);

            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            }
            else if (value instanceof JSONObject) {
                value = jsonObjectToMap((JSONObject) value);
            }

            list.add(value);
        }

        return list;
    }

    /**
     * Flattens exactly one level. Map entries become "key|subKey", list entries become
     * "key|index|subKey", and an empty list becomes "" under its own key. Every list element must
     * be a map; any other element throws ClassCastException, which the catch swallows, so only the
     * entries collected before it are returned. Anything deeper than one level stays as a map or
     * list.
     */
    private Map<String, Object> flattenMap(Map<String, Object> rawData) throws JSONException {
        Map<String, Object> valueMap = new HashMap<String, Object>();
        Object value;
        Map<String, Object> subMap;
        Map<String, Object> element;

        if(rawData == null) {
            return valueMap;
        }

        try {
            for (String key : rawData.keySet()) {
                value = rawData.get(key);

                if (value instanceof Map<?, ?>) {
                    subMap = (Map<String, Object>) value;
                    for (String subKey : subMap.keySet()) {
                        Object subValue = subMap.get(subKey);
                        String compoundKey = key + "|" + subKey;
                        valueMap.put(compoundKey, subValue);
                    }

                } else if (value instanceof List<?>) {
                    if (((List) value).size() > 0) {
                        for (int idx = 0; idx < ((List) value).size(); idx++) {
                            element = (Map<String, Object>) ((List)value).get(idx);
                            for (String subKey : element.keySet()) {
                                Object subValue = element.get(subKey);
                                String compoundKey = key + "|" + idx + "|" + subKey;
                                valueMap.put(compoundKey, subValue);
                            }
                        }
                    } else {
                        valueMap.put(key, "");
                    }
                } else {
                    valueMap.put(key, value);
                }
            }
        } catch(Exception e) {
        }
        return valueMap;
    }

    @Override
    public boolean initialize(Context context) {
        // The token comes from a string resource, and the environment is always production.
        String appToken = context.getString(R.string.adjust_app_token_real);
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        try {
            // Set Adjust App Token and Set Environment
            this.config = new AdjustConfig(context, appToken, environment);

            // Set Adjust App Secret
            configureAppSecret(context);

            // Adjust Initialize
            Adjust.onCreate(this.config);

            // This and the following listeners only write a verbose log line; their result objects
            // are not inspected.
            this.config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
                @Override
                public void onFinishedEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {
                    Log.v(ProductTracker.getLogTag(), "onFinishedEventTrackingSucceeded");
                }
            });

            this.config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
                @Override
                public void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {
                    Log.v(ProductTracker.getLogTag(), "onFinishedEventTrackingFailed");
                }
            });

            this.config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
                @Override
                public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
                    Log.v(ProductTracker.getLogTag(), "onFinishedSessionTrackingSucceeded");
                }
            });

            this.config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
                @Override
                public void onFinishedSessionTrackingFailed(AdjustSessionFailure adjustSessionFailure) {
                    Log.v(ProductTracker.getLogTag(), "onFinishedSessionTrackingFailed");
                }
            });

            // VERBOSE makes the SDK log everything, which is what makes these listener messages
            // visible.
            this.config.setLogLevel(LogLevel.VERBOSE);
            this.config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
                @Override
                public boolean launchReceivedDeeplink(Uri deeplink) {
                    Log.d(ProductTracker.getLogTag(), "Deferred deep link callback called!");
                    Log.d(ProductTracker.getLogTag(), "Deep link URL: " + deeplink);
                    // Returning true tells Adjust to go ahead and open the deferred deep link
                    // after logging it.
                    return true;
                }
            });

            // Enable sending in background
            this.config.setSendInBackground(true);
        } catch(Exception e) {
            // Any failure, such as a secret resource that is not a number in configureAppSecret,
            // is logged here, and initialize returns false.
            Log.d(logTag, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Maps the app's event names to Adjust event tokens stored as string resources, in any letter
     * case. Unknown names give "". eventName must be non-null, because equalsIgnoreCase is called
     * on it.
     */
    @Override
    public String mapEventName(String eventName) {
        String resultEventName = "";

        if(eventName.equalsIgnoreCase("basket")) {
            resultEventName = Cafe24SharedManager.getInstance().getString(R.string.adjust_basket);

        } else if(eventName.equalsIgnoreCase("coupon")) {
            resultEventName = Cafe24SharedManager.getInstance().getString(R.string.adjust_coupon);

        } else if(eventName.equalsIgnoreCase("purchase")) {
            resultEventName = Cafe24SharedManager.getInstance().getString(R.string.adjust_purchase);

        } else if(eventName.equalsIgnoreCase("wish")) {
            resultEventName = Cafe24SharedManager.getInstance().getString(R.string.adjust_wishlist);

        } else if(eventName.equalsIgnoreCase("n_purchase")) {
            resultEventName = Cafe24SharedManager.getInstance().getString(R.string.adjust_n_purchase);

        } else if(eventName.equalsIgnoreCase("c_review")) {

            resultEventName = Cafe24SharedManager.getInstance().getString(R.string.adjust_c_review);

        } else if(eventName.equalsIgnoreCase("search")) {
            resultEventName = Cafe24SharedManager.getInstance().getString(R.string.adjust_search);

        } else if(eventName.equalsIgnoreCase("naver_talk")) {
            resultEventName = Cafe24SharedManager.getInstance().getString(R.string.adjust_naver_talk);

        } else if(eventName.equalsIgnoreCase("kakao_plus_talk")) {
            resultEventName = Cafe24SharedManager.getInstance().getString(R.string.adjust_kakao_plus_talk);

        } else if(eventName.equalsIgnoreCase("login")) {
            resultEventName = Cafe24SharedManager.getInstance().getString(R.string.adjust_login);

        } else if(eventName.equalsIgnoreCase("join")) {
            resultEventName = Cafe24SharedManager.getInstance().getString(R.string.adjust_join);

        } else if(eventName.equalsIgnoreCase("share")) {
            resultEventName = Cafe24SharedManager.getInstance().getString(R.string.adjust_share);
        }

        return resultEventName;
    }

    /**
     * Intended for registration on the Application, so that each activity resume and pause drives
     * Adjust.onResume and Adjust.onPause; the other callbacks do nothing.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Nothing.
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Nothing.
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pause Adjust session.
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume Adjust session.
            Adjust.onResume();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            // Nothing.
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Nothing.
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Nothing.
        }
    }

    /**
     * Assigned in initialize before configureAppSecret runs, because that method reads this field
     * and returns early while it is null.
     */
    private AdjustConfig config;

    /**
     * Reads five string resources, each of which must parse as a long. A NumberFormatException
     * propagates to initialize's catch, which then returns false.
     */
    private void configureAppSecret(Context context) {
        if(config == null) {
            return;
        }

        config.setAppSecret(
                Long.valueOf(context.getString(R.string.adjust_secret_id)),
                Long.valueOf(context.getString(R.string.adjust_secret_info_1)),
                Long.valueOf(context.getString(R.string.adjust_secret_info_2)),
                Long.valueOf(context.getString(R.string.adjust_secret_info_3)),
                Long.valueOf(context.getString(R.string.adjust_secret_info_4)));
    }

    /**
     * Created by the first getInstance call; peekInstance returns null until then.
     */
    private static ProductTracker instance = null;
    public static ProductTracker getInstance() {
        if(instance == null) {
            synchronized(ProductTracker.class) {
                instance = new ProductTracker();
            }
        }
        return instance;
    }
    public static ProductTracker peekInstance() {
        return instance;
    }
}
