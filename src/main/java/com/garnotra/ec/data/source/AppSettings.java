/*
 * Keeps the app's settings in one process-wide object backed by a private SharedPreferences file,
 * with in-memory fields that cache some stored values and hold others only for the session.
 * init(Context) must run first, because it opens the preferences and the single shared Editor that
 * every setter reuses and commits at once. applyServerConfig copies a server settings response
 * into these stores. requestLogin and requestServerSync call the login and logout APIs and update
 * session and benefit state. After login, checkAndRequestInstallationCoupon starts a chain that
 * may issue an installation coupon and then a push-consent coupon through the callback classes in
 * this package.
 */
package com.garnotra.ec.data.source;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.bottombarmenu.BottomBarMenu;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.exception.ErrorReporter;
import com.garnotra.ec.live.CyroMexManager;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.controler.DataController;
import com.garnotra.ec.network.types.ApiConstants;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.network.types.LoginCredentials;
import com.garnotra.ec.popup.PopupInfo;
import com.garnotra.ec.pushsetting.PushSettingContract.PushType;
import com.garnotra.ec.statistics.Statistics;
import com.garnotra.ec.themes.ThemeConfig;
import com.garnotra.ec.utils.AesHelper;
import com.garnotra.ec.utils.JsonUtils;
import com.garnotra.ec.utils.RootAndUtilHelper;
import app.gnb.HomepageSettings;
import provider.SettingsProvider;
import shop.AppMenu;
import u.R2;
import app.coupon.design.CouponBox;
import app.cyromex.LiveService;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AppSettings implements PreferenceKeys {
    static final String TAG = "b";

    private static boolean initialized = false;

    /**
     * Created by getInstance on its first call; every later caller gets the same object.
     */
    private static AppSettings instance = null;

    /**
     * Built in init through SettingsProvider; login, logout and coupon requests all go through it,
     * so they need init to have run.
     */
    private ApiClient networkClient;

    /**
     * Built on first use by sendDeviceRegistration or loadDeviceData; clearDeviceData expects one
     * of those to have run first.
     */
    private DataController networkController;

    /**
     * Becomes true once the single delayed retry of the installation coupon has been issued, so
     * CouponCallback stops retrying after that.
     */
    private boolean couponRequestDone = false;

    /**
     * Becomes true once the single delayed retry of the push coupon has been issued, so
     * PushCouponCallback stops retrying after that.
     */
    private boolean pushRequestDone = false;

    /**
     * The context passed to the first init call that took effect; used for string resources and
     * the package manager.
     */
    private Context context;

    /**
     * Opened once by init; read by nearly every getter, so those methods need init to have run.
     */
    private SharedPreferences preferences;

    /**
     * One editor shared by all setters, each of which commits at once, so any edit still pending
     * from another method is committed along with it.
     */
    private SharedPreferences.Editor editor;

    private CookieManager cookieManager;

    private String appName;

    private String userAgentCache;

    /**
     * Holds the last value written by setPushAccepted or read by isPushAccepted; isPushAccepted
     * returns it for the single types.
     */
    private boolean pushAccepted;

    /**
     * Boxed so that null means "not yet read"; the getter loads it from preferences once and the
     * setter keeps it current.
     */
    private Boolean bottomMenuDisplayed;

    private String bottomMenuType;

    /**
     * Boxed so that null means "not yet read"; the getter loads it from preferences once and the
     * setter keeps it current.
     */
    private Boolean bottomMenuAutoHidden;

    private String bottomMenuBackground;

    private String bottomMenuStyleCode;

    private String statusBarBackgroundColor;

    private String statusBarTextColor;

    private ArrayList<BottomBarMenu> bottomMenuItems;

    private ConnectivityManager connectivityManager;

    private boolean firstAction;

    private String shopName;

    private String shopNumber;

    private String hashedImei;

    private String mallId;

    /**
     * Plain-text cache of the login id; the stored copy, when kept, is encrypted through
     * AesHelper.
     */
    private String loginId;

    /**
     * Plain-text cache of the password; the stored copy, when kept, is encrypted through
     * AesHelper.
     */
    private String loginPassword;

    private String pushToken;

    /**
     * Starts as a default instance and is replaced only when a server response carries splash
     * display settings.
     */
    private HomepageSettings displayConfig = new HomepageSettings();

    private String appVersion;

    private String accessHeader;

    /**
     * Taken from the login response and cleared by clearSessionFields; it lives only in memory.
     */
    private String groupNo;

    private boolean autoLogin;

    private boolean idSaveSet;

    // 팝업 기능
    private PopupInfo popupManager;

    private String mainUrl;

    /**
     * Set to true after a successful login, and to false after a failed login or a
     * resetLoginState.
     */
    private boolean requestBusy;

    /**
     * Menu list from the last applyServerConfig call, kept only in memory; getLanguageOrDefault
     * reads its first entry.
     */
    private ArrayList<AppMenu> shopList;

    private int mainPageIndex;

    private String serverVersion;

    private String updateType;

    /**
     * Result of the last isUpdateAvailable comparison, unless setUpdateAvailable has overwritten
     * it since.
     */
    private boolean updateAvailable;

    private String splashUrl;

    private String provider;

    // 쇼핑몰 옵션
    private boolean displayShopMoveMenu;

    private boolean shopUsed;

    /**
     * Marker kept apart from the auto-hide value itself; applyServerConfig sets and clears it as
     * the server's auto-hide setting changes.
     */
    private boolean bottomMenuAutoHiddenSet;

    // 스크롤 투명도 관련
    private boolean scrollTransparent;

    private String loginButton;

    private String apiAccessAddress;

    // 쿠폰 대기 타이머
    private boolean couponWaitDone;
    /**
     * startCouponTimer builds a new timer and task on each call, and stopCouponTimer cancels the
     * latest pair.
     */
    private Timer couponTimer;
    private TimerTask couponTimerTask;

    // For shop benefit
    private boolean benefitEnabled;

    /**
     * Maps a menu key to an integer type; a key that was never added reads back as 0 through
     * getMenuValue.
     */
    private HashMap<String, Integer> menuValues = new HashMap<>();

    //가맹점 동적 테마 적용.
    @NonNull
    private ThemeConfig themeSettings = new ThemeConfig();

    /**
     * Returns the single instance and creates it on the first call; callers still need
     * init(Context) before using the preference-backed methods.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean _init) {
        initialized = _init;
    }

    /**
     * Package-level bridges that let the coupon callbacks and retry tasks read and set the retry
     * flags and reissue the private coupon requests.
     */
    static boolean getCouponRequestDone(AppSettings appSettings) {
        return appSettings.couponRequestDone;
    }

    static boolean getPushRequestDone(AppSettings appSettings) {
        return appSettings.pushRequestDone;
    }

    static void setCouponRequestDone(AppSettings appSettings, boolean done) {
        appSettings.couponRequestDone = done;
    }

    static void setPushRequestDone(AppSettings appSettings, boolean done) {
        appSettings.pushRequestDone = done;
    }

    static void requestCouponForInstallation(AppSettings appSettings, String couponName) {
        appSettings.requestCoupon(couponName);
    }

    static void requestCouponForPush(AppSettings appSettings, String couponName) {
        appSettings.requestPushCoupon(couponName);
    }

    /**
     * Does its work only while the preferences or the editor are missing, so later calls keep the
     * first context. It caches the auto-login flag, which defaults to true when unset, and builds
     * the API client with this object.
     */
    public void init(Context context) {
        if (preferences == null || getEditor() == null) {
            this.context = context;
            preferences = context.getSharedPreferences("DefaultSetting", Context.MODE_PRIVATE);
            setEditor(preferences.edit());
            autoLogin = preferences.getBoolean("is_auto_login_set", true);
            networkClient = SettingsProvider.provideApiClient(this);
        }
    }

    /**
     * Cached once it is non-null; a missing stored value is looked up again on each call.
     */
    public String getHashedImei() {
        if (this.hashedImei == null) {
            this.hashedImei = preferences.getString("is_hash_imei", null);
        }
        return this.hashedImei;
    }

    /**
     * Reads the stored flag again on every call and refreshes the cached field; returns false
     * before init has opened the preferences.
     */
    public boolean isAutoLogin() {
        if (preferences != null) {
            autoLogin = preferences.getBoolean("is_auto_login_set", false);
            return autoLogin;
        }
        return false;
    }

    /**
     * Reads the stored flag again on every call, defaulting to false.
     */
    public boolean isIdSaveSet() {
        idSaveSet = preferences.getBoolean("is_id_save_set", false);
        return idSaveSet;
    }

    /**
     * Defaults to shown when the key is unset.
     */
    public boolean isBottomMenuDisplayed() {
        if (bottomMenuDisplayed == null) {
            bottomMenuDisplayed = preferences.getBoolean("bottom_menu_is_displayed", true);
        }
        return bottomMenuDisplayed;
    }

    /**
     * A cached value shorter than 4 characters counts as unset and is read again from preferences,
     * where "style" is the default; for example, a cached "ab" is replaced by the stored type.
     */
    public String getBottomMenuType() {
        if (this.bottomMenuType == null || (this.bottomMenuType != null && this
                .bottomMenuType.length() < 4)) {
            this.bottomMenuType = preferences.getString("bottom_menu_type", "style");
        }
        return this.bottomMenuType;
    }

    /**
     * Defaults to not auto-hidden when the key is unset.
     */
    public boolean isBottomMenuAutoHidden() {
        if (bottomMenuAutoHidden == null) {
            bottomMenuAutoHidden = preferences.getBoolean("bottom_menu_is_auto_hidden", false);
        }
        return bottomMenuAutoHidden;
    }

    /**
     * Reads the stored marker again on every call.
     */
    public boolean isBottomMenuAutoHiddenSet() {
        bottomMenuAutoHiddenSet = preferences.getBoolean("is_bottom_menu_auto_hidden_set", false);
        return bottomMenuAutoHiddenSet;
    }

    /**
     * Uses the same 4-character rule as getBottomMenuType, with "tap_menu01" as the stored
     * default.
     */
    public String getBottomMenuStyleCode() {
        if (this.bottomMenuStyleCode == null || (this.bottomMenuStyleCode != null && this
                .bottomMenuStyleCode.length() < 4)) {
            this.bottomMenuStyleCode = preferences
                    .getString("bottom_menu_style_code", "tap_menu01");
        }
        return this.bottomMenuStyleCode;
    }

    /**
     * Uses the same 4-character rule, but the default is null, so an unset background is looked up
     * on every call.
     */
    public String getBottomMenuBackground() {
        if (this.bottomMenuBackground == null || (this.bottomMenuBackground != null && this
                .bottomMenuBackground.length() < 4)) {
            this.bottomMenuBackground = preferences
                    .getString("bottom_menu_custom_background", null);
        }
        return this.bottomMenuBackground;
    }

    /**
     * On any broadcast it reapplies the saved language and country to the app; it does nothing
     * until both codes have been saved by setLocale.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String languageCode = getLanguageCode();
            String countryCode = getCountryCode();
            if (languageCode != null && countryCode != null) {
                RootAndUtilHelper.getInstance()
                        .setAppLocale(context, languageCode, getCountryCode());
            }
        }
    };

    /**
     * A cached type shorter than 5 characters is read again, so a one-letter type such as "S" from
     * applyServerConfig comes from preferences on every call.
     */
    public String getVersionUpdateType() {
        if (updateType == null || updateType != null && updateType.length() < 5) {
            updateType = preferences.getString("version_update_type", null);
        }

        return updateType;
    }

    /**
     * Decodes the stored JSON list, using the JSON of an empty list when nothing is stored, and
     * replaces the cached field with the result. If decoding fails, it logs the error, commits
     * whatever edits are pending on the shared editor and returns null.
     */
    public ArrayList<BottomBarMenu> getBottomMenuItems() {
        Editor editor = getEditor();
        try {
            String jsonData = preferences
                    .getString("bottom_menu_custom_datas", JsonUtils.getInstance().toJson(new ArrayList<>()));
            bottomMenuItems = (ArrayList<BottomBarMenu>) JsonUtils.getInstance().fromJson(jsonData);
            return bottomMenuItems;
        } catch (IOException e) {
            Log.e(TAG, "Uncaught exception", e);
            editor.commit();
        }
        return null;
    }

    public void setBottomMenuStyleCode(String bottomMenuStyleCode) {
        this.bottomMenuStyleCode = bottomMenuStyleCode;
        Editor editor = getEditor();
        editor.putString("bottom_menu_style_code", this.bottomMenuStyleCode);
        editor.commit();
    }

    /**
     * applyServerConfig sets this marker when the server turns auto-hide on, and clears it when
     * the menu is hidden or auto-hide is turned off after being on.
     */
    public void setBottomMenuAutoHiddenSet(boolean bottomMenuAutoHiddenSet) {
        this.bottomMenuAutoHiddenSet = bottomMenuAutoHiddenSet;
        Editor editor = getEditor();
        editor.putBoolean("is_bottom_menu_auto_hidden_set", bottomMenuAutoHiddenSet);
        editor.commit();
    }

    /** path under the main url that an opened login screen hands straight back; nothing stores one yet */
    public String getReturnPath() {
        return preferences.getString("return_path", null);
    }

    public boolean isRequestBusy() {
        return requestBusy;
    }

    public void setRequestBusy(boolean requestBusy) {
        this.requestBusy = requestBusy;
    }

    public void setScrollTransparent(boolean scrollTransparent) {
        this.scrollTransparent = scrollTransparent;
    }

    public boolean isScrollTransparent() {
        return scrollTransparent;
    }

    public String getStatusBarBackgroundColor() {
        return statusBarBackgroundColor;
    }

    public void setStatusBarBackgroundColor(String statusBarBackgroundColor) {
        this.statusBarBackgroundColor = statusBarBackgroundColor;
    }

    public String getStatusBarTextColor() {
        return statusBarTextColor;
    }

    public void setStatusBarTextColor(String statusBarTextColor) {
        this.statusBarTextColor = statusBarTextColor;
    }

    public String getLoginButton() {
        return loginButton;
    }

    public void setLoginButton(String loginButton) {
        this.loginButton = loginButton;
    }

    /**
     * Cached once it is non-null; there is no fallback to getDefaultAppName here.
     */
    public String getAppName() {
        if (null == appName) {
            appName = preferences.getString("is_app_name", null);
        }
        return appName;
    }

    public void setAppName(String _name) {
        appName = _name;
        Editor editor = getEditor();
        editor.putString("is_app_name", appName);
        editor.commit();
    }

    /**
     * Static, so it reads the default name through the shared application manager's resources
     * rather than through the context saved by init.
     */
    public static String getDefaultAppName() {
        return Cafe24SharedManager.getInstance().getResources().getString(R2.Strings.default_app_name);
    }

    public boolean isDisplayShopMoveMenu() {
        return displayShopMoveMenu;
    }

    public void setDisplayShopMoveMenu(boolean displayShopMoveMenu) {
        this.displayShopMoveMenu = displayShopMoveMenu;
    }

    /**
     * Reads the stored flag again on every call; it stays true until setFirstAction stores false.
     */
    public boolean isFirstAction() {
        firstAction = preferences.getBoolean("first_action", true);
        return firstAction;
    }

    public void setFirstAction(boolean firstAction) {
        this.firstAction = firstAction;
        Editor editor = getEditor();
        editor.putBoolean("first_action", firstAction);
        editor.commit();
    }

    public void setEditor(Editor editor) {
        this.editor = editor;
    }

    public Editor getEditor() {
        return this.editor;
    }

    /**
     * Returns null for null input and also when AesHelper gives null, so a value that fails to
     * decrypt reads the same as a missing one.
     */
    private String decryptStoredValue(String _value) {
        String strValue = null;
        if (_value != null) {
            String strTempVal = AesHelper.getInstance().decrypt(_value);
            if (strTempVal != null) {
                strValue = strTempVal;
            }
        }
        return strValue;
    }

    /**
     * Returns null for null input and when AesHelper gives null; callers store that null, which
     * SharedPreferences treats as removing the key.
     */
    public String encryptStoredValue(String _value) {
        String strValue = null;
        if (_value != null) {
            String strTempVal = AesHelper.getInstance().encrypt(_value);
            if (strTempVal != null) {
                strValue = strTempVal;
            }
        }
        return strValue;
    }

    /**
     * Needs setConnectivityManager to have been called first; returns true only when an active
     * network exists and is both available and connected.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() &&
                activeNetworkInfo.isConnected();
    }

    /**
     * The second argument is stored as the country code that getLocale, getCountryCode and the
     * locale receiver read back.
     */
    public void setLocale(String languageCode, String languageString) {
        Editor editor = getEditor();
        editor.putString("language_code", languageCode);
        editor.putString("country_code", languageString);
        editor.commit();
    }

    /**
     * Returns null unless both the language code and the country code have been saved.
     */
    public Locale getLocale() {
        String lang = preferences.getString("language_code", null);
        String country = preferences.getString("country_code", null);

        if (lang != null && country != null) {
            return new Locale(lang, country);
        }
        return null;
    }

    /**
     * Any language other than Korean, for example "en", forces the bottom menu to the "style" type
     * with the "tap_menu01" code; Korean leaves the current menu settings untouched.
     */
    public void applyLocaleStyle(String lang) {
        if (!lang.equals(Locale.KOREA.getLanguage())) {
            // 해외형이면 하단메뉴바를 기본 스타일로 넣도록합니다.
            this.setBottomMenuType("style");
            this.setBottomMenuStyleCode("tap_menu01");
        }
    }

    public String getCountryCode() {
        return preferences.getString("country_code", null);
    }

    public String getLanguageCode() {
        return preferences.getString("language_code", null);
    }

    /**
     * Trims a non-empty id before caching it; null or empty input is cached as given. The id is
     * stored encrypted only while auto-login or id saving is on; otherwise any stored copy is
     * removed.
     */
    public void setID(@Nullable String _id) {
        if (_id != null && !_id.isEmpty()) {
            loginId = _id.trim();
        } else {
            loginId = _id;
        }
        Editor editor = getEditor();
        if (isAutoLogin() || isIdSaveSet()) {
            // A null id encrypts to null, and putString with null removes the key.
            editor.putString("login_id", encryptStoredValue(loginId));
            editor.commit();
        } else {
            editor.remove("login_id");
            editor.commit();
        }
    }

    /**
     * Uses the cached id when it is non-empty. Otherwise it decrypts the stored copy into the
     * cache and returns it trimmed, or null when it is missing or empty.
     */
    @Nullable
    public String getLoginId() {
        String strID = null;

        if (loginId == null || (loginId != null && loginId.isEmpty())) {
            String strTempVal = preferences.getString("login_id", null);
            if (strTempVal != null) {
                strID = decryptStoredValue(strTempVal);
                loginId = strID;
            }

            if (loginId == null || (loginId != null && loginId.isEmpty())) {
                strID = null;
            } else {
                strID = loginId.trim();
            }
        } else if (loginId != null) {
            strID = loginId;
        }

        return strID;
    }

    /**
     * 사용자 명시적 동의
     */
    public void setPushAccepted(PushType _pushType, boolean _isAccept) {
        // Each type writes its own key. All writes the manual, purchase and promotion keys
        // together, and any type not listed here, Old for one, writes the manual key.
        pushAccepted = _isAccept;
        Editor editor = getEditor();
        switch (_pushType) {
            case Purchase:
                editor.putBoolean("key_is_push_auto_purchase_accept", _isAccept);
                break;
            case Promotion:
                editor.putBoolean("key_is_push_auto_promotion_accept", _isAccept);
                break;
            case Manual:
                editor.putBoolean("key_is_push_menual_accept", _isAccept);
                // Declining manual push stores the current time under the recommendation key.
                // putPreferenceValue commits through the same editor, so the manual flag is
                // committed at this point as well.
                if (_isAccept == false) {
                    RootAndUtilHelper rootAndUtilHelper = RootAndUtilHelper.getInstance();
                    long firstActionTime = rootAndUtilHelper.getCurrentTimeMillis();
                    this.putPreferenceValue("key_push_recommend", firstActionTime);
                }
                break;
            case Popup:
                editor.putBoolean("key_is_push_popup_accept", _isAccept);
                break;
            case Etiquette:
                editor.putBoolean("key_is_push_etiquette_accept", _isAccept);
                break;
            case All:
                editor.putBoolean("key_is_push_menual_accept", _isAccept);
                editor.putBoolean("key_is_push_auto_purchase_accept", _isAccept);
                editor.putBoolean("key_is_push_auto_promotion_accept", _isAccept);
                break;
            default:
                editor.putBoolean("key_is_push_menual_accept", _isAccept);
                break;
        }
        // Commits together every key written by the switch above.
        editor.commit();
    }

    /**
     * 푸시 수신 동의 여부
     */
    public boolean isPushAccepted(PushType _pushType) {
        // Each single type reads its own key; popup consent defaults to true and the others
        // default to false. All is true only when the manual, purchase and promotion keys are all
        // true, and a false result in that case leaves the cached field unchanged.
        switch (_pushType) {
            case Old:
                pushAccepted = preferences.getBoolean("push_accept", false);
                break;
            case Purchase:
                pushAccepted = preferences.getBoolean("key_is_push_auto_purchase_accept", false);
                break;
            case Promotion:
                pushAccepted = preferences.getBoolean("key_is_push_auto_promotion_accept", false);
                break;
            case Manual:
                pushAccepted = preferences.getBoolean("key_is_push_menual_accept", false);
                break;
            case Popup:
                pushAccepted = preferences.getBoolean("key_is_push_popup_accept", true);
                break;
            case Etiquette:
                pushAccepted = preferences.getBoolean("key_is_push_etiquette_accept", false);
                break;
            case All:
                if (!preferences.getBoolean("key_is_push_menual_accept", false)) {
                    return false;
                }
                if (!preferences.getBoolean("key_is_push_auto_purchase_accept", false)) {
                    return false;
                }
                if (!preferences.getBoolean("key_is_push_auto_promotion_accept", false)) {
                    return false;
                }
                pushAccepted = true;
                break;
            default:
                pushAccepted = preferences.getBoolean("key_is_push_menual_accept", false);
                break;
        }
        return pushAccepted;
    }

    /**
     * Copies the legacy push_accept flag into the manual, purchase and promotion keys, each
     * committed on its own; for example, an old true turns all three on. It returns true in every
     * case.
     */
    public boolean resetPushSettings() {
        boolean isAcceptOld = isPushAccepted(PushType.Old);
        setPushAccepted(PushType.Manual, isAcceptOld);
        setPushAccepted(PushType.Purchase, isAcceptOld);
        setPushAccepted(PushType.Promotion, isAcceptOld);
        return true;
    }

    /**
     * Returns the cached id when it is non-empty, and otherwise the stored id, which is then
     * cached. With nothing stored it returns the default mall id resource without caching it;
     * before init it returns an empty string.
     */
    public String getMallId() {
        if (mallId != null && mallId.length() > 0) {
            return mallId;
        }

        if (preferences != null) {
            mallId = preferences.getString("mall_id", null);
            if (mallId != null) {
                return mallId;
            }

            return context.getString(R2.Strings.default_mall_id);
        } else {
            return "";
        }
    }

    public void setMallId(String _id) {
        mallId = _id;
        Editor editor = getEditor();
        editor.putString("mall_id", mallId);
        editor.commit();
    }

    /**
     * Returns the cached password when set. Otherwise it decrypts the stored copy into the cache
     * and gives null when nothing is stored or decryption fails.
     */
    @Nullable
    public String getLoginPassword() {
        if (loginPassword != null) {
            return loginPassword;
        }

        String strPassword = null;

        if (preferences.getString("login_pw", null) != null) {
            String strTempVal = decryptStoredValue(preferences.getString("login_pw", null));
            loginPassword = strTempVal;
        }

        if (loginPassword != null) {
            strPassword = loginPassword;
        } else {
            strPassword = null;
        }

        return strPassword;
    }

    /**
     * Always caches the password in memory, but keeps an encrypted stored copy only while
     * auto-login is on; otherwise any stored copy is removed.
     */
    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;

        Editor editor = getEditor();
        if (isAutoLogin()) {
            editor.putString("login_pw", encryptStoredValue(this.loginPassword));
            editor.commit();
        } else {
            editor.remove("login_pw");
            editor.commit();
        }
    }

    /**
     * Clears only the in-memory copies. The stored id, password and mall id remain, so getLoginId,
     * getLoginPassword and getMallId can load them again.
     */
    public void clearSessionFields() {
        mallId = null;
        loginId = null;
        loginPassword = null;
        provider = null;
        groupNo = null;
    }

    /**
     * 푸시 토큰 값을 저장할 때 사용(SharedPreference)
     *
     * @param token 토큰 값
     */
    public void setPushToken(String token) {
        this.pushToken = token;
        Editor editor = getEditor();
        editor.putString("push_token", token);
        editor.commit();
    }

    /**
     * 푸시 토큰 값을 사용하기 위해 받을 수 있는 함수
     *
     * @return 토큰 값
     */
    public String getPushToken() {
        // A cached token shorter than 5 characters is treated as unset and read again from
        // preferences.
        if (pushToken == null ||
                (pushToken != null && pushToken.length() < 5)) {
            this.pushToken = preferences.getString("push_token", null);
        }
        return pushToken;
    }

    public void setAccessHeader(String accessHeader) {
        this.accessHeader = accessHeader;
    }

    public String getAccessHeader() {
        return accessHeader;
    }

    public String getGroupNo() {
        return this.groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public HomepageSettings getDisplayConfig() {
        return displayConfig;
    }

    private void setDisplayConfig(@NonNull HomepageSettings displayConfig) {
        this.displayConfig = displayConfig;
    }

    @NonNull
    public ThemeConfig getThemeSettings() {
        return themeSettings;
    }

    public void setThemeSettings(@NonNull ThemeConfig themeSettings) {
        this.themeSettings = themeSettings;
    }

    /**
     * Reads the installed package's versionName once and caches it. If the package lookup fails,
     * the field stays null, null is returned, and a later call tries again.
     */
    public String getAppVersion() {
        if (appVersion == null) {
            try {
                appVersion = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (NameNotFoundException e) {
                PackageInfo pi = new PackageInfo();
                pi.versionCode = 1;
                pi.versionName = "1.0.0";
            }

            return appVersion;
        }

        return appVersion;
    }

    public void setAppVersion(String _version) {
        appVersion = _version;
    }

    /**
     * Removes the dots from both versions and compares the results as numbers: "1.2.3" becomes 123
     * and "1.2.4" becomes 124, so 123 < 124 gives true. It reads the appVersion field rather than
     * calling getAppVersion, so a null field counts as 0. An unparsable version returns false
     * without updating the cached result.
     */
    public boolean isUpdateAvailable() {
        double version = 0;

        if (appVersion != null) {
            StringBuffer stringBuffer = new StringBuffer();
            StringTokenizer stringTokenizer = new StringTokenizer(appVersion, ".");
            while (stringTokenizer.hasMoreElements()) {
                stringBuffer.append(stringTokenizer.nextToken());
            }
            String formatVersion = stringBuffer.toString();
            try {
                version = Double.valueOf(formatVersion);
            } catch (Exception e) {
                return false;
            }
        }

        // Reads the serverVersion field directly, so getServerVersion or setServerVersion must
        // have filled it; a null server version stores false.
        if (serverVersion != null) {
            StringBuffer stringBuffer = new StringBuffer();
            StringTokenizer stringTokenizer = new StringTokenizer(serverVersion, ".");
            while (stringTokenizer.hasMoreElements()) {
                stringBuffer.append(stringTokenizer.nextToken());
            }
            String formatServerVersion = stringBuffer.toString();

            try {
                updateAvailable = version < Double.valueOf(formatServerVersion);
            } catch (Exception e) {
                return false;
            }
        } else {
            updateAvailable = false;
        }
        return updateAvailable;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
        Editor editor = getEditor();
        editor.putString("main_url", this.mainUrl);
        editor.commit();
    }

    /**
     * A cached url of 10 characters or fewer is treated as unset and read again from preferences,
     * which may give null.
     */
    public String getMainUrl() {
        if (mainUrl != null && mainUrl.length() > 10) {
            return mainUrl;
        }
        mainUrl = preferences.getString("main_url", null);
        return mainUrl;
    }

    /** the main url's host (and port), without scheme or path */
    public String getMainDomain() {
        String url = getMainUrl();
        return url == null ? null : Uri.parse(url).getEncodedAuthority();
    }

    /** the intro banner still shows until it is closed once */
    public boolean isBannerActive() {
        return preferences.getBoolean("is_banner_active", true);
    }

    public void setBannerActive(boolean active) {
        Editor editor = getEditor();
        editor.putBoolean("is_banner_active", active);
        editor.commit();
    }

    /**
     * Stays true until setFirstPermissionPopup stores false.
     */
    public boolean isFirstPermissionPopup() {
        return preferences.getBoolean("key_is_first_permission_popup", true);
    }

    public void setFirstPermissionPopup(boolean value) {
        this.firstAction = value;
        Editor editor = getEditor();
        editor.putBoolean("key_is_first_permission_popup", value);
        editor.commit();
    }

    public ArrayList<AppMenu> getShopList() {
        return shopList;
    }

    public void setShopList(ArrayList<AppMenu> shopList) {
        this.shopList = shopList;
    }

    public int getMainPageIndex() {
        return mainPageIndex;
    }

    public void setMainPageIndex(int mainPageIndex) {
        this.mainPageIndex = mainPageIndex;
    }

    /**
     * A cached version shorter than 5 characters, such as "1.0", is read again from preferences on
     * each call.
     */
    public String getServerVersion() {
        if (serverVersion == null ||
                (serverVersion != null && serverVersion.length() < 5)) {
            serverVersion = preferences.getString("server_version", null);
        }

        return serverVersion;
    }

    public void setServerVersion(String version) {
        this.serverVersion = version;
        Editor editor = getEditor();
        editor.putString("server_version", serverVersion);
        editor.commit();
    }

    public String getSplashUrl() {
        return splashUrl;
    }

    public void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    /**
     * Returns an empty string, not null, when no url has been saved.
     */
    public String getSplashImageUrl() {
        return preferences.getString("splash_img_url", "");
    }

    public void setSplashImageUrl(String url) {
        Editor editor = getEditor();
        editor.putString("splash_img_url", url);
        editor.commit();
    }

    /**
     * A stored user agent always wins. Otherwise it builds one, without storing it, from a fixed
     * browser-style prefix followed by the mall id, shop number and app version in brackets; for
     * example, mall "shop", number "1" and version "2.0" end it with "[shop][1][2.0]".
     */
    public String getUserAgent() {
        userAgentCache = preferences.getString("is_app_user_agent", null);
        String userAgent = userAgentCache;
        if (userAgent == null) {
            userAgent =
                    "Mozilla/5.0 (Linux; Android 6.0.1; SM-N920K Build/MMB29K; wv) AppleWebKit/537" +
                            ".36 (KHTML, like Gecko) Version/4.0 Chrome/55.0.2883.91 Mobile " +
                            "Safari/537.36 Cafe24Plus [android] ["
                            + getMallId()
                            + "][" + getShopNumber() + "][" + getAppVersion() + "]";
        }
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        Editor editor = getEditor();
        editor.putString("is_app_user_agent", userAgent);
        editor.commit();
    }

    public void setConnectivityManager(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    /**
     * Returns the cached name when it is non-empty. Otherwise it reads the stored name into the
     * cache and returns it, or null when nothing is stored.
     */
    public String getShopName() {
        String name = null;

        if (shopName != null && shopName.length() > 0) {
            name = shopName;
        } else {
            String storedName = preferences.getString("shop_name", null);
            shopName = storedName;
            if (storedName != null) {
                name = storedName;
            } else {
                name = null;
            }
        }

        return name;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
        Editor editor = getEditor();
        editor.putString("shop_name", this.shopName);
        editor.commit();
    }

    public void setShopNumber(String shopNumber) {
        this.shopNumber = shopNumber;
        Editor editor = getEditor();
        editor.putString("shop_number", this.shopNumber);
        editor.commit();
    }

    /**
     * Returns the cached or stored number when there is one. With none stored, it returns "2" for
     * two particular mall ids, compared without regard to case, and "1" for every other mall or a
     * null id; this fallback is neither stored nor cached.
     */
    public String getShopNumber() {
        String number = null;

        if (shopNumber != null && shopNumber.length() > 0) {
            number = shopNumber;
        } else {
            String storedNumber = preferences.getString("shop_number", null);
            shopNumber = storedNumber;
            if (storedNumber != null) {
                number = storedNumber;
            } else {
                if (getMallId() != null) {
                    if (getMallId().equalsIgnoreCase("eoliveyoung") || getMallId()
                            .equalsIgnoreCase("mocobling")) {
                        number = "2";
                    } else {
                        number = "1";
                    }
                } else {
                    number = "1";
                }
            }
        }

        return number;
    }

    public void setBottomMenuDisplayed(boolean bottomMenuDisplayed) {
        this.bottomMenuDisplayed = bottomMenuDisplayed;
        Editor editor = getEditor();
        editor.putBoolean("bottom_menu_is_displayed", this.bottomMenuDisplayed);
        editor.commit();
    }

    public void setBottomMenuType(String bottomMenuType) {
        this.bottomMenuType = bottomMenuType;
        Editor editor = getEditor();
        editor.putString("bottom_menu_type", this.bottomMenuType);
        editor.commit();
    }

    public void setBottomMenuAutoHidden(boolean bottomMenuAutoHidden) {
        this.bottomMenuAutoHidden = bottomMenuAutoHidden;
        Editor editor = getEditor();
        editor.putBoolean("bottom_menu_is_auto_hidden", this.bottomMenuAutoHidden);
        editor.commit();
    }

    public void setBottomMenuBackground(String bottomMenuBackground) {
        this.bottomMenuBackground = bottomMenuBackground;
        Editor editor = getEditor();
        editor.putString("bottom_menu_custom_background", this.bottomMenuBackground);
        editor.commit();
    }

    /**
     * Caches the list and stores it as JSON. If encoding fails, the previously stored JSON remains
     * while the cache already holds the new list, and the commit still runs.
     */
    public void setBottomMenuItems(ArrayList<BottomBarMenu> data) {
        this.bottomMenuItems = data;
        Editor editor = getEditor();
        try {
            String jsonData = JsonUtils.getInstance().toJson(data);
            editor.putString("bottom_menu_custom_datas", jsonData);
        } catch (IOException e) {
            Log.e(TAG, "Uncaught exception", e);
        }
        editor.commit();
    }

    public void setApiAccessAddress(String address) {
        this.apiAccessAddress = address;
        Editor editor = getEditor();
        editor.putString("api_access_address", this.apiAccessAddress);
        editor.commit();
    }

    /**
     * A cached address of 10 characters or fewer is treated as unset and read again from
     * preferences.
     */
    public String getApiAccessAddress() {
        if (apiAccessAddress != null && apiAccessAddress.length() > 10) {
            return apiAccessAddress;
        }
        apiAccessAddress = preferences.getString("api_access_address", null);
        return apiAccessAddress;
    }

    public void setVersionUpdateType(String type) {
        this.updateType = type;
        Editor editor = getEditor();
        editor.putString("version_update_type", this.updateType);
        editor.commit();
    }

    public void setIdSaveSet(boolean isSet) {
        this.idSaveSet = isSet;
        Editor editor = getEditor();
        editor.putBoolean("is_id_save_set", this.idSaveSet);
        editor.commit();
    }

    public void setHashedImei(String value) {
        this.hashedImei = value;
        Editor editor = getEditor();
        editor.putString("is_hash_imei", this.hashedImei);
        editor.commit();
    }

    /**
     * Commits the new flag first, so that setID and setLoginPassword, which check it through
     * isAutoLogin, store or remove the id and password to match. For example, turning auto-login
     * off removes the stored password and keeps the id only while id saving is on.
     */
    public void setAutoLogin(boolean isSet) {
        this.autoLogin = isSet;
        Editor editor = getEditor();
        editor.putBoolean("is_auto_login_set", this.autoLogin);
        editor.commit();

        setID(getLoginId());
        setLoginPassword(getLoginPassword());
    }

    public void setPushSync(boolean status) {
        Editor editor = getEditor();
        editor.putBoolean("push_sync", status);
        editor.commit();
    }

    public void setPopupNo(String no) {
        Editor editor = getEditor();
        editor.putString("popup_no", no);
        editor.commit();
    }

    /**
     * Returns an empty string when no popup number has been saved.
     */
    public String getPopupNo() {
        return preferences.getString("popup_no", "");
    }

    // 팝업
    public PopupInfo getPopupManager() {
        return this.popupManager;
    }

    public void setPopupManager(PopupInfo popupManager) {
        this.popupManager = popupManager;
    }

    // 팝업 노출 시간 저장
    public void setPopupShowTime(String time) {
        Editor editor = getEditor();
        editor.putString("popup_show_time", time);
        editor.commit();
    }

    public void setPopupShowDone(boolean _show) {
        Editor editor = getEditor();
        editor.putBoolean("popup_show_done", _show);
        editor.commit();
    }

    public boolean isPopupShowDone() {
        return preferences.getBoolean("popup_show_done", false);
    }

    /** Quiet-hours start ("HH:mm"), "" while unset. */
    public String getPushEtiquetteStartTime() {
        return (String) getPreferenceValue("key_is_push_etiquette_start_time", PreferenceType.STRING);
    }

    /** Quiet-hours end ("HH:mm"), "" while unset. */
    public String getPushEtiquetteEndTime() {
        return (String) getPreferenceValue("key_is_push_etiquette_end_time", PreferenceType.STRING);
    }

    /**
     * Tells an unset key apart from a stored false, since the check is on the key's presence
     * rather than its value.
     */
    public boolean isPushMenualAcceptSet() {
        return preferences.contains("key_is_push_menual_accept");
    }

    /**
     * Parses the value saved by setPopupShowTime with the pattern yyyy-MM-dd HH:mm:ss; when
     * nothing is stored, the empty default makes parse throw ParseException.
     */
    public Date getPopupShowTime() throws ParseException {
        String sTmpDate = preferences.getString("popup_show_time", "");
        SimpleDateFormat formatter =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.parse(sTmpDate);
    }

    public void applyShopInfo(AppMenu menu) {
        setLocale(menu.getLanguageCode(), menu.getCountryCode());
        RootAndUtilHelper.getInstance().setAppLocale(context, menu.getLanguageCode(), menu.getCountryCode());
        setMainUrl("https://" + menu.getDomain());
        setShopNumber(menu.getShopNo());
        setShopProtocol(menu.isShopProtocol());
        setApiAccessAddress(menu.getDomain());
        //가맹점 멀티샵 통화 저장
        setShopCurrency(menu.getCurrency());
    }

    //해당 가맹점의 기본언어, 목록이 비어 있으면 저장된 언어 코드.
    public String getLanguageOrDefault() {
        String lang;
        // Needs applyServerConfig to have set shopList. An empty list falls back to the stored
        // language code; otherwise the first shop's language is used.
        if (shopList.isEmpty()) {
            lang = getLanguageCode();
        } else {
            lang = shopList.get(0).getLanguageCode();
        }
        return lang;
    }

    public void setShopProtocol(boolean value) {
        Editor editor = getEditor();
        editor.putBoolean("shop_protocol", value);
        editor.commit();
    }

    /**
     * Records that the installation coupon has been issued; CouponCallback sets it on success, and
     * resetLoginState clears it.
     */
    public void setAppInstallBenefitsReceive(boolean value) {
        Editor editor = getEditor();
        editor.putBoolean("is_app_install_benifits_receive", value);
        editor.commit();
    }

    /**
     * Records that the push-consent coupon has been issued; PushCouponCallback sets it on success,
     * and resetLoginState clears it.
     */
    public void setAppPushBenefitsReceive(boolean value) {
        Editor editor = getEditor();
        editor.putBoolean("is_app_push_benifits_receive", value);
        editor.commit();
    }

    /**
     * Set by applyServerConfig to whether the server's "installation" value is "T", meaning an
     * installation coupon is offered.
     */
    public void setAppInstallBenefitsReceiveFlag(boolean value) {
        Editor editor = getEditor();
        editor.putBoolean("is_app_install_benifits_receive_flag", value);
        editor.commit();
    }

    /**
     * Set by applyServerConfig to whether the server's "accepting_push" value is "T", meaning a
     * push-consent coupon is offered.
     */
    public void setAppPushBenefitsReceiveFlag(boolean value) {
        Editor editor = getEditor();
        editor.putBoolean("is_app_push_benifits_receive_flag", value);
        editor.commit();
    }

    public void setAnnounceShowDone(boolean _show) {
        Editor editor = getEditor();
        editor.putBoolean("announce_show_done", _show);
        editor.commit();
    }

    public boolean isAnnounceShowDone() {
        return preferences.getBoolean("announce_show_done", false);
    }

    public boolean isShopProtocol() {
        return preferences.getBoolean("shop_protocol", false);
    }

    public boolean isUpdatePopupFlag() {
        return preferences.getBoolean("update_popup_flag", false);
    }

    public void setUpdatePopupFlag(boolean value) {
        Editor editor = getEditor();
        editor.putBoolean("update_popup_flag", value);
        editor.commit();
    }

    public void setSecondPushboxOpen(boolean value) {
        Editor editor = getEditor();
        editor.putBoolean("is_second_pushbox_open", value);
        editor.commit();
    }

    public boolean isSecondPushboxOpen() {
        return preferences.getBoolean("is_second_pushbox_open", false);
    }

    public boolean isAppInstallBenefitsReceive() {
        return preferences.getBoolean("is_app_install_benifits_receive", false);
    }

    public boolean isAppPushBenefitsReceive() {
        return preferences.getBoolean("is_app_push_benifits_receive", false);
    }

    public boolean isAppInstallBenefitsReceiveFlag() {
        return preferences.getBoolean("is_app_install_benifits_receive_flag", false);
    }

    public boolean isAppPushBenefitsReceiveFlag() {
        return preferences.getBoolean("is_app_push_benifits_receive_flag", false);
    }

    public void setRecentProductImageUrl(String url) {
        Editor editor = getEditor();
        editor.putString("key_recent_product_image_url", url);
        editor.commit();
    }

    public String getRecentProductImageUrl() {
        return preferences.getString("key_recent_product_image_url", "");
    }

    /**
     * Required by PreferenceKeys, but returns null for every key; stored values are read through
     * the typed getters or getPreferenceValue.
     */
    @Override
    public String getPreference(String key) {
        return null;
    }

    /**
     * Calls the logout API on the API access address. On success it clears local login state
     * before passing the result on; on error it passes the error on and leaves local state as it
     * was.
     */
    public void requestServerSync(final ApiClient.ResultCallback callback) {
        networkClient.requestApiLogout(getApiAccessAddress(), new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                resetLoginState();
                callback.onSuccess(obj);
            }

            @Override
            public void onError(CommonErrorCode error) {
                callback.onError(error);
            }
        });
    }

    //로그인 상태 초기화
    public void resetLoginState() {
        // Turns auto-login off before clearing the in-memory session, so the stored password, and
        // the stored id unless id saving is on, are removed using the values still cached. It then
        // clears the coupon-issued flags, every benefit mileage received flag and the pushed
        // mileage request list; storing an empty list removes that key.
        setRequestBusy(false);
        setAutoLogin(false);
        clearSessionFields();
        setAppInstallBenefitsReceive(false);
        setAppPushBenefitsReceive(false);
        Set<String> product = getBenefitMileageSet();
        resetBenefitFlags(product);
        ArrayList<String> pushID = new ArrayList<>();
        putStringList("key_push_mileage_request_flag", pushID);
    }

    /**
     * Sends the auth token with a request mode, sending "logincheckweb" as "applogin". On success
     * it sets the busy flag, copies a non-empty provider and group number, calls the callback, and
     * then handles coupons, benefit mileage and login statistics. On error it clears the busy flag
     * and passes the error on.
     */
    public void requestLogin(final String authSsl, final String requestMode, final ApiClient.ResultCallback callback) {
        ApiConstants.AuthRequestParams params = new ApiConstants.AuthRequestParams();

        params.put("authssl", authSsl);
        if (requestMode.equals("logincheckweb")) {
            params.put("request_mode", "applogin");
        } else {
            params.put("request_mode", requestMode);
        }

        networkClient
                .requestApiLogin(getApiAccessAddress(), params, new ApiClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        setRequestBusy(true);

                        ApiResponse.LoginResponse result = (ApiResponse.LoginResponse) obj;

                        String provider = result.get("provider");
                        if (provider != null && provider.length() > 0) {
                            setProvider(provider);
                        }

                        String group_no = result.get("group_no");
                        if (group_no != null && group_no.length() > 0) {
                            setGroupNo(group_no);
                        }

                        // The caller's callback runs before the coupon and mileage steps below, so
                        // it sees the session fields but not the benefit updates.
                        callback.onSuccess(obj);

                        // 기기 혜택 처리
                        if (requestMode != "logincheck") {
                            checkAndRequestInstallationCoupon();
                        }

                        // 제품 혜택 처리
                        String product = result.get("benefit_mileage");
                        // benefit_mileage is a comma-separated list of names; only names already
                        // known from setBenefitMileageSet are marked as received.
                        if (product != null && product.length() > 0) {
                            addBenefitMileage(product);
                        }

                        // Statistics are skipped for the web login check. An empty provider is
                        // logged as "native", and any failure is sent to the error reporter
                        // instead of reaching the caller.
                        if (requestMode.equals("logincheckweb") == false) {
                            try {
                                if (Statistics.isEnabled()) {
                                    JSONObject param = new JSONObject();
                                    if (RootAndUtilHelper.getInstance().isEmpty(getProvider())) {
                                        param.put("provider", "native");
                                    } else {
                                        param.put("provider", getProvider());
                                    }

                                    Statistics.getInstance().logEvent("login", param.toString());
                                }
                            } catch (Exception e) {
                                ErrorReporter.INSTANCE.recordException(e, TAG);
                            }
                        }
                    }

                    @Override
                    public void onError(CommonErrorCode error) {
                        setRequestBusy(false);
                        callback.onError(error);
                    }
                });
    }

    /**
     * Maps each shop number to its protocol flag and stores the map as JSON object text; a null or
     * empty list stores "{}", and a repeated shop number keeps the last flag.
     */
    public void saveMultishopInfo(ArrayList<AppMenu> menu) {
        Map<String, Boolean> data = new HashMap<String, Boolean>();
        if (menu != null && menu.size() > 0) {
            for (AppMenu subMenu : menu) {
                data.put(subMenu.getShopNo(), subMenu.isShopProtocol());
            }
        }
        this.putPreferenceValue("cstore_multishop_info", data);
    }

    /**
     * Decodes that JSON back into a map; missing or malformed data gives an empty map.
     */
    public Map<String, Boolean> getMultishopInfo() {
        return (Map<String, Boolean>) this.getPreferenceValue("cstore_multishop_info",
                PreferenceType.MAP);
    }

    public boolean isWebviewConsoleLogView() {
        return preferences.getBoolean("key_webview_console_log_view", false);
    }

    public void setWebviewConsoleLogView(Boolean check) {
        Editor editor = getEditor();
        editor.putBoolean("key_webview_console_log_view", check);
        editor.commit();
    }

    //가맹점/국가 통화를 저장한다.
    public void setShopCurrency(String currency) {
        Editor editor = getEditor();
        editor.putString("shop_currency", currency);
        editor.commit();
    }

    //가맹점 통화를 반환한다.
    public String getShopCurrency() {
        return preferences.getString("shop_currency", null);
    }

    public void setShopUsed(boolean used) {
        shopUsed = used;
    }

    // 쿠폰 SDK
    public boolean isBenefitEnabled() {
        return benefitEnabled;
    }

    public void setBenefitEnabled(Boolean value) {
        this.benefitEnabled = value;
    }

    /**
     * Names of product mileage benefits from the server, or an empty set when none are stored;
     * each name is also its own boolean key telling whether that benefit was received.
     */
    public Set<String> getBenefitMileageSet() {
        return preferences.getStringSet("is_app_benefit_mileage", new HashSet<String>());
    }

    /**
     * Replaces the name set and adds a false received flag for each name that has no key yet.
     * Existing flags keep their value, so a benefit received before stays received, and a null set
     * changes nothing.
     */
    public void setBenefitMileageSet(Set<String> benefitData) {
        if (benefitData != null) {
            Editor editor = getEditor();
            editor.putStringSet("is_app_benefit_mileage", benefitData);
            for (String key : benefitData) {
                if (!preferences.contains(key)) {
                    editor.putBoolean(key, false);
                }
            }
            editor.commit();
        }
    }

    /**
     * Requests the installation coupon only when the server offers it and it has not been issued
     * yet; in every other case it goes straight to the push coupon check. On success,
     * CouponCallback runs that push check afterwards.
     */
    public void checkAndRequestInstallationCoupon() {
        if (isAppInstallBenefitsReceiveFlag()) {
            if (!isAppInstallBenefitsReceive()) {
                requestCoupon("COUPON_FOR_INSTALLATION");
            } else {
                //푸시쿠폰 체크
                checkAndRequestPushCoupon();
            }
        } else {
            //푸시쿠폰 체크
            checkAndRequestPushCoupon();
        }
    }

    /**
     * Non-Korean languages need only manual push consent, while Korean needs manual, purchase and
     * promotion consent together; the stored language code must be present. The push coupon is
     * then requested only when the server offers it and it has not been issued yet.
     */
    public void checkAndRequestPushCoupon() {
        //푸시쿠폰 체크
        //푸시 받기 허용 여부 체크 로케일에 따라 푸시 토큰 정책.
        PushType type = !getLanguageCode().equals(Locale.KOREA.getLanguage()) ? PushType.Manual : PushType.All;
        if (isPushAccepted(type)) {
            if (isAppPushBenefitsReceiveFlag()) {
                if (!isAppPushBenefitsReceive()) {
                    requestPushCoupon("COUPON_FOR_ACCEPTING_PUSH");
                }
            }
        }
    }

    /**
     * Issues the named coupon against the app store domain; CouponCallback records success and
     * retries one failure.
     */
    private void requestCoupon(String couponName) {
        networkClient.requestCouponIssue(getAppStoreDomain(), couponName, new CouponCallback(this, couponName));
    }

    /**
     * Issues the named push coupon against the app store domain; PushCouponCallback records
     * success and retries one failure.
     */
    private void requestPushCoupon(String couponName) {
        networkClient.requestCouponIssue(getAppStoreDomain(), couponName, new PushCouponCallback(this, couponName));
    }

    /**
     * Builds the controller on first use, then saves the cell identifier, the app version and the
     * push identifier asynchronously.
     */
    public void sendDeviceRegistration(String _cellIdentifier, String _pushIdentifier) {
        if (networkController == null) {
            networkController = new DataController(Cafe24SharedManager.getInstance());
        }

        LoginCredentials cellPhone = new LoginCredentials(_cellIdentifier, getAppVersion(),
                _pushIdentifier);
        this.networkController.saveAsync(cellPhone);
    }

    /**
     * Closes the controller built by sendDeviceRegistration or loadDeviceData, one of which must
     * have run first.
     */
    public void clearDeviceData() {
        networkController.close();
    }

    /**
     * Looks up a stored value by key and app version; any exception is sent to the crash report
     * and null is returned.
     */
    public String loadDeviceData(String key) {
        if (networkController == null) {
            networkController = new DataController(Cafe24SharedManager.getInstance());
        }
        try {
            return networkController.loadValue(key, getAppVersion());
        } catch (Exception e) {
            RootAndUtilHelper.getInstance().reportCrash(e.toString());
            return null;
        }
    }

    /**
     * Copies the server settings response in obj into stored and in-memory settings, and also sets
     * the coupon configuration and the live shopping service. Several keys are compared with "T"
     * to form booleans.
     */
    public void applyServerConfig(Object obj, JSONObject data) {
        String previousServerVersion = getServerVersion();
        final ApiResponse.AppSettingsResponse result = (ApiResponse.AppSettingsResponse) obj;
        String currentServerVersion = result.get("current_version");
        // A changed server version clears the update popup flag so that it starts over for the new
        // version; with no version stored yet, the flag is left alone.
        if (previousServerVersion != null && previousServerVersion.equals(currentServerVersion) == false) {
            setUpdatePopupFlag(false);
        }

        // A missing version, or the literal text "null", falls back to the app's own version, so
        // isUpdateAvailable then compares equal values and gives false.
        if (currentServerVersion == null || currentServerVersion.equals("null")) {
            setServerVersion(getAppVersion());
        } else {
            setServerVersion(currentServerVersion);
        }

        String updateType = result.get("update_type");
        // The update type defaults to "S" under the same conditions.
        if (updateType == null || ((updateType != null) && updateType.equals("null"))) {
            setVersionUpdateType("S");
        } else {
            setVersionUpdateType(updateType);
        }

        String mallName = result.get("mall_name");
        setShopName(mallName);

        String splash = result.get("splash");
        setSplashUrl(splash);
        PopupInfo popup = result.getPopup();

        // 팝업 정보를 팝업매니저에 저장한다....
        setPopupManager(popup);
        // A hidden menu turns auto-hide and its marker off. A shown menu takes auto-hide from the
        // server, sets the marker when auto-hide is on, and clears the marker when it is off after
        // having been on.
        setBottomMenuDisplayed(Boolean.parseBoolean(result.get("is_display")));
        if (!isBottomMenuDisplayed()) {
            setBottomMenuAutoHidden(false);
            setBottomMenuAutoHiddenSet(false);
        } else {
            boolean isTmpBottomMenuAutoHidden = Boolean.parseBoolean(result.get("is_autohide"));
            if (isTmpBottomMenuAutoHidden) {
                setBottomMenuAutoHiddenSet(true);
            } else {
                if (isBottomMenuAutoHidden()) {
                    setBottomMenuAutoHiddenSet(false);
                }
            }

            setBottomMenuAutoHidden(isTmpBottomMenuAutoHidden);
        }
        setBottomMenuType(result.get("type"));
        setBottomMenuBackground(result.get("background_color"));
        // A style-type menu keeps only a style code; any other type stores the custom menu items
        // instead.
        if (getBottomMenuType().equals("style")) {
            setBottomMenuStyleCode(result.get("style_code"));
        } else {
            setBottomMenuItems(result.getBottomBarMenus());
        }

        // These two flags tell checkAndRequestInstallationCoupon and checkAndRequestPushCoupon
        // whether each coupon is offered.
        setAppInstallBenefitsReceiveFlag(result.get("installation").equals("T"));
        setAppPushBenefitsReceiveFlag(result.get("accepting_push").equals("T"));
        setBenefitMileageSet(result.getFeatureFlags());

        // The menus are stored as shop-number-to-protocol pairs and also kept in memory as the
        // shop list.
        saveMultishopInfo(result.getMenus());

        //메뉴리스트 저장
        ArrayList<AppMenu> shopList = result.getMenus();
        setShopList(shopList);

        //매장이동 메뉴 노출 여부
        setDisplayShopMoveMenu(result.get("display_shop_move_menu").equals("T"));

        //쇼핑몰 사용여부
        setShopUsed(result.get("is_used").equals("T"));

        // 스크롤 투명 여부
        setScrollTransparent(result.get("is_scroll_transparent").equals("T"));

        // status바 컬러값 적용
        setStatusBarBackgroundColor(result.get("statusbar_background_color"));
        setStatusBarTextColor(result.get("statusbar_text_color"));
        setLoginButton(result.get("login_button"));

        // for shop benefit
        ThemeConfig themeConfig = result.getTheme();

        //쿠폰 팩토리에 테마 설정.
        if (themeConfig != null) {
            // A theme from the server goes to both the coupon configuration and this object;
            // without one, the coupon theme is cleared but the previous themeSettings remain.
            CouponConfig.INSTANCE.setTheme(themeConfig);
            setThemeSettings(themeConfig);
        } else {
            CouponConfig.INSTANCE.setTheme(null);
        }

        // The splash display settings are replaced only when the response carries them.
        HomepageSettings displayConfig = result.getSplash();

        if (displayConfig != null) {
            setDisplayConfig(displayConfig);
        }

        // A missing coupon box clears the one held by the coupon configuration.
        CouponBox couponBox = result.getBenefit();
        if (couponBox != null) {
            //쿠폰 팩토리에 쿠폰함 설정
            CouponConfig.INSTANCE.setCouponBox(couponBox);
        } else {
            CouponConfig.INSTANCE.setCouponBox(null);
        }

        //라이브 서비스 설정
        String liveservice = result.getOrDefault("live_shopping_service", LiveService.Live24.toString());
        // Only an exact match of the alternative enum constant's name selects it; any other value,
        // and a missing key, selects Live24.
        if (liveservice.equals(LiveService.Naver.toString())) {
            CyroMexManager.Companion.setLiveService(LiveService.Naver);
        } else {
            CyroMexManager.Companion.setLiveService(LiveService.Live24);
        }
    }

    /**
     * Writes by runtime type: Boolean, Integer, String, Float, Long and Set go to the matching
     * typed put, and a HashMap is stored as JSON object text. Any other type, including null, is
     * only logged, and the shared editor is committed in every case.
     */
    @SuppressWarnings("unchecked")
    public void putPreferenceValue(String key, Object data) {
        Editor editor = getEditor();
        if (data instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) data).booleanValue());
        } else if (data instanceof Integer) {
            editor.putInt(key, ((Integer) data).intValue());
        } else if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, ((Float) data).floatValue());
        } else if (data instanceof Long) {
            editor.putLong(key, ((Long) data).longValue());
        } else if (data instanceof Set) {
            editor.putStringSet(key, (Set<String>) data);
        } else if (data instanceof HashMap) {
            try {
                HashMap tempMap = (HashMap) data;
                editor.putString(key, new JSONObject(tempMap).toString());
            } catch (Exception e) {
                RootAndUtilHelper.getInstance().reportCrash(e.toString());
            }

        } else {
            Log.d(TAG, "type error");
        }

        editor.commit();
    }

    /**
     * Selects which typed read getPreferenceValue performs; each constant carries a fixed index
     * from 0 to 6 in declaration order.
     */
    public enum PreferenceType {
        BOOLEAN(0), INT(1), STRING(2), FLOAT(3), LONG(4), SET(5), MAP(6);


        private int index;

        PreferenceType(int idx) {
            index = idx;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Falls back to the default app store domain resource when nothing is stored or the stored
     * value is empty.
     */
    public String getAppStoreDomain() {
        String appStoreDomain = (String) getPreferenceValue("key_app_store_domain", PreferenceType.STRING);
        return RootAndUtilHelper.getInstance().isEmpty(appStoreDomain) ? context.getString(R2.Strings.default_app_store_domain) : appStoreDomain;
    }

    /**
     * Replaces an empty value with the default before storing it, so this setter never stores an
     * empty domain.
     */
    public void setAppStoreDomain(String value) {
        value = RootAndUtilHelper.getInstance().isEmpty(value) ? context.getString(R2.Strings.default_app_store_domain) : value;
        this.putPreferenceValue("key_app_store_domain", value);
    }

    /**
     * Defaults for a missing key are false, 0, "", 0.0f, 0L, an empty set or an empty map. MAP
     * parses stored JSON object text into a String-to-Boolean map and gives an empty map when the
     * text does not parse.
     */
    public Object getPreferenceValue(String key, PreferenceType type) {
        switch (type) {
            case BOOLEAN:
                return preferences.getBoolean(key, false);
            case INT:
                return preferences.getInt(key, 0);
            case STRING:
                return preferences.getString(key, "");
            case FLOAT:
                return preferences.getFloat(key, 0.0f);
            case LONG:
                return preferences.getLong(key, 0);
            case SET:
                return preferences.getStringSet(key, new HashSet<String>());
            case MAP:
                Map<String, Boolean> map = new HashMap<>();
                String setString = preferences.getString(key, new JSONObject().toString());
                try {
                    JSONObject data = new JSONObject(setString);
                    Iterator<String> iterator = data.keys();
                    while (iterator.hasNext()) {
                        String keyOfprofile = iterator.next();
                        // Every value must be a JSON boolean, since the cast fails for any other
                        // type.
                        map.put(keyOfprofile, (Boolean) data.get(keyOfprofile));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return map;
            default:
                Log.d(TAG, "type error");
                return type;
        }
    }

    public Integer getMenuValue(String key) {
        if (menuValues.containsKey(key)) {
            return menuValues.get(key);
        }
        return 0;
    }

    /**
     * Assigns the same type to every key in values, overwriting any earlier entries.
     */
    public void putMenuValues(String[] values, Integer type) {
        for (String index : values) {
            menuValues.put(index, type);
        }
    }

    /**
     * Sets each named benefit's received flag back to false, but only for keys that already exist;
     * a null set does nothing.
     */
    public void resetBenefitFlags(Set<String> _benefitItems) {
        if (_benefitItems != null) {
            Editor editor = getEditor();
            for (String key : _benefitItems) {
                if (preferences.contains(key)) {
                    editor.putBoolean(key, false);
                }
            }
            editor.commit();
        }
    }

    /**
     * Formats the domain into a URL with the cookie_url_format resource and adds the WebView
     * cookies for it as the Cookie header, whose value is null when no cookie is stored.
     */
    public final void addCookieHeader(String cookieDomain, Map<String, String> headers) {
        String setString = context.getString(R2.Strings.cookie_url_format, cookieDomain);
        headers.put("Cookie", CookieManager.getInstance().getCookie(setString));
    }

    public final void addDefaultHeaders(Map<String, String> headers) {
        headers.put("user-agent", getUserAgent());
        headers.put("Accept", "application/json");
    }

    /**
     * Marks a benefit as received only when its key already exists, so names that
     * setBenefitMileageSet never recorded are ignored.
     */
    private void markPreferenceSet(String key) {
        if (key != null) {
            Editor editor = getEditor();
            if (preferences.contains(key)) {
                editor.putBoolean(key, true);
            }
            editor.commit();
        }
    }

    /**
     * Joins with commas the benefit names whose received flag is still false; for example, names
     * {A, B} with A received give "B". The order follows the set's iteration order.
     */
    public String getBenefitMileageNames() {
        Set<String> benefitItem = getBenefitMileageSet();
        boolean isReceive = false;
        StringBuffer tempString = new StringBuffer();
        for (String key : benefitItem) {
            isReceive = preferences.getBoolean(key, false);
            if (!isReceive) {
                if (tempString.length() > 0) {
                    tempString.append(",");
                }
                tempString.append(key);
            }
        }

        return tempString.toString();
    }

    /**
     * Splits a comma-separated list, turning "A,B" into A and B, and marks each as received.
     */
    public void addBenefitMileage(String name) {
        if (name != null && name.length() > 0) {
            StringTokenizer tokenizer = new StringTokenizer(name, ",");
            while (tokenizer.hasMoreTokens()) {
                markPreferenceSet(tokenizer.nextToken());
            }
        }
    }

    /**
     * Sets couponWaitDone on the timer's background thread 60 000 ms after this call.
     */
    public void startCouponTimer() {
        couponTimer = new Timer();
        couponTimerTask = new TimerTask() {
            public void run() {
                couponWaitDone = true;
            }
        };
        couponTimer.schedule(couponTimerTask, 60 * 1000);
    }

    /**
     * Cancels the latest task and timer, if any, and resets the flag so that isCouponWaitDone
     * stays false until a new timer fires.
     */
    public void stopCouponTimer() {
        if (couponTimerTask != null) {
            couponTimerTask.cancel();
        }

        if (couponTimer != null) {
            couponTimer.cancel();
        }

        couponWaitDone = false;
    }

    public boolean isCouponWaitDone() {
        return couponWaitDone;
    }

    /**
     * Replaces the default receiver, which reapplies the locale.
     */
    public void setPushReceiver(BroadcastReceiver pusher) {
        pushReceiver = pusher;
    }

    public BroadcastReceiver getPushReceiver() {
        return pushReceiver;
    }

    public boolean isShopUsed() {
        return shopUsed;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Stays false until markSqlcipherMigrated stores true.
     */
    public boolean isSqlcipherMigrated() {
        return preferences.getBoolean("key_sqlcipher_migration_flag", false);
    }

    public void markSqlcipherMigrated() {
        Editor editor = getEditor();
        editor.putBoolean("key_sqlcipher_migration_flag", true);
        editor.commit();
    }

    /**
     * Fetches the WebView cookie manager on first use and caches it.
     */
    public CookieManager getCookieManager() {
        if (cookieManager == null) {
            cookieManager = CookieManager.getInstance();
        }

        return cookieManager;
    }

    /**
     * Decodes a JSON array of strings. A missing key gives an empty list, and malformed JSON is
     * logged and yields the items read before the error.
     */
    public ArrayList<String> getStringList(String key) {
        String temp = preferences.getString(key, null);
        ArrayList<String> array = new ArrayList<>();
        if (temp != null) {
            try {
                JSONArray list = new JSONArray(temp);
                for (int index = 0; index < list.length(); index++) {
                    array.add(list.getString(index));
                }
            } catch (JSONException e) {
                Log.d(TAG, e.getMessage());
            }
        }

        return array;
    }

    /**
     * Stores the list as JSON array text; an empty list stores null, which removes the key, so
     * getStringList then returns an empty list.
     */
    public void putStringList(String key, ArrayList<String> data) {
        Editor editor = getEditor();
        JSONArray dataList = new JSONArray();
        for (int index = 0; index < data.size(); index++) {
            dataList.put(data.get(index));
        }

        if (!data.isEmpty()) {
            editor.putString(key, dataList.toString());
        } else {
            editor.putString(key, null);
        }
        editor.commit();
    }
}
