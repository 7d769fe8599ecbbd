/*
 * Shows one coupon of the coupon box. The constructors only inflate the layout, so the children
 * keep the layout's own values until bind runs. bind then fills the background, the three texts
 * and the download button from a CouponBoxItem and the box's CouponBoxDesign. The text helper
 * applies one text's string, colour and size.
 */
package com.garnotra.ec.coupon;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.coupon.design.CouponBoxDesign;
import app.coupon.design.CouponLimits;
import app.coupon.design.DownloadButton;
import coupon.box.CouponBoxItem;
import res.R;

/**
 * A coupon of the coupon box (coupon_item): its name, discount amount and validity period and its
 * download button, as the box's design (CouponBoxDesign) writes them; a downloaded coupon's button
 * says so, in the design's icon colour, and takes no click.
 */
public class CouponView extends RelativeLayout {

    public CouponView(Context context) {
        // Passes a null AttributeSet so both constructors inflate the same layout.
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching coupon_view's children to this view is what lets bind and text find them with
        // findViewById.
        inflate(context, R.layout.coupon_view, this);
    }

    public void bind(CouponBoxItem item, CouponBoxDesign design, View.OnClickListener onDownload) {
        // Every design colour goes through Color.parseColor, which throws IllegalArgumentException
        // on a string it can't read, so one bad colour stops the whole bind.
        setBackgroundColor(Color.parseColor(design.getBasicSettings().getCouponColor()));
        text(R.id.coupon_name, item.getCouponName(), design.getCouponName());
        text(R.id.coupon_discount, item.getDiscountAmount(), design.getDiscountAmount());
        text(R.id.coupon_period, item.getValidityPeriod(), design.getValidityPeriod());
        DownloadButton style = design.getDownloadButton();
        Button button = findViewById(R.id.coupon_download);
        // isDownloaded picks the label, the background and the enabled state together: true gives
        // the coupon_downloaded string, the icon colour and a disabled button.
        button.setText(item.isDownloaded() ? getContext().getString(R.string.coupon_downloaded) : style.getButtonName());
        button.setTextColor(Color.parseColor(style.getTextColor()));
        // The single-argument setTextSize takes scaled pixels (sp), so the design's size is read
        // as sp.
        button.setTextSize(style.getTextSize());
        button.setBackgroundColor(Color.parseColor(item.isDownloaded() ? style.getIconColor() : style.getBackgroundColor()));
        button.setEnabled(!item.isDownloaded());
        button.setOnClickListener(onDownload);
    }

    /**
     * Shared by the three coupon texts, each with its own CouponLimits colour and size.
     */
    private void text(int id, String text, CouponLimits style) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setTextColor(Color.parseColor(style.getTextColor()));
        view.setTextSize(style.getTextSize());
    }
}
