/*
 * Binds a coupon layout whose RelativeLayout root holds one required CouponView child, exposed as
 * couponView. Either inflate method inflates the layout and then calls bind, so the child is
 * checked once at construction and the field is never null afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnotra.ec.coupon.CouponView;

import app.R;

public final class CouponItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;
    @androidx.annotation.NonNull
    public final com.garnotra.ec.coupon.CouponView couponView;

    private CouponItemBinding(@androidx.annotation.NonNull
    android.widget.RelativeLayout rootView, @androidx.annotation.NonNull
    com.garnotra.ec.coupon.CouponView couponView) {
        this.rootView = rootView;
        this.couponView = couponView;
    }

    @NonNull
    public static CouponItemBinding bind(@NonNull View view) {
        int id = R.id.coupon_view;
        CouponView couponView = (CouponView) ViewBindings.findChildViewById(view, id);
        // A missing child raises NullPointerException. Its message carries the full name from
        // getResourceName, in package:type/entry form.
        if (couponView == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new CouponItemBinding((RelativeLayout) view, couponView);
    }

    @NonNull
    public static CouponItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into layout params for any
        // container, and the view is left detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.coupon_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @java.lang.Override
    @androidx.annotation.NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }
}
