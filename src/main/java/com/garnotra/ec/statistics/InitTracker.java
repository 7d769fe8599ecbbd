/*
 * Sends app events to Firebase Analytics. initialize stores the FirebaseAnalytics instance, and
 * each track call first passes the incoming name through mapEventName, returning early when the
 * result is empty. For JSON payloads, RootAndUtilHelper turns the JSON into a map, and buildBundle
 * hands it to a per-event builder that copies chosen keys into Firebase parameter names.
 * initialize must succeed before any track call, because analytics starts out null and every
 * logEvent goes through it. The class is reached through the static getInstance, while
 * peekInstance returns the current instance without creating one.
 */
package com.garnotra.ec.statistics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.utils.RootAndUtilHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import provider.SettingsProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

public final class InitTracker implements ContentItem {

    /**
     * Assigned only inside initialize, so it stays null until that call succeeds, and also if
     * FirebaseAnalytics.getInstance throws.
     */
    private FirebaseAnalytics analytics;

    private final static String logTag = "c";

    /**
     * Key under which trackEventJson expects the event's parameter object, next to a "type" key
     * that carries the event name.
     */
    private static final String RAW_DATA = "raw_data";

    /**
     * Firebase takes no push token on this path, so the call satisfies ContentItem and does
     * nothing.
     */
    @Override
    public void setPushToken(String token, Context context) {
        // noncompatitable
    }

    @Override
    public void trackEvent(String str) {
        // mapEventName returns an empty string for names it does not recognise, and the check
        // below keeps such names from reaching logEvent.
        String eventName = mapEventName(str);
        if(RootAndUtilHelper.getInstance().isEmpty(eventName)) {
            return;
        }

        // No parameters are attached here; trackEventJson and trackEventWithData are the paths
        // that build a Bundle.
        analytics.logEvent(eventName, null);
    }

    @Override
    public void trackEventJson(String jsonString) throws Exception {
        if(RootAndUtilHelper.getInstance().isEmpty(jsonString)) {
            return;
        }

        // Example: {"type":"basket","raw_data":{"product_price":"1000","quantity":"2"}} maps to
        // ADD_TO_CART, and buildAddToCartBundle yields VALUE 1000.0, QUANTITY 2, the shop currency
        // and an empty ITEM_CATEGORY.
        JSONObject jsonObject = new JSONObject(jsonString);
        Map<String, Object> jsonMap = RootAndUtilHelper.getInstance().jsonObjectToMap(jsonObject);
        // If "type" is absent this is null, and mapEventName's equalsIgnoreCase call on it throws
        // to the caller.
        String type = (String)jsonMap.get("type");
        // If raw_data is absent this is null; the chosen builder then throws on its first get, and
        // buildBundle catches that and falls back to an empty Bundle, so the event is still logged
        // with no parameters.
        Map<String, Object> innerJsonMap = (Map<String, Object>)jsonMap.get(RAW_DATA);

        String eventName = mapEventName(type);
        if(RootAndUtilHelper.getInstance().isEmpty(eventName)) {
            return;
        }
        {
            Bundle bundle = buildBundle(eventName, innerJsonMap);
            // When buildShareBundle rejects a product_no of "null", bundle is null here and the
            // event is still logged, just without parameters.
            analytics.logEvent(eventName, bundle);
        }
    }

    @Override
    public void trackEventWithData(String _eventName, String jsonString) throws Exception {
        // The whole JSON string is the parameter object here; there is no type/raw_data envelope
        // as in trackEventJson.
        String eventName = mapEventName(_eventName);
        if(RootAndUtilHelper.getInstance().isEmpty(eventName)) {
            return;
        }
        // The name is checked before parsing, so an unknown event with malformed JSON returns
        // quietly instead of throwing JSONException.
        JSONObject jsonObject = new JSONObject(jsonString);
        Map<String, Object> innerJsonMap = RootAndUtilHelper.getInstance().jsonObjectToMap(jsonObject);
        Bundle bundle = buildBundle(eventName, innerJsonMap);

        // buildBundle returns null only when buildShareBundle rejects a product_no of "null"; on
        // this path such an event is dropped entirely.
        if(bundle != null) {
            analytics.logEvent(eventName, bundle);
        }
    }

    @Override
    public boolean initialize(Context context) {
        // Failure is caught so the caller gets false instead of an exception; analytics then stays
        // null.
        try {
            analytics = FirebaseAnalytics.getInstance(context);
        } catch(Exception e) {
            Log.d(logTag, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Converts the app's names purchase, basket, join, search and wish to Firebase constants. It
     * also accepts Firebase's own login, share, view_item, view_item_list and begin_checkout names
     * in any letter case and returns the constant. Every other name gives "". eventName must be
     * non-null, because equalsIgnoreCase is called on it.
     */
    @Override
    public String mapEventName(String eventName) {
        String resultEventName = "";

        if(eventName.equalsIgnoreCase("purchase")) {
            resultEventName = FirebaseAnalytics.Event.PURCHASE;

        } else if(eventName.equalsIgnoreCase("basket")) {
            resultEventName = FirebaseAnalytics.Event.ADD_TO_CART;

        } else if(eventName.equalsIgnoreCase("join")) {
            resultEventName = FirebaseAnalytics.Event.SIGN_UP;

        } else if(eventName.equalsIgnoreCase("search")) {
            resultEventName = FirebaseAnalytics.Event.SEARCH;

        } else if(eventName.equalsIgnoreCase("wish")) {
            resultEventName = FirebaseAnalytics.Event.ADD_TO_WISHLIST;

        } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.LOGIN)) {
            resultEventName = FirebaseAnalytics.Event.LOGIN;

        } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.SHARE)) {
            resultEventName = FirebaseAnalytics.Event.SHARE;

        } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.VIEW_ITEM)) {
            resultEventName = FirebaseAnalytics.Event.VIEW_ITEM;

        } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.VIEW_ITEM_LIST)) {
            resultEventName = FirebaseAnalytics.Event.VIEW_ITEM_LIST;

        } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.BEGIN_CHECKOUT)) {
            resultEventName = FirebaseAnalytics.Event.BEGIN_CHECKOUT;
        }

        return resultEventName;
    }

    /**
     * Currency always comes from the shop settings. order_id becomes TRANSACTION_ID. total_price
     * is parsed through its string form, so "15000" and 15000 both give 15000.0. A non-numeric
     * total throws NumberFormatException, and buildBundle then falls back to an empty Bundle.
     */
    private Bundle buildPurchaseBundle(Map<String, Object> jsonMap) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, SettingsProvider.getInstance(Cafe24SharedManager.getInstance()).getShopCurrency());
        if(jsonMap.get("order_id") != null) { // Identify the purchase transaction.
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, String.valueOf(jsonMap.get("order_id")));
        }

        if(jsonMap.get("total_price") != null) { // The monetary value of the event.
            Double totalPrice = Double.valueOf(String.valueOf(jsonMap.get("total_price")));
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, totalPrice);
        }

        return bundle;
    }

    private Bundle buildAddToCartBundle(Map<String, Object> jsonMap) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, SettingsProvider.getInstance(Cafe24SharedManager.getInstance()).getShopCurrency());
        // Parsed through String.valueOf, so a JSON number or a numeric string both work, e.g.
        // "2500" gives 2500.0.
        if(jsonMap.get("product_price") != null) {
            Double price = Double.valueOf(String.valueOf(jsonMap.get("product_price")));
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, price);
        }
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "");

        // product_name is URL-decoded, so "T%20shirt" is sent as "T shirt"; the catch branch below
        // keeps the raw text if decoding reports the charset unsupported.
        if(jsonMap.get("product_name") != null) {
            try {
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
                        URLDecoder.decode(String.valueOf(jsonMap.get("product_name")), "utf-8"));
            } catch(UnsupportedEncodingException e) {
                e.printStackTrace();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, String.valueOf(jsonMap.get("product_name")));
            }
        }

        if(jsonMap.get("quantity") != null) {
            // quantity must arrive as a JSON string; a numeric quantity fails this cast, and
            // buildBundle falls back to an empty Bundle, losing the fields already set.
            long quantity = Long.valueOf((String)jsonMap.get("quantity"));
            bundle.putLong(FirebaseAnalytics.Param.QUANTITY, quantity);
        }

        if(jsonMap.get("product_no") != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(jsonMap.get("product_no")));
        }

        return bundle;
    }
    /**
     * The method comes from the "plusapp" key; an absent key is sent as the literal text "null",
     * because String.valueOf turns null into that text.
     */
    private Bundle buildSignUpBundle(Map<String, Object> jsonMap) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, String.valueOf(jsonMap.get("plusapp")));
        return bundle;
    }

    private Bundle buildSearchBundle(Map<String, Object> jsonMap) {
        Bundle bundle = new Bundle();
        // As with sign-up, an absent keyword is sent as the text "null".
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, String.valueOf(jsonMap.get("keyword")));
        return bundle;
    }

    /**
     * Carries the same fields as add-to-cart apart from quantity. Here product_name is cast to
     * String rather than passed through String.valueOf, so a non-string name throws
     * ClassCastException and buildBundle falls back to an empty Bundle.
     */
    private Bundle buildWishlistBundle(Map<String, Object> jsonMap) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, SettingsProvider.getInstance(Cafe24SharedManager.getInstance()).getShopCurrency());
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "");
        if(jsonMap.get("product_price") != null) {
            Double itemValue = Double.valueOf(String.valueOf(jsonMap.get("product_price")));
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, itemValue);
        }
        if(jsonMap.get("product_name") != null) {
            try {
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
                        URLDecoder.decode((String)jsonMap.get("product_name"), "utf-8"));
            } catch(UnsupportedEncodingException e) {
                e.printStackTrace();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, (String)jsonMap.get("product_name"));
            }
        }
        if(jsonMap.get("product_no") != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(jsonMap.get("product_no")));
        }
        return bundle;
    }

    private Bundle buildLoginBundle(Map<String, Object> jsonMap) {
        Bundle bundle = new Bundle();
        // The login method is taken from the "provider" key, and an absent key is sent as "null".
        bundle.putString(FirebaseAnalytics.Param.METHOD, String.valueOf(jsonMap.get("provider")));
        return bundle;
    }
    /**
     * Returns null when product_no is the string "null", which trackEventWithData treats as "skip
     * the event". An absent product_no makes equals throw, which buildBundle catches, so the
     * caller gets an empty Bundle instead.
     */
    private Bundle buildShareBundle(Map<String, Object> jsonMap) {
        if(jsonMap.get("product_no").equals("null")) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, String.valueOf(jsonMap.get("method")));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(jsonMap.get("product_no")));
        return bundle;
    }
    /**
     * Expects "items" to be a single nested object whose item_name and item_category are
     * URL-decoded. currency and value are read from the top level, and unlike the other builders
     * there is no fallback to the shop currency.
     */
    private Bundle buildViewItemBundle(Map<String, Object> jsonMap) {
        Bundle bundle = new Bundle();

        Map<String, String> itemListMap = (Map<String, String>)jsonMap.get("items");
        if(itemListMap != null) {
            if(itemListMap.get("item_name") != null) {
                try {
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
                            URLDecoder.decode(itemListMap.get("item_name"), "utf-8"));
                } catch(UnsupportedEncodingException e) {
                    e.printStackTrace();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
                            itemListMap.get("item_name"));
                }
            }
            if(itemListMap.get("item_category") != null) {
                try {
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                            URLDecoder.decode(itemListMap.get("item_category"), "utf-8"));
                } catch(UnsupportedEncodingException e) {
                    e.printStackTrace();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                            itemListMap.get("item_category"));
                }
            }
        }

        if(jsonMap.get("currency") != null) {
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, String.valueOf(jsonMap.get("currency")));
        }
        if(jsonMap.get("value") != null) {
            Double value = Double.valueOf(String.valueOf(jsonMap.get("value")));
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        }

        return bundle;
    }
    private Bundle buildItemListBundle(Map<String, Object> jsonMap) {
        Bundle bundle = new Bundle();

        // The list name is sent under ITEM_CATEGORY; no other field is filled.
        if(jsonMap.get("item_list_name") != null) {
            try {
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                        URLDecoder.decode((String)jsonMap.get("item_list_name"), "utf-8"));
            } catch(UnsupportedEncodingException e) {
                e.printStackTrace();
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, (String)jsonMap.get("item_list_name"));
            }
        }

        return bundle;
    }

    /**
     * value is optional. currency is taken from the payload if present, otherwise from the shop
     * settings; e.g. {"value":"3000"} gives VALUE 3000.0 and the shop currency.
     */
    private Bundle buildCheckoutBundle(Map<String, Object> jsonMap) {
        Bundle bundle = new Bundle();
        String cur = SettingsProvider.getInstance(Cafe24SharedManager.getInstance()).getShopCurrency();

        if(jsonMap.get("value") != null) {
            Double value = Double.valueOf(String.valueOf(jsonMap.get("value")));
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        }

        if(jsonMap.get("currency") != null) {
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, String.valueOf(jsonMap.get("currency")));
        } else {
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, cur);
        }

        return bundle;
    }

    /**
     * Dispatches on the name that mapEventName produced. The initial empty Bundle is returned for
     * events without a builder, and also whenever a builder throws, because the exception is
     * swallowed before the assignment completes.
     */
    private Bundle buildBundle(String eventName, Map<String, Object> jsonMap) {
        Bundle bundle = new Bundle();

        try {
            if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.PURCHASE)
                    || eventName.equalsIgnoreCase(FirebaseAnalytics.Event.REFUND)) {
                bundle = buildPurchaseBundle(jsonMap);
            } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.ADD_TO_CART)) {
                bundle = buildAddToCartBundle(jsonMap);
            } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.ADD_TO_WISHLIST)) {
                bundle = buildWishlistBundle(jsonMap);
            } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.VIEW_ITEM)) {
                bundle = buildViewItemBundle(jsonMap);
            } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.SIGN_UP)) {
                bundle = buildSignUpBundle(jsonMap);
            } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.LOGIN)) {
                bundle = buildLoginBundle(jsonMap);
            } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.SEARCH)) {
                bundle = buildSearchBundle(jsonMap);
            } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.SHARE)) {
                bundle = buildShareBundle(jsonMap);
            } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.VIEW_ITEM_LIST)) {
                bundle = buildItemListBundle(jsonMap);
            } else if(eventName.equalsIgnoreCase(FirebaseAnalytics.Event.BEGIN_CHECKOUT)) {
                bundle = buildCheckoutBundle(jsonMap);
            }
        } catch(Exception e) {
        }
        return bundle;
    }

    /**
     * Created by the first getInstance call; peekInstance returns null until then.
     */
    private static InitTracker instance = null;
    public static InitTracker getInstance() {
        if(instance == null) {
            synchronized(InitTracker.class) {
                instance = new InitTracker();
            }
        }
        return instance;
    }
    public static InitTracker peekInstance() {
        return instance;
    }
}
