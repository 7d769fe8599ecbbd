/*
 * Reissues the push coupon request and then marks the retry done, so PushCouponCallback schedules
 * no more retries.
 */
package com.garnotra.ec.data.source;

class PushCouponRetryTask implements Runnable {
    final PushCouponCallback pushCouponCallback;

    PushCouponRetryTask(PushCouponCallback pushCouponCallback) {
        this.pushCouponCallback = pushCouponCallback;
    }

    @Override
    public void run() {
        AppSettings.requestCouponForPush(pushCouponCallback.appSettings, pushCouponCallback.couponCode);
        AppSettings.setPushRequestDone(pushCouponCallback.appSettings, true);
    }
}
