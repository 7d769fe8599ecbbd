/*
 * Defines the two-way contract for the intro screen. IntroScreen lists what the presenter can make
 * the view do: dialogs, the loading bar, the background image and finishing. IntroPresenter lists
 * the startup steps the view calls into, such as permission handling, intent and bundle parsing,
 * update checks, login, locale choice and moving to the main screen. The view receives its
 * presenter through setPresenter, and the presenter exposes its view through getView. Both
 * interfaces are package-private, so only code in this package can implement or call them.
 */
package com.garnotra.ec.intro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.garnotra.ec.base.BasePresenter;
import com.garnotra.ec.base.BaseView;
import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.Locale;

public class IntroContract {

    /**
     * Kinds of launch bundle the presenter distinguishes; each constant stores a fixed index, 0 to
     * 3 in declaration order, returned by getIndex.
     */
    public enum BundleType {
        NOBUNDLE(0), FCM(1), SCHEME(2), LOGIN_ACTION_EVENT(3);
        private int index;

        BundleType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * View side of the contract, implemented by IntroView; each of its show methods there replaces
     * whatever dialog is currently open.
     */
    interface IntroScreen extends BaseView<IntroPresenter> {
         void showNotificationPermissionDialog();

        void loadBackgroundImage();

        /**
         * IntroView treats flag 2 specially: both buttons set the login flag, and the first button
         * continues into the main flow instead of finishing.
         */
        void showOptionDialog(String text,
                              int flag);

        void showLocationDialog();

        MessageDialog getDialog();

        void showRetryDialog(String message);

        void showRestartDialog();

        void showLanguageDialog();

        void showSecuritySettingsDialog();

        void hideLoadingBar();

        void showMessageDialog(String text);

        void showExitDialog(String text);

        void showLanguageChangeDialog(Locale item);

        void finishActivity();

        RelativeLayout getIntroLoadingBar();

        /**
         * Request code for opening the system security settings for a result; IntroView returns 1.
         */
        int getSecureintent();

        void showFinishDialog(String text);

        void showQuitDialog();

        void showLoadingBar();
    }

    /**
     * Presenter side, called back from the view's dialog buttons, for example proceedToMain,
     * retryLoading and proceedAfterPermission.
     */
    interface IntroPresenter extends BasePresenter<BasePresenter> {
        boolean isLoggedIn();

        void startIntro();

        boolean isPermissionGranted();

        void handleIntent(Intent intent);

        boolean isRequestHandled(int requestCode);

        void initialize();

        boolean hasSavedState(Bundle savedInstanceState);

        void setLastShownTime(long time);

        void checkUpdate();

        boolean isFirstRun();

        void setLoginFlag(boolean flag);

        boolean hasNotificationPermission();

        boolean isAcceptedBundle(BundleType type);

        boolean handlePermissionResult(int requestCode,
                                       String permission,
                                       BaseActivity.PermissionCallback callback);

        void updateLocaleList(Locale defLocale,
                              ArrayList<shop.AppMenu> locales);

        boolean isResultOk(int resultCode);

        Intent getLaunchIntent();

        boolean isValidSession();

        boolean isCompleted();

        /**
         * IntroView calls this with the user's notification choice just before
         * proceedAfterPermission, so the value is recorded by the time that step runs.
         */
        void setNotificationAllowed(boolean isAllowed);

        void requestPermission();

        long getLastCheckTime();

        void moveToMain();

        IntroContract.BundleType parseBundleType(Intent intent);

        void setAutoLogin(boolean isAutoLogin);

        long compareVersion(String v1,
                            String v2);

        boolean validateCredentials(String mid,
                                    String password,
                                    Boolean isAutoLogin);

        boolean hasUpdate();

        void handleResult(int resultCode);

        void retryLoading();

        boolean restoreFromBundle(Bundle savedInstanceState);

        boolean checkLoginState(String password,
                                String mid);

        boolean isSchemeUri(Uri schemeUri);

        void setDataSource(AppSettings settings);

        void release();

        boolean isNetworkAvailable();

        boolean hasPendingIntent();

        void proceedAfterPermission();

        void proceedToMain();

        void reloadConfig();

        boolean isLocaleSupported(Locale locale,
                                  ArrayList<shop.AppMenu> supportedLocales);

        shop.AppMenu findLocaleItem(String language,
                                     String country);

        String getImageUrl();

        void startMainFlow();

        int resolveBundleType(boolean hasScheme,
                              boolean hasFcm);

        IntroScreen getView();

        void startLoading();

    }
}
