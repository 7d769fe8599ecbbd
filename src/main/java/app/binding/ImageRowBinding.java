/*
 * Wraps the image row layout so callers get its root, icon, container and label as typed fields
 * instead of repeated id lookups. inflate passes no parent to inflateWithParent. inflateWithParent
 * inflates the layout, adds it to the parent if asked, and hands the new root to bind. bind looks
 * up each required child by id in a fixed order: icon, then container, then label. It either
 * builds the binding or throws an exception naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

/**
 * Binding class for the image row layout.
 */
public final class ImageRowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * Checked first by bind, so its id is also the one reported if the very first lookup fails.
     */
    @NonNull
    public final ImageView icon;

    /**
     * Found by its own id among the root's descendants, so it is a separate view from the root.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView label;

    private ImageRowBinding(
            @NonNull RelativeLayout root,
            @NonNull ImageView icon,
            @NonNull RelativeLayout container,
            @NonNull TextView label) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.label = label;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and attach false, so the returned view is not added to any layout.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ImageRowBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Always inflates with attach false, even when attachToParent is true. The parent still
        // supplies layout params, and attaching happens separately below. This way bind always
        // receives the layout's own root rather than the parent view.
        View root = inflater.inflate(R2.AppLayouts.image_row, parent, false);

        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ImageRowBinding bind(@NonNull View view) {
        // iconId starts as the icon id and is overwritten with whichever later id is missing. That
        // way the single throw at the end reports exactly the lookup that failed.
        int iconId = R2.AppIds.image_row_icon;
        ImageView icon = ViewBindings.findChildViewById(view, iconId);

        if (icon != null) {
            int containerId = R2.AppIds.image_row_container;
            RelativeLayout container = ViewBindings.findChildViewById(view, containerId);

            if (container != null) {
                int labelId = R2.AppIds.image_row_label;
                TextView label = ViewBindings.findChildViewById(view, labelId);

                if (label != null) {
                    // The root is cast only here, after all three children were found. A root that
                    // is not a RelativeLayout fails with ClassCastException rather than the
                    // missing-view error.
                    return new ImageRowBinding(
                            (RelativeLayout) view,
                            icon,
                            container,
                            label);
                } else {
                    iconId = labelId;
                }
            } else {
                iconId = containerId;
            }
        }

        // Example: if icon and container are found but label is not, iconId holds the label id.
        // The message then carries that id's full resource name as returned by getResourceName.
        String missingId = view.getResources().getResourceName(iconId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
