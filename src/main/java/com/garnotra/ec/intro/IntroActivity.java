package com.garnotra.ec.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiConstants;

/**
 * The launcher: the intro screen. It runs the device checks, asks the shop's server for the app
 * settings, logs in with stored credentials or not, and opens the main screen (IntroPresenter
 * does the work; this activity holds the callbacks of its requests).
 */
public class IntroActivity extends BaseActivity {

    private IntroView introView;
    private IntroContract.IntroPresenter presenter;
    private ApiClient.ResultCallback deviceCallback;
    private ApiClient.ResultCallback loginCallback;
    private ApiClient.ResultCallback sessionCallback;

    /** the push-history answer is saved by checkPushHistory itself; nothing more to do here */
    private final ApiClient.ResultCallback pushHistoryCallback = new ApiClient.ResultCallback() {
        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onError(CommonErrorCode error) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launcher sets the settings up, so activities restored without it restart the app.
        AppSettings.setInitialized(true);
        super.onCreate(savedInstanceState);
        setupViews();
        presenter.stop();
        presenter.restoreState(savedInstanceState);
    }

    @Override
    protected void setupViews() {
        introView = new IntroView(this);
        setContentView(introView);
        presenter = new IntroPresenter(this, getDataSource(), introView);
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the security settings: the checks run again
        if (requestCode == introView.getSecureintent()) {
            presenter.restoreState(null);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public void setDeviceCallback(ApiClient.ResultCallback callback) {
        this.deviceCallback = callback;
    }

    public void setLoginCallback(ApiClient.ResultCallback callback) {
        this.loginCallback = callback;
    }

    public void setSessionCallback(ApiClient.ResultCallback callback) {
        this.sessionCallback = callback;
    }

    /** the callback of the auto-login */
    public ApiClient.ResultCallback getAutoLoginParams() {
        return loginCallback;
    }

    /** logs in with the stored credentials; the retry dialog repeats it with the same callback */
    public void requestAutoLogin(ApiClient.ResultCallback callback) {
        setAutoLoginCallback(callback);
        login(callback);
    }

    /** the callback of the server sync (logout) when no stored login is used */
    public ApiClient.ResultCallback getSyncParams() {
        return sessionCallback;
    }

    public ApiClient.ResultCallback getPushHistoryParams() {
        return pushHistoryCallback;
    }

    public void requestPushHistory(ApiClient.ResultCallback callback) {
        setPushCallback(callback);
        checkPushHistory(callback);
    }

    public void requestPushSettings(ApiConstants.PushSettingsParams params, ApiClient.ResultCallback callback) {
        updateMember(params, callback);
    }
}
