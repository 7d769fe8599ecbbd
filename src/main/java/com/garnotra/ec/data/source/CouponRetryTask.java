/*
 * Reissues the installation coupon request and then marks the retry done, so a further failure in
 * CouponCallback stops retrying.
 */
package com.garnotra.ec.data.source;

class CouponRetryTask implements Runnable {
    final CouponCallback couponCallback;

    CouponRetryTask(CouponCallback couponCallback) {
        this.couponCallback = couponCallback;
    }

    @Override
    public void run() {
        AppSettings.requestCouponForInstallation(couponCallback.appSettings, couponCallback.couponCode);
        AppSettings.setCouponRequestDone(couponCallback.appSettings, true);
    }
}
