/*
 * Gives typed access to an icon and a label inside a LinearLayout row. bind finds the icon by
 * labelIcon and the text by labelText under the given root, throwing a NullPointerException that
 * names the first missing id. The inflate methods produce the row from the iconLabel layout and
 * then call bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class IconLabelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    private IconLabelBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView icon,
            @NonNull TextView label) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IconLabelBinding bind(@NonNull View rootView) {
        // The icon is checked before the label, so a layout missing both reports the icon id.
        int iconId = AppResources.ViewIds.labelIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, iconId);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconId));
        }

        int labelId = AppResources.ViewIds.labelText;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, labelId);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(labelId));
        }

        // The root is cast to LinearLayout, and any other root type fails here with
        // ClassCastException after both children were found.
        return new IconLabelBinding((LinearLayout) rootView, icon, label);
    }

    @NonNull
    public static IconLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static IconLabelBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup attachToParent,
            boolean attachToRoot) {
        // The parent supplies layout params only; when attachToRoot is true, the addView below
        // attaches the row, so bind sees the row's own root either way.
        View rootView = inflater.inflate(AppResources.LayoutIds.iconLabel, attachToParent, false);
        if (attachToRoot) {
            attachToParent.addView(rootView);
        }
        return bind(rootView);
    }
}
