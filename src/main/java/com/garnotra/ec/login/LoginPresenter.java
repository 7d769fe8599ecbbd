package com.garnotra.ec.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.setting.SettingActivity;
import com.garnotra.ec.utils.OnSingleClickListener;

import java.util.ArrayList;

import provider.SettingsProvider;
import res.R2;

/**
 * Login screen's presenter: fills the form from the stored credentials, routes the view's clicks and
 * logs in through the activity with what was typed.
 */
public class LoginPresenter implements LoginContract.Presenter
{
    private final LoginActivity activity;
    private final AppSettings dataSource;
    private LoginContract.View2 view;

    public LoginPresenter(LoginActivity activity, AppSettings dataSource, LoginView view)
    {
        this.activity = activity;
        this.dataSource = dataSource;
        this.view = view;
        // The listener must be in place before setPresenter, which builds the view.
        view.setOnSingClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                LoginPresenter.this.onClick(v);
            }
        });
        view.setPresenter(this);
    }

    private void onClick(View v)
    {
        int id = v.getId();
        if (id == R2.AppIds.tab_first_text || id == R2.AppIds.tab_first_icon
                || id == R2.AppIds.tab_second_text || id == R2.AppIds.tab_second_icon)
        {
            view.setTabSelected(dataSource.getLanguageCode(), id);
        }
        else if (id == R2.AppIds.sns_text && v.getTag() instanceof ApiResponse.SnsLoginInfo)
        {
            loginWithSns((ApiResponse.SnsLoginInfo) v.getTag());
        }
        else if (id != R2.AppIds.sns_label)
        {
            onLoginRequested();
        }
    }

    @Override
    public boolean isPasswordValid(String password)
    {
        return password != null && password.trim().length() > 0;
    }

    @Override
    public boolean isIdValid(String id)
    {
        return id != null && id.trim().length() > 0;
    }

    @Override
    public void loginWithSns(ApiResponse.SnsLoginInfo snsLoginInfo)
    {
        activity.setLoginType(snsLoginInfo.getSns());
        // The SNS's own login page opens in the main web view, which loads the result's RETURN_URL.
        Intent intent = new Intent();
        intent.putExtra(SettingActivity.EXTRA_SNS_LOGIN_TYPE, snsLoginInfo.getSns());
        intent.putExtra(SettingActivity.EXTRA_RETURN_URL, snsLoginInfo.getUrl());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onSnsListRequested()
    {
        // No list or a failed request hides the SNS section.
        SettingsProvider.getApiClient(dataSource).fetchSnsConfig(dataSource.getApiAccessAddress(), new ApiClient.ResultCallback()
        {
            @Override
            public void onSuccess(Object result)
            {
                if (view != null) view.setSnsLoginList((ArrayList<ApiResponse.SnsLoginInfo>) result);
            }

            @Override
            public void onError(CommonErrorCode error)
            {
                if (view != null) view.setSnsLoginList(null);
            }
        });
    }

    @Override
    public void onLoginRequested()
    {
        if (!view.validateInput() || !isIdValid(view.getEtid().getText().toString())) return;
        // The id and password are stored first: login() reads them from the settings.
        dataSource.setAutoLogin(view.getCbAutoLogin().isChecked());
        dataSource.setID(view.getEtid().getText().toString());
        dataSource.setLoginPassword(view.getEtpassword().getText().toString());
        activity.login(activity.getAutoLoginCallback());
    }

    @Override
    public void onRetry()
    {
        // Readies the form for another try: the typed password is cleared and stored auto login
        // turned off (the view turns it back on while its box is checked); nothing is sent.
        view.getEtpassword().setText("");
        dataSource.setAutoLogin(false);
    }

    @Override
    public void setAutoLogin(boolean setAutoLogin)
    {
        dataSource.setAutoLogin(setAutoLogin);
    }

    /** Hands the activity its login and push callbacks. */
    @Override
    public void start()
    {
        activity.initData();
        activity.setupViews();
    }

    @Override
    public void stop()
    {
    }

    /** Fills the form from the stored credentials and shows the tabs for the app's language. */
    @Override
    public void restoreState(@Nullable Bundle savedInstanceState)
    {
        start();
        String id = dataSource.getLoginId();
        if (id != null) view.setEtid(id);
        if (dataSource.isAutoLogin())
        {
            String password = dataSource.getLoginPassword();
            if (password != null) view.setEtpassword(password);
        }
        view.getCbAutoLogin().setChecked(dataSource.isAutoLogin());
        view.setTabSelected(dataSource.getLanguageCode(), 0);
        onSnsListRequested();
    }

    @Override
    public void attachView(View view)
    {
        this.view = (LoginContract.View2) view;
    }

    @Override
    public void detachView()
    {
        view = null;
    }
}
