/*
 * Handles the push-consent coupon result: success marks it as issued. A failure schedules one
 * retry after one second unless the retry has already run, and failures after that are dropped.
 */
package com.garnotra.ec.data.source;

import android.os.Handler;

import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.network.ApiClient;

class PushCouponCallback implements ApiClient.ResultCallback {
    final AppSettings appSettings;
    final String couponCode;

    PushCouponCallback(AppSettings appSettings, String couponCode) {
        this.appSettings = appSettings;
        this.couponCode = couponCode;
    }

    @Override
    public void onSuccess(Object obj) {
        appSettings.setAppPushBenefitsReceive(true);
    }

    @Override
    public void onError(CommonErrorCode error) {
        if (!AppSettings.getPushRequestDone(appSettings)) {
            Handler hlr = new Handler();
            hlr.postDelayed(new PushCouponRetryTask(this), 1000);

        }
    }
}
