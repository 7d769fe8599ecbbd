/*
 * Binds a ConstraintLayout row holding two AppCompat images, three AppCompat text views and a
 * ViewFlipper, all required. Both inflate methods end in bind, which looks up the six children in
 * order, stops at the first missing one and throws with its resource name. Only after all six are
 * found is the root cast and the holder built.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class TickerFlipperBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView iconStart;

    @NonNull
    public final AppCompatImageView iconEnd;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView countText;

    /**
     * Only the ViewFlipper itself is held and checked; the views it flips between are reached
     * through it, not through this binding.
     */
    @NonNull
    public final ViewFlipper flipper;

    /**
     * Private; bind has already checked every argument for null before calling it.
     */
    private TickerFlipperBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView iconStart,
            @NonNull AppCompatImageView iconEnd,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView countText,
            @NonNull ViewFlipper flipper) {
        this.root = root;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.flipper = flipper;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TickerFlipperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TickerFlipperBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false means the result is the layout root that bind casts; attaching
        // follows and requires a non-null parent.
        View root = inflater.inflate(AppResources.LayoutIds.tickerFlipper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TickerFlipperBinding bind(@NonNull View rootView) {
        // Records the id being looked up, so after a break it names the missing view.
        int id;

        // Order is iconStart, iconEnd, titleText, subtitleText, countText, flipper; if iconEnd and
        // flipper are both missing, the message names iconEnd.
        MissingId: {
            id = AppResources.ViewIds.tickerIconStart;
            // The generic result is cast to AppCompatImageView on assignment, so a plain ImageView
            // with this id would throw ClassCastException rather than the missing-view error.
            AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.tickerIconEnd;
            AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.tickerTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.tickerSubtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.tickerCountText;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.tickerFlipper;
            ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
            if (flipper == null) {
                break MissingId;
            }

            // The ConstraintLayout cast runs only after all six lookups succeed, so a wrong root
            // class surfaces only when every child exists.
            return new TickerFlipperBinding(
                    (ConstraintLayout) rootView,
                    iconStart,
                    iconEnd,
                    titleText,
                    subtitleText,
                    countText,
                    flipper);
        }
        // Joining with + gives the same message text as the concat form in the other bindings;
        // getResourceName throws Resources.NotFoundException for an id that is not a resource.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
