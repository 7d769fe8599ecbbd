package com.garnotra.ec.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.dialog.MessageDialog;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.utils.OnSingleClickListener;

import java.util.ArrayList;

import res.R;

/**
 * The settings screen's view: login, the shop's link menu, auto login, push settings and box,
 * coupon box, customer center, shop change, update, licences, cache and the app version. Area
 * clicks go to the presenter; five taps on the version or the push token area show the shop's
 * domain or the push token.
 */
public class SettingView extends LinearLayout implements SettingContract.SettingViewApi {

    private SettingContract.Presenter presenter;
    private MessageDialog dialog;
    private final TextView shopName;
    private final View progress;
    private final TextView loginArea;
    private final TextView signupArea;
    private final LinearLayout menuItems;
    private final SwitchCompat cbAutoLoginBox;
    private final SwitchCompat cbPushBox;
    private final View pushBoxArea;
    private final View newPushIcon;
    private final TextView couponArea;
    private final TextView csCenterArea;
    private final View multiShopArea;
    private final TextView appVerArea;
    private String couponUrl;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_setting, this);
        shopName = findViewById(R.id.setting_shop_name);
        progress = findViewById(R.id.setting_progress);
        loginArea = findViewById(R.id.loginArea);
        signupArea = findViewById(R.id.signupArea);
        menuItems = findViewById(R.id.setting_menu_items);
        cbAutoLoginBox = findViewById(R.id.setting_auto_login_switch);
        cbPushBox = findViewById(R.id.setting_push_box_switch);
        pushBoxArea = findViewById(R.id.pushBoxArea);
        newPushIcon = findViewById(R.id.setting_new_push);
        couponArea = findViewById(R.id.couponArea);
        csCenterArea = findViewById(R.id.csCenterArea);
        multiShopArea = findViewById(R.id.multiShopArea);
        appVerArea = findViewById(R.id.setting_app_version);
        initialize();
    }

    @Override
    public void initialize() {
        // the switches save at once: auto login through the presenter, the push box flag as a setting
        cbAutoLoginBox.setOnClickListener(v -> { if (presenter != null) presenter.onPushBoxClick(); });
        cbPushBox.setOnClickListener(v -> { if (presenter != null) presenter.setPushEnabled(cbPushBox.isChecked()); });
    }

    private static final int[] AREAS = {R.id.loginArea, R.id.signupArea, R.id.menuArea, R.id.pushSettingArea,
            R.id.pushBoxArea, R.id.couponArea, R.id.csCenterArea, R.id.multiShopArea, R.id.noticeSettingArea,
            R.id.licenseArea, R.id.optionArea, R.id.backButton};

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        for (int id : AREAS) findViewById(id).setOnClickListener(listener);
    }

    @Override
    public void setOnSingClickListener(OnSingleClickListener listener) {
        for (int id : AREAS) findViewById(id).setOnClickListener(listener);
        couponArea.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // a MOBILE_WEB shop's coupon box is its web page
                if (couponUrl != null) getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(couponUrl)));
                else listener.onSingleClick(v);
            }
        });
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        for (int id : AREAS) findViewById(id).setOnTouchListener(listener);
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.resetCoupon();
        presenter.onAppVerClick();
    }

    private MessageDialog newDialog(String message) {
        clearView();
        dialog = new MessageDialog(getContext());
        dialog.setMessage(message);
        dialog.setPositiveButtonRes(R.string.setting_ok, v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    @Override
    public void showMessage(String msg) {
        newDialog(msg);
    }

    @Override
    public void clearView() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** the cache is cleared */
    @Override
    public void refresh() {
        showToast(getContext().getString(R.string.setting_cache_cleared));
    }

    @Override
    public MessageDialog getDialog() {
        return dialog;
    }

    @Override
    public SwitchCompat getcbAutoLoginBox() {
        return cbAutoLoginBox;
    }

    @Override
    public SwitchCompat getcbPushBox() {
        return cbPushBox;
    }

    @Override
    public View getAppVerArea() {
        return appVerArea;
    }

    @Override
    public void showError(CommonErrorCode errorCode) {
        newDialog(errorCode.getErrorMessage());
    }

    @Override
    public void showLogoutError(CommonErrorCode errorCode) {
        newDialog(errorCode.getErrorMessage());
    }

    /** the app login went through: its dialog goes */
    public void withdrawDialog() {
        clearView();
    }

    /** marks the push box row while there are unread pushes */
    public void setPushNewPushIcon(int newPushCount) {
        newPushIcon.setVisibility(newPushCount > 0 ? VISIBLE : GONE);
    }

    /**
     * Called with auto login, logged in, login provider, login id, the signup menu's title and the
     * manual, purchase and promotion push flags.
     */
    @Override
    public void showUserInfo(boolean initData, boolean isLoginCheck, String loginId, String shopName, String groupNo, boolean isLocationEnable, boolean ranking_enable, boolean isAutoLogin) {
        cbAutoLoginBox.setChecked(initData);
        cbAutoLoginBox.setVisibility(isLoginCheck ? VISIBLE : GONE);
        loginArea.setText(isLoginCheck && shopName != null ? shopName : getContext().getString(R.string.setting_login));
        signupArea.setVisibility(!isLoginCheck && groupNo != null && !groupNo.isEmpty() ? VISIBLE : GONE);
    }

    /** Called with the app's version, the store's version and whether that is newer. */
    @Override
    public void showCouponDialog(String phone, String linkUrl, boolean isLinkPhone) {
        appVerArea.setText(isLinkPhone ? getContext().getString(R.string.setting_app_update, phone, linkUrl)
                : getContext().getString(R.string.setting_app_version, phone));
        findViewById(R.id.noticeSettingArea).setVisibility(isLinkPhone ? VISIBLE : GONE);
    }

    /** asks before the cache is cleared */
    @Override
    public void showStartDialog() {
        MessageDialog ask = newDialog(getContext().getString(R.string.setting_clear_cache_ask));
        ask.setNeutralButtonRes(R.string.setting_cancel, v -> ask.dismiss());
        ask.setPositiveButtonRes(R.string.setting_ok, v -> {
            ask.dismiss();
            presenter.onCloseClick();
        });
    }

    /** Called with coupon_is_used and the web coupon url of a MOBILE_WEB shop. */
    @Override
    public void setVersionInfo(String copyRight, String versionMessage) {
        couponUrl = versionMessage;
        setCouponAreaUI(copyRight);
    }

    /** Called with the mall id and the shop's domain. */
    @Override
    public void showConfirmDialog(String message, String version) {
        newDialog(message + "\n" + version);
    }

    @Override
    public void setMultiShopAreaUI(boolean isAvailableShopManager) {
        multiShopArea.setVisibility(isAvailableShopManager ? VISIBLE : GONE);
    }

    /** the last step of building the shop's menus */
    @Override
    public void setConsumerCenterAreaUI(String consumerPhone) {
        csCenterArea.setVisibility(consumerPhone != null && !consumerPhone.isEmpty() ? VISIBLE : GONE);
        hideProgress();
    }

    @Override
    public void setCouponAreaUI(String couponStatus) {
        couponArea.setVisibility("T".equalsIgnoreCase(couponStatus) ? VISIBLE : GONE);
    }

    /** Called with the bottom menu's auto-hide setting, whether it is shown and whether it hides. */
    @Override
    public void setPushSwitches(boolean pushEnabled, boolean pushBoxEnabled, boolean autoLoginEnabled) {
        cbPushBox.setChecked(pushEnabled);
        cbPushBox.setEnabled(pushBoxEnabled);
    }

    /** shows the push token */
    @Override
    public void showShopName(String shopName) {
        MessageDialog d = newDialog(shopName);
        d.setTitle(R.string.setting_push_token);
    }

    /** the shop's link menu; a click opens the link's page in the caller */
    @Override
    public void showMenuItems(ArrayList<ApiResponse.LinkItem> items, String shopName) {
        setShopName(shopName);
        menuItems.removeAllViews();
        for (ApiResponse.LinkItem item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setMinHeight(signupArea.getMinHeight());
            row.setOnClickListener(v -> presenter.updateShopName(item.url));
            menuItems.addView(row);
        }
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(GONE);
    }

    @Override
    public void showProgress() {
        progress.setVisibility(VISIBLE);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** opens or folds the link menu */
    @Override
    public void refreshMenu() {
        menuItems.setVisibility(menuItems.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    @Override
    public void setMenuVisibility(boolean isLocationServiceCategory, boolean isLocationServiceMenuBody, boolean isMultiShopServiceMenuBody, boolean isCouponServiceMenuBody) {
        menuItems.setVisibility(isLocationServiceMenuBody ? VISIBLE : GONE);
        multiShopArea.setVisibility(isMultiShopServiceMenuBody ? VISIBLE : GONE);
        couponArea.setVisibility(isCouponServiceMenuBody ? VISIBLE : GONE);
    }

    @Override
    public void setShopName(String shopName) {
        if (shopName != null) this.shopName.setText(shopName);
    }
}
