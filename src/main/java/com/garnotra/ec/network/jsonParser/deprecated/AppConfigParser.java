/*
 * Turns an app settings JSON response into an ApiResponse.AppSettingsResponse plus a normalized
 * copy of its "data" object, and hands both to the callback. parseConfig takes a primary JSON
 * string and a second source string. Each section method reads its part from the primary "data"
 * object, retries from the source's "data" if that fails, and writes fixed defaults if the source
 * fails too. Sections store their values in the shared response object, and most also put the
 * section back into the primary data object, so the object given to wrapData holds either received
 * or default sections. parse2 and parseConfig call each other on total failure, and the
 * isDefaultConfig flag limits this to one retry before an error is sent.
 */
package com.garnotra.ec.network.jsonParser.deprecated;

import android.util.Log;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.bottombarmenu.BottomBarMenu;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.jsonParser.BaseJsonParser;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.popup.PopupInfo;
import com.garnotra.ec.utils.RootAndUtilHelper;

import app.cyromex.LiveService;
import resources.R2;
import provider.SettingsProvider;
import shop.AppMenu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no instance fields of its own. Every section method gets its inputs and its output
 * objects as arguments.
 */
public class AppConfigParser extends BaseJsonParser {

    /**
     * Used only by the debug log in parseBenefit, when the "mileage" array is absent.
     */
    private static final String LOG_TAG = "a";

    /**
     * Builds the single shop used when "multi_shop" is empty or cannot be parsed from either
     * source. Language, currency and flag are fixed, and the domains come from the settings
     * provider.
     */
    private AppMenu createDefaultShop() {
        AppMenu data = null;
        data = new AppMenu();
        data.setId("1");
        data.setDefault(true);
        data.setName("\ud55c\uad6d\uc5b4 \uc1fc\ud551\ubab0");
        // Locale.KOREA prints as "ko_KR", so cutting at the underscore gives the language code
        // "ko". A locale string without "_" would make indexOf return -1 and substring throw.
        String locale = Locale.KOREA.toString();
        data.setLanguageCode(locale.substring(0, locale.indexOf("_")));
        data.setLanguageName("\ud55c\uad6d\uc5b4");
        data.setCurrencyCode("KRW");
        data.setFlagCode("KR");
        try {
            // Both domains are read before either setter runs. A NullPointerException while
            // reading either one leaves both domains unset on the shop, while every other field is
            // still filled.
            String baseDomain = SettingsProvider.getInstance(Cafe24SharedManager.getInstance()).getMallId() + ".garnotra.com";
            String primaryDomain = "";
            primaryDomain = SettingsProvider.getInstance(Cafe24SharedManager.getInstance()).getMainDomain();
            data.setBaseDomain(baseDomain);
            data.setPrimaryDomain(primaryDomain);
        }catch (NullPointerException e) {

        }
        // Timezone is stored as the string "9", unlike the per-shop timezone_name, which comes
        // straight from the response.
        data.setTimezoneName("9");
        return data;
    }

    /**
     * Entry point for a raw response. If the response is marked unavailable or holds no data, it
     * sends error 10000. Otherwise it runs parseConfig with no primary string, which forces the
     * default path, where the response itself is read as the config. Always returns false, so
     * callers learn of success only through the callback.
     */
    @Override
    public boolean parse2(String responseJson, boolean unavailable, ApiClient.ParsedResultCallback callback, JSONObject obj) {
        if (unavailable || !RootAndUtilHelper.getInstance().containsData(responseJson)) {
            sendError(10000, Cafe24SharedManager.getInstance().getString(R2.Strings.error_message), callback);
        } else {
            this.parseConfig(null, responseJson, callback);
        }
        return false;
    }

    /**
     * url is the primary config JSON and source is the one to fall back on. When url has data,
     * every section is read from url first and from source only on failure. Returns true once the
     * callback has been given a result, or when there is no callback; returns false after an error
     * or a retry through parse2.
     */
    public boolean parseConfig(String url, String source, ApiClient.ParsedResultCallback dataBuilder) {
        boolean isDefaultConfig = false;

        // without data in the first argument, parse the second one instead
        if (!RootAndUtilHelper.getInstance().containsData(url)) {
            // Reported before switching to source, so an empty primary config is recorded even
            // when source then succeeds.
            RootAndUtilHelper.getInstance().reportCrash(url);
            if (!RootAndUtilHelper.getInstance().containsData(source)) {
                sendError(200, Cafe24SharedManager.getInstance().getString(R2.Strings.error_message), dataBuilder);
                return false;
            }

            // From here url and source are the same string. app_settings and origin_data are then
            // two separate objects parsed from the same text, and every section reads from origin
            // because isDefaultConfig is true.
            url = source;
            isDefaultConfig = true;
        }

        try {

            // Any failure here, such as invalid JSON or a missing "data" key, goes to the outer
            // catch and the parse2 retry below.
            JSONObject root = new JSONObject(url);
            JSONObject app_settings = root.getJSONObject("data");
            JSONObject origin_data = null;
            try {
                // origin_data stays null if source is invalid or has no "data". Sections then skip
                // their retry step and go straight to their defaults.
                origin_data = new JSONObject(source).getJSONObject("data");
            } catch (Exception e) {

            }

            ApiResponse.AppSettingsResponse result = new ApiResponse.AppSettingsResponse();
            // With no callback, no section is parsed at all and the method still returns true.
            if (null != dataBuilder) {

                // Each section has its own try so that a runtime exception in one section does not
                // stop the sections after it. A
                // section that fails this way writes neither data nor defaults.
                try {
                    // Order matters only for tab menu and style: parseTabMenu reads "type" back
                    // from the response object it has just written.
                    this.parseApp(app_settings, origin_data, result, isDefaultConfig);
                } catch (Exception e) {
                }
                try {
                    this.parseMall(app_settings, origin_data, result, isDefaultConfig);
                } catch (Exception e) {

                }
                try {
                    this.parseTabMenu(app_settings, origin_data, result, isDefaultConfig);
                } catch (Exception e) {

                }
                try {
                    this.parseSplash(app_settings, origin_data, result, isDefaultConfig);
                } catch (Exception e) {

                }
                try {
                    // Popup has no second source. It reads only the primary data and falls back
                    // straight to an empty popup.
                    this.parsePopup(app_settings, result);
                } catch (Exception e) {

                }
                try {
                    this.parseProvideBenefit(app_settings, origin_data, result, isDefaultConfig);
                } catch (Exception e) {

                }
                try {
                    this.parseBenefit(app_settings, origin_data, result, isDefaultConfig);
                } catch (Exception e) {

                }
                try {
                    this.parseMultiShop(app_settings, origin_data, result, isDefaultConfig);
                } catch (Exception e) {

                }
                try {
                    this.parseShopMoveMenu(app_settings, origin_data, result, isDefaultConfig);
                } catch (Exception e) {

                }
                try {
                    this.parseStartPagePush(app_settings, origin_data, result, isDefaultConfig);
                } catch (Exception e) {

                }
                try {
                    this.parseStatusBar(app_settings, origin_data, result, isDefaultConfig);
                } catch (Exception e) {

                }
                try {
                    this.parseLoginSettings(app_settings, origin_data, result, isDefaultConfig);
                } catch (Exception e) {

                }
                // wrapData gets app_settings after the sections have rewritten it, so it carries
                // the normalized sections rather than the raw ones.
                dataBuilder.onSuccess(result, wrapData(app_settings));
            }
        } catch (Exception e) {
            // Retry chain. When the primary config failed, isDefaultConfig is false, so parse2
            // reparses source alone through parseConfig(null, source). If that fails as well, it
            // comes back here with isDefaultConfig true, and parse2 sends error 10000. That makes
            // at most two passes.
            parse2(source, isDefaultConfig, dataBuilder, null);
            return false;
        }

        return true;
    }

    /**
     * Reads service_status, current_version and update_type. update_type is any value equal to "F"
     * ignoring case, giving "F"; everything else gives "S" (for example "f" gives "F" and "X"
     * gives "S"). Unlike the other sections, it picks its input object up front and writes the
     * result back to that same object, which is origin on the default path, not old_root.
     */
    protected boolean parseApp(JSONObject old_root, JSONObject origin, ApiResponse.AppSettingsResponse data, boolean isDefaultConfig) {
        JSONObject root = old_root;
        if (isDefaultConfig) {
            root = origin;
        }
        try {
            JSONObject json = root.getJSONObject("app");
            String service_status = json.getString("service_status");
            String latest_version = json.getString("current_version");
            String update_method = json.getString("update_type").equalsIgnoreCase("F") ? "F" : "S";
            if (RootAndUtilHelper.getInstance().isEmpty(service_status) || RootAndUtilHelper.getInstance().isEmpty(latest_version)
                    || RootAndUtilHelper.getInstance().isEmpty(update_method)) {
                throw new Exception("Json Exception");
            }
            data.put("service_status", service_status);
            data.put("current_version", latest_version);
            data.put("update_type", update_method);
            // Puts back the same object that was read, so the stored section keeps any extra keys
            // the response had.
            root.put("app", json);
        } catch (Exception e) {
            RootAndUtilHelper.getInstance().reportCrash(root.toString());
            if (!isDefaultConfig && origin != null) {
                // Passes null for old_root because, with isDefaultConfig true, root is reassigned
                // to origin before use. Both the retry and its default values therefore land in
                // origin.
                this.parseApp(null, origin, data, true);
                return false;
            }
            // Fallback version when no usable app section exists: the locally known version, or
            // "10.0.10000" when that is null. Service status is forced to "4" and update type to
            // "S".
            String latest_version = DefaultValues.getAppVersion();
            if (latest_version == null) {
                latest_version = "10.0.10000";
            }
            data.put("service_status", "4");
            data.put("current_version", latest_version);
            data.put("update_type", "S");
            try {
                JSONObject json = new JSONObject();
                json.put("service_status", "4");
                json.put("current_version", latest_version);
                json.put("update_type", "S");
                root.put("app", json);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

        return true;
    }

    /**
     * Maps display_shop_move_menu to "T" only for "true" ignoring case; any other non-empty value
     * gives "F". An empty value counts as a failure, so the code retries the source or uses "F".
     */
    protected boolean parseShopMoveMenu(JSONObject old_root, JSONObject origin, ApiResponse.AppSettingsResponse data, boolean isDefaultConfig) {
        JSONObject json = null;
        try {
            if (!isDefaultConfig) {
                json = old_root.getJSONObject("app_config");
            } else {
                json = origin.getJSONObject("app_config");
            }
            String display_in_menu = json.getString("display_shop_move_menu");

            if (RootAndUtilHelper.getInstance().isEmpty(display_in_menu)) {
                throw new JSONException("Json Exception");
            }
            data.put("display_shop_move_menu",
                    display_in_menu.equalsIgnoreCase("true") ? "T" : "F");
        } catch (JSONException e) {
            RootAndUtilHelper.getInstance().reportCrash(json != null ? json.toString() : null);
            if (!isDefaultConfig && origin != null) {
                // The retry passes old_root through unchanged, so a default written by the retry
                // replaces "app_config" in the primary data object.
                this.parseShopMoveMenu(old_root, origin, data, true);
                return false;
            }
            data.put("display_shop_move_menu", "F");
            try {
                JSONObject object = new JSONObject();
                object.put("display_shop_move_menu", "F");
                // The default replaces the whole "app_config" object with one that holds only this
                // key.
                old_root.put("app_config", object);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

        }
        return true;
    }

    /**
     * Collects the "mileage" array of the benefit section into a set, so duplicate entries
     * collapse: ["A","B","A"] gives {A, B}. Entries that are not strings are skipped one by one. A
     * missing "mileage" array is only logged: the mileage set is then not set on the response, and
     * the benefit section is still written back as received.
     */
    protected boolean parseBenefit(JSONObject old_root, JSONObject origin, ApiResponse.AppSettingsResponse data, boolean isDefaultConfig) {
        try {
            JSONObject json = null;
            if (!isDefaultConfig) {
                json = old_root.getJSONObject("benefit");
            } else {
                json = origin.getJSONObject("benefit");
            }
            try {
                JSONArray json1 = json.getJSONArray("mileage");
                Set<String> benefit = new HashSet<String>();

                if (json1.length() > 0) {
                    for (int i = 0; i < json1.length(); ++i) {
                        try {
                            benefit.add(json1.getString(i));
                        } catch (JSONException e) {
                        }

                    }

                }
                data.setMileage(benefit);
            } catch (JSONException e) {
                Log.d(LOG_TAG, e.getMessage());
            }

            old_root.put("benefit", json);
        } catch (JSONException e) {
            if (!isDefaultConfig && origin != null) {
                this.parseBenefit(old_root, origin, data, true);
                return false;
            }

            // The default is an empty mileage set, stored in the data object as {"mileage": []}.
            data.setMileage(new HashSet<String>());
            try {
                JSONObject object = new JSONObject();
                object.put("mileage", new JSONArray());
                old_root.put("benefit", object);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns the primary data object rather than a flag. login_button is stored only when its
     * type is "web_login" ignoring case (a missing type counts as "app_login"). signup_button is
     * stored only when is_used is true (missing counts as false). In both cases a non-empty url is
     * required, or the whole section fails.
     */
    protected JSONObject parseLoginSettings(JSONObject old_root, JSONObject origin, ApiResponse.AppSettingsResponse data, boolean isConfig) {
        try {
            JSONObject settings = null;

            if (!isConfig) {
                settings = old_root.getJSONObject("login_settings");
            } else {
                settings = origin.getJSONObject("login_settings");
            }

            if (settings == null) {
                return old_root;
            }

            JSONObject login_btn = settings.getJSONObject("login_button");
            String type = login_btn.optString("type", "app_login");

            if (type.equalsIgnoreCase("web_login")) {
                String url = login_btn.getString("url");
                if (RootAndUtilHelper.getInstance().isEmpty(url)) {
                    throw new JSONException("Json Exception");
                }
                data.put("login_button", url);
            }
            JSONObject signup_btn = settings.getJSONObject("signup_button");
            Boolean is_used = signup_btn.optBoolean("is_used", false);
            if (is_used) {
                String url = signup_btn.getString("url");
                if (RootAndUtilHelper.getInstance().isEmpty(url)) {
                    throw new JSONException("Json Exception");
                }
                data.put("signup_button", url);
            }
            // JSONObject.put returns the object it was called on, so old_root keeps pointing to
            // the same data object.
            old_root = old_root.put("login_settings", settings);

        } catch (JSONException e) {
            if (!isConfig && origin != null) {
                // Unlike the other sections, this retry does not return early. Control falls
                // through to the final return, and a failed retry writes its own default.
                parseLoginSettings(old_root, origin, data, true);

            } else {
                try {
                    // The default writes an app_login button with an empty url into the data
                    // object. It adds nothing to the response, so login_button and signup_button
                    // are simply absent there.
                    JSONObject object = new JSONObject();

                    JSONObject login_btn = new JSONObject();
                    login_btn.put("type", "app_login");
                    login_btn.put("url", "");
                    object.put("login_button", login_btn);
                    old_root.put("login_settings", object);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

        }

        return old_root;
    }

    /**
     * Requires a non-empty mall_name, read from the primary data first and then from the source.
     */
    protected boolean parseMall(JSONObject old_root, JSONObject origin, ApiResponse.AppSettingsResponse data, boolean isDefaultConfig) {
        JSONObject json = null;
        try {
            if (!isDefaultConfig) {
                json = old_root.getJSONObject("mall");
            } else {
                json = origin.getJSONObject("mall");
            }
            String mall_name = json.getString("mall_name");
            if (RootAndUtilHelper.getInstance().isEmpty(mall_name)) {
                throw new JSONException("Json Exception");
            }
            data.put("mall_name", mall_name);
            old_root.put("mall", json);
        } catch (JSONException e) {
            RootAndUtilHelper.getInstance().reportCrash(json != null ? json.toString() : null);
            if (!isDefaultConfig && origin != null) {
                this.parseMall(old_root, origin, data, true);
                return false;
            }
            String mall_name;
            try {
                // The local default may raise NullPointerException. In that case the literal
                // "plusmall" is used.
                mall_name = DefaultValues.getMallName();
            } catch (NullPointerException e1) {
                e1.printStackTrace();
                mall_name = "plusmall";
            }
            data.put("mall_name", mall_name);
            try {
                JSONObject object = new JSONObject();
                object.put("mall_name", mall_name);
                old_root.put("mall", object);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

        }

        return true;
    }

    /**
     * Builds the shop list. An empty array yields the single default shop. Otherwise each entry
     * must carry all ten required fields, non-empty where checked, and one bad entry fails the
     * whole list, which is then retried from the source or replaced by the default shop.
     */
    protected boolean parseMultiShop(JSONObject old_root, JSONObject origin, ApiResponse.AppSettingsResponse data, boolean isDefaultConfig) {
        JSONArray json = null;
        try {
            if (!isDefaultConfig) {
                json = old_root.getJSONArray("multi_shop");
            } else {
                json = origin.getJSONArray("multi_shop");
            }

            ArrayList<AppMenu> shop_list = new ArrayList<AppMenu>();
            // getJSONArray throws instead of returning null, so in practice only an empty array
            // takes this branch.
            if (json == null || json.length() <= 0) {
                shop_list.add(createDefaultShop());
            } else {
                // Read once before the loop and used only for entries that lack
                // use_redirect_https, keyed by shop_no.
                Map<String, Boolean> redirect_map = DefaultValues.getRedirectHttpsMap();
                for (int i = 0; i < json.length(); i++) {
                    JSONObject shop_object = json.getJSONObject(i);

                    AppMenu app_menu = new AppMenu();

                    String shop_id = shop_object.getString("shop_no");
                    Boolean is_default = shop_object.getBoolean("default");
                    String shop_name = shop_object.getString("shop_name");
                    String language_code = shop_object.getString("language_code");
                    String language_name = shop_object.getString("language_name");
                    String currency_code = shop_object.getString("currency_code");
                    String flag_code = shop_object.getString("flag_code");
                    String base_domain = shop_object.getString("base_domain");
                    String primary_domain = shop_object.getString("primary_domain");
                    String timezone_name = shop_object.getString("timezone_name");

                    Boolean use_https_redirect = false;

                    // without the flag in the response, use the locally known value
                    try {
                        use_https_redirect = shop_object.getBoolean("use_redirect_https");
                    } catch (Exception e) {
                        if (redirect_map.containsKey(shop_id)) {
                            use_https_redirect = redirect_map.get(shop_id).booleanValue();
                        } else {
                            use_https_redirect = false;
                        }
                    }

                    if (RootAndUtilHelper.getInstance().isEmpty(shop_id) || RootAndUtilHelper.getInstance().isEmpty(shop_name)
                            || RootAndUtilHelper.getInstance().isEmpty(language_code) || RootAndUtilHelper.getInstance().isEmpty(language_name)
                            || RootAndUtilHelper.getInstance().isEmpty(currency_code) || RootAndUtilHelper.getInstance().isEmpty(flag_code)
                            || RootAndUtilHelper.getInstance().isEmpty(base_domain) || RootAndUtilHelper.getInstance().isEmpty(primary_domain)
                            || RootAndUtilHelper.getInstance().isEmpty(timezone_name)) {
                        throw new JSONException("Json Exception");
                    }
                    app_menu.setId(shop_id);
                    app_menu.setDefault(is_default);
                    app_menu.setName(shop_name);
                    // language_code is cut at "_": "ko_KR" becomes "ko". A code without an
                    // underscore, such as "en", is kept whole.
                    app_menu.setLanguageCode(language_code.indexOf("_") < 0 ? language_code : language_code.substring(0, language_code.indexOf("_")));
                    app_menu.setLanguageName(language_name);
                    app_menu.setCurrencyCode(currency_code);
                    // The flag keeps the text after the last "_": "ko_KR" gives "KR". Without an
                    // underscore, lastIndexOf gives -1, so the substring starts at 0 and "KR"
                    // stays "KR".
                    app_menu.setFlagCode(flag_code.substring(flag_code.lastIndexOf("_")+1));
                    app_menu.setBaseDomain(base_domain);
                    app_menu.setPrimaryDomain(primary_domain);
                    app_menu.setTimezoneName(timezone_name);
                    app_menu.setRedirectHttps(use_https_redirect);

                    shop_list.add(app_menu);
                }
            }
            data.setShops(shop_list);
            // The array is written back as received, not rebuilt from the parsed shops.
            old_root.put("multi_shop", json);

        } catch (JSONException e) {
            RootAndUtilHelper.getInstance().reportCrash(json != null ? json.toString() : null);
            if (!isDefaultConfig && origin != null) {
                this.parseMultiShop(old_root, origin, data, true);
                return false;
            }
            ArrayList<AppMenu> shop_list = new ArrayList<AppMenu>();
            shop_list.add(createDefaultShop());
            data.setShops(shop_list);
            json = new JSONArray();
            try {
                // The default stores an empty string under "multi_shop", not an empty array, while
                // the response gets the one default shop.
                old_root.put("multi_shop", "");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Reads the popup only from the primary data. Every field is optional, with "" as its
     * fallback. A popup_type of exactly "IMAGE" (case-sensitive) fills the image and link fields,
     * with close option "DAY" by default. Any other type, including a missing one, fills title and
     * notice text, with display cycle "ALWAYS" by default.
     */
    protected boolean parsePopup(JSONObject old_root, ApiResponse.AppSettingsResponse data) {
        try {
            JSONObject json = old_root.getJSONObject("popup");
            PopupInfo popup_data = new PopupInfo();
            popup_data.setPopupId(json.optString("popup_id", ""));
            popup_data.setShopNo(json.optString("shop_no", ""));
            popup_data.setPopupType(json.optString("popup_type", ""));
            popup_data.setPopupStatus(json.optString("popup_status", ""));
            popup_data.setBeginDatetime(json.optString("begin_datetime", ""));
            popup_data.setEndDatetime(json.optString("end_datetime", ""));

            if (popup_data.getPopupType().equals("IMAGE")) {
                popup_data.setPopupImage(json.optString("popup_image", ""));
                popup_data.setUseLink(json.optBoolean("use_link", false));
                popup_data.setLinkType(json.optString("link_type", ""));
                popup_data.setLinkUrl(json.optString("link_url", ""));
                popup_data.setCloseOptionType(json.optString("close_option_type", "DAY"));
            } else {
                popup_data.setPopupTitle(json.optString("popup_title", ""));
                popup_data.setNoticeContent(json.optString("notice_content", ""));
                popup_data.setDisplayCycleType(json.optString("display_cycle_type", "ALWAYS"));
            }
            data.setPopup(popup_data);
            old_root.put("popup", json);
        } catch (JSONException e) {
            // A missing or invalid popup leaves the response popup null and stores "" under
            // "popup", so later readers must handle both.
            data.setPopup(null);
            try {
                old_root.put("popup", "");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Both flags are required. Each becomes "T" only when the value equals "true" ignoring case;
     * any other present value gives "F".
     */
    protected boolean parseProvideBenefit(JSONObject old_root, JSONObject origin, ApiResponse.AppSettingsResponse data, boolean isDefaultConfig) {
        JSONObject json = null;
        try {
            if (!isDefaultConfig) {
                json = old_root.getJSONObject("provide_benefit");
            } else {
                json = origin.getJSONObject("provide_benefit");
            }

            String is_install = json.getString("installation").equalsIgnoreCase("true") ? "T" : "F";
            data.put("installation", is_install);
            String is_accept = json.getString("accepting_push").equalsIgnoreCase("true") ? "T" : "F";
            data.put("accepting_push", is_accept);
            old_root.put("provide_benefit", json);
        } catch (JSONException e) {
            RootAndUtilHelper.getInstance().reportCrash(json != null ? json.toString() : null);
            if (!isDefaultConfig && origin != null) {
                this.parseProvideBenefit(old_root, origin, data, true);
                return false;
            }
            data.put("installation", "F");
            data.put("accepting_push", "F");
            try {
                JSONObject object = new JSONObject();
                object.put("installation", "F");
                object.put("accepting_push", "F");
                old_root.put("provide_benefit", object);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Chooses the splash image for the device density through getDensityImage and requires both
     * that image and timeout to be non-empty. Only the chosen density's url goes into the
     * response, while the whole section, with every density, is written back.
     */
    protected boolean parseSplash(JSONObject old_root, JSONObject origin, ApiResponse.AppSettingsResponse data, boolean isDefaultConfig) {
        JSONObject json = null;
        try {
            if (!isDefaultConfig) {
                json = old_root.getJSONObject("splash");
            } else {
                json = origin.getJSONObject("splash");
            }
            String splash_url = getDensityImage(
                    RootAndUtilHelper.getInstance().getDensityBucket(), json);
            String timeout = json.getString("timeout");
            if (RootAndUtilHelper.getInstance().isEmpty(splash_url) || RootAndUtilHelper.getInstance().isEmpty(timeout)) {
                throw new JSONException("Json Exception");
            }
            data.put("splash", splash_url);
            data.put("timeout", timeout);
            old_root.put("splash", json);
        } catch (JSONException e) {
            RootAndUtilHelper.getInstance().reportCrash(json != null ? json.toString() : null);
            if (!isDefaultConfig && origin != null) {
                this.parseSplash(old_root, origin, data, true);
                return false;
            }
            data.put("splash", "");
            // Default timeout is the string "3", with no splash image.
            data.put("timeout", "3");
            try {
                JSONObject object = new JSONObject();
                // The default keeps the three density keys that getDensityImage reads, each empty,
                // so a later pass over this data resolves to an empty url and fails the emptiness
                // check again.
                object.put("xhdpi", "");
                object.put("xxhdpi", "");
                object.put("xxxhdpi", "");
                object.put("timeout", "3");
                old_root.put("splash", object);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Reads the nested start_page.push.is_used flag into "is_used": "T" for "true" ignoring case,
     * otherwise "F". A successful read leaves old_root unchanged. Only the default path writes
     * start_page into it.
     */
    protected boolean parseStartPagePush(JSONObject old_root, JSONObject origin, ApiResponse.AppSettingsResponse data, boolean isDefaultConfig) {
        JSONObject json = null;
        try {
            if (!isDefaultConfig) {
                json = old_root.getJSONObject("start_page").getJSONObject("push");
            } else {
                json = origin.getJSONObject("start_page").getJSONObject("push");
            }

            String isUsed = json.getString("is_used");

            if (RootAndUtilHelper.getInstance().isEmpty(isUsed)) {
                throw new JSONException("Json exception");
            }
            data.put("is_used", isUsed.equalsIgnoreCase("true") ? "T" : "F");

        } catch (JSONException e) {
            RootAndUtilHelper.getInstance().reportCrash(json != null ? json.toString() : null);
            if (!isDefaultConfig && origin != null) {
                this.parseStartPagePush(old_root, origin, data, true);
                return false;
            }
            data.put("is_used", "F");
            try {
                JSONObject object = new JSONObject();
                object.put("is_used", "F");
                JSONObject start_page = new JSONObject();
                start_page.put("push", object);
                // The default replaces the whole "start_page" object, so any other keys it had in
                // the primary data are dropped.
                old_root.put("start_page", start_page);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        return true;
    }

    /**
     * is_scroll_transparent, background_color and text_color must all be present. The colours are
     * copied as given, with no format check.
     */
    protected boolean parseStatusBar(JSONObject old_root, JSONObject origin, ApiResponse.AppSettingsResponse data, boolean isDefaultConfig) {
        JSONObject json = null;
        try {
            if (!isDefaultConfig) {
                json = old_root.getJSONObject("statusbar");
            } else {
                json = origin.getJSONObject("statusbar");
            }


            String isScrollTransparent = json.getString("is_scroll_transparent").equalsIgnoreCase("true") ? "T" : "F";
            data.put("is_scroll_transparent", isScrollTransparent);
            String backgroundColor = json.getString("background_color");
            data.put("statusbar_background_color", backgroundColor);
            String textColor = json.getString("text_color");
            data.put("statusbar_text_color", textColor);
            old_root.put("statusbar", json);
        } catch (JSONException e) {
            RootAndUtilHelper.getInstance().reportCrash(json != null ? json.toString() : null);
            if (!isDefaultConfig && origin != null) {
                this.parseStatusBar(old_root, origin, data, true);
                return false;
            }
            data.put("is_scroll_transparent", "F");
            // Defaults: not transparent, background "#5D5D5D", text "white". The stored default
            // object uses the response key names.
            data.put("statusbar_background_color", "#5D5D5D");
            data.put("statusbar_text_color", "white");
            try {
                JSONObject object = new JSONObject();
                object.put("is_scroll_transparent", "F");
                object.put("statusbar_background_color", "#5D5D5D");
                object.put("statusbar_text_color", "white");
                old_root.put("statusbar", object);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Parses the bottom tab menu. type and background_color are required. A type of exactly
     * "style" stores only a style code; any other type requires a "menus" array whose entries all
     * carry the nine required fields, or the whole section fails.
     */
    protected boolean parseTabMenu(JSONObject old_root, JSONObject origin, ApiResponse.AppSettingsResponse data, boolean isDefaultConfig) {
        JSONObject json = null;

        try {
            if (!isDefaultConfig) {
                json = old_root.getJSONObject("tab_menu");
            } else {
                json = origin.getJSONObject("tab_menu");
            }

            String type = json.getString("type");
            String background_color = json.getString("background_color");
            boolean is_display = json.optBoolean("is_display", true);
            boolean is_autohide = json.optBoolean("is_autohide", false);

            // A value of exactly "naver" selects Naver. Anything else, including a missing value,
            // selects Live24. This is stored before the required fields are checked, so a later
            // failure leads to a default that leaves this entry in place.
            String live_shopping_service = json.optString("live_shopping_service", "live24");
            if (live_shopping_service.equals("naver")) {
                data.put("live_shopping_service", LiveService.Naver.toString());
            } else {
                data.put("live_shopping_service", LiveService.Live24.toString());
            }

            if (RootAndUtilHelper.getInstance().isEmpty(type) || RootAndUtilHelper.getInstance().isEmpty(background_color)) {
                throw new JSONException("Json Exception");
            }
            data.put("type", type);
            data.put("background_color", background_color);
            data.put("is_display", String.valueOf(is_display));
            data.put("is_autohide", String.valueOf(is_autohide));
            // Reads type back from the response object, which was set two lines above.
            if(data.get("type").equals("style")) {
                data.put("style_code", json.optString("style_code", "tap_menu01"));
            } else {
                JSONArray array = json.getJSONArray("menus");

                ArrayList<BottomBarMenu> menu_list = new ArrayList<BottomBarMenu>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject temp_object = array.getJSONObject(i);
                    BottomBarMenu menu_object = new BottomBarMenu(
                            temp_object.getString("link_code"),
                            temp_object.getInt("sort_order"),
                            temp_object.getBoolean("is_display"),
                            temp_object.getString("title"),
                            temp_object.getString("image"),
                            temp_object.getString("link"),
                            temp_object.getString("selected_title"),
                            temp_object.getString("selected_image"),
                            temp_object.getString("selected_link"),
                            temp_object.optString("tabmenu_type", "redirect"),
                            temp_object.optString("javascript", ""));
                    menu_list.add(menu_object);
                }
                data.setTabMenus(menu_list);;
            }

            old_root.put("tab_menu", json);
        } catch (JSONException e) {
            RootAndUtilHelper.getInstance().reportCrash(json != null ? json.toString() : null);
            if (!isDefaultConfig && origin != null) {
                this.parseTabMenu(old_root, origin, data, true);
                return false;
            }
            // Default is a displayed, non-autohiding menu with style "tap_menu01".
            // live_shopping_service is not reset here, and the stored default object has only type
            // and style_code.
            data.put("is_display", "true");
            data.put("is_autohide", "false");
            data.put("type", "style");
            data.put("style_code", "tap_menu01");
            try {
                JSONObject object = new JSONObject();
                object.put("type", "style");
                object.put("style_code", "tap_menu01");
                old_root.put("tab_menu", object);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Chooses the splash url key for a density bucket, comparing names ignoring case. "xxxhdpi"
     * and "xxhdpi" use their own keys, and every other value, "hdpi" for example, falls back to
     * "xhdpi". Returns null when the chosen key is absent.
     */
    public String getDensityImage(String in_density, JSONObject jsonObject) {
        if (in_density.equalsIgnoreCase("xxxhdpi")) {
            return jsonObject.optString("xxxhdpi", null);
        } else if (in_density.equalsIgnoreCase("xxhdpi")) {
            return jsonObject.optString("xxhdpi", null);
        } else {
            return jsonObject.optString("xhdpi", null);
        }
    }
}
