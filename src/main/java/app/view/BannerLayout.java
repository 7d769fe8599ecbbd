/*
 * Custom RelativeLayout that inflates its banner layout into itself, shows a fixed drawable in its
 * image child, and reads or clears a banner-active flag through the SettingsProvider instance for
 * its context.
 */
package app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import res.R2;
import com.garnotra.ec.data.source.AppSettings;
import provider.SettingsProvider;

public class BannerLayout extends RelativeLayout {

    private Context context;

    public BannerLayout(Context context) {
        super(context);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view puts the inflated children under it, which the findViewById in
        // bindImage relies on.
        layoutInflater.inflate(R2.AppLayouts.bannerLayout, this, true);
        bindImage();
    }

    private void bindImage()
    {
        ((ImageView) findViewById(R2.AppIds.bannerImage)).setImageResource(R2.AppDrawables.bannerDrawable);
    }

    public boolean isActive() {
        AppSettings settingsProvider = SettingsProvider.getInstance(context);
        return settingsProvider.isBannerActive();
    }

    /**
     * This class only ever writes false to the flag.
     */
    public void deactivate() {
        AppSettings settingsProvider = SettingsProvider.getInstance(context);
        settingsProvider.setBannerActive(false);
    }
}
