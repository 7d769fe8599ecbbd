/*
 * Holds direct references to the label text and icon image of an inflated badge layout whose root
 * is a RelativeLayout. The inflate methods build the view tree and pass it to bind. bind looks up
 * each required child once and throws if one is absent, so every public field is non-null once an
 * instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class BadgeItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;
    @androidx.annotation.NonNull
    public final android.widget.ImageView iconImage;
    @androidx.annotation.NonNull
    public final android.widget.TextView labelText;

    private BadgeItemBinding(@androidx.annotation.NonNull
    android.widget.RelativeLayout rootView, @androidx.annotation.NonNull
    android.widget.TextView labelText, @androidx.annotation.NonNull
    android.widget.ImageView iconImage) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.iconImage = iconImage;
    }

    @NonNull
    public static BadgeItemBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so on failure it names the first child not found.
        // If the label is present but the icon is missing, the message ends with the resource name
        // of badge_icon.
        int id = R.id.badge_label;
        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText != null) {
            id = R.id.badge_icon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconImage != null) {
                // If the bound view is not a RelativeLayout, this cast throws ClassCastException
                // rather than the missing-view exception.
                return new BadgeItemBinding((RelativeLayout) view, labelText, iconImage);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build the root's layout
        // params from that parent without adding it. addView then attaches the root, so
        // attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.badge_item, parent, false);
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
