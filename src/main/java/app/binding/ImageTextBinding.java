/*
 * Gives typed access to the image_text layout: a root RelativeLayout holding an ImageView, an
 * inner RelativeLayout and a TextView. inflate and inflateAndAttach inflate the layout and pass it
 * to bind, which looks up the three children by id and builds the binding only if all are found.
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

import resources.R2;

public final class ImageTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    private ImageTextBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.imageView = imageView;
        this.container = relativeLayout2;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ImageTextBinding.inflateAndAttach(layoutInflater, null, false);
    }

    @NonNull
    public static ImageTextBinding inflateAndAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R2.AppLayouts.image_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return ImageTextBinding.bind(view);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View view) {
        // Lookups run in the order image_view, container, text_view, and findChildViewById
        // searches the descendants of view.
        int id = R2.AppIds.image_view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R2.AppIds.container;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (relativeLayout != null) {
                id = R2.AppIds.text_view;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // The root is cast to RelativeLayout here, so binding a layout with any other
                    // root type fails with a ClassCastException.
                    return new ImageTextBinding((RelativeLayout) view, imageView, relativeLayout, textView);
                }
            }
        }
        // id names the first lookup that came back null, so the message points at that child; with
        // container missing, the message ends with container's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
