/*
 * Wraps the single text layout, exposing its title and container as typed fields. inflate passes
 * no parent to inflateWithParent, which inflates without attaching, optionally adds the view to
 * the parent, and calls bind. bind needs only the title; both root and container are the cast root
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

/**
 * Binding class for the single text layout.
 */
public final class SingleTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView title;

    /**
     * Not looked up: bind assigns the cast root, so container and getRoot() are the same object.
     */
    @NonNull
    public final RelativeLayout container;

    private SingleTextBinding(
            @NonNull RelativeLayout root,
            @NonNull TextView title,
            @NonNull RelativeLayout container) {
        this.root = root;
        this.title = title;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SingleTextBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Inflated with attach false so bind gets the layout root rather than the parent.
        View root = inflater.inflate(R2.AppLayouts.single_text, parent, false);

        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View view) {
        int titleId = R2.AppIds.single_text_title;
        TextView title = ViewBindings.findChildViewById(view, titleId);

        if (title != null) {
            // The root is cast twice to the same object, once for root and once for container. The
            // cast runs only after the title is found.
            return new SingleTextBinding(
                    (RelativeLayout) view,
                    title,
                    (RelativeLayout) view);
        }

        // Only one id is checked, so a failure always names the title id.
        String missingId = view.getResources().getResourceName(titleId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
