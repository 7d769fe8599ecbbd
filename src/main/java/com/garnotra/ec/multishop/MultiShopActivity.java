/*
 * Hosts the shop picker screen and wires the shop list to the login and sync flow. onCreate sets
 * the layout, then calls stop(), which finds the MultiShopView and builds the presenter. The
 * presenter's constructor hands itself to the view, and the view inflates its own contents.
 * restoreState then starts the presenter, which calls back into setupViews and initData here to
 * register callbacks before the list is shown. A successful app login opens the intro screen. A
 * failed one shows a retry dialog that re-sends the same sync request.
 */
package com.garnotra.ec.multishop;

import android.os.Bundle;
import android.view.View;

import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.utils.RootAndUtilHelper;

import res.R2;

public class MultiShopActivity extends BaseActivity{

    /**
     * Taken from the inflated layout in stop(), so it is null until onCreate has run
     * setContentView.
     */
    private MultiShopView shopView;

    /**
     * Created in stop(); getPresenter() returns null before onCreate reaches that call.
     */
    private MultiShopContract.Presenter presenter;

    public MultiShopContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Called from the presenter's detachView() during start(); registers a push callback whose
     * success and error handlers do nothing.
     */
    @Override
    protected void initData() {
        setPushCallback(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object object) {}

            @Override
            public void onError(CommonErrorCode errorCode) {}
        });
    }


    /**
     * findViewById only works after setContentView, so onCreate must call this after setting the
     * layout. The presenter constructor also initializes the view.
     */
    private void stop(){
        shopView = findViewById(R2.AppIds.multiShopView);
        presenter = new MultiShopPresenter(this, getDataSource(), shopView);
    }
    /**
     * The close animations are applied after super.onBackPressed() has begun finishing the
     * activity, so they replace the default exit transition.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                overridePendingTransition(R2.AnimIds.closeEnter, R2.AnimIds.closeExit);
            }
        });
    }

    /**
     * Called from the presenter's stop() during start(), so both login callbacks are in place
     * before the list can trigger a sync.
     */
    @Override
    protected void setupViews() {
        setAutoLoginCallback(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onError(CommonErrorCode errorCode) {

            }
        });

        setAppLoginCallback(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                getPresenter().openIntro();
            }

            @Override
            public void onError(CommonErrorCode errorCode) {
                // Both branches build the same retry dialog; only the dismiss button label
                // differs, close for code 200 and cancel otherwise.
                if (errorCode.getErrorCode() == 200){
                    setDialog(RootAndUtilHelper.getInstance().createMessageDialog(MultiShopActivity.this,
                            errorCode.getErrorDetail(),
                            null,
                            getString(R2.Strings.close),
                            getString(R2.Strings.retry),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getDialog().dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getDialog().dismiss();
                                    // Retrying passes this same app login callback, so a
                                    // successful retry opens the intro and another failure
                                    // rebuilds this dialog.
                                    getDataSource().requestServerSync(getAppLoginCallback());
                                }
                            }));
                }
                else {
                    setDialog(RootAndUtilHelper.getInstance().createMessageDialog(MultiShopActivity.this,
                            errorCode.getErrorDetail(),
                            null,
                            getString(R2.Strings.cancel),
                            getString(R2.Strings.retry),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getDialog().dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getDialog().dismiss();
                                    getDataSource().requestServerSync(getAppLoginCallback());
                                }
                            }));
                }

                // The dialog just stored by setDialog is shown unless it is already visible.
                if (!getDialog().isShowing()){
                    getDialog().show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor2(getResources().getColor(R2.ColorIds.statusBar));
        // Must come before stop(), which looks up the shop view inside this layout.
        setContentView(R2.AppLayouts.activityMultiShop);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                overridePendingTransition(R2.AnimIds.openEnter, R2.AnimIds.openExit);
            }
        });
        stop();
        // The intent extras are forwarded, but the presenter's restoreState ignores them and just
        // runs start().
        presenter.restoreState(getIntent().getExtras());
    }
}
