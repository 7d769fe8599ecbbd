/*
 * Builds an ApiResponse.MenuConfig from a settings JSON reply and passes it, with the reply's
 * "data" object, to a callback. A second, fallback reply patches sections that the first lacks or
 * leaves invalid. parseSettings picks which text to parse, then runs the four section helpers in
 * turn on the same "data" object. Each helper reads its section from the primary or fallback data,
 * fills keys in the shared MenuConfig, and writes the chosen or a default section back into
 * "data". When the reply cannot be parsed, parse2 either retries with the fallback text as the
 * primary one or reports error 10000.
 */
package com.garnotra.ec.network.jsonParser;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.utils.RootAndUtilHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import res.R2;

public class SettingsJsonParser extends BaseJsonParser {

    private static final String TAG = "h";

    /**
     * Reads "coupon_box" from the primary data, or from fallbackData when useFallback is set, and
     * stores its is_used flag as "T" or "F" under "coupon_is_used". A missing section triggers one
     * retry against fallbackData. If that also fails, or there is no fallback, the flag is "F" and
     * a default {"is_used": false} section is stored. Example: the primary lacks the section and
     * the fallback holds {"is_used": true}, so the retry stores "T" and copies the fallback
     * section into data.
     */
    private JSONObject applyCouponBox(JSONObject data, JSONObject fallbackData, ApiResponse.MenuConfig menuConfig, boolean useFallback) {
        try {
            JSONObject section;
            if (!useFallback) {
                section = data.getJSONObject("coupon_box");
            } else {
                section = fallbackData.getJSONObject("coupon_box");
            }
            menuConfig.put("coupon_is_used", section.optBoolean("is_used", false) ? "T" : "F");
            // Writes the chosen section into data in place, so a section taken from the fallback
            // replaces the primary one that the callback later receives.
            data = data.put("coupon_box", section);
        } catch (JSONException e) {
            if (!useFallback && fallbackData != null) {
                // The retry passes the primary data, so the fallback section lands in the primary
                // object. A failure inside the retry takes the else branch, because useFallback is
                // then true.
                applyCouponBox(data, fallbackData, menuConfig, true);
            } else {
                menuConfig.put("coupon_is_used", "F");
                try {
                    JSONObject defaultSection = new JSONObject();
                    defaultSection.put("is_used", false);
                    data.put("coupon_box", defaultSection);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return data;
    }

    /**
     * Handles "cs_center": when is_used is true, the phone number must be non-empty and is stored
     * under "cs_center". An enabled section without a phone is treated like a missing one and sent
     * to the fallback. A disabled section adds nothing to menuConfig.
     */
    private JSONObject applyCsCenter(JSONObject data, JSONObject fallbackData, ApiResponse.MenuConfig menuConfig, boolean useFallback) {
        try {
            JSONObject section;

            if (!useFallback) {
                section = data.getJSONObject("cs_center");
            } else {
                section = fallbackData.getJSONObject("cs_center");
            }
            if (section.optBoolean("is_used", false)) {
                String phone = section.optString("phone");
                if (RootAndUtilHelper.getInstance().isEmpty(phone)) {
                    throw new JSONException("Json Exception");
                }
                menuConfig.put("cs_center", phone);
            }
            data = data.put("cs_center", section);
        } catch (JSONException e) {
            if (!useFallback && fallbackData != null) {
                applyCsCenter(data, fallbackData, menuConfig, true);
            } else {
                // When both sources are unusable, the stored default is enabled ({"is_used":
                // true}), yet no phone is recorded in menuConfig.
                try {
                    JSONObject defaultSection = new JSONObject();
                    defaultSection.put("is_used", true);
                    data.put("cs_center", defaultSection);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * Handles "login_settings", which must contain a "signup_button" object; when that button is
     * enabled, its url must be non-empty and is stored under "signup_button". A missing button
     * object or an empty url sends the lookup to fallbackData. If that also fails, a default is
     * stored with the button disabled and an empty url.
     */
    private JSONObject applyLoginSettings(JSONObject data, JSONObject fallbackData, ApiResponse.MenuConfig menuConfig, boolean useFallback) {
        try {
            JSONObject section;

            if (!useFallback) {
                section = data.getJSONObject("login_settings");
            } else {
                section = fallbackData.getJSONObject("login_settings");
            }
            if (section == null) return data;

            JSONObject signupButton = section.getJSONObject("signup_button");
            if (signupButton.optBoolean("is_used", false)) {
                String url = signupButton.optString("url");
                if (RootAndUtilHelper.getInstance().isEmpty(url)) {
                    throw new JSONException("Json Exception");
                }
                menuConfig.put("signup_button", url);
            }

            data = data.put("login_settings", section);
        } catch (JSONException e) {
            if (!useFallback && fallbackData != null) {
                applyLoginSettings(data, fallbackData, menuConfig, true);
            } else {
                try {
                    JSONObject defaultSection = new JSONObject();
                    JSONObject signupDefaultJson = new JSONObject();
                    signupDefaultJson.put("is_used", false);
                    signupDefaultJson.put("url", "");

                    defaultSection.put("signup_button", signupDefaultJson);
                    data.put("login_settings", defaultSection);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return data;
    }

    /**
     * Handles "link_menu": when enabled, every "link_menu_items" entry needs a name and a
     * non-empty url. The list reaches menuConfig only if all entries pass, so one bad entry
     * discards the whole list and the fallback section is tried. Example:
     * [{"name":"A","url":"u"},{"name":"B"}] fails on the second entry, and no items are kept from
     * the primary section.
     */
    private JSONObject applyLinkMenu(JSONObject data, JSONObject fallbackData, ApiResponse.MenuConfig menuConfig, boolean useFallback) {
        try {
            JSONObject section;

            if (!useFallback) {
                section = data.getJSONObject("link_menu");
            } else {
                section = fallbackData.getJSONObject("link_menu");
            }
            if (section.optBoolean("is_used", false)) {
                JSONArray items = section.getJSONArray("link_menu_items");
                ArrayList<ApiResponse.LinkItem> linkItems = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    // getString throws when "name" is absent, while optString yields an empty url
                    // that the check below rejects.
                    String name = ((JSONObject)items.get(i)).getString("name");
                    String url = ((JSONObject)items.get(i)).optString("url");
                    if (RootAndUtilHelper.getInstance().isEmpty(name) || RootAndUtilHelper.getInstance().isEmpty(url)) {
                        throw new JSONException("Json Exception");
                    }
                    ApiResponse.LinkItem linkItem = new ApiResponse.LinkItem(name, url);
                    linkItems.add(linkItem);
                }
                menuConfig.setLinkMenuItems(linkItems);
            }

            // The title is set even for a disabled menu, using the section's "title" or the
            // default link-menu title from resources.
            menuConfig.put("title", section.optString("title",
                    Cafe24SharedManager.getInstance().getResources().getString(R2.Strings.defaultLinkMenuTitle)));
            data = data.put("link_menu", section);
        } catch (JSONException e) {
            if (!useFallback && fallbackData != null) {
                applyLinkMenu(data, fallbackData, menuConfig, true);
            } else {
                // On final failure the item list is set empty and no title is stored.
                menuConfig.setLinkMenuItems(new ArrayList<ApiResponse.LinkItem>());
                try {
                    JSONObject defaultSection = new JSONObject();
                    defaultSection.put("is_used", false);
                    data.put("link_menu", defaultSection);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return data;
    }

    @Override
    public boolean parse2(String json, boolean usedFallback, ApiClient.ParsedResultCallback callback, JSONObject data) {
        if (!usedFallback && RootAndUtilHelper.getInstance().containsData(json)) {
            parseSettings(null, json, callback);
        } else {
            sendError(10000, Cafe24SharedManager.getInstance().getString(R2.Strings.defaultErrorMessage), callback);
        }
        return false;
    }

    /**
     * Returns true when a callback received a result, or when the callback is null and the primary
     * "data" object was found; returns false when an error or retry path was taken.
     */
    public boolean parseSettings(String json, String fallbackJson, ApiClient.ParsedResultCallback callback) {
        boolean usedFallback = false;
        JSONObject data = null;
        JSONObject fallbackData = null;

        // Empty primary text switches to the fallback text, which is then parsed as the primary
        // and also read again as fallbackData. When neither text holds data, the default error is
        // sent at once.
        if (!RootAndUtilHelper.getInstance().containsData(json)) {
            if(!RootAndUtilHelper.getInstance().containsData(fallbackJson)) {
                sendError(10000, Cafe24SharedManager.getInstance().getString(R2.Strings.defaultErrorMessage), callback);
                return false;
            } else {
                usedFallback = true;
                json = fallbackJson;
            }
        }

        try {
            data = new JSONObject(json);
            data = data.getJSONObject("data");
        } catch (Exception e) {
            RootAndUtilHelper.getInstance().reportCrash(json);
            // A primary text with no "data" object hands control to parse2, which may rerun this
            // method on the fallback text.
            parse2(fallbackJson, usedFallback, callback, fallbackData);
            return false;
        }

        // The fallback is parsed separately so that each section can be patched from it. If it
        // fails, fallbackData stays null, and each helper stores its default instead of retrying.
        try {
            fallbackData = new JSONObject(fallbackJson).getJSONObject("data");
        } catch (Exception e) {
            // without usable fallback data the sections fall back to defaults
        }

        // With no callback, the method only checks that the primary "data" object exists and skips
        // building the MenuConfig.
        if (callback == null) {
            return true;
        }

        try {
            ApiResponse.MenuConfig menuConfig = new ApiResponse.MenuConfig();

            try {
                applyCouponBox(data, fallbackData, menuConfig, usedFallback);
            } catch (Exception e) {}

            try {
                applyLinkMenu(data, fallbackData, menuConfig, usedFallback);
            } catch (Exception e) {}

            try {
                applyCsCenter(data, fallbackData, menuConfig, usedFallback);
            } catch (Exception e) {

            }

            try {
                applyLoginSettings(data, fallbackData, menuConfig, usedFallback);
            } catch (Exception e) {
            }

            // The helpers have updated data in place, so the callback sees fallback or default
            // sections wherever the primary ones were replaced.
            callback.onSuccess(menuConfig, wrapData(data));
            return true;
        } catch (Exception e) {
            fallbackData = data;
        }
        RootAndUtilHelper.getInstance().reportCrash(json);
        parse2(fallbackJson, usedFallback, callback, fallbackData);
        return false;
    }
}
