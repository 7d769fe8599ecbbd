/*
 * Declares the key strings for app settings, plus one lookup method, getPreference, that takes one
 * of these keys. Every field in an interface is implicitly public, static and final, so
 * implementers and callers share these values as compile-time constants. The string value, not the
 * constant name, is what reaches getPreference. Changing a value therefore changes the key every
 * caller passes.
 */
package com.garnotra.ec.data.source;

public interface PreferenceKeys {

    /**
     * Takes one of the key strings below and returns its value as a String; what an unknown key
     * yields depends on the implementer.
     */
    String getPreference(String key);

    /**
     * Key values are lower-case snake_case and must stay distinct, because two constants with the
     * same string would name the same setting.
     */
    String MALL_ID = "mall_id";
    String SHOP_NAME = "shop_name";
    String SHOP_NUMBER = "shop_number";
    String SHOP_CURRENCY = "shop_currency";
    String SHOP_PROTOCOL = "shop_protocol";
    String CSTORE_MULTISHOP_INFO = "cstore_multishop_info";
    String LOGIN_ID = "login_id";
    String LOGIN_PW = "login_pw";
    String PUSH_TOKEN = "push_token";
    String SERVER_VERSION = "server_version";
    String VERSION_UPDATE_TYPE = "version_update_type";
    String UPDATE_POPUP_FLAG = "update_popup_flag";
    String IS_APP_NAME = "is_app_name";
    String IS_HASH_IMEI = "is_hash_imei";
    String BOTTOM_MENU_IS_DISPLAYED = "bottom_menu_is_displayed";
    String BOTTOM_MENU_IS_AUTO_HIDDEN = "bottom_menu_is_auto_hidden";
    String BOTTOM_MENU_TYPE = "bottom_menu_type";
    String BOTTOM_MENU_BACKGROUND = "bottom_menu_custom_background";
    String BOTTOM_MENU_STYLE_CODE = "bottom_menu_style_code";
    String BOTTOM_MENU_CUSTOM_DATAS = "bottom_menu_custom_datas";
    String SPLASH_IMG_URL = "splash_img_url";
    String ANNOUNCE_SHOW_DONE = "announce_show_done";
    String POPUP_SHOW_DONE = "popup_show_done";
    String POPUP_SHOW_TIME = "popup_show_time";
    String IS_SECOND_PUSHBOX_OPEN = "is_second_pushbox_open";
    String POPUP_NO = "popup_no";
    String API_ACCESS_ADDRESS = "api_access_address";
    /**
     * Unlike its neighbours, this value is a market URI prefix ending in id=, not a lower-case key
     * name.
     */
    String MARKET_DETAILS_URL = "market://details?id=";
    String BINARY_MD5 = "binary_md5";
    String COUNTRY_CODE = "country_code";
    String FIRST_ACTION = "first_action";
    String LANGUAGE_CODE = "language_code";
    String KEY_IS_FIRST_PERMISSION_POPUP = "key_is_first_permission_popup";
    String KEY_WEBVIEW_CONSOLE_LOG_VIEW = "key_webview_console_log_view";
    String PUSH_ACCEPT = "push_accept";
    String KEY_RECENT_PRODUCT_IMAGE_URL = "key_recent_product_image_url";
    String KEY_IS_PUSH_MENUAL_ACCEPT = "key_is_push_menual_accept";
    String KEY_SQLCIPHER_MIGRATION_FLAG = "key_sqlcipher_migration_flag";
    String KEY_PUSH_MILEAGE_REQUEST_FLAG = "key_push_mileage_request_flag";
    String KEY_IS_PUSH_POPUP_ACCEPT = "key_is_push_popup_accept";
    String KEY_IS_PUSH_ETIQUETTE_ACCEPT = "key_is_push_etiquette_accept";
    String KEY_PUSH_RECOMMEND = "key_push_recommend";
    String KEY_IS_PUSH_ETIQUETTE_START_TIME = "key_is_push_etiquette_start_time";
    String KEY_APP_STORE_DOMAIN = "key_app_store_domain";
    String KEY_IS_PUSH_ETIQUETTE_END_TIME = "key_is_push_etiquette_end_time";
    /**
     * A duration, not a key: 60 * 1000 = 60000 milliseconds, typed long so arithmetic with it is
     * done in long.
     */
    long ONE_MINUTE_MILLIS = 60 * 1000;
    String KEY_IS_PUSH_AUTO_PURCHASE_ACCEPT = "key_is_push_auto_purchase_accept";
    String KEY_IS_PUSH_AUTO_PROMOTION_ACCEPT = "key_is_push_auto_promotion_accept";
    String PUSH_SYNC = "push_sync";
    /**
     * This and CATCHE_CRASH_FILE below hold capitalised names rather than snake_case keys, which
     * sets them apart from the lookup keys.
     */
    String DEFAULT_SETTING_FILE = "DefaultSetting";


    /**
     * log 파일
     */
    String CATCHE_CRASH_FILE = "CatcheCrash";

    /**
     * 자동로그인
     */
    String IS_AUTO_LOGIN_SET = "is_auto_login_set";

    /**
     * 하단메뉴 자동숨김
     */
    String IS_BOTTOM_MENU_AUTO_HIDDEN_SET = "is_bottom_menu_auto_hidden_set";

    /**
     * 앱설치혜택 받기
     */
    String IS_APP_INSTALL_BENEFITS_RECEIVE = "is_app_install_benifits_receive";

    /**
     * 앱설치혜택 받기 flag
     */
    String IS_APP_INSTALL_BENEFITS_RECEIVE_FLAG = "is_app_install_benifits_receive_flag";

    /**
     * 푸쉬수신혜택 받기
     */
    String IS_APP_PUSH_BENEFITS_RECEIVE = "is_app_push_benifits_receive";

    /**
     * 푸쉬 수신혜택 flag
     */
    String IS_APP_PUSH_BENEFITS_RECEIVE_FLAG = "is_app_push_benifits_receive_flag";

    /**
     * 앱설치 마일리지 혜택
     */
    String IS_APP_BENEFIT_MILEAGE = "is_app_benefit_mileage";

    /**
     * 사용자 에이전트
     */
    String IS_APP_USER_AGENT = "is_app_user_agent";

    /**
     * 인증코드
     */
    String IS_AUTH_CODE = "is_auth_code";

    /**
     * 아이디저장
     */
    String IS_ID_SAVE_SET = "is_id_save_set";

    String MAIN_URL = "main_url";
}
