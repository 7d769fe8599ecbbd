package com.garnotra.ec.main;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.network.ApiClient;

/**
 * The main screen: the shop's pages in a web view (Cafe24WebViewView) driven by MainPresenter.
 * It is opened by an intent whose action is the package name.
 */
public class MainActivity extends BaseActivity {

    private static final int REQUEST_FILE_CHOOSER = 1;
    private static final int REQUEST_SETTINGS = 1000;
    private static final int REQUEST_PUSH_BOX = 4;

    private Cafe24WebViewView webViewView;
    private MainPresenter presenter;
    private boolean downloadReceiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webViewView = new Cafe24WebViewView(this);
        setContentView(webViewView);
        presenter = new MainPresenter(this, getDataSource(), webViewView);
        presenter.restoreState(savedInstanceState);
    }

    /** the callbacks of this screen's requests: push history updates the bar's count, a login reloads */
    @Override
    protected void setupViews() {
        setPushCallback(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                webViewView.setBottomMenuPushIcon(getDataSource().getMainPageIndex());
            }

            @Override
            public void onError(CommonErrorCode error) {
            }
        });
        setAppLoginCallback(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                presenter.onDataLoaded(result);
            }

            @Override
            public void onError(CommonErrorCode error) {
                webViewView.showServerError(error);
            }
        });
    }

    /** downloads report their end to the presenter's receiver */
    @Override
    protected void initData() {
        if (!downloadReceiverRegistered) {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(presenter.getDownloadReceiver(), filter, RECEIVER_EXPORTED);
            } else {
                registerReceiver(presenter.getDownloadReceiver(), filter);
            }
            downloadReceiverRegistered = true;
        }
    }

    @Override
    protected void onViewClick(View v) {
    }

    /** the login mode that the last login ran in ("autologin", "applogin", ...) */
    public String getCurrentPageName() {
        return getLoginType();
    }

    public AppSettings getAppPreferences() {
        return getDataSource();
    }

    /** the back key: a new window or the page goes back first; a second press within the interval closes the screen */
    @Override
    public void onBackPressed() {
        if (webViewView.canGoBackInView()) {
            return;
        }
        if (presenter.canGoBackInWeb()) {
            super.onBackPressed();
        } else {
            webViewView.exitApp();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        presenter.handleIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            presenter.handleActivityResult(resultCode, data);
        } else if ((requestCode == REQUEST_SETTINGS || requestCode == REQUEST_PUSH_BOX) && data != null
                && data.getStringExtra("RETURN_URL") != null) {
            webViewView.loadUrl(data.getStringExtra("RETURN_URL"));
        }
    }

    @Override
    protected void onDestroy() {
        if (downloadReceiverRegistered) {
            unregisterReceiver(presenter.getDownloadReceiver());
        }
        super.onDestroy();
    }
}
