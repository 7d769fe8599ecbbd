/*
 * Drives the settings screen by reading stored preferences from the data source, pushing them into
 * the view, routing taps and notification extras to other screens, and sending push and auto-login
 * flags to the server. The menu configuration in `settings` is loaded by clearCache and then read
 * by start, onShopMenuClick, handleNewIntent and several click handlers. A store change is a
 * chain: updateCredentials fetches the new store, applySettings sends all flags off, and
 * setAppVersion wipes per-store data and restarts at the intro screen. The mallChanging flag
 * carries that chain across the asynchronous callbacks. The context is assumed to be the
 * SettingActivity and is cast for navigation, results and view setup.
 */
package com.garnotra.ec.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.coupon.CouponActivity;
import com.garnotra.ec.intro.IntroActivity;
import com.garnotra.ec.license.LicenseActivity;
import com.garnotra.ec.login.LoginActivity;
import com.garnotra.ec.multishop.MultiShopActivity;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiConstants;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.data.source.CouponConfig;
import com.garnotra.ec.database_sqlcipher.PushNotiDbHelper;
import com.garnotra.ec.exception.ErrorReporter;
import com.garnotra.ec.pushbox.PushNotiBoxActivity;
import com.garnotra.ec.pushsetting.PushSettingActivity;
import com.garnotra.ec.pushsetting.PushSettingContract;
import com.garnotra.ec.utils.RootAndUtilHelper;
import com.garnotra.ec.utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.Locale;

import annotations.PathSegment;
import i18n.KoreanLocale;
import shop.AppMenu;
import provider.SettingsProvider;
import resources.R2;
import app.coupon.design.ShopType;

/**
 * Each navigation method starts its screen with a fixed request code (1 login, 3 coupon box, 4
 * push inbox, 6 push settings), so the activity's result handling depends on these numbers staying
 * in step.
 */
public class SettingPresenter implements SettingContract.Presenter {
    private Context context;
    private SettingContract.SettingViewApi view;
    private AppSettings dataSource;
    /**
     * While false, start() forwards the launching intent's extras to handleNewIntent;
     * setLoginUpdated changes it and isLoginUpdated reads it.
     */
    private Boolean intentHandled = false;
    /**
     * Stays null until a clearCache fetch succeeds, and handlers that need it must check for null
     * or catch the failure.
     */
    private ApiResponse.MenuConfig settings;
    /**
     * Shared by both tap-counting listeners, so taps on one area also move the time window of the
     * other.
     */
    private long lastTapTime;
    /**
     * Written only by setPushBoxEnabled and returned by isAutoLoginEnabled.
     */
    private boolean pendingRefresh = false;
    /**
     * Width of the tap window in milliseconds, so 3000 is three seconds.
     */
    final private int tapWindow = 3000;
    /**
     * True from a successful bootstrap fetch in updateCredentials until the first callback of the
     * following applySettings, which then calls setAppVersion whether the update succeeded or
     * failed.
     */
    private boolean mallChanging = false;

    /**
     * Every single click on the view is forwarded to attachView, and the presenter then registers
     * itself with the view.
     */
    public SettingPresenter(@NonNull Context context, @NonNull AppSettings dataSource, @NonNull SettingContract.SettingViewApi view) {
        this.context = context;
        this.dataSource = dataSource;
        this.view = view;
        view.setOnSingClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // This `view` is the clicked widget, which shadows the field, and attachView
                // matches it by id.
                attachView(view);
            }
        });
        this.view.setPresenter(this);
    }

    @Override
    public ApiResponse.MenuConfig getUserConfig() {
        // Returns null until clearCache has loaded the menu configuration.
        return settings;
    }

    @Override
    public void requestLogout() {//푸시함 화면이동으로 이동처리
        // The push inbox opens for a result with request code 4, the same code handleNewIntent
        // uses for that screen.
        Intent intent = new Intent(context, PushNotiBoxActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task instead of stacking a
        // second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The caller tag lets the target screen know it was opened from settings.
        intent.putExtra("CALL_TO_FROM", SettingActivity.class.getSimpleName());
        ((SettingActivity) context).startActivityForResult(intent, 4);
    }

    @Override
    public void updateCredentials(String domain, String mallId) {
        // Nothing is stored until the bootstrap fetch for the new domain and mall id succeeds, so
        // a failed fetch leaves the current store in place.
        SettingsProvider.get(dataSource).fetchBootstrapRaw(domain, mallId, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Set before applySettings so that its callback takes the store-change branch and
                // calls setAppVersion.
                mallChanging = true;
                dataSource.setPushToken(null);
                Toast.makeText(context, "mall change success to " + mallId, Toast.LENGTH_SHORT).show();
                dataSource.putPreferenceValue("key_app_store_domain", domain);
                // All push and auto-login flags are sent as "F" for the new store. The domain is
                // the mall id plus ".garnotra.com", and setAppVersion later takes the part before
                // the first dot as the mall id. For example, "abc.garnotra.com" gives "abc".
                applySettings(false, false, false, false, mallId + ".garnotra.com");
            }

            @Override
            public void onError(CommonErrorCode errorCode) {
                Toast.makeText(context, "mall change failed to " + mallId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void openCouponPage() {//쿠폰 박스 이동처리
        // The coupon box opens for a result with request code 3.
        Intent intent = new Intent(context, CouponActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ((SettingActivity) context).startActivityForResult(intent, 3);
    }

    @Override
    public final void updateShopName(@NonNull @PathSegment String sign) {
        // The URL is the current main URL plus a slash and the segment, so a segment of "join"
        // gives the main URL followed by "/join".
        String url = this.dataSource.getMainUrl() + "/" + sign;
        Intent intent = new Intent();
        // The URL is returned to whoever started settings as RESULT_OK data, and the activity then
        // closes.
        intent.putExtra("RETURN_URL", url);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }


    @Override
    public void onPushBoxClick() {//자동로그인 변경처리
        // Copies the auto-login checkbox into storage. It is called after applySettings succeeds
        // outside a store change, so the local value follows what the server accepted.
        if (view.getcbAutoLoginBox().isChecked()) {
            this.dataSource.setAutoLogin(true);
        } else {
            this.dataSource.setAutoLogin(false);
        }
    }

    @Override
    public void attachView(View view) {
        // Dispatches a click by widget id. An id that matches no branch does nothing.
        int clickId = view.getId();
        if (clickId == R2.AppIds.loginArea) {
            loadCouponStatus();
        } else if (clickId == R2.AppIds.signupArea) {
            // The signup link needs the loaded configuration, and a tap before it loads is
            // ignored.
            if (settings != null) updateShopName(settings.get("signup_button"));
        } else if (clickId == R2.AppIds.menuArea) {
            this.view.refreshMenu();
        } else if (clickId == R2.AppIds.pushSettingArea) {
            onShareClick();
        } else if (clickId == R2.AppIds.pushBoxArea) {
            requestLogout();
        } else if (clickId == R2.AppIds.couponArea) {
            openCouponPage();
        } else if (clickId == R2.AppIds.csCenterArea) {
            onPrivacyClick();
        } else if (clickId == R2.AppIds.multiShopArea) {
            // The multi-shop area opens the store list through onBackClick.
            onBackClick();
        } else if (clickId == R2.AppIds.noticeSettingArea) {
            openNoticeSettings();
        } else if (clickId == R2.AppIds.licenseArea) {
            // The license area opens the license screen through refreshUi.
            refreshUi();
        } else if (clickId == R2.AppIds.optionArea) {
            this.view.showStartDialog();
        } else if (clickId == R2.AppIds.backButton) {
            ((SettingActivity) this.context).onBackPressed();
        }
    }

    @Override
    public void loadCouponStatus() {//로그인 화면이동으로 이동처리
        AppSettings appsettings = this.dataSource;
        // The login screen opens for request code 1 only when isRequestBusy is false; otherwise
        // the tap does nothing.
        if (!appsettings.isRequestBusy()) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((SettingActivity) context).startActivityForResult(intent, 1);
        }
    }

    public boolean isLoginUpdated() {
        return intentHandled;
    }

    @Override
    public void setPushEnabled(boolean onOff) {
        // Stores the switch value as the bottom-menu auto-hidden setting and does nothing else.
        this.dataSource.setBottomMenuAutoHiddenSet(onOff);//설정변경처리
    }

    @Override
    public void applySettings(boolean manualOpt, boolean shippingOpt, boolean promotionOpt, boolean autoLoginOpt, String domain) {
        // Each boolean is sent as "T" or "F". For example, (true, false, false, false) gives
        // push_flag T and the other three flags F.
        ApiConstants.PushSettingsParams params = new ApiConstants.PushSettingsParams();
        String uid = this.dataSource.getLoginId();
        // member_id is sent only when a login id is stored, so a logged-out request carries just
        // the flags and shop number.
        if (uid != null) {
            params.put("member_id", uid);
        }
        params.put("push_flag", manualOpt ? "T" : "F");
        params.put("push_auto_flag", shippingOpt ? "T" : "F");
        params.put("push_auto_promotion_flag", promotionOpt ? "T" : "F");
        params.put("auto_login_flag", autoLoginOpt ? "T" : "F");
        params.put("shop_no", this.dataSource.getShopNumber());
        // The loading dialog is shown before the request, and both callbacks dismiss it.
        RootAndUtilHelper.getInstance().showLoadingDialog(context);
        ((SettingActivity) context).updateMember(params, new ApiClient.ResultCallback() {//푸시알림 api 연동처리
            @Override
            public void onSuccess(Object data) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();
                ((SettingActivity) context).setResult(Activity.RESULT_OK);
                if (mallChanging) {
                    mallChanging = false;
                    setAppVersion(domain);
                } else
                    onPushBoxClick();
            }

            @Override
            public void onError(CommonErrorCode errorCode) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();
                if (mallChanging) {
                    mallChanging = false;
                    setAppVersion(domain);
                } else {
                    // Outside a store change, a failure marks push sync as off and rebuilds the
                    // screen from stored values.
                    dataSource.setPushSync(false);
                    start();
                    view.clearView();
                }
            }
        });
    }

    @Override
    public void resetCoupon() {
        // Installs a tap counter on the app version area. With taps at 0, 0.5, 1, 1.5 and 2
        // seconds, the fifth tap shows the mall id and store domain. If the fifth tap lands at 3.2
        // seconds, the window has expired and the count restarts at 1.
        this.view.getAppVerArea().setOnTouchListener(new View.OnTouchListener() {
            // The count belongs to this listener, while the window start is the shared lastTapTime
            // field.
            private int tapCount = 0;

            @Override
            public boolean onTouch(View eventView, MotionEvent event) {
                // 3초 안에 5번 터치하면 상점 정보 표시
                this.tapCount++;
                if (System.currentTimeMillis() > lastTapTime + tapWindow) {
                    lastTapTime = System.currentTimeMillis();
                    this.tapCount = 1;
                } else if (System.currentTimeMillis() <= lastTapTime + tapWindow && this.tapCount == 5) {
                    view.showConfirmDialog(dataSource.getMallId(), dataSource.getAppStoreDomain());
                    this.tapCount = 0;
                }
                // Returning false leaves the touch unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void requestPushOff(ApiClient.ResultCallback callback) {
        // Fetches app settings for the current store domain and hands the result only to the
        // callback; `settings` is not updated.
        SettingsProvider.get(dataSource).fetchAppSettings(dataSource.getAppStoreDomain(), callback);
    }

    /**
     * Delegates to the activity's initData, which start calls before filling in the view.
     */
    @Override
    public void detachView() {
        ((SettingActivity) this.context).initData();
    }

    @Override
    public void refreshUi() {//오픈소스 라이센스 화면이동으로 이동처리
        // The license screen is started without a result.
        Intent intent = new Intent(context, LicenseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Installs the same five-taps-in-three-seconds counter on the push token area, and on the
     * fifth tap passes the stored push token to showShopName.
     */
    @Override
    public void onAppVerClick() {
        ((SettingActivity) context).findViewById(R2.AppIds.pushTokenArea).setOnTouchListener(new View.OnTouchListener() {

            private int tapCount = 0;

            @Override
            public boolean onTouch(View eventView, MotionEvent event) {
                // 3초 안에 5번 터치하면 푸시 토큰 표시
                this.tapCount++;
                if (System.currentTimeMillis() > lastTapTime + tapWindow) {
                    lastTapTime = System.currentTimeMillis();
                    this.tapCount = 1;
                } else if (System.currentTimeMillis() <= lastTapTime + tapWindow && this.tapCount == 5) {
                    view.showShopName(dataSource.getPushToken());
                    this.tapCount = 0;
                }
                return false;
            }
        });
    }

    @Override
    public void openNoticeSettings() {
        // Hands off to the Play Store through the helper and then closes settings.
        RootAndUtilHelper.getInstance().openPlayStore(context);
        ((SettingActivity) this.context).finish();
    }

    @Override
    public void start() {
        // The activity's view setup and data init run before the view is filled in.
        stop();
        this.detachView();
        // If `settings` is still null, the get call throws, the exception is ignored, and the
        // empty title stays.
        String signupMenuTitle = "";
        try {
            signupMenuTitle = this.settings.get("signup_button");
        } catch (Exception ignored) {
        }
        this.view.showUserInfo(
                this.dataSource.isAutoLogin(),
                this.dataSource.isRequestBusy(),
                this.dataSource.getProvider(),
                this.dataSource.getLoginId(),
                signupMenuTitle,
                this.dataSource.isPushAccepted(PushSettingContract.PushType.Manual),
                this.dataSource.isPushAccepted(PushSettingContract.PushType.Purchase),
                this.dataSource.isPushAccepted(PushSettingContract.PushType.Promotion)
        );
        this.view.setMultiShopAreaUI(this.dataSource.isDisplayShopMoveMenu());
        // The three switches are driven by the stored bottom-menu flags.
        this.view.setPushSwitches(this.dataSource.isBottomMenuAutoHiddenSet(), this.dataSource.isBottomMenuDisplayed(), this.dataSource.isBottomMenuAutoHidden());
        this.view.showCouponDialog(this.dataSource.getAppVersion(), this.dataSource.getServerVersion(), this.dataSource.isUpdateAvailable());
        this.dataSource.putMenuValues(new String[]{"/openapi/app/v2/pushhistory"}, 0);

        // 언어 코드가 없거나 지원 언어인 경우에만 상점별 메뉴 구성
        if (this.dataSource.getLanguageCode() != null) {
            if (isLanguageSupported()) {
                onShopMenuClick();
            }
        } else {
            onShopMenuClick();
        }

        // The launching intent's extras are routed each time start runs, until
        // setLoginUpdated(true) is called.
        if (!this.isLoginUpdated()) {
            this.handleNewIntent(((SettingActivity) this.context).getIntent().getExtras());
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // 지원하지 않는 언어면 설정 재조회 없이 화면 구성
        if (this.dataSource.getLanguageCode() != null) {
            if (this.isLanguageSupported()) {
                clearCache();
            } else {
                start();
            }
        } else {
            clearCache();
        }
    }

    @Override
    public void onCloseClick() {
        // Clears both the internal and the external cache directories, then resets the stored
        // multishop list, recent product image and mileage request flags.
        RootAndUtilHelper.getInstance().clearCache(this.context, this.context.getCacheDir());
        RootAndUtilHelper.getInstance().clearCache(this.context, this.context.getExternalCacheDir());
        this.dataSource.saveMultishopInfo(new ArrayList<>());
        this.view.refresh();
        this.dataSource.setRecentProductImageUrl(null);
        this.dataSource.putStringList("key_push_mileage_request_flag", new ArrayList<>());
    }

    public boolean isCurrentMallListed() {
        // True only when an entry matches the current shop number ignoring case and is also marked
        // default. A matching entry that is not default gives false, and so does an empty list.
        ArrayList<AppMenu> shopList = this.dataSource.getShopList();
        String curShopNo = this.dataSource.getShopNumber();
        for (int i = 0; i < shopList.size(); i++) {
            if (shopList.get(i).getShopNo().equalsIgnoreCase(curShopNo) && shopList.get(i).isDefault()) {
                return true;
            }
        }
        return false;
    }

    public boolean isLanguageSupported() {
        // Any one match is enough: Korean, English or Japanese language code, Taiwan country code,
        // or the KoreanLocale language. Callers check the language code for null first.
        return (
                this.dataSource.getLanguageCode().equals(Locale.KOREA.getLanguage())
                        || this.dataSource.getLanguageCode().equals(Locale.ENGLISH.getLanguage())
                        || this.dataSource.getLanguageCode().equals(Locale.JAPAN.getLanguage())
                        || this.dataSource.getCountryCode().equals(Locale.TAIWAN.getCountry())
                        || this.dataSource.getLanguageCode().equals(KoreanLocale.locale.getLanguage())

        );
    }

    @Override
    public boolean handleNewIntent(Bundle parameters) {
        String textParam;
        if (parameters != null) {
            // A POPUP caller goes to the coupon box only when LINK_TYPE is APP_COUPON_BOX.
            if ((textParam = parameters.getString("CALL_TO_FROM")) != null) {
                if (textParam.equals("POPUP")) {
                    if ((textParam = parameters.getString("LINK_TYPE")) != null) {
                        if (textParam.equals("APP_COUPON_BOX")) {//쿠폰함으로 이동
                            return this.startActivityWithExtras(CouponActivity.class, parameters, 3);
                        }
                    }
                } else if (textParam.equals("FCM") || textParam.equals("SCHEME")) {
                    // For FCM or SCHEME callers, a "normal" pushsendtype goes straight to the push
                    // inbox before the address is examined.
                    String address = parameters.getString("ADDRESS");
                    String sendType = parameters.getString("pushsendtype");
                    if (sendType != null && sendType.equals("normal"))
                        return startActivityWithExtras(PushNotiBoxActivity.class, parameters, 4);
                    // When ADDRESS is missing or empty, the path of the URI extra is used in its
                    // place.
                    if (address == null || address.length() == 0) {
                        Uri uri = parameters.getString("URI") != null ? Uri.parse(parameters.getString("URI")) : null;
                        if (uri != null) address = uri.getPath();
                    }
                    if (address != null) {
                        if (address.contains("://coupon")) {
                            // A coupon address opens the coupon box only when the configuration is
                            // loaded and coupon_is_used is "T". Otherwise the later checks still
                            // run on the same address.
                            if (null != this.settings && this.settings.get("coupon_is_used").equalsIgnoreCase("T")) {
                                return this.startActivityWithExtras(CouponActivity.class, parameters, 3);
                            }
                        }
                        // mall_news 또는 normal 유형은 푸시함으로 이동
                        if (address.contains("://mall_news") || address.contains("://normal")) {
                            return this.startActivityWithExtras(PushNotiBoxActivity.class, parameters, 4);
                        }
                        if (address.contains("://login")) {
                            return this.startActivityWithExtras(LoginActivity.class, parameters, 1);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Copies every extra into the new intent. The putExtra after putExtras replaces the incoming
     * CALL_TO_FROM value, such as "FCM", with the settings name.
     */
    private boolean startActivityWithExtras(Class<?> classDef, Bundle paramBundle, int requestCode) {
        try {
            Intent intent = new Intent(context, classDef);
            intent.putExtras(paramBundle);
            // REORDER_TO_FRONT brings an existing instance of the target forward instead of
            // creating another.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("CALL_TO_FROM", SettingActivity.class.getSimpleName());
            ((SettingActivity) context).startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception exception) {
            // A failed start is logged and reported as false, so handleNewIntent then also returns
            // false.
            Log.e(SettingPresenter.class.getSimpleName(), exception.getMessage());
            return false;
        }
    }

    /**
     * Sends only push_flag and auto_login_flag with the stored shop number, without a loading
     * dialog. The caller's callback handles the result.
     */
    public void savePushSettingsQuick(boolean pushFlag, boolean autoLoginFlag, String shopNumber, ApiClient.ResultCallback requestCallback) {
        ApiConstants.PushSettingsParams params = new ApiConstants.PushSettingsParams();
        String userId = this.dataSource.getLoginId();
        if (userId != null) {
            params.put("member_id", userId);
        }
        params.put("push_flag", pushFlag ? "T" : "F");//푸시알림 api 연동처리
        params.put("auto_login_flag", autoLoginFlag ? "T" : "F");
        params.put("shop_no", this.dataSource.getShopNumber());
        ((SettingActivity) context).updateMember(params, requestCallback);
    }

    @Override
    public void setLoginUpdated(boolean updated) {
        intentHandled = updated;
    }

    @Override
    public void setPushBoxEnabled(boolean enabled) {
        pendingRefresh = enabled;
    }

    @Override
    public void requestAppVersion(ApiClient.ResultCallback callback) {
        // Delegates the server sync to the data source and passes the callback through.
        this.dataSource.requestServerSync(callback);
    }

    @Override
    public void stop() {
        ((SettingActivity) context).setupViews();
    }

    @Override
    public boolean isAutoLoginEnabled() {
        return pendingRefresh;
    }

    @Override
    public void clearCache() {
        // 종료 중인 화면에서는 로딩 팝업을 띄우지 않음
        if (((SettingActivity) this.context).isFinishing()) {
            return;
        }
        RootAndUtilHelper.getInstance().showLoadingDialog(context);
        SettingsProvider.get(dataSource).fetchAppSettings(dataSource.getAppStoreDomain(), new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();
                // The configuration is stored before start so that start and the menu builders can
                // read it.
                SettingPresenter.this.settings = (ApiResponse.MenuConfig) data;
                start();
            }

            @Override
            public void onError(CommonErrorCode errorCode) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();
                // On failure the view reports the error code, and the old configuration stays in
                // place.
                view.showLogoutError(errorCode);
            }
        });
    }

    @Override
    public void onBackClick() {
        // The multi-shop screen is started without a result.
        Intent intent = new Intent(context, MultiShopActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("CALL_TO_FROM", SettingActivity.class.getSimpleName());
        context.startActivity(intent);//멀티샵 화면으로 이동처리
    }

    @Override
    public final void onShopMenuClick() {
        // Store-specific coupon, link and title parts are shown only for the current default
        // store, while the customer center text is always set.
        try {
            this.view.showProgress();
            if (isCurrentMallListed()) {
                String couponVisible = CouponConfig.INSTANCE.getCouponIsUsed(this.settings);
                ShopType platform = CouponConfig.INSTANCE.getPlatform();
                // On the mobile-web platform the coupon area also receives the coupon URL.
                if (platform == ShopType.MOBILE_WEB) {
                    String couponUrl = CouponConfig.INSTANCE.getCouponUrl();
                    this.view.setVersionInfo(couponVisible, couponUrl);
                } else {
                    this.view.setCouponAreaUI(couponVisible);
                }
                ArrayList<ApiResponse.LinkItem> linkItems = this.settings.getLinkMenuItems();
                String appTitle = this.settings.get("title");
                this.view.showMenuItems(linkItems, appTitle);
            }
            String shopMenuText = this.settings.get("cs_center");
            this.view.setConsumerCenterAreaUI(shopMenuText);
        } catch (RuntimeException e) {
            // A null configuration makes the get calls throw a NullPointerException, which is
            // reported here and leaves the menu partly built.
            ErrorReporter.INSTANCE.recordException(e, "SettingPresenter::initializeMultiShopSpecificUI");
        }

    }

    @Override
    public void onShareClick() {
        // The push settings screen opens for a result with request code 6.
        Intent intent = new Intent(context, PushSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("CALL_TO_FROM", SettingActivity.class.getSimpleName());
        ((SettingActivity) this.context).startActivityForResult(intent, 6);
    }

    @Override
    public void onPrivacyClick() {
        // Shows the customer center text, and does nothing until the configuration is loaded.
        if (this.settings != null) this.view.showMessage(this.settings.get("cs_center"));
    }

    @Override
    public void setAppVersion(String domain) {
        this.dataSource.setApiAccessAddress(domain);
        // The mall id is everything before the first dot, and a domain without a dot makes
        // substring throw.
        this.dataSource.setMallId(domain.substring(0, domain.indexOf(".")));
        this.dataSource.setMainUrl("https://" + domain);
        // Clears the shop number, push consent, first-run and popup flags, and splash data so that
        // the new store starts fresh.
        this.dataSource.setShopNumber(null);
        this.dataSource.setPushAccepted(PushSettingContract.PushType.All, false);
        this.dataSource.setFirstAction(true);
        this.dataSource.setFirstPermissionPopup(true);
        this.dataSource.setAnnounceShowDone(false);
        this.dataSource.setPopupShowDone(false);
        this.dataSource.setSecondPushboxOpen(false);
        this.dataSource.setSplashImageUrl(null);
        this.dataSource.setSplashUrl(null);
        //상점변경 다국어 설정값
        this.dataSource.setLocale(null, null);

        // The login state is reset only when isRequestBusy reports true.
        if (this.dataSource.isRequestBusy()) {
            this.dataSource.resetLoginState();
        }
        this.dataSource.clearDeviceData();
        this.dataSource.setRecentProductImageUrl(null);
        this.dataSource.setHashedImei(null);
        final PushNotiDbHelper dbHelper = PushNotiDbHelper.getInstance(context);
        // Stored push notifications belong to the old store, so their database is deleted.
        dbHelper.deleteDatabase();
        this.dataSource.getShopList().clear();

        // Cookie removal runs asynchronously, the empty callback ignores its outcome, and the
        // restart does not wait for it.
        this.dataSource.getCookieManager().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean aBoolean) {

            }
        });

        //Intro화면 이동처리
        Intent intent = new Intent(context, IntroActivity.class);
        // The intro starts as a new task clearing the top, and finishAll then closes the remaining
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((SettingActivity) context).finishAll();
    }
}
