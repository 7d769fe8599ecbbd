/*
 * Activity that shows one web view and hands it, with itself and the data source from
 * getDataSource, to a MainPresenter. The auto-login and push callbacks it registers have empty
 * bodies, so their results are ignored here.
 */
package com.garnotra.ec.webview;

import android.os.Bundle;
import android.view.View;

import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.main.Cafe24WebViewView;
import com.garnotra.ec.main.MainPresenter;
import com.garnotra.ec.network.ApiClient;

import res.R2;

public class BaseWebActivity extends BaseActivity {

    public static final String TAG = "a";

    private Cafe24WebViewView webView;
    private MainPresenter presenter;

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void setupViews() {
        // Both branches are empty, so neither a login result nor an error changes anything in this
        // activity.
        setAutoLoginCallback(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object resultData) {

            }

            @Override
            public void onError(CommonErrorCode error) {

            }
        });
    }

    @Override
    protected void initData() {
        setPushCallback(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object responseData) {

            }

            @Override
            public void onError(CommonErrorCode error) {

            }
        });
    }

    protected void initViews() {
        webView = findViewById(R2.AppIds.webView);

        // The presenter gets the view found above, so it must be built after findViewById.
        presenter = new MainPresenter(this, getDataSource(), webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.AppLayouts.webActivity);
        // Runs after setContentView because findViewById only finds the web view once the layout
        // has been inflated.
        initViews();
    }
}
