package com.garnotra.ec.coupon;

import android.os.Bundle;
import android.view.View;

import com.garnotra.ec.base.BaseActivity;

import res.R;

/**
 * The coupon box, the app's own screen (its items are coupon_item/CouponView, designed by the
 * coupon_box settings; the web coupon URL of MOBILE_WEB shops is handled by the settings screen
 * instead). Started for result 3 from the settings (its row, ://coupon pushes and links, the
 * APP_COUPON_BOX popup) with the caller's extras; the settings screen passes on a result that holds
 * RETURN_URL. No call of the app fetches the box's coupons, so it shows its top bar only.
 */
public class CouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        setup(getString(R.string.coupon_box_title), true, false, clickListener);
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewClick(View v) {
        // the top bar's left button closes the box; the caller keeps its default result
        if (v.getId() == R.id.topbar_left_button) onBackPressed();
    }
}
