/*
 * Hosts the login screen and hands results back to the caller through setResult before finishing.
 * onCreate either leaves at once with a RETURN_URL, when the data source holds a return path, or
 * it sets the layout, resets login state and builds a LoginPresenter around the LoginView found in
 * that layout. The presenter then restores its state from the intent extras. Auto-login outcomes
 * arrive through the callback registered in setupViews. onTouch intercepts touches on the
 * auto-login checkbox. Every finish plays the slide animation.
 */
package com.garnotra.ec.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.utils.RootAndUtilHelper;

import java.util.ArrayList;

import res.R2;

public class LoginActivity extends BaseActivity
{
    private final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Found in the layout by stop(). It stays null when onCreate leaves early for a return path.
     */
    private LoginView loginView;
    private LoginPresenter presenter;

	/**
	 * Initialize views.
	 */
	private void stop()
	{
	    // Works only after setContentView, which is why onCreate calls this after it. The
	    // presenter gets the data source and this view.
	    loginView =findViewById(R2.AppIds.login_view);
        presenter = new LoginPresenter(this, getDataSource(), loginView);
    }

    @Override
    protected void setupViews()
    {
        // Handles the auto-login result. Both paths close the loading dialog first.
        setAutoLoginCallback(new ApiClient.ResultCallback()
        {
            @Override
            public void onSuccess(Object apiResponse)
            {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();

                ArrayList<ApiResponse.LoginResponse.ExtraItem> extra = null;
                if(apiResponse != null)
                {
                    extra = ((ApiResponse.LoginResponse)apiResponse).getExtras();
                }

                // A non-empty extras list is shown as errors and keeps the screen open. A null
                // response or empty extras closes the screen through onLoginError(null).
                if(extra != null && extra.size() > 0)
                    showLoginErrors(extra);
                else
                    onLoginError(null);

            }
            @Override
            public void onError(CommonErrorCode error)
            {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();
                loginView.showError(error);
            }
        });
    }

    @Override
    protected void onViewClick(final View v)
    {

    }

    @Override
    protected void initData()
    {
        setPushCallback(new ApiClient.ResultCallback()
        {
            @Override
            public void onSuccess(Object apiResponse)
            {

            }
            @Override
            public void onError(CommonErrorCode error)
            {

            }
        });
    }

    @Override
    public void finish()
    {
        // Setting the slide animation after super.finish applies it to every finish, including the
        // early exit in onCreate.
        super.finish();
        overridePendingTransition(R2.AnimIds.slide_in, R2.AnimIds.slide_out);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the back key.
     */
    @Override
    public void onBackPressed()
    {
        // Auto login is turned off only when no request is in flight. During a request the setting
        // stays as it is, and the screen still closes.
        if (!getDataSource().isRequestBusy())
        {
            getDataSource().setAutoLogin(false);
        }

        super.onBackPressed();
    }


    /**
     * A method executed when the Activity is created.
     *
     * @param savedInstanceState Activity Pass the state value that is active before.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // With a stored return path the screen is skipped. The result holds the main URL, a slash
        // and the path, so the path "cart" gives the main URL followed by /cart. The return stops
        // before any layout or presenter exists.
        if(!RootAndUtilHelper.getInstance().isEmpty(getDataSource().getReturnPath()))
        {
            Intent intent = new Intent();
            intent.putExtra("RETURN_URL",  getDataSource().getMainUrl() + "/" + getDataSource().getReturnPath());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        setStatusBarColor2(getResources().getColor(R2.ColorIds.login_accent));
        setContentView(R2.AppLayouts.activity_login);
        getDataSource().resetLoginState();
        overridePendingTransition(R2.AnimIds.slide_in, R2.AnimIds.slide_out);
        stop();

        // getExtras() is null when the intent has no extras, and the presenter gets it as is.
        presenter.restoreState(getIntent().getExtras());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only finger-up events are examined. Down and move events go straight to the base
        // handler.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            if(v.getId() == R2.AppIds.cb_auto_login)
            {
                // A checked box is not toggled here. The prompt asks first, and returning true
                // consumes the event, so the CheckBox's own touch handling and its toggle do not
                // run. The box is unchecked only by the prompt's confirm button.
                if(loginView.getCbAutoLogin().isChecked())
                {
                    loginView.showAutoLoginPrompt();
                    return true;
                }
                else
                {
                    // Turning auto login on needs no prompt. The flag is set and the event passes
                    // on, so the box toggles normally.
                    getDataSource().setAutoLogin(true);
                }
            }
        }

        return super.onTouch(v, event);
    }

    public LoginView getLoginView() {
	    return loginView;
    }

    public LoginPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onLoginError(String errorCode)
    {
        overridePendingTransition(R2.AnimIds.close_enter, R2.AnimIds.close_exit);

        Intent intent = new Intent();
        intent.putExtra("login_update", true);
        // The result always flags login_update. RETURN_URL is added only for a non-null code, and
        // setupViews passes null.
        if (errorCode != null) intent.putExtra("RETURN_URL", errorCode);
        setResult(RESULT_OK, intent);
        finish();
    }

}
