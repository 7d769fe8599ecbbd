package com.garnotra.ec.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.source.CouponConfig;
import com.garnotra.ec.network.ApiClient;

import org.json.JSONObject;

import java.util.List;

import app.binding.CouponItemBinding;
import app.coupon.design.CouponBox;
import app.coupon.design.CouponBoxDesign;
import coupon.box.CouponBoxItem;
import coupon.box.CouponResponse;
import provider.SettingsProvider;
import res.R;

/**
 * The coupon box, the app's own screen: the shop's coupons from the server (ApiClient.fetchCouponBox,
 * CouponJsonParser), one coupon_item/CouponView row each, laid out by the coupon box design of the app
 * settings (CouponConfig); a coupon's download button asks the server for it, shows its answer and
 * reloads the box. The web coupon URL of MOBILE_WEB shops is handled by the settings screen instead.
 * Started for result 3 from the settings (its row, ://coupon pushes and links, the APP_COUPON_BOX popup)
 * with the caller's extras; the settings screen passes on a result that holds RETURN_URL.
 */
public class CouponActivity extends BaseActivity {

    private LinearLayout list;
    private TextView notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        setup(getString(R.string.coupon_box_title), true, false, clickListener);
        list = findViewById(R.id.coupon_list);
        notice = findViewById(R.id.coupon_empty);
        loadCoupons();
    }

    private void loadCoupons() {
        SettingsProvider.get(getDataSource()).fetchCouponBox(getDataSource().getAppStoreDomain(), new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                showCoupons(((CouponResponse) result).getData().getCouponBoxItems());
            }

            @Override
            public void onError(CommonErrorCode error) {
                list.removeAllViews();
                showNotice(error.getErrorDetail());
            }
        });
    }

    private void showCoupons(List<CouponBoxItem> items) {
        CouponBox box = CouponConfig.INSTANCE.getCouponBox();
        CouponBoxDesign design = box != null ? box.getCouponBoxSettings().getDesign() : new CouponBoxDesign();
        list.removeAllViews();
        list.setBackgroundColor(Color.parseColor(design.getBasicSettings().getBackgroundColor()));
        showNotice(items.isEmpty() ? getString(R.string.coupon_box_empty) : null);
        for (CouponBoxItem item : items) {
            CouponItemBinding.inflate(getLayoutInflater(), list, true).couponView.bind(item, design, v -> download(item));
        }
    }

    private void download(CouponBoxItem item) {
        SettingsProvider.get(getDataSource()).downloadCoupon(getDataSource().getAppStoreDomain(), item.getCouponNo(), new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object answer) {
                String message;
                try {
                    message = new JSONObject(String.valueOf(answer)).getString("message");
                } catch (Exception e) {
                    message = String.valueOf(answer);
                }
                Toast.makeText(CouponActivity.this, message, Toast.LENGTH_SHORT).show();
                loadCoupons();
            }

            @Override
            public void onError(CommonErrorCode error) {
                Toast.makeText(CouponActivity.this, error.getErrorDetail(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showNotice(String text) {
        notice.setText(text);
        notice.setVisibility(text == null ? View.GONE : View.VISIBLE);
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
