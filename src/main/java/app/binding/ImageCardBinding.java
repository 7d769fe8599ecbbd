/*
 * Binds a card layout rooted in a RelativeLayout and exposes two ImageViews, two RelativeLayouts
 * and a TextView as final fields. inflateWithParent inflates the layout and hands it to bind. bind
 * looks up children in the order imageView, secondaryImageView, leftLayout, labelText and throws
 * on the first one missing. rightLayout is not looked up: it is the same object as the root, so
 * getRoot and rightLayout return one view.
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

import core.R2;

public final class ImageCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView secondaryImageView;

    @NonNull
    public final RelativeLayout leftLayout;

    @NonNull
    public final RelativeLayout rightLayout;

    @NonNull
    public final TextView labelText;

    private ImageCardBinding(@NonNull RelativeLayout root, @NonNull ImageView imageView, @NonNull ImageView secondaryImageView, @NonNull RelativeLayout leftLayout, @NonNull RelativeLayout rightLayout, @NonNull TextView labelText) {
        this.root = root;
        this.imageView = imageView;
        this.secondaryImageView = secondaryImageView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ImageCardBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only shapes layout params here. Attaching happens through addView, so a
        // null parent with attachToParent true fails at addView.
        View view = inflater.inflate(R2.AppLayouts.imageCard, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so the final exception reports the first child that
        // came back null.
        int id;
        View view;
        id = R2.AppIds.imageView;
        view = ViewBindings.findChildViewById(rootView, id);
        ImageView imageView = (ImageView) view;
        if (imageView != null) {
            id = R2.AppIds.secondaryImageView;
            view = ViewBindings.findChildViewById(rootView, id);
            ImageView secondaryImageView = (ImageView) view;
            if (secondaryImageView != null) {
                id = R2.AppIds.leftLayout;
                view = ViewBindings.findChildViewById(rootView, id);
                RelativeLayout leftLayout = (RelativeLayout) view;
                if (leftLayout != null) {
                    // The root view itself serves as the right layout.
                    RelativeLayout rightLayout = (RelativeLayout) rootView;
                    // Setting rightLayout changed no id, so a missing labelText is reported under
                    // labelText's id rather than leftLayout's.
                    id = R2.AppIds.labelText;
                    view = ViewBindings.findChildViewById(rootView, id);
                    TextView labelText = (TextView) view;
                    if (labelText != null) {
                        // Casting rootView to RelativeLayout throws ClassCastException if the
                        // layout's root is another view type.
                        return new ImageCardBinding((RelativeLayout) rootView, imageView, secondaryImageView, leftLayout, rightLayout, labelText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
