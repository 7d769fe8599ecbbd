/*
 * Presenter for the main shop web screen. It holds the AppSettings data source, the web view view
 * and the activity context, and drives start-up, URL routing, login, popups, downloads and file
 * chooser results. start() resets the activity, attaches a web client built in getWebViewManager
 * plus a MainChromeClient, then loads the first page via loadDefaultUrl or shows login errors.
 * Custom app schemes from pages are routed in shouldOverrideUrl. redirectUrl, fileChooserCallback
 * and cameraImageUri carry state between asynchronous steps. The context is cast to MainActivity
 * or BaseActivity throughout, so it must be that activity.
 */
package com.garnotra.ec.main;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.bottombarmenu.BottomBarMenu;
import com.garnotra.ec.bottombarmenu.BottomBarTheme;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.exception.ErrorReporter;
import com.garnotra.ec.home.HomeActivity;
import com.garnotra.ec.live.ShoppingLiveHandler;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiConstants;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.popup.PopupInfo;
import com.garnotra.ec.pushbox.PushNotiBoxActivity;
import com.garnotra.ec.pushsetting.PushSettingContract;
import com.garnotra.ec.setting.SettingActivity;
import com.garnotra.ec.statistics.Statistics;
import com.garnotra.ec.utils.OnSingleClickListener;
import com.garnotra.ec.utils.JsonParser;
import com.garnotra.ec.utils.RootAndUtilHelper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import res.R;

public class MainPresenter implements MainContract.MainContractPresenter {
    /**
     * Request code for the chooser started in onPopupClosed.
     */
    public static final int REQUEST_FILE_CHOOSER = 1;
    /**
     * Log and error-report tag, also used by PopupWebViewClient.
     */
    static final String TAG = MainActivity.class.getSimpleName();
    private static final String HTTPS_PREFIX = "https://";
    private static final String HTTP_PREFIX = "http://";

    @NonNull
    private AppSettings dataSource;
    @NonNull
    private Context context;
    private Cafe24WebViewView webViewView;
    private com.garnotra.ec.webview.ActivityWebViewClient webViewClient;
    @NonNull
    private final ShoppingLiveHandler shoppingLiveHandler;
    private WebChromeClient chromeClient;
    private long unusedTimestamp;
    private int unusedCounter;
    private ValueCallback<Uri> uploadCallback;
    /**
     * The pending WebView file-chooser callback. handleActivityResult answers it once and then
     * sets it to null, so it is never answered twice.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    private AudioManager audioManager;
    private String baseUrl;
    /**
     * Content URI from the last getCameraImageUri call. It is read back when the camera returns
     * with no data intent.
     */
    private Uri cameraImageUri;
    /**
     * Counts retries of the auth request in loadUrl. Start at 0: three failures raise it to 3 with
     * a retry each, and a fourth failure resets it to 0 and shows the login-failed dialog.
     */
    int loginRetryCount;

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // Handed out by getDownloadReceiver. While downloadPending is set, a broadcast shows a
        // "complete" toast for ACTION_DOWNLOAD_COMPLETE, or a "notice" toast for any other action,
        // and then clears the flag. Later broadcasts show a hint and open the system downloads
        // list.
        @Override
        public void onReceive(Context context, Intent intent) {
            Resources resources = context.getResources();
            if (downloadPending) {
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()))
                    Toast.makeText(context, resources.getString(R.string.download_complete), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(context, resources.getString(R.string.download_notice), Toast.LENGTH_SHORT).show();
                downloadPending = false;
            } else {
                Toast.makeText(context, resources.getString(R.string.download_open_list), Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
            }
        }
    };

    /**
     * Read and cleared by downloadReceiver. It is package-visible so other classes in the package
     * can set it.
     */
    Boolean downloadPending = false;
    private boolean enabled = true;
    private String redirectUrl = null;
    private String state = null;
    /**
     * canGoBackInWeb uses lastClickTime with CLICK_INTERVAL_MS as a 3-second window.
     */
    private long lastClickTime = 0;
    private final int CLICK_INTERVAL_MS = 3000;
    private CustomTabsServiceConnection customTabsConnection;
    /**
     * REQUEST_PUSH_BOX is the request code for PushNotiBoxActivity, started by reloadPage.
     */
    private final int REQUEST_PUSH_BOX = 4, REQUEST_SPARE = 5, REQUEST_SPARE_NEXT = 6;

    AppSettings getDataSource() {
        return dataSource;
    }

    Context getContext() {
        return context;
    }

    void setFileChooserCallback(ValueCallback<Uri[]> callback) {
        this.fileChooserCallback = callback;
    }

    private void release() {

    }

    /**
     * SINGLE_TOP with REORDER_TO_FRONT brings an existing HomeActivity forward instead of stacking
     * a new one.
     */
    @NonNull
    private Intent createHomeIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    /**
     * Fetches the current Firebase token. The token is stored when the saved one is null, shorter
     * than 10 characters, or different. Push settings are then saved through the activity: with
     * true on the first action, which also clears that flag, and with false afterwards. If
     * FirebaseMessaging.getInstance throws IllegalStateException, the default Firebase app is
     * initialised first.
     */
    private void registerPushToken() {
        String oldToken = dataSource.getPushToken();
        try {
            FirebaseMessaging.getInstance();
        } catch (IllegalStateException e) {
            FirebaseApp.initializeApp(Cafe24SharedManager.getInstance());
        }

        // The success listener is bound to the activity, so the Tasks library drops it if the
        // activity stops before the token arrives.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener((MainActivity) context
                , token -> {
                    try {
                        // A Statistics failure is only recorded and does not stop the token check
                        // below.
                        if (Statistics.isEnabled()) {
                            Statistics.getInstance().registerPushToken(token, context);
                        }
                    } catch (Exception e) {
                        ErrorReporter.INSTANCE.recordException(e, TAG);
                    }

                    if (oldToken == null || oldToken.length() < 10 || !oldToken.equals(token)) {
                        dataSource.setPushToken(token);
                        if (dataSource.isFirstAction()) {
                            ((BaseActivity) context).savePushSettings(true);
                            dataSource.setFirstAction(false);
                        } else {

                            ((BaseActivity) context).savePushSettings(false);
                        }
                    }
                });

    }

    /**
     * Both settings routes start SettingActivity with request code 1000. This one also passes the
     * caller's extras and brings an existing instance to the front.
     */
    private void openSettingsWithExtras(Bundle extras) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtras(extras);
        ((MainActivity) context).startActivityForResult(intent, 1000);
    }

    private void openSettings() {
        Intent intent = new Intent(context, SettingActivity.class);
        ((MainActivity) context).startActivityForResult(intent, 1000);
    }

    /**
     * Opens HomeActivity and finishes this activity. clearBackStack only decides whether the fade
     * transition is applied.
     */
    private void goHome(boolean clearBackStack) {
        context.startActivity(createHomeIntent(context));
        if (clearBackStack) {
            ((MainActivity) context).overridePendingTransition(R.anim.a_fade_in, R.anim.a_fade_out);
        }
        ((MainActivity) context).finish();
    }

    /**
     * Clicks on the view are routed to attachView, and the view gets this presenter before
     * ShoppingLiveHandler is built from the same context, data source and view.
     */
    public MainPresenter(@NonNull Context context, @NonNull AppSettings dataSource, @NonNull Cafe24WebViewView webViewView) {
        this.context = context;
        this.dataSource = dataSource;
        this.webViewView = webViewView;

        this.webViewView.setOnSingClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                attachView(v);
            }
        });

        this.webViewView.setPresenter(this);
        shoppingLiveHandler = new ShoppingLiveHandler((Activity) context, dataSource, webViewView);
    }

    @Override
    public Boolean checkUrlScheme(@NonNull String url) {
        // 이미지 URLs , 최근 조회상품
        try {
            Uri uri = Uri.parse(url);
            String imgQuery = uri.getQueryParameter("simg_src");
            dataSource.setRecentProductImageUrl(imgQuery);
            String imgUrl = "";
            String bgType = null;

            if (!RootAndUtilHelper.getInstance().isEmpty(imgQuery)) {
                // Every whitespace character becomes '+'; for example, a b.jpg becomes a+b.jpg.
                imgQuery = imgQuery.replaceAll("\\s", "+");

                // A full web URL is used as is. Anything else is treated as a file name under the
                // shop's /web/product/tiny/ path, read back from the data source.
                if (Patterns.WEB_URL.matcher(imgQuery).matches()) {
                    imgUrl = imgQuery;
                } else {
                    imgUrl = dataSource.getMainUrl() + "/web/product/tiny/" + dataSource.getRecentProductImageUrl();
                }

                // Color.parseColor returns packed ARGB ints. If the bottom menu background's int
                // is below the reference color's int, "white" is chosen; otherwise "gray".
                if (Color.parseColor("#7F7F7F") > Color.parseColor(dataSource.getBottomMenuBackground())) {
                    bgType = "white";
                } else {
                    bgType = "gray";
                }

            } else {
                // With no image, the icon comes from the RECENTLY_VIEWED_ITEMS menu entry. If that
                // entry is absent, imgUrl stays empty. bgType stays null in both cases.
                int index = webViewView.getCafe24ShopFrontBottomBar().indexOfTag("RECENTLY_VIEWED_ITEMS");
                if (index != -1) {
                    imgUrl = dataSource.getBottomMenuItems().get(index).getIconUrl();
                }

            }
            webViewView.loadRecentlyViewedIcon(imgUrl, bgType);
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    /**
     * Decides the start-up popup. It acts only when popup info exists and the shop number is "1".
     * IMAGE popups go through dismissPopup, NOTICE popups through shouldShowPopup, and other types
     * return false. A true result makes loadDefaultUrl skip the later checks.
     */
    @Override
    public boolean canGoBack2() {
        PopupInfo popupInfo = dataSource.getPopupManager();

        if (popupInfo == null || !dataSource.getShopNumber().equals("1")) {
            return false;
        }

        if (popupInfo.getType().equals("IMAGE")) {
            return dismissPopup(popupInfo);
        } else if (popupInfo.getType().equals("NOTICE")) {
            return shouldShowPopup(popupInfo);
        } else {
            return false;
        }
    }

    @Override
    public Uri getCameraImageUri() throws IOException {
        // The app's own folder, handed to the camera through its FileProvider: a file:// address
        // leaving the app throws on Android 7 and later, and public storage is closed to it.
        File app_dir = new File(context.getFilesDir(), "Pictures");
        if (!app_dir.exists()) {
            app_dir.mkdirs();
        }
        // The file is named IMG_<current millis>.jpg, and the URI is kept in cameraImageUri for
        // handleActivityResult.
        String fileName = "IMG_" + String.valueOf(System.currentTimeMillis());

        String file_path = app_dir + File.separator + fileName + ".jpg";
        // The authority is the package name plus ".fileprovider". FileProvider requires it to
        // match the declared provider authority.
        cameraImageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(file_path));

        return cameraImageUri;
    }

    /**
     * Sends the member's push consent flags, auto-login flag and shop number through the
     * activity's updateMember. Each flag is "T" or "F", member_id is sent only when a login id
     * exists, and both callback outcomes are ignored.
     */
    @Override
    public void setPullToRefresh(boolean isAutoLogin) {

        ApiConstants.PushSettingsParams params = new ApiConstants.PushSettingsParams();

        String loginId = dataSource.getLoginId();
        if (loginId != null) {
            params.put("member_id", loginId);
        }

        params.put("push_flag", dataSource.isPushAccepted(PushSettingContract.PushType.Manual) ? "T" : "F");
        params.put("push_auto_flag", dataSource.isPushAccepted(PushSettingContract.PushType.Purchase) ? "T" : "F");
        params.put("push_auto_promotion_flag", dataSource.isPushAccepted(PushSettingContract.PushType.Promotion) ? "T" : "F");
        params.put("auto_login_flag", !isAutoLogin ? "F" : "T");
        params.put("shop_no", dataSource.getShopNumber());
        ((MainActivity) context).updateMember(params, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(CommonErrorCode rsp) {

            }
        });

    }

    /**
     * Requires the shop to be in use and the locale to match: Korean, English, Japanese or
     * i18n.KoreanLocale's language, or the country Taiwan. Then it opens the push box via
     * reloadPage and returns true. Otherwise it returns false with no side effects.
     */
    @Override
    public boolean isRefreshing() {

        if (this.dataSource.isShopUsed()) {
            if (this.dataSource.getLanguageCode().equals(Locale.KOREA.getLanguage()) ||
                    this.dataSource.getLanguageCode().equals(Locale.ENGLISH.getLanguage()) ||
                    this.dataSource.getCountryCode().equals(Locale.TAIWAN.getCountry()) ||
                    this.dataSource.getLanguageCode().equals(Locale.JAPAN.getLanguage())
                    || this.dataSource.getLanguageCode().equals(i18n.KoreanLocale.locale.getLanguage())
            ) {
                this.reloadPage();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Reads window.iProductNo from the content page and shares the web client's loaded URL with
     * that value. evaluateJavascript delivers the value JSON-encoded, so an undefined variable
     * arrives as the string null.
     */
    @Override
    public void refresh() {

        this.webViewView.getContentWebView().evaluateJavascript("javascript:window.iProductNo", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                RootAndUtilHelper.getInstance().shareApp(context, "native", webViewClient.getLoadedUrl(), value);
            }
        });

    }

    /**
     * True when the display config's home setting is enabled. It decides whether home URLs and
     * back or home taps go to HomeActivity.
     */
    @Override
    public boolean isDownloadEnabled() {
        return this.dataSource.getDisplayConfig().isHomeEnabled();
    }

    @Override
    public com.garnotra.ec.webview.ActivityWebViewClient getWebViewController() {
        return this.webViewClient;
    }

    /**
     * Opens the push notification box for REQUEST_PUSH_BOX and names this activity as the caller
     * in CALL_TO_FROM.
     */
    @Override
    public void reloadPage() {
        Intent intent = new Intent(context, PushNotiBoxActivity.class);
        intent.putExtra("CALL_TO_FROM", MainActivity.class.getSimpleName());
        ((MainActivity) this.context).startActivityForResult(intent, REQUEST_PUSH_BOX);
    }

    /**
     * Only records the URL. showErrorPage, and loadUrl after a successful auth, load it later.
     */
    @Override
    public void openUrl(String url) {
        this.redirectUrl = url;
    }

    /**
     * Double-press gate. A call more than 3000 ms after the last recorded time stores the new time
     * and returns false; a call within the window returns true without updating the time. Example:
     * calls at t, t+2000 and t+3500 give false, true, false.
     */
    @Override
    public boolean canGoBackInWeb() {
        if (System.currentTimeMillis() > this.lastClickTime + this.CLICK_INTERVAL_MS) {
            this.lastClickTime = System.currentTimeMillis();
            return false;
        } else {
            return true;
        }
    }

    /**
     * On the autologin page, the launch intent is run through handleIntent again. Any other page
     * only clears the web cache.
     */
    @Override
    public void onDataLoaded(Object data) {
        String activityName = ((MainActivity) this.context).getCurrentPageName();

        if (activityName.equals("autologin")) {
            handleIntent(((MainActivity) this.context).getIntent());
        } else {
            webViewView.clearWebCache();
        }
    }

    @Override
    public BroadcastReceiver getDownloadReceiver() {
        return this.downloadReceiver;
    }

    /**
     * Marks the popup as shown, stores the local time as yyyy-MM-dd HH:mm:ss, and saves the URL as
     * the popup number. It then runs the push box check and, if that did not fire, the push-prompt
     * check.
     */
    @Override
    public void onUrlChanged(String url) {
        this.dataSource.setPopupShowDone(true);
        java.util.Date time = new java.util.Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        this.dataSource.setPopupShowTime(sdf.format(time));
        this.dataSource.setPopupNo(url);

        if (!this.isRefreshing()) {
            this.isOnMainPage();
        }
    }

    /**
     * Turns auto-login off, shows the loading dialog, and requests a server sync with the
     * activity's login callback.
     */
    @Override
    public void clearHistory() {
        this.dataSource.setAutoLogin(false);
        RootAndUtilHelper.getInstance().showLoadingDialog(this.context);
        this.dataSource.requestServerSync(((MainActivity) this.context).getAppLoginCallback());
    }

    /**
     * Dispatches bottom-bar and error-page clicks by the view tag's text. The checks are
     * contains-tests in a fixed order, so a tag matching several words takes the first branch. The
     * error buttons are matched by id only inside the non-empty-tag branch, so they need a tag
     * that matches none of the earlier words.
     */
    @Override
    public void attachView(View view) {
        int viewId = view.getId();
        String viewTag = (String) view.getTag();
        if (!RootAndUtilHelper.getInstance().isEmpty(viewTag)) {
            if (viewTag.contains("PREVIOUS")) {
                // With web history, only the view's getCurrentPageName is called. Without history,
                // home opens only when isDownloadEnabled.
                if (this.webViewView.getContentWebView().canGoBack()) {
                    this.webViewView.getCurrentPageName();
                } else if (this.isDownloadEnabled()) {
                    this.goHome(true);
                }
            } else if (viewTag.contains("NEXT")) {
                if (this.webViewView.getContentWebView().canGoForward()) {
                    this.webViewView.showWebView();
                }
            } else if (viewTag.contains("HOME") && isDownloadEnabled()) {
                this.goHome(true);
            } else if (viewTag.contains("HOME")) {
                if (this.dataSource.getBottomMenuType().equals("style")) {
                    // In the "style" menu, a refresh icon whose tag equals the current theme's
                    // selected badge color resets the web view before loading the main URL. Other
                    // menu types use the icon's pressed state for the same choice.
                    if (webViewView.getIvRefrash() != null && webViewView.getIvRefrash().getTag() != null && webViewView.getIvRefrash().getTag().equals(BottomBarTheme.getInstance().getThemes()[this.webViewView.getBottomMenuThemeIndex()].getSelectedBadgeColor())) {
                        this.webViewView.initWebView();
                        this.webViewView.loadUrl(dataSource.getMainUrl());
                        return;
                    }
                    this.webViewView.loadUrl(dataSource.getMainUrl());

                } else {
                    if (webViewView.getIvRefrash() != null && this.webViewView.getIvRefrash().isPressed()) {
                        this.webViewView.initWebView();
                        this.webViewView.loadUrl(dataSource.getMainUrl());
                    } else {
                        this.webViewView.loadUrl(this.dataSource.getMainUrl());
                    }
                }
            } else if (viewTag.contains("REFRESH")) {
                if (webViewView.getIvRefrash() != null) {
                    // Style menus compare the icon tag with the theme badge color. Other menus use
                    // a Boolean tag: the first press sets pressed and the tag to true and clears
                    // the cache, and a later press with the tag true resets the web view.
                    if (dataSource.getBottomMenuType().equals("style")) {
                        if (webViewView.getIvRefrash().getTag() != null && webViewView.getIvRefrash().getTag().equals(BottomBarTheme.getInstance().getThemes()[this.webViewView.getBottomMenuThemeIndex()].getSelectedBadgeColor())) {
                            this.webViewView.initWebView();
                            return;
                        }

                        this.webViewView.clearWebCache();
                    } else if (webViewView.getIvRefrash().getTag() instanceof Boolean && ((Boolean) this.webViewView.getIvRefrash().getTag())) {
                        this.webViewView.initWebView();
                    } else {
                        this.webViewView.getIvRefrash().setPressed(true);
                        this.webViewView.getIvRefrash().setTag(true);
                        this.webViewView.clearWebCache();
                    }
                }
            } else if (viewTag.contains("SHARE")) {
                this.refresh();
            } else if (viewTag.contains("NOTIFICATION")) {
                this.reloadPage();
            } else if (viewTag.contains("LINK") || viewTag.contains("RECENTLY_VIEWED_ITEMS") || viewTag.contains("LIVE_SHOPPING")) {
                // The menu index is the tag's last character, so only indexes 0 to 9 can be
                // encoded; for example, LINK3 selects bottomMenuItems.get(3).
                int menuId = Integer.parseInt(viewTag.substring(viewTag.length() - 1));
                ArrayList<BottomBarMenu> bottomMenuItems = this.dataSource.getBottomMenuItems();
                if (bottomMenuItems != null) {
                    BottomBarMenu menu = bottomMenuItems.get(menuId);
                    if (menu != null) {
                        // LIVE_SHOPPING paths go to ShoppingLiveHandler. Menus with action type
                        // "javascript" run their script in the page. Others load their path under
                        // the main URL.
                        if (viewTag.contains("LIVE_SHOPPING")) {
                            String path = menu.getPath();
                            if (path != null) {
                                shoppingLiveHandler.open(path);
                            }
                        } else if (Objects.equals(menu.getActionType(), "javascript")) {
                            String script = menu.getScript();
                            if (script != null && !script.isEmpty()) {
                                this.webViewView.evaluateJavascript(script);
                            }
                        } else {
                            if (menu.getPath() != null) {
                                this.webViewView.loadUrl(this.dataSource.getMainUrl() + "/" + menu.getPath());
                            }
                        }
                    }
                }
            } else if (viewTag.contains("SETTINGS")) {
                this.openSettings();
            } else if (viewId == R.id.error_button_exit) {
                BaseActivity.finishAll();
            } else if (viewId == R.id.error_button_retry) {
                (this.webViewView).getWebViewErrorContainer().setVisibility(View.GONE);
                // After hiding the error container, retry uses the same badge-color test as
                // REFRESH to choose between resetting the web view and clearing the cache.
                if (this.webViewView.getIvRefrash() != null && this.webViewView.getIvRefrash().getTag() != null && this.webViewView.getIvRefrash().getTag().equals(BottomBarTheme.getInstance().getThemes()[this.webViewView.getBottomMenuThemeIndex()].getSelectedBadgeColor())) {
                    this.webViewView.initWebView();
                    return;
                }

                this.webViewView.clearWebCache();
            }

        }
    }

    /**
     * Parses the auth response as JSON. When the top object is non-empty, it stores user_id and
     * user_pw and returns true; otherwise it returns false. A non-empty object must carry both
     * keys.
     */
    @Override
    public boolean handleData(Object data) {
        boolean bLoadState = false;

        String jsonStr = (String) data;
        JsonParser parser = new JsonParser(jsonStr);
        Object obj = parser.readValue();

        if (obj != null) {
            Map jsonInfo = (Map) obj;
            if (jsonInfo.size() > 0) {
                dataSource.setID(jsonInfo.get("user_id").toString());
                dataSource.setLoginPassword(jsonInfo.get("user_pw").toString());
                bLoadState = true;
            }
        }
        return bLoadState;
    }

    /**
     * Calls the activity's initData. start() runs it right after stop().
     */
    @Override
    public void detachView() {
        ((MainActivity) context).initData();
    }

    /**
     * ALWAYS notices are marked shown and passed to removePopup each time. Other notices return
     * false when already shown with the same popup number; otherwise they are marked shown, their
     * number is stored, and they are passed to removePopup. True is returned whenever removePopup
     * was called.
     */
    @Override
    public boolean shouldShowPopup(@NonNull PopupInfo p) {
        if (p.getDisplayType().equals("ALWAYS")) {
            this.dataSource.setAnnounceShowDone(true);
            this.webViewView.removePopup(p);
        } else {
            if (this.dataSource.isAnnounceShowDone() && p.getNo().equals(this.dataSource.getPopupNo())) {
                return false;
            }
            this.dataSource.setAnnounceShowDone(true);
            this.dataSource.setPopupNo(p.getNo());
            this.webViewView.removePopup(p);
        }

        return true;
    }

    /**
     * Returns the enabled flag, which starts true and is never changed in this class.
     */
    @Override
    public boolean hasPendingLogin() {
        return this.enabled;
    }

    /**
     * Loads the first page from the launch intent's extras. CALL_TO_FROM picks the source: an FCM
     * push, a SCHEME deep link, PushNotiBox, a native redirect, or otherwise the intent's data
     * URI. With extras it returns true. Without extras it goes home or loads the main URL and
     * returns false, so loadDefaultUrl goes on to the popup and push checks.
     */
    @Override
    public boolean handleIntent(@NonNull Intent intent) {

        Bundle bundle = intent.getExtras();
        boolean bLoadState = true;
        Uri uri = null;

        if (bundle != null) {
            String callToFrom = bundle.getString("CALL_TO_FROM");
            if (callToFrom != null && callToFrom.equals("FCM")) {
                String pushLinkType = bundle.getString("pushlinktype");
                String pushSendType = bundle.getString("pushsendtype");
                String url = bundle.getString("ADDRESS");

                // Normal pushes, and addresses with coupon, mall_news or normal hosts, also open
                // SettingActivity with the push extras. The page load below still runs.
                if ((pushSendType != null && pushSendType.equalsIgnoreCase("normal")) ||
                        (url != null && (url.contains("://coupon") ||
                        url.contains("://mall_news") ||
                        url.contains("://normal")))) {
                    this.openSettingsWithExtras(bundle);
                }

                if (pushLinkType != null && pushLinkType.equals("external") && url != null) {
                    this.webViewView.loadUrl(url);
                } else if (url != null) {
                    try {
                        URI uriinfo = new URI(url);
                        String q = uriinfo.getQuery();
                        this.webViewView.loadUrl(dataSource.getMainUrl() + "?" + q);
                    } catch (StringIndexOutOfBoundsException | URISyntaxException e) {
                        this.webViewView.loadUrl(this.dataSource.getMainUrl());
                    }
                } else {
                    this.webViewView.loadUrl(this.dataSource.getMainUrl());
                }
            } else if (callToFrom != null && callToFrom.equals("SCHEME")) {
                // Scheme launches carry the full link under the URI extra and are routed by host
                // in handleDeepLink.
                uri = Uri.parse(bundle.getString("URI"));
                if (uri != null) {
                    handleDeepLink(uri, bundle);
                } else {
                    this.webViewView.loadUrl(this.dataSource.getMainUrl());
                }
            } else if (callToFrom != null && "PushNotiBox".equals(callToFrom)) {
                this.webViewView.loadUrl(this.dataSource.getMainUrl());
            } else if ("native_to_web_redirect_url".equals(callToFrom)) {
                String redirectUrl = bundle.getString("url");
                if (!redirectUrl.isEmpty()) this.webViewView.loadUrl(redirectUrl);

            } else {
                // A data URI here releases the Custom Tabs binding from openCustomTab. It then
                // loads the URI's url query parameter, or the main URL when that parameter is
                // absent.
                uri = intent.getData();
                if (uri != null) {
                    this.unbindCustomTab();
                    String redirectedUrl = uri.getQueryParameter("url");
                    if (redirectedUrl != null) {
                        this.webViewView.loadUrl(redirectedUrl);
                    } else {
                        this.webViewView.loadUrl(this.dataSource.getMainUrl());
                    }

                } else {
                    this.webViewView.loadUrl(this.dataSource.getMainUrl());
                }
            }
        } else {
            if (isDownloadEnabled()) {
                this.goHome(false);
            } else {
                this.webViewView.loadUrl(this.dataSource.getMainUrl());
            }

            bLoadState = false;
        }
        return bLoadState;
    }

    /**
     * Each call builds a new MainChromeClient. start() keeps the one it attaches in chromeClient.
     */
    @Override
    public WebChromeClient getWebChromeClient() {

        return new MainChromeClient(this);

    }

    /**
     * Loads redirectUrl if one was recorded, else the main URL.
     */
    @Override
    public void showErrorPage() {
        if (this.redirectUrl != null) {
            this.webViewView.loadUrl(redirectUrl);
        } else {
            this.webViewView.loadUrl(dataSource.getMainUrl());
        }
    }

    /**
     * The main URL is cached first, and stop() and detachView() reset the activity. Both clients
     * are attached before any page load, so the first load already goes through shouldOverrideUrl
     * and MainChromeClient. Cookies, bottom menu, user agent and scrolling are set up next, and
     * the first page loads last.
     */
    @Override
    public void start() {
        baseUrl = dataSource.getMainUrl();
        stop();
        detachView();

        // The push token is registered only when home is not enabled.
        if (!AppSettings.getInstance().getDisplayConfig().isHomeEnabled()) {
            this.registerPushToken();
        }
        // Add Web Client / Chrome Client
        webViewClient = getWebViewManager();
        chromeClient = getWebChromeClient();
        webViewView.attachWebChromeClient(webViewClient, chromeClient);

        webViewView.showAlertDialog(dataSource.getMallId(), dataSource.getShopNumber(), dataSource.getAppVersion());
        webViewView.setCookie(dataSource.getBottomMenuType(), dataSource.getBottomMenuStyleCode());
        webViewView.setBottomMenuPushIcon(dataSource.getMainPageIndex());
        // The data source keeps the content web view's default user-agent string.
        dataSource.setUserAgent(webViewView.getContentWebView().getSettings().getUserAgentString());

        webViewView.clearHistoryAndCache();
        webViewView.initScrollListener();
        webViewView.setBottomTabMenuBarVisibility(this.dataSource.isBottomMenuDisplayed());

        // While a login request is busy and the intent carries LOGIN_ACTION_EVENTS_LIST, the
        // activity shows those login errors instead of loading the default page.
        ArrayList<ApiResponse.LoginResponse.ExtraItem> report_arr = parseNewIntent(((MainActivity) context).getIntent());
        if (report_arr != null) {
            ((MainActivity) context).showLoginErrors(report_arr);

        } else {
            loadDefaultUrl();

        }

        RootAndUtilHelper.getInstance().reportCrash(null);

    }

    /**
     * Gets the audio service and reruns the whole start() sequence. The saved bundle is not read.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        start();
    }

    /**
     * Clears login state unless auto-login is on. It then shows the view's error page, moves the
     * task to the back, and finishes the activity.
     */
    public void exitApp() {

        if (!this.dataSource.isAutoLogin()) {
            this.dataSource.resetLoginState();
        }

        webViewView.showErrorPage();
        ((MainActivity) context).moveTaskToBack(true);
        ((MainActivity) context).finish();
    }

    public Cafe24WebViewView getWebViewView() {
        return this.webViewView;
    }

    /**
     * Builds the main page's web client. It tracks the URL being loaded and updates the status bar
     * and popup title. In onPageStarted it also routes home URLs (when isDownloadEnabled) and
     * non-http(s) URLs through shouldOverrideUrl. It calls the recent-image script on matching
     * finishes and reports page views to Statistics.
     */
    @Override
    public com.garnotra.ec.webview.ActivityWebViewClient getWebViewManager() {
        return new com.garnotra.ec.webview.ActivityWebViewClient(context) {

            // URL from the last onPageStarted. onPageFinished compares against it, so the
            // recent-product script runs only when the finished URL is the one that started.
            private String currentUrl = "";

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                this.currentUrl = url;

                if (dataSource.isWebviewConsoleLogView()) {
                    webViewView.setConsoleTextview("current_url : " + url);
                }

                webViewView.setStatusBar(true, dataSource.getBottomMenuType());

                if (dataSource.isBottomMenuAutoHiddenSet()) {
                    webViewView.showPopupMenu();
                }

                // Home URLs and non-http(s) URLs that reach onPageStarted are routed through
                // shouldOverrideUrlLoading from here as well. http(s) URLs, null and about:blank
                // go to the base client.
                if (url != null && !url.equals("about:blank")) {
                    if (isHomeUrl(url) && isDownloadEnabled()) {
                        this.shouldOverrideUrlLoading(view, url);
                    } else if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
                        super.onPageStarted(view, url, favicon);
                    } else {
                        this.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Presenter routing runs first. Only URLs it does not consume reach the base
                // client.
                if (shouldOverrideUrl(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webViewView.setStatusBar(false, dataSource.getBottomMenuType());
                webViewView.setPopupTitle(dataSource.getBottomMenuType());

                // When the benefit feature is on and this finish matches the started URL, the
                // page's EC_MANAGE_PRODUCT_RECENT.getRecentImageUrl() is called.
                if (dataSource.isBenefitEnabled() && !RootAndUtilHelper.getInstance().isEmpty(this.currentUrl)
                        && this.currentUrl.equals(url)) {
                    view.loadUrl("javascript:EC_MANAGE_PRODUCT_RECENT.getRecentImageUrl()");
                }

                webViewView.setSwipeRefreshLayoutRefreshing(false);

                try {
                    // Statistics failures are only recorded, never thrown out of the WebView
                    // callback.
                    if (Statistics.isEnabled() && !url.isEmpty()) {
                        Uri uri = Uri.parse(url);
                        Statistics.getInstance().trackPageView(uri);
                    }
                } catch (Exception e) {
                    ErrorReporter.INSTANCE.recordException(e, TAG);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webViewView.setSwipeRefreshLayoutRefreshing(false);
                // Stops the pull-to-refresh spinner, then shows the error code and description.
                webViewView.showMessage(errorCode, description);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                webViewView.setPopupTitle(dataSource.getBottomMenuType());
            }
        };
    }

    /**
     * Builds and starts the file chooser for web uploads. It wraps an ACTION_PICK image intent in
     * ACTION_CHOOSER, with camera-photo, video-capture and GET_CONTENT intents as extra options.
     * The photo is written to the FileProvider URI from getCameraImageUri; if that URI cannot be
     * made, the photo option is dropped. The result returns for REQUEST_FILE_CHOOSER.
     */
    @Override
    public void onPopupClosed() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            Uri photoFile = null;
            try {
                photoFile = getCameraImageUri();
            } catch (IOException e) {
                Log.e(TAG, "Unable to create Image File", e);
            }

            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
            } else {
                takePictureIntent = null;
            }
        }
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        takeVideoIntent.resolveActivity(context.getPackageManager());

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        Intent[] intentArray;
        // With a photo intent, all three options are offered. Without one, only video capture and
        // content selection are offered.
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent, takeVideoIntent, contentSelectionIntent};
        } else if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent, contentSelectionIntent};
        } else {
            intentArray = new Intent[]{takeVideoIntent, contentSelectionIntent};
        }
        Intent chooserIntent;

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        ((MainActivity) context).startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER);
    }

    /**
     * Returns the main URL cached by start(), not the page now shown.
     */
    @Override
    public String getCurrentUrl() {
        return this.baseUrl;
    }

    boolean isHomeUrl(@NonNull String url) {
        if (url.startsWith(HTTP_PREFIX)) {
            url = url.replaceFirst("http://", "");
        } else if (url.startsWith(HTTPS_PREFIX)) {
            url = url.replaceFirst("https://", "");
        }
        String mainDomain = this.dataSource.getMainDomain();
        return url.equalsIgnoreCase(this.dataSource.getMainDomain())
                || url.equalsIgnoreCase(mainDomain + "/")
                || url.equalsIgnoreCase(mainDomain + "/index.html")
                || url.equalsIgnoreCase("m." + mainDomain + "/")
                || url.equalsIgnoreCase("m." + mainDomain + "/index.html")
                || url.equalsIgnoreCase(mainDomain + "/m/")
                || url.equalsIgnoreCase(mainDomain + "/m/index.html")
                ;
    }

    /**
     * Releases the Custom Tabs binding from openCustomTab and clears the field, so a second call
     * does nothing.
     */
    public void unbindCustomTab() {
        if (this.customTabsConnection == null) {
            return;
        }

        this.context.unbindService(this.customTabsConnection);
        this.customTabsConnection = null;
    }

    /**
     * Answers the pending file chooser. On RESULT_OK, a null data intent means the camera was used
     * and cameraImageUri is returned; otherwise the intent's data string is returned. A cancel or
     * any exception passes null. The callback is cleared after the one answer.
     */
    @Override
    public void handleActivityResult(int resultCode, Intent dataIntent) {
        Uri[] results = null;

        try {
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (dataIntent == null) {
                    // If there is not data, then we may have taken a photo
                    String cameraPhotoPath = cameraImageUri.toString();
                    if (cameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};

                    }
                } else {
                    String dataString = dataIntent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};

                    }
                }
            }

            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(results);
                fileChooserCallback = null;
            }
        } catch (Exception error) {
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
        }

    }

    /**
     * Schedules the push-consent snackbar for the same locales as isRefreshing. It returns false
     * with nothing scheduled when manual push is accepted, when key_push_recommend is 0, or when
     * that time is later than addDaysToNow(-7). Otherwise it posts a delayed task and returns
     * true.
     */
    @Override
    public boolean isOnMainPage() {
        long push_recommended = (long) this.dataSource.getPreferenceValue("key_push_recommend", AppSettings.PreferenceType.LONG);

        if (this.dataSource.getLanguageCode().equals(Locale.KOREA.getLanguage()) ||
                this.dataSource.getLanguageCode().equals(Locale.ENGLISH.getLanguage()) ||
                this.dataSource.getCountryCode().equals(Locale.TAIWAN.getCountry()) ||
                this.dataSource.getLanguageCode().equals(Locale.JAPAN.getLanguage()) ||
                this.dataSource.getLanguageCode().equals(i18n.KoreanLocale.locale.getLanguage())
        ) {
            if (this.dataSource.isPushAccepted(PushSettingContract.PushType.Manual)) {
                return false;
            } else if (push_recommended == 0) {
                return false;
            } else if(push_recommended > RootAndUtilHelper.getInstance().addDaysToNow(-7)){
                return false;
            }

            // new Handler() binds to the calling thread's Looper, so this must run on a Looper
            // thread. After 20 seconds it checks consent again, and only if push is still off does
            // it store the current time and show the snackbar.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!dataSource.isPushAccepted(PushSettingContract.PushType.Manual)) {
                        dataSource.putPreferenceValue("key_push_recommend", RootAndUtilHelper.getInstance().getCurrentTimeMillis());
                        ((BaseActivity) context).showPushSnackbar();
                    }

                }
            }, 20000);

            return true;
        }

        return false;
    }

    /**
     * URL routing shared by the main web client and PopupWebViewClient; true means the presenter
     * consumed the URL. Home URLs open HomeActivity when isDownloadEnabled, and app schemes are
     * handled here. http(s) returns false so the WebView loads it, and any other scheme goes to
     * the content web view's handleUrl. Null and about:blank return false.
     */
    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        if (url != null && !url.equals("about:blank")) {
            if (isHomeUrl(url) && isDownloadEnabled()) {
                goHome(true);
                return true;
            } else if (url.startsWith("login://")
                    || url.startsWith("logout://")) {
                return this.isNewWindowAllowed(url);
            } else if (url.startsWith("recentproduct://")) {
                try {
                    if (dataSource.isBenefitEnabled()) {
                        return this.checkUrlScheme(url);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }

                return true;

            } else if (url.startsWith("settings://")) {
                openSettings();
                return true;
            } else if (url.startsWith("shoppinglive://")) {
                shoppingLiveHandler.getViewer().handleLink(url);
                return true;
            } else if (url.startsWith("pushbox://")) {
                this.reloadPage();
                return true;
            } else if (url.startsWith(HTTP_PREFIX)  //  http, https
                    || url.startsWith(HTTPS_PREFIX)) {
                return false;
            }
            else {
                return webViewView.getContentWebView().handleUrl(webView, url);
            }
        }
        return false;
    }

    /**
     * Returns the LOGIN_ACTION_EVENTS_LIST extra only while a login request is busy and the intent
     * has extras. Otherwise it returns null, and start() then loads the default page.
     */
    @Override
    public ArrayList<ApiResponse.LoginResponse.ExtraItem> parseNewIntent(Intent intent) {

        ArrayList<ApiResponse.LoginResponse.ExtraItem> report_arr = null;
        if (this.dataSource.isRequestBusy() && intent.getExtras() != null) {
            report_arr = (ArrayList<ApiResponse.LoginResponse.ExtraItem>) intent.getExtras().get("LOGIN_ACTION_EVENTS_LIST");
        }
        return report_arr;
    }

    @Override
    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String getState() {
        return this.state;
    }

    /**
     * Returns redirectUrl, the same value that showErrorPage and loadUrl load.
     */
    @Override
    public String getPageTitle() {
        return this.redirectUrl;
    }

    /**
     * Exchanges an auth_string for login credentials through SettingsProvider. On a parsed
     * response it marks the request busy, loads redirectUrl, syncs member flags, checks the
     * install coupon, records the push-history menu, and checks push history. An unparsed response
     * is retried up to three times, then a login-failed dialog offers a server sync without
     * auto-login. A transport error dismisses the loading dialog and shows the error.
     */
    @Override
    public void loadUrl(String url) {
        ApiConstants.AuthRequestParams params = new ApiConstants.AuthRequestParams();
        params.put("auth_string", url);
        provider.SettingsProvider.from(dataSource).request("login.shop-auth.example", params, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                if (handleData(data)) {
                    dataSource.setRequestBusy(true);
                    webViewView.loadUrl(redirectUrl);

                    setPullToRefresh(dataSource.isAutoLogin());
                    dataSource.checkAndRequestInstallationCoupon();
                    dataSource.putMenuValues(new String[]{"/openapi/app/v2/pushhistory"}, 0);
                    ((MainActivity) context).checkPushHistory(((MainActivity) context).getPushCallback());
                } else {
                    if (loginRetryCount < 3) {
                        loginRetryCount++;
                        loadUrl(url);
                    } else {
                        loginRetryCount = 0;
                        webViewView.showMessageDialog(context.getString(R.string.login_failed), new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View view) {

                                dataSource.setAutoLogin(false);
                                RootAndUtilHelper.getInstance().showLoadingDialog(context);
                                dataSource.requestServerSync(((MainActivity) context).getAppLoginCallback());
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(CommonErrorCode rsp) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();
                webViewView.showErrorDialog(rsp);
            }
        });
    }

    /**
     * Routes a scheme link by host. coupon, pushbox and login open SettingActivity (code 1000)
     * with the extras and load the main URL behind it. web loads its url parameter. Any other link
     * loads itself when it starts with "http", else the main URL. The link must have a host,
     * because equals is called on it directly.
     */
    @Override
    public void handleDeepLink(Uri uri, Bundle bundle) {
        String host = uri.getHost();

        if (host.equals("coupon") || host.equals("pushbox") || host.equals("login")) {
            Intent intent = new Intent(context, SettingActivity.class);
            intent.putExtras(bundle);
            ((MainActivity) context).startActivityForResult(intent, 1000);
            this.webViewView.loadUrl(this.dataSource.getMainUrl());
        } else if (host.equals("web")) {
            String webUrl = uri.getQueryParameter("url");
            if (webUrl != null) {
                this.webViewView.loadUrl(webUrl);
            } else {
                this.webViewView.loadUrl(this.dataSource.getMainUrl());
            }
        } else {
            String link = uri.toString();
            if (link.startsWith("http")) {
                this.webViewView.hideProgress();
                this.webViewView.loadUrl(link);
            } else {
                this.webViewView.loadUrl(this.dataSource.getMainUrl());
            }
        }
    }

    @Override
    public Boolean isNewWindowAllowed(String url) {

        Uri uri = Uri.parse(url);

        if (!url.startsWith("login://")) {
            this.dataSource.resetLoginState();
            String pageTitle = uri.getQueryParameter("redirect_url");
            this.redirectUrl = pageTitle;
            if (this.redirectUrl != null) {
                webViewView.loadUrl(redirectUrl);
                this.setPullToRefresh(this.dataSource.isAutoLogin());
            } else {
                webViewView.clearWebCache();
            }
            return true;

        } else {
            //소셜 오픈아이디일 경우
            if (uri.getAuthority().equalsIgnoreCase("oauth_web")) {
                // The login_url query parameter of this link is opened in a Custom Tab.
                openCustomTab(uri);
                return true;
            } else {
                // 자동로그인 정보를 받음
                String auth_string = uri.getQueryParameter("auth_string");
                String provider = null;
                String mileage = null;

                // Only an auth_string longer than 10 characters is used. A shorter or missing one
                // falls through to the server sync below and returns false, so the WebView goes on
                // with the URL.
                if (auth_string != null && auth_string.length() > 10) {
                    Set<String> queryStringSet = uri.getQueryParameterNames();
                    if (queryStringSet.contains("check_save_id")) {
                        this.dataSource.setIdSaveSet(uri.getQueryParameter("check_save_id").equals("T"));
                    } else {
                        this.dataSource.setIdSaveSet(false);
                    }

                    // use_autologin must be present, because equals is called on it directly. The
                    // redirect_url recorded here is what loadUrl loads after a successful auth.
                    dataSource.setAutoLogin(uri.getQueryParameter("use_autologin").equals("T"));
                    redirectUrl = uri.getQueryParameter("redirect_url");
                    provider = uri.getQueryParameter("provider");
                    dataSource.setProvider(provider);
                    dataSource.setGroupNo(uri.getQueryParameter("group_no"));
                    mileage = uri.getQueryParameter("benefit_mileage");

                    if (mileage != null && mileage.length() > 0) {
                        dataSource.addBenefitMileage(mileage);
                    }
                    // The auth request is sent before the statistics event, and statistics
                    // failures are only recorded.
                    this.loadUrl(auth_string);
                    try {
                        if (Statistics.isEnabled()) {
                            String track = uri.getQueryParameter("event_tracking");
                            // A join or sns_join tracking value sends a join event. Anything else
                            // sends a login event with the provider, or "web" when none is stored.
                            if (track != null && (track.equals("join") || track.equals("sns_join"))) {
                                Statistics.getInstance().trackEvent("join");
                            } else {
                                //call trackEvent=login
                                JSONObject eventParams = new JSONObject();
                                if (RootAndUtilHelper.getInstance().isEmpty(this.dataSource.getProvider())) {
                                    eventParams.put("provider", "web");
                                } else {
                                    eventParams.put("provider", this.dataSource.getProvider());
                                }
                                Statistics.getInstance().trackEvent("login", eventParams.toString());
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.INSTANCE.recordException(e, TAG);
                    }
                    return true;
                }
                RootAndUtilHelper.getInstance().showLoadingDialog(this.context);
                dataSource.requestServerSync(((MainActivity) context).getAppLoginCallback());
                return false;
            }
        }

    }

    /**
     * Binds to a Custom Tabs browser found by findCustomTabsPackage. Once connected, it opens the
     * link's login_url there and steps the content web view back one page. With no such browser it
     * shows a toast and only steps back. The binding stays in customTabsConnection until
     * unbindCustomTab, which handleIntent calls for a returning data URI.
     */
    public void openCustomTab(Uri uri) {

        String packageName = RootAndUtilHelper.findCustomTabsPackage(context);
        customTabsConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                builder.setStartAnimations(context, R.anim.a_left_slide_in, R.anim.a_left_slide_out);
                builder.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);

                CustomTabsIntent customTabsIntent = builder.build();
                // setFlags replaces the flags the builder set, and CLEAR_TOP is then added to
                // NO_HISTORY.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // warmup's argument is reserved, and 0 is passed.
                client.warmup(0);

                String loginUrl = uri.getQueryParameter("login_url");
                // Pins the tab to the package that was bound.
                customTabsIntent.intent.setPackage(packageName);

                customTabsIntent.launchUrl(context, Uri.parse(loginUrl));

                if (webViewView.getContentWebView().canGoBack()) {
                    webViewView.getContentWebView().goBack();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.e(TAG, "onServiceDisconnected : " + name);
            }
        };

        // The connection object is created before this check and is discarded when no package is
        // found.
        if (packageName == null) {
            customTabsConnection = null;
            Toast.makeText(context, R.string.custom_tabs_unavailable, Toast.LENGTH_SHORT).show();
            if (webViewView.getContentWebView().canGoBack()) {
                webViewView.getContentWebView().goBack();
            }

        } else {
            CustomTabsClient.bindCustomTabsService(this.context, packageName, customTabsConnection);
        }
    }

    /**
     * Runs the start-up chain. The launch intent is handled first, then the popup check, then the
     * push box check, then the push prompt. Each step runs only when the one before it returned
     * false.
     */
    @Override
    public void loadDefaultUrl() {
        if (!handleIntent(((MainActivity) context).getIntent())) {
            if (!this.canGoBack2()) {
                if (!this.isRefreshing()) {
                    this.isOnMainPage();
                }
            }
        }
    }

    /**
     * Decides whether to show an IMAGE popup, and shows it. A popup already shown under the same
     * number is skipped unless its cycle is DAY and it was last shown more than a day ago.
     * Example: shown yesterday at 10:00, now 11:00, so the cutoff is yesterday 11:00; the show
     * time is not after it, so the popup shows again. Showing clears the shown flag and passes the
     * main URL.
     */
    @Override
    public boolean dismissPopup(PopupInfo p) {
        String packageName = "";

        try {
            packageName = context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).packageName;
            Intent intent = new Intent(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Uncaught exception", e);
        }

        if (dataSource.isPopupShowDone() && p.getNo() != null && p.getNo().equals(dataSource.getPopupNo())) {
            if (!p.getCycle().equals("DAY")) {
                return false;
            }

            try {
                java.util.Date dataStr = dataSource.getPopupShowTime();
                long timeInMillis = System.currentTimeMillis();
                java.util.Date date = new java.util.Date(timeInMillis);
                date.setDate(date.getDate() - 1);
                if (dataStr.after(date))
                    return false;
            } catch (ParseException e) {
                return false;
            }
        }

        dataSource.setPopupShowDone(false);
        webViewView.showPopup(p, dataSource.getMainUrl());
        return true;
    }

    /**
     * Clears the stored login state.
     */
    @Override
    public void onWebViewReady() {
        this.dataSource.resetLoginState();
    }

    /**
     * Calls the activity's setupViews. start() calls it before wiring the clients.
     */
    @Override
    public void stop() {
        ((MainActivity) context).setupViews();
    }

}
