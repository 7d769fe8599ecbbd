/*
 * Runs the settings screen and routes results from the screens it opens. onCreate inflates the
 * layout, then stop() binds the SettingView and builds the SettingPresenter, and only after that
 * do the launch extras go to restoreState. Callbacks set in setupViews and initData send
 * auto-login, app-login and push-check results to the presenter and view. onActivityResult
 * switches on request codes 1, 3, 4 and 6. Each branch either restarts the presenter after a login
 * change or hands a RETURN_URL result back to the caller and finishes.
 */
package com.garnotra.ec.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.coupon.CouponActivity;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.live.naver.ShoppingLiveLauncher;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.pushbox.PushNotiBoxActivity;
import com.garnotra.ec.utils.RootAndUtilHelper;
import res.R;

public class SettingActivity extends BaseActivity {

    private final String tag = SettingActivity.class.getSimpleName();

    public static final String EXTRA_SNS_LOGIN_TYPE = "SNS_LOGIN_TYPE";
    public static final String EXTRA_RETURN_URL = "RETURN_URL";
    public static final String EXTRA_RETURN_TYPE = "RETURN_TYPE";
    public static final int RESULT_WITH_URL = 1000;
    private SettingView settingView;
    private SettingPresenter presenter;

    /**
     * Fires on local "setting_view" broadcasts, which arrive only between onResume and onPause. It
     * does nothing until a push callback has been stored.
     */
    private BroadcastReceiver settingViewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(getPushCallback() != null) checkPushHistory(getPushCallback());
        }
    };
    @Override
    protected void setupViews() {
        // The presenter field is read when the callback fires, so stop() must already have run. On
        // success, and on one recoverable error, the loading dialog closes and the presenter
        // starts. Any other error closes the dialog but leaves the presenter unstarted.
        setAutoLoginCallback(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object resultObject) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();
                presenter.start();
            }

            @Override
            public void onError(CommonErrorCode errorCode) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();
                // Only a "logincheck" attempt that fails with error code 200 clears the stored
                // login state and still starts the presenter as logged out.
                if(getLoginType().equals("logincheck") && errorCode.getErrorCode() == 200) {
                    getDataSource().resetLoginState();
                    presenter.start();
                }
            }
        });

        setAppLoginCallback(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object resultObject) {
                settingView.withdrawDialog();
            }

            @Override
            public void onError(CommonErrorCode errorCode) {
                settingView.showError(errorCode);
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void initData() {
        // Errors are ignored, so the new-push icon keeps its last state.
        setPushCallback(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object resultObject) {
                settingView.setPushNewPushIcon(getDataSource().getMainPageIndex());
            }

            @Override
            public void onError(CommonErrorCode errorCode) {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Same transition pair as in onCreate, so the screen enters and leaves with matching
        // animations.
        overridePendingTransition(R.anim.activity_move_up, R.anim.activity_null);
    }

    /**
     * Must run after setContentView, because findViewById needs the inflated layout to find
     * setting_view. Any use of presenter or settingView before this call would hit null.
     */
    protected void stop() {
        settingView = (SettingView) findViewById(R.id.setting_view);
        presenter = new SettingPresenter(this, getDataSource(), settingView);
        ShoppingLiveLauncher.Companion.finishViewer();

    }

    /* 서브 activity 다녀온 후
    서브 페이지에서 인앱 페이지를 설정으로 돌아 오고 싶다면, 결과 값에 ‘RETURN_TYPE’, ‘RETURN_URL’ 을 담아서 보내 주면 됩니다.
    internal 은 APP 설정 메인을 의미합니다.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Stores the login_update flag from the sub-screen. If a RETURN_URL is present, it
            // passes the same intent and result code up and finishes. The restart check still runs
            // after that, and it uses whatever flag the presenter holds, which may be true from an
            // earlier result.
            case 1:
                if(intent != null && intent.getExtras() != null) {
                    presenter.setLoginUpdated(intent.getExtras().getBoolean("login_update", false));
                    try {
                        if (intent.getExtras().getString(EXTRA_RETURN_URL) != null) {
                            setResult(resultCode, intent);
                            finish();
                        }
                    } catch (Exception e) { }
                }
                if(presenter.isLoginUpdated()) presenter.start();
                break;
            // Restarts the presenter, marking the login as updated, only when the data source
            // reports a busy request.
            case 6:
                if(getDataSource().isRequestBusy()) {
                    presenter.setLoginUpdated(true);
                    presenter.start();
                }
                break;
            case 4:
                // Progress and the push icon update before the intent is read. A null intent or
                // missing config entry then throws into the empty NullPointerException catch,
                // leaving progress shown.
                settingView.showProgress();
                settingView.setPushNewPushIcon(getDataSource().getMainPageIndex());
                try {
                    Bundle extras = intent.getExtras();
                    if (extras != null && extras.getString(EXTRA_RETURN_TYPE) != null) {
                        // For example, RETURN_TYPE "internal" with coupon_is_used "t" stays on
                        // settings and opens the coupon page with request code 3, whose result
                        // returns to case 3. Any other RETURN_TYPE finishes, with RESULT_WITH_URL
                        // (1000) only when a RETURN_URL exists.
                        if (extras.getString(EXTRA_RETURN_TYPE).equals("internal")) {
                            if (presenter.getUserConfig().get("coupon_is_used").equalsIgnoreCase("T")) {
                                Intent i = new Intent(SettingActivity.this, CouponActivity.class);
                                i.putExtra("CALL_TO_FROM", PushNotiBoxActivity.class.getSimpleName());
                                startActivityForResult(i, 3);
                            }
                        } else {
                            if (intent.getExtras().getString(EXTRA_RETURN_URL) != null) {
                                setResult(RESULT_WITH_URL, intent);
                            }
                            finish();
                        }
                    } else if (extras != null && extras.getBoolean("login_update", false)) {
                        presenter.setLoginUpdated(true);
                        presenter.start();
                    }
                } catch (NullPointerException e) {
                }
                break;
            case 3:
                // Forwards the coupon screen's RETURN_URL with its original result code; without
                // one, settings stays open.
                if (intent != null && intent.getExtras() != null && intent.getExtras().getString(EXTRA_RETURN_URL) != null) {
                    setResult(resultCode, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When no login change happened, no result is set here.
        if (presenter.isLoginUpdated()) {
            Intent intent = new Intent();
            intent.putExtra("login_update", presenter.isLoginUpdated());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter does not exist until stop() runs, so restoreState must come after it.
        getDataSource().stopCouponTimer();
        setStatusBarColor2(getResources().getColor(R.color.github_new));
        setContentView(R.layout.f_settings_activity);
        stop();
        presenter.restoreState(getIntent().getExtras());
        overridePendingTransition(R.anim.activity_move_up, R.anim.activity_null);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(settingViewReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls see these extras; the boolean
        // from handleNewIntent is not used.
        setIntent(intent);
        presenter.handleNewIntent(intent.getExtras());
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(settingViewReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Registered in onResume and removed in onPause, so push history is only rechecked while
        // the screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(settingViewReceiver, new IntentFilter("setting_view"));
        super.onResume();
    }

    public SettingPresenter getPresenter() {
        return presenter;
    }

    public AppSettings getSessionStore() {
        // Returns the same object as getDataSource(), exposed under this name for outside callers.
        return getDataSource();
    }

    public SettingView getSettingView() {
        return settingView;
    }
}
