/*
 * Declares the two sides of the main web-view screen as a pair of interfaces. The view side builds
 * and shows the content, popup and new-window web views, the JS bridge, cookies, bottom menu,
 * status bar, dialogs, popups and a console log. The presenter side decides on urls, schemes, new
 * windows, back navigation, intents, deep links, activity results, downloads and popups.
 * MainActivity calls methods of these names on its view and presenter objects.
 */
package com.garnotra.ec.main;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnotra.ec.base.BasePresenter;
import com.garnotra.ec.base.BaseView;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.popup.PopupInfo;
import com.garnotra.ec.utils.OnSingleClickListener;
import com.garnotra.ec.webview.ActivityWebViewClient;
import com.garnotra.ec.webview.MyWebView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The main web-view screen: what its view (Cafe24WebViewView) and its presenter (MainPresenter)
 * offer each other.
 */
public class MainContract {

    /**
     * Implemented by the screen's view; BaseView takes the presenter interface below as its type
     * argument.
     */
    public interface MainContractView extends BaseView<MainContractPresenter> {
        void initScrollListener();

        void addJsInterface(MyWebView contentWebView);

        void attachWebChromeClient(ActivityWebViewClient cafe24WebViewClient, WebChromeClient cafe24ChromeClient);

        void setStatusBar(boolean status, String menuMode);

        void initWebView();

        void resumeWebView();

        void setCookie(String ec_iv, String ec_v);

        void setBottomMenuTheme(int id);

        void showMessage(int errorCode, String desc);

        void clearWebCache();

        void showLoadingBar();

        void showPopupMenu();

        ImageView getIvRefrash();

        void exitApp();

        void setBottomMenuPushIcon(int count);

        ProgressBar getProgressBar();

        void loadUrl(String url);

        MyWebView getPopupWebView();

        ArrayList<View> getNewWebViewList();

        TextView getPopupTitleCurrentUrl();

        void hideProgress();

        MyWebView getContentWebView();

        /**
         * In MainActivity's back handling, a true answer ends the back press with nothing else
         * done, so true means the back step already happened inside the view.
         */
        boolean canGoBackInView();

        FrameLayout getWebViewContainer();

        FrameLayout getWebViewErrorContainer();

        void setPopupTitle(String menuMode);

        int getBottomMenuThemeIndex();

        StringBuffer getConsolelogbuffer();

        void getCurrentPageName();

        View getConsoleLogView();

        TextView getConsoleTextview();

        void showErrorDialog(CommonErrorCode errorCode);

        void showServerError(CommonErrorCode errorCode);

        void setSwipeRefreshLayoutRefreshing(Boolean state);

        /**
         * Whoever shows the dialog has to call confirm or cancel on result, because the page's
         * script waits on that JsResult before it continues.
         */
        void showJsAlert(String url, String message, JsResult result);

        /**
         * The same JsResult rule holds: the dialog's answer must reach result as confirm or
         * cancel.
         */
        void showJsConfirm(String message, JsResult result);

        void showMessageDialog(String message, OnSingleClickListener listener);

        void clearHistoryAndCache();

        void showErrorPage();

        void showDialog(DialogInterface.OnClickListener onClickOk);

        void showWebView();

        void showPopup(PopupInfo popupInfo, String defaultUrl);

        void removePopup(PopupInfo popupInfo);

        void showAlertDialog(String verName, String verCode, String appLanguage);
    }

    /**
     * Implemented by the screen's presenter; its BasePresenter type argument is this interface
     * itself.
     */
    public interface MainContractPresenter extends BasePresenter<MainContractPresenter> {
        Boolean checkUrlScheme(@NonNull String url);

        boolean canGoBack2();

        /**
         * Declared to throw IOException, so a caller asking for the camera image's Uri has to
         * handle that failure.
         */
        Uri getCameraImageUri() throws IOException;

        void setPullToRefresh(boolean isAutoLogin);

        boolean isRefreshing();

        void refresh();

        boolean isDownloadEnabled();

        ActivityWebViewClient getWebViewController();

        void reloadPage();

        void openUrl(String url);

        /**
         * MainActivity's back key asks this only after the view's canGoBackInView returned false;
         * true leads to the activity's default back handling, false to the view's exitApp.
         */
        boolean canGoBackInWeb();

        void onDataLoaded(Object data);

        /**
         * MainActivity registers this receiver for DownloadManager.ACTION_DOWNLOAD_COMPLETE and
         * later unregisters it by asking again, and unregisterReceiver accepts only the registered
         * object, so every call has to return the same instance.
         */
        BroadcastReceiver getDownloadReceiver();

        void onUrlChanged(String url);

        void clearHistory();

        boolean handleData(Object data);

        boolean shouldShowPopup(@NonNull PopupInfo p);

        boolean hasPendingLogin();

        boolean handleIntent(@NonNull Intent intent);

        WebChromeClient getWebChromeClient();

        void showErrorPage();

        ActivityWebViewClient getWebViewManager();

        void onPopupClosed();

        String getCurrentUrl();

        /**
         * MainActivity forwards here only results of its file-chooser request (code 1); settings
         * and push-box results load their RETURN_URL in the view instead.
         */
        void handleActivityResult(int resultCode, Intent dataIntent);

        boolean isOnMainPage();

        boolean shouldOverrideUrl(WebView webView, String url);

        ArrayList<ApiResponse.LoginResponse.ExtraItem> parseNewIntent(Intent intent);

        void setState(String state);

        String getState();

        String getPageTitle();

        void loadUrl(String url);

        void handleDeepLink(Uri uri, Bundle bundle);

        Boolean isNewWindowAllowed(String url);

        void loadDefaultUrl();

        boolean dismissPopup(PopupInfo p);

        void onWebViewReady();
    }
}
