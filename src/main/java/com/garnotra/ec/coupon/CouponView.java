package com.garnotra.ec.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A coupon of the coupon box (coupon_item). No call of the app fetches the box's coupons, so
 * nothing fills it yet.
 */
public class CouponView extends RelativeLayout {

    public CouponView(Context context) {
        super(context);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
