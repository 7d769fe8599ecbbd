/*
 * Drives the shop switch for MultiShopActivity, which must be the context passed in because every
 * callback casts it. start() registers the activity's callbacks, loads the shop list and gives it
 * to the view. Confirming a shop in the view calls selectShop, which sends the push settings and
 * the shop number as a member update. On success it either starts a server sync or opens the intro
 * directly. openIntro applies the chosen shop, clears the task back to IntroActivity and finishes
 * every activity.
 */
package com.garnotra.ec.multishop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.intro.IntroActivity;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiConstants;
import com.garnotra.ec.pushsetting.PushSettingContract;
import com.garnotra.ec.utils.OnSingleClickListener;
import com.garnotra.ec.utils.RootAndUtilHelper;

import shop.AppMenu;
import res.R2;

import java.util.ArrayList;

public class MultiShopPresenter implements MultiShopContract.Presenter {

    private ArrayList<AppMenu> shops;
    private Context context;
    private AppSettings dataSource;
    private MultiShopContract.View2 view;
    /**
     * Defaults to 0 until selectShop stores the chosen position; openIntro reads it to pick the
     * shop to apply.
     */
    private int selectedIndex = 0;


    public MultiShopPresenter(Context context, AppSettings dataSource, MultiShopView view){
        this.context = context;
        this.view = view;
        this.dataSource = dataSource;
        // The listener must be set before setPresenter, because setPresenter runs the view's
        // initialize(), which passes this listener to setupWithView.
        view.setOnSingClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                attachView(v);
            }
        });
        view.setPresenter(this);
    }


    @Override
    public void selectShop(int pos) {
        ApiConstants.PushSettingsParams params = new ApiConstants.PushSettingsParams();

        // Each accepted push type maps to "T" and a refused one to "F". For example, Manual
        // accepted and Purchase refused give push_flag "T" and push_auto_flag "F".
        params.put("push_flag", dataSource.isPushAccepted(PushSettingContract.PushType.Manual) ? "T" : "F");
        params.put("push_auto_flag", dataSource.isPushAccepted(PushSettingContract.PushType.Purchase) ? "T" : "F");
        params.put("push_auto_promotion_flag", (dataSource.isPushAccepted(PushSettingContract.PushType.Promotion) ? "T" : "F"));
        params.put("auto_login_flag", "F");
        params.put("shop_no", ((AppMenu) dataSource.getShopList().get(pos)).getShopNo());
        // Stored before the request so that openIntro, reached directly or through the app login
        // callback, applies this shop.
        selectedIndex = pos;

        RootAndUtilHelper.getInstance().showLoadingDialog(context);

        ((MultiShopActivity)context).updateMember(params, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();
                // When a request is busy, the sync result goes to the activity's app login
                // callback, whose success handler calls openIntro.
                if (dataSource.isRequestBusy()) {
                    dataSource.requestServerSync(((MultiShopActivity)context).getAppLoginCallback());
                } else {
                    openIntro();
                }
            }

            @Override
            public void onError(CommonErrorCode errorCode) {
                RootAndUtilHelper.getInstance().dismissLoadingDialog();
                // Push sync is marked false after the update fails, then the failure dialog is
                // shown.
                dataSource.setPushSync(false);
                view.showErrorDialog();
            }
        });
    }

    @Override
    public void start() {
        // Callback registration comes first; shops must be set here before openIntro runs, or
        // shops.get fails on null.
        stop();
        detachView();
        shops = dataSource.getShopList();
        view.setMultiShopListView(shops);
    }

    @Override
    public void restoreState(Bundle savedState) {
        start();
    }

    @Override
    public void openIntro() {
        dataSource.applyShopInfo(shops.get(selectedIndex));
        Intent intent = new Intent(context, IntroActivity.class);
        // CLEAR_TOP together with NEW_TASK starts the intro in a fresh task state, and finishAll
        // then closes the remaining activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((MultiShopActivity)context).finishAll();
    }

    @Override
    public void stop() {
        ((MultiShopActivity)context).setupViews();
    }

    @Override
    public void attachView(View view) {
        // Only the back button id is handled; clicks on any other view are ignored.
        switch (view.getId()){
            case R2.AppIds.backButton:
                ((MultiShopActivity)context).onBackPressed();
                break;
        }
    }

    @Override
    public void detachView() {
        ((MultiShopActivity)context).initData();
    }
}
