/*
 * Handles the installation coupon result: success marks the coupon as issued and moves on to the
 * push coupon check. On a first failure it schedules one retry after one second through a Handler
 * on the calling thread's looper; later failures go straight to the push check.
 */
package com.garnotra.ec.data.source;

import android.os.Handler;

import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.network.ApiClient;

class CouponCallback implements ApiClient.ResultCallback {
    final AppSettings appSettings;
    final String couponCode;

    CouponCallback(AppSettings appSettings, String couponCode) {
        this.appSettings = appSettings;
        this.couponCode = couponCode;
    }

    @Override
    public void onSuccess(Object obj) {
        appSettings.setAppInstallBenefitsReceive(true);
        appSettings.checkAndRequestPushCoupon();
    }

    @Override
    public void onError(CommonErrorCode error) {
        if (!AppSettings.getCouponRequestDone(appSettings)) {
            Handler hlr = new Handler();
            hlr.postDelayed(new CouponRetryTask(this), 1000);
        } else {
            appSettings.checkAndRequestPushCoupon();
        }
    }
}
