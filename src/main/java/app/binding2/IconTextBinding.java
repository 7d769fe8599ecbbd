/*
 * Binds the icon-and-label layout, whose LinearLayout root holds an ImageView and a TextView.
 * inflate loads the layout unattached, optionally adds it to the parent, and calls bind. bind
 * fetches both children by ID and fails with a NullPointerException naming any absent one.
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

public final class IconTextBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView icon;
    @NonNull public final TextView iconLabel;

    private IconTextBinding(@NonNull LinearLayout rootView,
                            @NonNull ImageView icon,
                            @NonNull TextView iconLabel) {
        this.rootView = rootView; this.icon = icon; this.iconLabel = iconLabel;
    }

    @Override @NonNull public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attach) {
        // false keeps the returned view as the layout root for bind; the parent only supplies
        // layout params.
        View root = inflater.inflate(AppResources.LayoutIds.iconText, parent, false);
        // When attach is true, parent must be non-null or addView throws.
        if (attach) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View v) {
        int id;
        id = AppResources.ViewIds.icon; ImageView icon = ViewBindings.findChildViewById(v, id); if (icon == null) throw missing(v,id);
        id = AppResources.ViewIds.iconLabel; TextView iconLabel = ViewBindings.findChildViewById(v, id); if (iconLabel == null) throw missing(v,id);
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        return new IconTextBinding((LinearLayout) v, icon, iconLabel);
    }

    /**
     * The exception message names the ID as a "package:type/entry" resource name.
     */
    private static NullPointerException missing(View root, int id) {
        String n = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + n);
    }
}
