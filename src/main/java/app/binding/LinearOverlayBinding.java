/*
 * Wraps the linear overlay layout, exposing its body, container, label and divider as typed
 * fields. inflate passes no parent to inflateWithParent. inflateWithParent inflates without
 * attaching, optionally adds the view to the parent, and passes the root to bind. bind checks
 * body, label and divider in that order and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

/**
 * Binding class for the linear overlay layout.
 */
public final class LinearOverlayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final LinearLayout body;

    /**
     * Not looked up: bind assigns the cast root, so container and getRoot() are the same object.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView label;

    /**
     * Typed as plain View, so any view type with the divider id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    private LinearOverlayBinding(
            @NonNull RelativeLayout root,
            @NonNull LinearLayout body,
            @NonNull RelativeLayout container,
            @NonNull TextView label,
            @NonNull View divider) {
        this.root = root;
        this.body = body;
        this.container = container;
        this.label = label;
        this.divider = divider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static LinearOverlayBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Inflated with attach false so bind receives the layout root, not the parent.
        View root = inflater.inflate(R2.AppLayouts.linear_overlay, parent, false);

        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LinearOverlayBinding bind(@NonNull View view) {
        // Reused to carry the id of the first failed lookup down to the throw.
        int bodyId = R2.AppIds.linear_overlay_body;
        LinearLayout body = ViewBindings.findChildViewById(view, bodyId);

        if (body != null) {
            // Cast only after body is found. If body is missing, the missing-view error is thrown
            // and no cast is attempted.
            RelativeLayout root = (RelativeLayout) view;

            int labelId = R2.AppIds.linear_overlay_label;
            TextView label = ViewBindings.findChildViewById(view, labelId);

            if (label != null) {
                int dividerId = R2.AppIds.linear_overlay_divider;
                View divider = ViewBindings.findChildViewById(view, dividerId);

                if (divider != null) {
                    // The root is passed twice, filling both root and container.
                    return new LinearOverlayBinding(root, body, root, label, divider);
                } else {
                    bodyId = dividerId;
                }
            } else {
                bodyId = labelId;
            }
        }

        // Example: body and label found but divider missing leaves bodyId equal to the divider id,
        // so the message names the divider.
        String missingId = view.getResources().getResourceName(bodyId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
