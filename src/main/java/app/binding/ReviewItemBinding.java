/*
 * Binds a review item layout whose RelativeLayout root holds one image, three RelativeLayout
 * sections and two text views, all required. The child IDs it checks are the same ones used for
 * the product summary layout, minus the included block. bind runs six lookups in order and throws
 * NullPointerException naming the first missing ID. The inflate overloads create the view tree and
 * pass it to bind.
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

public final class ReviewItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout firstLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView firstText;
    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout secondLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView secondText;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout thirdLayout;

    /**
     * The constructor just stores its arguments; bind has already ensured that none is null.
     */
    private ReviewItemBinding(@androidx.annotation.NonNull
    android.widget.RelativeLayout rootView, @androidx.annotation.NonNull
    android.widget.ImageView imageView, @androidx.annotation.NonNull
    android.widget.RelativeLayout firstLayout, @androidx.annotation.NonNull
    android.widget.RelativeLayout secondLayout, @androidx.annotation.NonNull
    android.widget.RelativeLayout thirdLayout, @androidx.annotation.NonNull
    android.widget.TextView firstText, @androidx.annotation.NonNull
    android.widget.TextView secondText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * The given view must be the review item's root RelativeLayout, because lookups start below it
     * and the root is cast at the end.
     */
    @NonNull
    public static ReviewItemBinding bind(@NonNull View view) {
        // id starts at summary_image and moves forward before each lookup, so on failure it points
        // at the first child not found.
        int id = R.id.summary_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.first_layout;
            RelativeLayout firstLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (firstLayout != null) {
                id = R.id.second_layout;
                RelativeLayout secondLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (secondLayout != null) {
                    id = R.id.third_layout;
                    RelativeLayout thirdLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (thirdLayout != null) {
                        id = R.id.summary_first_text;
                        TextView firstText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (firstText != null) {
                            id = R.id.summary_second_text;
                            TextView secondText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (secondText != null) {
                                // Reached only after all six lookups succeed, so no field is null
                                // in the returned binding.
                                return new ReviewItemBinding((RelativeLayout) view, imageView, firstLayout,
                                        secondLayout, thirdLayout, firstText, secondText);
                            }
                        }
                    }
                }
            }
        }
        // For example, if the image and all three sections are found but summary_first_text is
        // missing, id still holds that ID and the message ends with it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching gives the root matching layout params.
        // addView then attaches it, so attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.review_item, parent, false);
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
