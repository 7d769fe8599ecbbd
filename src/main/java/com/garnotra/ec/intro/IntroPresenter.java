/*
 * Runs the intro (splash) screen's startup flow and decides which screen the app opens next.
 * restoreState runs device-environment checks and then start, which reaches startLoading directly
 * or after release has inspected the launching intent. startLoading fills in default settings and
 * cookies, then calls proceedAfterPermission, which asks the server for app settings;
 * compareVersion reads the returned timeout and service status, shows update, language or exit
 * dialogs, and otherwise begins auto-login or a server sync. The login and session callbacks
 * registered by stop finish in handleIntent, which waits out the splash delay measured from
 * startedAt and then forwards the intent to the launch activity. The context must be the
 * IntroActivity, because most methods cast it to call activity-specific requests.
 */
package com.garnotra.ec.intro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Preconditions;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.controler.DataController;
import com.garnotra.ec.network.types.ApiConstants;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.pushsetting.PushSettingContract;
import com.garnotra.ec.utils.MyGlideModule;
import com.garnotra.ec.utils.RootAndUtilHelper;
import provider.SettingsProvider;
import shop.AppMenu;
import app.view.BannerLayout;
import resource.R2;

import java.util.ArrayList;
import java.util.Locale;

/**
 *  Description : class Presenter
 */
public class IntroPresenter implements IntroContract.IntroPresenter {
    private static final String TAG = IntroActivity.class.getSimpleName();

    public static final int STEP_0 = 0;
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static final int STEP_4 = 4;
    public static final int STEP_5 = 5;
    public static final int STEP_6 = 6;
    public static final int STEP_7 = 7;

    /**
     * Cast to IntroActivity throughout, so only that activity can be passed in.
     */
    private Context context;
    private IntroContract.IntroScreen view;
    private AppSettings dataSource;
    private final int minSplashMillis = 2000;
    /**
     * Minimum time handleIntent keeps the splash visible after startedAt; compareVersion
     * overwrites it with the server timeout, and setLastShownTime sets it directly.
     */
    private long splashDelayMillis = 2000;
    /**
     * Uptime mark from which the splash delay is measured, set when the device request starts or
     * notification consent is recorded; while it is still 0, the elapsed time is counted from
     * device boot.
     */
    private long startedAt = 0L;
    /**
     * Built in the instance initializer with no Looper argument, so delayed handleIntent retries
     * run on the thread that constructed the presenter.
     */
    private Handler handler;
    /**
     * Filled from the "notificationID" extra by hasSavedState; 0 means there is no notification
     * for the FCM branch to cancel.
     */
    private int notificationId;
    /**
     * Shop chosen by findLocaleItem; hasUpdate, proceedToMain and reloadConfig read it, so one of
     * the lookups must run before the push-sync path.
     */
    private AppMenu selectedLanguage;

    /**
     * Once set to true by isLoggedIn it is never cleared, so later calls skip the remaining device
     * checks.
     */
    private boolean isEmulator;

    {
        handler = new Handler();
        isEmulator = false;
    }

    /**
     * Registers itself with the screen right away; a null screen makes Preconditions throw before
     * any field is used.
     */
    @SuppressLint("RestrictedApi")
    public IntroPresenter(@NonNull Context context, AppSettings dataSource, IntroContract.IntroScreen introContractIntroScreen) {

        this.context = context;
        this.dataSource = dataSource;

        view = Preconditions.checkNotNull(introContractIntroScreen, "introView cannot be null!");
        view.setPresenter(this);
    }

    /**
     * Turns the server timeout in seconds into milliseconds, but only for values strictly between
     * 0 and 6: "2.5" gives 2500, while "6" or "-1" give 0, which makes handleIntent proceed
     * without waiting. A non-numeric string throws NumberFormatException.
     */
    private long parseSplashMillis(String timeout) {
        long mleShowTime = 0;
        double doubleTime = Double.valueOf(timeout);
        if ((doubleTime > 0.0) && (doubleTime < 6.0)) {
            mleShowTime = (long) (doubleTime * 1000);
        }
        return mleShowTime;
    }

    /**
     * 스플래시 이미지 미리 불러오기
     */
    private void preloadImage() throws Exception {
        // Glide is called only when the URL last loaded successfully differs from the current
        // splash URL; the URL is recorded only after the bitmap arrives, so a failed load is
        // retried on the next launch.
        if (!dataSource.getSplashImageUrl().equals(dataSource.getSplashUrl())) {
            MyGlideModule.loadImage(context, dataSource.getSplashUrl(), null, null, new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    dataSource.setSplashImageUrl(dataSource.getSplashUrl());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /**
     * 로그인 정보 체크
     */
    @Override
    public boolean isLoggedIn() {

        // Environment gate used by restoreState: an emulator-like model passes at once. Otherwise
        // a rooted device or one that allows unknown sources shows a dialog and returns false, and
        // a tampered APK does the same. A null Build.MODEL passes without any check.
        if (Build.MODEL != null) {
            if (Build.MODEL != null && (Build.MODEL.contains("google_sdk") ||
                    Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK"))) {
                isEmulator = true;
            }
            if (isEmulator) {
                return true;
            } else {
                if (isNetworkAvailable()) {
                    view.showQuitDialog();
                    return false;
                } else {
                    if (hasNotificationPermission()) {
                        view.showSecuritySettingsDialog();
                        return false;
                    } else {
                        if (isCompleted()) {
                            view.showQuitDialog();
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * The login callback set in stop reads this login type in its error path to decide between a
     * message dialog and a retry dialog.
     */
    @Override
    public void startIntro() {
        ((IntroActivity) context).setLoginType("autologin");
        ((IntroActivity) context).requestAutoLogin(((IntroActivity) context).getAutoLoginParams());
    }

    /**
     * 사용자에게 권한을 허용 받기
     */
    @Override
    public boolean isPermissionGranted() {
        // Returns the data source's network flag; when it is false the location dialog is shown
        // and initialize stops before the auto-login step.
        if (dataSource.isNetworkAvailable()) {
            return true;
        } else { // 권한을 사용자가 거부한 상태
            view.showLocationDialog();
            return false;
        }
    }

    /**
     * If the splash has not yet been shown for splashDelayMillis, the call re-posts itself for the
     * remaining time. For example, with startedAt at 10000, now at 10800 and a 2000 ms delay, it
     * retries after 1200 ms, unless the activity is finishing by then. After that, an accepted
     * bundle has already started its own activity, so only unaccepted or absent bundles fall
     * through to the plain launch intent.
     */
    @Override
    public void handleIntent(final Intent intent) {
        long splashElapedTime = SystemClock.uptimeMillis() - startedAt;

        if (splashElapedTime < splashDelayMillis) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!((IntroActivity) context).isFinishing()) {
                        handleIntent(intent);
                    }
                }
            }, splashDelayMillis - splashElapedTime);
        } else {
            IntroContract.BundleType type = parseBundleType(intent);
            if (type != IntroContract.BundleType.NOBUNDLE) {
                if (!isAcceptedBundle(type)) {
                    context.startActivity(getLaunchIntent());
                    ((IntroActivity) context).finish();
                }
            } else {
                context.startActivity(getLaunchIntent());

                ((IntroActivity) context).finish();

            }
        }
    }

    /**
     * Service statuses 6 and 7 make compareVersion show the exit dialog; every other value lets
     * the flow continue.
     */
    @Override
    public boolean isRequestHandled(int serviceStatus) {
        return !(serviceStatus == 6 || serviceStatus == 7);
    }

    /**
     * Defaults and menu values are written first, so the device request made later by
     * setAutoLogin(false) sees them.
     */
    @Override
    public void initialize() {
        requestPermission();

        if (isPermissionGranted()) {
            setAutoLogin(dataSource.isFirstAction());
        }
    }

    /**
     * Reports an FCM launch only when CALL_TO_FROM is "FCM" and shop_no equals the stored shop
     * number. It also records the notification id as a side effect, because parseBundleType calls
     * it before isAcceptedBundle needs that id.
     */
    @Override
    public boolean hasSavedState(Bundle savedInstanceState) {
        boolean result = false;

        if (savedInstanceState != null) {
            String from = savedInstanceState.getString("CALL_TO_FROM");
            String shopNo = savedInstanceState.getString("shop_no");

            if (from != null && from.equals("FCM") && dataSource.getShopNumber() != null && dataSource.getShopNumber().equals(shopNo)) {
                result = true;
            }

            try {
                // A missing or non-integer extra throws while unboxing; the exception is
                // swallowed, so notificationId keeps its previous value.
                notificationId = (int) savedInstanceState.get("notificationID");
            } catch (Exception e) {

            }
        }
        return result;
    }

    @Override
    public void setLastShownTime(long time) {
        splashDelayMillis = time;
    }

    /**
     * When more than two activities are stacked, every activity whose simple class name is not
     * "MainActivity" is finished, including this intro activity if it is on the stack.
     */
    @Override
    public void checkUpdate() {
        if (BaseActivity.getActivityStack().size() > 2) {
            for (Activity activity : BaseActivity.getActivityStack()) {
                if (!activity.getClass().getSimpleName().equals("MainActivity")) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Builds a locale from the stored language and country codes; if no shop matches it exactly,
     * the language-change dialog is shown and false stops compareVersion from starting the main
     * flow.
     */
    @Override
    public boolean isFirstRun() {
        Locale locale = new Locale(dataSource.getLanguageCode(), dataSource.getCountryCode());

        if (!isLocaleSupported(locale, dataSource.getShopList())) {
            view.showLanguageChangeDialog(locale);
            return false;
        }
        return true;
    }

    /**
     * The argument is ignored, so the update-popup flag is always set to true, which later
     * suppresses the optional-update dialog in isResultOk.
     */
    @Override
    public void setLoginFlag(boolean flag) {
        dataSource.setUpdatePopupFlag(true);
    }

    /**
     * Returns whether the device allows installs from unknown sources; isLoggedIn treats true as a
     * reason to show the security settings dialog.
     */
    @Override
    public boolean hasNotificationPermission() {
        return RootAndUtilHelper.getInstance().isUnknownSourcesEnabled(context);
    }

    /**
     * Builds the forwarding intent for each bundle type. Login-action and FCM copy every extra of
     * the current intent, and FCM first cancels the recorded notification. SCHEME adds
     * CALL_TO_FROM "SCHEME" and the URI string, and it is accepted only when the intent carries
     * data. On acceptance this method itself starts the activity and finishes the intro, so
     * callers act only on false.
     */
    @Override
    public boolean isAcceptedBundle(IntroContract.BundleType item) {
        Intent intent = getLaunchIntent();
        Boolean result = false;
        switch (item) {
            case LOGIN_ACTION_EVENT:
                intent.putExtras(((IntroActivity) context).getIntent().getExtras());
                result = true;
                break;
            case SCHEME:
                Uri uri = ((IntroActivity) context).getIntent().getData();
                if (uri != null) {
                    intent.putExtra("CALL_TO_FROM", "SCHEME");
                    intent.putExtra("URI", uri.toString());
                    result = true;
                } else {
                    result = false;
                }
                break;
            case FCM:
                if (notificationId != 0) {
                    handleResult(notificationId);
                }
                intent.putExtras(((IntroActivity) context).getIntent().getExtras());
                result = true;
                break;
            default:
                break;
        }

        if (result) {
            context.startActivity(intent);
            ((IntroActivity) context).finish();
        }
        return result;
    }

    /**
     * Runs when the app task is already running: extra activities are trimmed first, then an
     * accepted bundle forwards the user directly, while a rejected or absent bundle restarts the
     * loading flow.
     */
    @Override
    public void release() {
        checkUpdate();

        IntroContract.BundleType type = parseBundleType(((IntroActivity) context).getIntent());

        if (type != IntroContract.BundleType.NOBUNDLE) {
            if (!isAcceptedBundle(type)) {
                moveToMain();
            }
        } else {
            moveToMain();
        }
    }

    /**
     * 권한 부여의 결과 처리하는 부분
     */
    @Override
    public boolean handlePermissionResult(int requestCode, String permission, BaseActivity.PermissionCallback callback) {
        // Returns true without asking when the request code is below 23 or a permission name is
        // given. Only a code of 23 or more with a null permission stores the callback and requests
        // READ_PHONE_STATE through the activity.
        if (requestCode < 23 || (requestCode >= 23 && permission != null)) {
            return true;
        } else {
            IntroActivity activity = ((IntroActivity) context);
            activity.setPermissionCallback(callback);
            String[] readPhoneStateRequestCode = {android.Manifest.permission.READ_PHONE_STATE};
            return ((BaseActivity) activity).requestPermission(readPhoneStateRequestCode);
        }
    }

    /**
     * Applies every shop whose language equals the locale's language and whose country passes
     * checkLoginState, so the last match in list order is the one left applied. The last default
     * shop is applied only when the stored language code is still null after the loop.
     */
    @Override
    public void updateLocaleList(Locale current, ArrayList<AppMenu> shopList) {
        AppMenu defaultItem = null;

        if (shopList != null && shopList.size() > 0) {

            for (AppMenu item : shopList) {
                if (item.getLanguage().equals(current.getLanguage()) && checkLoginState(item.getCountry(), current.getCountry())) {
                    dataSource.applyShopInfo(item);
                }

                if (item.isDefault()) {
                    defaultItem = item;
                }
            }
        }

        if (dataSource.getLanguageCode() == null && defaultItem != null) {
            dataSource.applyShopInfo(defaultItem);
        }
    }

    @Override
    public void attachView(View view) {

    }

    /**
     * Code 1 always shows the forced-update dialog. Code 2 shows the optional-update dialog only
     * until the popup flag is set. Any other code returns false, which lets compareVersion start
     * the main flow.
     */
    @Override
    public boolean isResultOk(int onShow) {
        if (onShow == 1) {
            view.showOptionDialog(context.getString(R2.Strings.forceUpdateMessage), 1);
            return true;
        } else if (onShow == 2 && !dataSource.isUpdatePopupFlag()) {
            view.showOptionDialog(context.getString(R2.Strings.optionalUpdateMessage), 2);
            return true;
        }
        return false;
    }

    /**
     * getPackageName을 통해 실행 인텐트 생성
     */
    @Override
    public Intent getLaunchIntent() {
        // The package name is used as the intent action, not as a component. On
        // NameNotFoundException it is logged and null is returned.
        Intent result = null;
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;

            result = new Intent(name);
            result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Uncaught exception", e);
        }

        return result;
    }

    /**
     * 세션상태 확인
     */
    @Override
    public boolean isValidSession() {
        // An empty or missing shop list passes, and so does a first run without a stored language,
        // after picking a shop from the system locale. Otherwise the shop-move setting chooses
        // between the stored-locale check in isFirstRun and the system-locale check in hasUpdate.
        if (dataSource.getShopList() == null || dataSource.getShopList().size() == 0) {
            return true;
        }

        if (dataSource.getLanguageCode() == null) {
            updateLocaleList(Resources.getSystem().getConfiguration().locale, dataSource.getShopList());

            return true;
        }

        if (dataSource.isDisplayShopMoveMenu()) {
            return isFirstRun();
        }

        return hasUpdate();
    }

    /**
     * Swaps in a callback that ignores both outcomes, so a device response arriving after the view
     * is gone triggers no UI calls.
     */
    @Override
    public void detachView() {
        ((IntroActivity) context).setDeviceCallback(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onError(CommonErrorCode errorMessage) {

            }
        });

    }

    /**
     * Returns whether the APK appears tampered; isLoggedIn shows the quit dialog in that case.
     */
    @Override
    public boolean isCompleted() {
        if (RootAndUtilHelper.getInstance().isApkTampered(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves the user's choice for every push type, marks it as needing sync, and starts the splash
     * timer the way setAutoLogin(false) does.
     */
    @Override
    public void setNotificationAllowed(boolean type) {
        dataSource.setPushAccepted(PushSettingContract.PushType.All, type);
        dataSource.setPushSync(true);

        startedAt = SystemClock.uptimeMillis();
    }

    /**
     * 기본 주소, 메뉴 값, 쿠키 설정 초기화
     */
    @Override
    public void requestPermission() {
        // Fills an empty main URL or API address from string resources, enables cookies, and
        // writes the menu paths at index 0. For example, mall id "shopA" gives
        // "/api/1.0/shopA/app-settings". Session cookies are then cleared, and the completion
        // callback ignores the result.
        if(RootAndUtilHelper.getInstance().isEmpty(dataSource.getMainUrl())){
            dataSource.setMainUrl(context.getString(R2.Strings.defaultMainUrl));
        }
        if(RootAndUtilHelper.getInstance().isEmpty(dataSource.getApiAccessAddress())){
            dataSource.setApiAccessAddress(context.getString(R2.Strings.defaultApiAddress));
        }
        dataSource.getCookieManager().setAcceptCookie(true);
        String uri = String.format("/api/%1$s/%2$s/app-settings",
                "1.0", dataSource.getMallId());
        String[] menus = {uri, "/openapi/app/v2/snsconfig", "/openapi/app/v2/pushhistory"};
        dataSource.putMenuValues(menus, 0);

        dataSource.getCookieManager().removeSessionCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean result) {

            }
        });
    }

    /**
     * Returns the uptime mark from which the splash delay is counted.
     */
    @Override
    public long getLastCheckTime() {
        return startedAt;
    }

    /**
     * 디바이스 정보 요청
     */
    public void startDevice2() {
        // Requests app settings from the app store domain. On success the loading bar is hidden
        // and the timeout and service_status strings go to compareVersion. On failure a 503 shows
        // the maintenance text and other errors show the server's detail, both in a retry dialog.
        SettingsProvider.getInstance(dataSource).startDevice(dataSource.getAppStoreDomain(), new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(final Object response) {

                Log.i(TAG, "startDevice onResponse :" + response.getClass());

                view.hideLoadingBar();

                // The response is cast to the app-settings type and both fields are cast to
                // String, so another response type or non-string values throw here.
                ApiResponse.AppSettingsResponse res = (ApiResponse.AppSettingsResponse) response;
                final String timeout = (String) res.get("timeout");
                final String serviceStatus = (String) res.get("service_status");

                compareVersion(timeout, serviceStatus);
            }

            @Override
            public void onError(CommonErrorCode errorMessage) {

                Log.i(TAG, "mtStartDeviceResponse - onErrorResponse code :  "+errorMessage.getErrorCode());

                String errResMsg = errorMessage.getErrorCode() == 503
                        ? context.getString(R2.Strings.maintenanceMessage)
                        : errorMessage.getErrorDetail();
                view.showRetryDialog(errResMsg);
            }
        });
    }

    /**
     * main 페이지 이동
     */
    @Override
    public void moveToMain() {
        // Restarts the loading sequence rather than opening a screen directly; handleIntent later
        // forwards to the launch intent.
        startLoading();
    }

    /**
     * Checks in a fixed order: FCM extras first, then any data URI, then a login-action marker. An
     * intent with a data URI and FCM extras is therefore treated as FCM.
     */
    @Override
    public IntroContract.BundleType parseBundleType(Intent intent) {
        if (hasSavedState(intent.getExtras())){
            return IntroContract.BundleType.FCM;
        }else if(isSchemeUri(intent.getData())){
            return IntroContract.BundleType.SCHEME;
        }else if(restoreFromBundle(intent.getExtras())){
            return IntroContract.BundleType.LOGIN_ACTION_EVENT;
        }
        return IntroContract.BundleType.NOBUNDLE;
    }

    /**
     * start Main Activity
     */
    @Override
    public void start() {

        // Clears the badge count before choosing a path. A running task goes through release,
        // which looks at the incoming bundle; otherwise loading starts fresh.
        RootAndUtilHelper.getInstance().setBadgeCount(0);

        if (RootAndUtilHelper.getInstance().isAppTaskRunning(context)){
            release();
        } else {
            startLoading();
        }
    }

    /**
     * start Main Activity
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {

        // The background image is loaded before the checks, so the splash is drawn even when a
        // dialog stops the flow.
        view.loadBackgroundImage();

        // When hasPendingIntent shows the banner, start is deferred until the banner's close
        // button is tapped.
        if (isLoggedIn() && !hasPendingIntent()) {
            start();
        }
    }

    /**
     * True shows the notification consent dialog instead of continuing. False stamps the splash
     * start time and goes straight to the device request.
     */
    @Override
    public void setAutoLogin(boolean val) {
        if (val) {
            view.showNotificationPermissionDialog();

        } else {
            startedAt = SystemClock.uptimeMillis();

            proceedAfterPermission();
        }
    }

    /**
     * 서버 버전 체크, 오류시 에러 메세지
     */
    @Override
    public long compareVersion(String timeout, String serviceStatus) {
        // Stored before any branch, so handleIntent uses the server timeout even when a dialog
        // stops this flow.
        splashDelayMillis = parseSplashMillis(timeout);

        try {
            preloadImage();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // A non-numeric status throws NumberFormatException here, since only the image preload is
        // inside the try block.
        if (isRequestHandled(Integer.parseInt(serviceStatus))) {

            // The update type "S" maps to code 2 (optional) and any other type to code 1 (forced)
            // when an update is available. The main flow starts only when the session check passes
            // and no update dialog was shown.
            if (isValidSession() && !isResultOk(resolveBundleType(dataSource.isUpdateAvailable(), !dataSource.getVersionUpdateType().equals("S")))) {
                startMainFlow();
            }

            // The returned value falls back to 2000, while splashDelayMillis above falls back to 0
            // for the same out-of-range timeout.
            double doubleTime = Double.valueOf(timeout);
            if ((doubleTime > 0.0) && (doubleTime < 6.0)) {
                return (long) (doubleTime * 1000);
            }
            return 2000L;
        }

        view.showExitDialog(context.getString(R2.Strings.serviceStoppedMessage));
        return 2000L;
    }

    /**
     * True only when auto-login is on and both stored credentials are non-null; empty strings
     * still count as present.
     */
    @Override
    public boolean validateCredentials(String username, String password, Boolean isAutoLogin) {
        if (isAutoLogin && username != null && password != null) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the shop for the system locale's language and country, then accepts it only if it
     * also matches the stored language and country codes.
     */
    @Override
    public boolean hasUpdate() {

        Locale current = new Locale(Resources.getSystem().getConfiguration().locale.getLanguage(),
                Resources.getSystem().getConfiguration().locale.getCountry());

        findLocaleItem(current.getLanguage(), current.getCountry());

        // With no match and no default shop, findLocaleItem leaves selectedLanguage null and the
        // language dialog is shown.
        if (selectedLanguage != null && selectedLanguage.getLanguage().equals(dataSource.getLanguageCode()) && checkLoginState(selectedLanguage.getCountry(), dataSource.getCountryCode())) {
            dataSource.applyShopInfo(selectedLanguage);
            return true;
        } else {
            view.showLanguageDialog();
            return false;
        }
    }

    /**
     * Scans the whole shop list. The language is compared case-insensitively and the country
     * through checkLoginState, so the last match wins, and failing a match, the last default shop.
     * The result is cached in selectedLanguage.
     */
    @Override
    public AppMenu findLocaleItem(String language, String country) {
        AppMenu defaultItem = null;
        AppMenu result = null;

        for (AppMenu item : dataSource.getShopList()) {
            if (item.getLanguage().equalsIgnoreCase(language) && checkLoginState(item.getCountry(), country)) {
                result = item;
            }
            if (item.isDefault()) {
                defaultItem = item;
            }
        }

        if (result == null && defaultItem != null) {
            result = defaultItem;
        }
        selectedLanguage = result;

        return result;
    }

    /**
     * Registers the login and session callbacks with the activity, so it must run before
     * startIntro or startMainFlow sends a request. Both callbacks end in handleIntent with the
     * activity's current intent.
     */
    @Override
    public void stop() {
        ((IntroActivity) context).setLoginCallback(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dataSource.putMenuValues(new String[]{("/openapi/app/v2/pushhistory")}, 0);
                ((IntroActivity) context).requestPushHistory(((IntroActivity) context).getPushHistoryParams());

                // Login-action events from the response are attached to the activity's own intent,
                // so the parseBundleType call inside handleIntent classifies it as
                // LOGIN_ACTION_EVENT.
                if (response != null) {
                    ApiResponse.LoginResponse res = (ApiResponse.LoginResponse) response;
                    ArrayList<ApiResponse.LoginResponse.ExtraItem> loginActionEvents = res.getExtras();
                    if (loginActionEvents != null && loginActionEvents.size() > 0) {

                        String callToFrom = ((IntroActivity) context).getIntent().getStringExtra("CALL_TO_FROM");

                        // An existing CALL_TO_FROM, such as "FCM" or "SCHEME", is kept; the event
                        // list is still attached.
                        if (callToFrom == null || callToFrom.isEmpty()) {
                            ((IntroActivity) context).getIntent().putExtra("CALL_TO_FROM", "login_action_event");

                        }
                        ((IntroActivity) context).getIntent().putExtra("LOGIN_ACTION_EVENTS_LIST", loginActionEvents);
                    }
                }
                handleIntent(((IntroActivity) context).getIntent());
            }

            @Override
            public void onError(CommonErrorCode errorMessage) {
                // For login types other than "logincheck" and "autologin", the server detail is
                // shown. For those two types, only error code 200 shows the detail, and every
                // other code offers a retry.
                if (!((IntroActivity) context).getLoginType().equals("logincheck")
                        && !((IntroActivity) context).getLoginType().equals("autologin")) {
                    view.showMessageDialog(errorMessage.getErrorDetail());
                } else {
                    if (errorMessage.getErrorCode() == 200) {
                        view.showMessageDialog(errorMessage.getErrorDetail());
                    } else {
                        view.showRetryDialog(context.getString(R2.Strings.loginFailedMessage));
                    }
                }
            }
        });

        ((IntroActivity) context).setSessionCallback(new ApiClient.ResultCallback() {
            // Success and failure are handled the same way: push history is requested and the
            // intent is forwarded, so a failed session check never blocks startup.
            @Override
            public void onSuccess(Object response) {
                dataSource.putMenuValues(new String[]{("/openapi/app/v2/pushhistory")}, 0);
                ((IntroActivity) context).requestPushHistory(((IntroActivity) context).getPushHistoryParams());
                handleIntent(((IntroActivity) context).getIntent());
            }

            @Override
            public void onError(CommonErrorCode errorMessage) {
                dataSource.putMenuValues(new String[]{("/openapi/app/v2/pushhistory")}, 0);
                ((IntroActivity) context).requestPushHistory(((IntroActivity) context).getPushHistoryParams());
                handleIntent(((IntroActivity) context).getIntent());
            }
        });
    }

    /**
     * Returns the splash URL recorded after the last successful preload, not the newest one from
     * the server.
     */
    @Override
    public String getImageUrl() {
        return dataSource.getSplashImageUrl();
    }

    /**
     * 설치 아이디 체크.
     */
    @Override
    public void startLoading() {
        // The installation id is fetched only when no hashed IMEI is stored; initialize then runs
        // without waiting for that fetch.
        if (dataSource.getHashedImei() == null) {
            Cafe24SharedManager.getInstance().fetchInstallationId();
        }
        initialize();
    }

    /**
     * Cancels the notification that launched the app, using the id recorded by hasSavedState.
     */
    @Override
    public void handleResult(int notificationId) {
        NotificationManager notiManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        notiManager.cancel(notificationId);
    }

    /**
     * Any non-null data URI counts as a scheme launch; the scheme and host are not inspected.
     */
    @Override
    public boolean isSchemeUri(Uri uri) {
        return uri != null;
    }

    /**
     * 권한 부여후 작업
     */
    @Override
    public void proceedAfterPermission() {

        Log.i(TAG, "startDevice()");

        // Push settings are reset only when the user has not set them manually, and the encrypted
        // database is opened only until the migration flag is set. The device request follows.
        if (!dataSource.isPushMenualAcceptSet()) {

            dataSource.resetPushSettings();
        }

        if (!dataSource.isSqlcipherMigrated()) {
            new DataController(Cafe24SharedManager.getInstance()).getDatabase().openEncryptedDatabase();
        }

        view.showLoadingBar();

        startDevice2();
    }

    @Override
    public IntroContract.IntroScreen getView() {
        return view;
    }

    /**
     * Clears the saved login state, then repeats the post-login steps without a new login request.
     */
    @Override
    public void retryLoading() {
        dataSource.resetLoginState();
        dataSource.putMenuValues(new String[]{("/openapi/app/v2/pushhistory")}, 0);
        ((IntroActivity) context).requestPushHistory(((IntroActivity) context).getPushHistoryParams());
        handleIntent(((IntroActivity) context).getIntent());
    }

    /**
     * True only when CALL_TO_FROM is "login_action_event", the value the login callback writes
     * into the intent.
     */
    @Override
    public boolean restoreFromBundle(Bundle savedInstanceState) {
        boolean result = false;

        if (savedInstanceState != null) {
            String from = savedInstanceState.getString("CALL_TO_FROM");

            if (from != null && from.equals("login_action_event")) {
                return true;
            }
        }
        return result;
    }

    /**
     * Compares the first argument with the second, after a UK country code in the second has been
     * mapped to the US code. For example, ("US", "GB") gives true while ("GB", "GB") gives false.
     * Callers pass the shop's country first and the locale's country second.
     */
    @Override
    public boolean checkLoginState(String languageCode, String countryCode) {
        String cc = countryCode;

        if (countryCode.equals(Locale.UK.getCountry())) {
            cc = Locale.US.getCountry();
        }
        return languageCode.equals(cc);
    }

    /**
     * Replaces the settings store used by every later call; calls already in flight keep reading
     * this field, so they see the new store.
     */
    @Override
    public void setDataSource(AppSettings dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Returns whether the device is rooted; isLoggedIn shows the quit dialog when it is.
     */
    @Override
    public boolean isNetworkAvailable() {
        if (RootAndUtilHelper.getInstance().isRooted()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingIntent() {
        // The banner is shown only while the first-permission-popup flag is set and the system
        // language is Korean; returning true holds back start.
        if (dataSource.isFirstPermissionPopup() && ((Resources.getSystem().getConfiguration().locale.getLanguage().equals(Locale.KOREA.getLanguage())))) {
            final BannerLayout banner = new BannerLayout(context);
            // The screen object is cast to RelativeLayout, so the IntroScreen implementation must
            // also be that layout and contain the intro layout id.
            final RelativeLayout layout = (RelativeLayout) ((RelativeLayout) view).findViewById(R2.AppIds.introLayout);
            layout.addView(banner, layout.getChildCount());
            layout.findViewById(R2.AppIds.bannerCloseButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout.removeView(banner);
                    banner.deactivate();
                    // After removing and deactivating the banner, start is posted 10 ms later
                    // rather than run inside the click handler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            start();
                        }
                    }, 10L);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 푸시설정 동기화
     */

    @Override
    public void proceedToMain() {
        // Sends the three push choices as "T"/"F" flags, with auto-login fixed to "F" and an empty
        // member id. On success the app restarts with the selected shop; on failure the sync flag
        // is cleared so the sync can run again.
        RootAndUtilHelper.getInstance().showLoadingDialog(context);

        String pushFlag = dataSource.isPushAccepted(PushSettingContract.PushType.Manual) ? "T" : "F";
        String pushAutoFlag = dataSource.isPushAccepted(PushSettingContract.PushType.Purchase) ? "T" : "F";
        String pushPromotionFlag = dataSource.isPushAccepted(PushSettingContract.PushType.Promotion) ? "T" : "F";
        String autoLoginFlag = "F";

        ApiConstants.PushSettingsParams param = new ApiConstants.PushSettingsParams();
        param.put("member_id", "");
        param.put("push_flag", pushFlag);
        param.put("push_auto_flag", pushAutoFlag);
        param.put("push_auto_promotion_flag", pushPromotionFlag);
        param.put("auto_login_flag", autoLoginFlag);
        // selectedLanguage must already be set by findLocaleItem, because its shop number is read
        // here.
        param.put("shop_no", selectedLanguage.getShopNo());

        ((IntroActivity) context).requestPushSettings(param, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();
                reloadConfig();
            }

            @Override
            public void onError(CommonErrorCode errorMessage) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();
                dataSource.setPushSync(false);
                view.showRestartDialog();
            }
        });
    }

    /**
     * Applies the chosen shop, closes every activity, and opens a fresh intro marked with
     * MULTISHOP_RESTART.
     */
    @Override
    public void reloadConfig() {
        dataSource.applyShopInfo(selectedLanguage);

        BaseActivity.finishAll();

        Intent intent = new Intent(context, IntroActivity.class);

        intent.putExtra("MULTISHOP_RESTART", true);
        context.startActivity(intent);
    }

    /**
     * Unlike findLocaleItem, this check compares the country exactly, with no UK mapping, and
     * stops at the first match, applying that shop before returning true.
     */
    @Override
    public boolean isLocaleSupported(Locale locale, ArrayList<AppMenu> shopList) {
        for (AppMenu item : shopList) {
            if (item.getLanguage().equalsIgnoreCase(locale.getLanguage()) && item.getCountry().equals(locale.getCountry())) {
                dataSource.applyShopInfo(item);

                return true;
            }
        }

        return false;
    }

    /**
     * Stored credentials with auto-login enabled go through the auto-login request; otherwise the
     * data source requests a server sync with the activity's parameters.
     */
    @Override
    public void startMainFlow() {
        if (validateCredentials(dataSource.getLoginId(), dataSource.getLoginPassword(), dataSource.isAutoLogin())) {
            startIntro();
        } else {
            dataSource.requestServerSync(((IntroActivity) context).getSyncParams());
        }
    }

    /**
     * Returns the update message type to show
     */
    @Override
    public int resolveBundleType(boolean updateAvailable, boolean show) {
        // Maps update availability to the code isResultOk expects: 1 when an update exists and
        // show is true, 2 when an update exists and show is false, and 0 when there is no update.
        if (updateAvailable) {
            if (show) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }
}
