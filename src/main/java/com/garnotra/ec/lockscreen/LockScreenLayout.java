/*
 * A RelativeLayout that shows a push message with a title, message text, optional image and close
 * and open buttons. Its children are not inflated in the constructor. setPresenter inflates them
 * and attaches the click listener, so setOnSingClickListener must come before setPresenter, and
 * showData must come after it. The content area is made visible only once the image is shown, its
 * load fails, or there is no image.
 */
package com.garnotra.ec.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garnotra.ec.fcm.FcmData;
import com.garnotra.ec.utils.MyGlideModule;
import com.garnotra.ec.utils.OnSingleClickListener;
import com.garnotra.ec.utils.RootAndUtilHelper;

import java.util.Locale;

import res.R2;

public class LockScreenLayout extends RelativeLayout implements LockScreenContract.LockScreenView {

    private Context context;
    private OnSingleClickListener clickListener;
    private LockScreenContract.LockScreenPresenter presenter;


    private RelativeLayout contentLayout;

    private ImageView imageView;

    private TextView titleView;
    private TextView messageView;
    private Button finishButton;
    private Button openButton;

    public LockScreenLayout(Context context) {
        super(context);
        // Used for localized strings and image loading; the image callback casts getContext() to
        // Activity, so this must be an Activity.
        this.context = context;
    }


    @Override
    public void initialize() {
        View view = inflate(getContext(), R2.layout.activity_lock_screen, this);
        contentLayout = view.findViewById(R2.id.content_layout);
        imageView = view.findViewById(R2.id.fcm_imageview);
        titleView = view.findViewById(R2.id.title_textview);
        messageView = view.findViewById(R2.id.message_textview);
        finishButton = view.findViewById(R2.id.finish_button);
        openButton = view.findViewById(R2.id.open_button);

        // The listener must already be set here, because a null listener leaves both buttons
        // without click handling.
        view.findViewById(R2.id.finish_button).setOnClickListener(clickListener);
        view.findViewById(R2.id.open_button).setOnClickListener(clickListener);
    }

    @Override
    public void setOnSingClickListener(OnSingleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void showData(FcmData fcmData, Locale locale) {

        titleView.setText(fcmData.getTitle());
        messageView.setText(fcmData.getMessage());
        // Button labels are looked up in the locale taken from settings, not the device locale.
        finishButton.setText(getLocalizedString(locale, R2.string.lock_screen_close, context));
        openButton.setText(getLocalizedString(locale, R2.string.lock_screen_open, context));

        // With an image URL, contentLayout becomes visible only inside the image callbacks.
        if (!RootAndUtilHelper.getInstance().isEmpty(fcmData.getImageUrl())) {
            imageView.setVisibility(View.VISIBLE);

            MyGlideModule.loadImage(context, fcmData.getImageUrl(), null, null, new CustomTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    // w and h matter only as a ratio, for scaling the height.
                    int w = (int) RootAndUtilHelper.getInstance().pxToDp(resource.getWidth(), getContext());
                    int h = (int) RootAndUtilHelper.getInstance().pxToDp(resource.getHeight(), getContext());
                    params.width = imageView.getWidth();
                    if (w != 0 && h != 0)
                        params.height = imageView.getWidth() * h / w;

                    // If the activity is already finishing when the bitmap arrives, the views are
                    // left untouched.
                    if (!((Activity) getContext()).isFinishing()) {
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(resource);
                        contentLayout.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure the content is still revealed, with the image view visible but no
                    // bitmap set.
                    contentLayout.setVisibility(VISIBLE);
                }

            });

        } else {
            // Without an image, the message is limited to two lines.
            messageView.setMaxLines(2);
            contentLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setPresenter(LockScreenContract.LockScreenPresenter presenter) {
        this.presenter = presenter;
        // initialize inflates the children here, so showData works only after setPresenter has
        // been called.
        initialize();
    }


    /**
     * Temporarily switches the shared Resources configuration to the wanted locale, reads the
     * string, then restores the saved locale. Between the two updates, every lookup through these
     * Resources uses the switched locale.
     */
    public String getLocalizedString(Locale desireLocal, int resources, Context mContext) {
        Resources res = mContext.getResources();
        Configuration conf = res.getConfiguration();
        Locale savedLocale = conf.locale;
        conf.locale = desireLocal;
        res.updateConfiguration(conf, null); // retrieve resources from desired locale
        String str = res.getString(resources);
        conf.locale = savedLocale; // restore original locale
        res.updateConfiguration(conf, null);
        return str;
    }
}
