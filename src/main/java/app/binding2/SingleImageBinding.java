/*
 * Exposes one ImageView, found by singleIcon, inside a ConstraintLayout root built from the
 * singleImage layout. bind throws a NullPointerException naming the id when the image is absent,
 * and a ClassCastException when the root is not a ConstraintLayout. The inflate methods create the
 * tree and delegate to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class SingleImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView icon;

    private SingleImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView icon) {
        this.rootLayout = rootLayout;
        this.icon = icon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SingleImageBinding bind(@NonNull View rootView) {
        // The image is searched among the views under rootView; the root's own id is not
        // considered.
        int iconId = AppResources.ViewIds.singleIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, iconId);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconId));
        }

        // The root type is checked only here, after the image was found.
        return new SingleImageBinding((ConstraintLayout) rootView, icon);
    }

    @NonNull
    public static SingleImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached tree with no parent-derived layout params.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static SingleImageBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup attachToParent,
            boolean attachToRoot) {
        // Inflates with the parent for layout params but defers attaching to addView, so bind
        // always gets the inflated root.
        View rootView = inflater.inflate(AppResources.LayoutIds.singleImage, attachToParent, false);
        if (attachToRoot) {
            attachToParent.addView(rootView);
        }
        return bind(rootView);
    }
}
