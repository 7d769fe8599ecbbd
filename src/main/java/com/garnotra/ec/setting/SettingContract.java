/*
 * Declares the two sides of the settings screen. Presenter lists the user actions and state
 * operations the screen can trigger. SettingViewApi lists what can be drawn on the view.
 * SettingActivity's calls such as handleNewIntent, isLoginUpdated, setLoginUpdated and
 * getUserConfig appear in Presenter.
 */
package com.garnotra.ec.setting;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.garnotra.ec.base.BasePresenter;
import com.garnotra.ec.base.BaseView;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.dialog.MessageDialog;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiResponse;

import java.util.ArrayList;

public class SettingContract {
    interface Presenter extends BasePresenter<BasePresenter> {
        void onBackClick();
        void onCloseClick();
        void onPrivacyClick();
        void onShareClick();
        void onShopMenuClick();
        void onPushBoxClick();
        void refreshUi();
        void requestAppVersion(ApiClient.ResultCallback callback);
        void requestPushOff(ApiClient.ResultCallback callback);
        void openCouponPage();
        void requestLogout();
        void onAppVerClick();
        boolean isAutoLoginEnabled();

        ApiResponse.MenuConfig getUserConfig();
        /**
         * Returns a boolean, which SettingActivity.onNewIntent discards.
         */
        boolean handleNewIntent(Bundle bundle);
        /**
         * SettingActivity reads this flag on back press to return login_update, and after
         * sub-screen results to decide whether to restart.
         */
        boolean isLoginUpdated();
        void setLoginUpdated(boolean loginUpdated);
        void resetCoupon();
        void clearCache();
        void loadCouponStatus();
        void setAppVersion(String msg);
        void updateCredentials(String loginId, String email);
        void setPushEnabled(boolean push_off_enable);
        void setPushBoxEnabled(boolean push_off_state_enable);
        void openNoticeSettings();
        /**
         * Takes every switch state plus the phone number in one call, so the boolean order must
         * match the caller's.
         */
        void applySettings(boolean isLocationEnable, boolean ranking_enable, boolean isAutoLogin, boolean push_off_state_enable, String phone);
        void updateShopName(String shopName);
    }
    interface SettingViewApi extends BaseView<Presenter> {
        void showMessage(String msg);
        void clearView();
        void refresh();
        MessageDialog getDialog();
        SwitchCompat getcbAutoLoginBox();
        SwitchCompat getcbPushBox();
        View getAppVerArea();
        void showError(CommonErrorCode errorCode);
        void showLogoutError(CommonErrorCode errorCode);
        void showUserInfo(boolean initData, boolean isLoginCheck, String loginId, String shopName, String groupNo, boolean isLocationEnable, boolean ranking_enable, boolean isAutoLogin);
        void showCouponDialog(String phone, String linkUrl, boolean isLinkPhone);
        void showStartDialog();
        void setVersionInfo(String copyRight, String versionMessage);
        void showConfirmDialog(String message, String version);
        void setMultiShopAreaUI(boolean isAvailableShopManager);
        void setConsumerCenterAreaUI(String consumerPhone);
        void setCouponAreaUI(String couponStatus);
        /**
         * Three positional booleans in the order push, push box, auto-login; swapping arguments
         * compiles but toggles the wrong switch.
         */
        void setPushSwitches(boolean pushEnabled, boolean pushBoxEnabled, boolean autoLoginEnabled);
        void showShopName(String shopName);
        void showMenuItems(ArrayList<ApiResponse.LinkItem> items, String shopName);
        void hideProgress();
        /**
         * SettingActivity calls this before reading the result from request code 4.
         */
        void showProgress();
        void showToast(String msg);
        void refreshMenu();
        /**
         * Four positional visibility flags: the two location flags first, then multi-shop, then
         * coupon.
         */
        void setMenuVisibility(boolean isLocationServiceCategory, boolean isLocationServiceMenuBody, boolean isMultiShopServiceMenuBody, boolean isCouponServiceMenuBody);
        void setShopName(String shopName);
    }
}
