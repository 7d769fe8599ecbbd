/*
 * Binds a product summary layout whose RelativeLayout root holds an image, three RelativeLayout
 * sections, two text views and an included icon-text block. The included block is exposed through
 * its own binding rather than as a View. bind checks the children from summary_image down to
 * summary_second_text and stops at the first one missing, throwing NullPointerException named
 * after that ID. Both inflate overloads only build the tree and then call bind, so every field is
 * checked exactly once, at construction.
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

public final class ProductSummaryBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout firstLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView firstText;
    /**
     * A nested binding built from the include root; the include root view is not kept as a field
     * of its own.
     */
    @androidx.annotation.NonNull
    public final app.binding.IconTextBinding includeBinding;
    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout secondLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView secondText;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout thirdLayout;

    private ProductSummaryBinding(@androidx.annotation.NonNull
    android.widget.RelativeLayout rootView, @androidx.annotation.NonNull
    android.widget.ImageView imageView, @androidx.annotation.NonNull
    app.binding.IconTextBinding includeBinding, @androidx.annotation.NonNull
    android.widget.RelativeLayout firstLayout, @androidx.annotation.NonNull
    android.widget.RelativeLayout secondLayout, @androidx.annotation.NonNull
    android.widget.RelativeLayout thirdLayout, @androidx.annotation.NonNull
    android.widget.TextView firstText, @androidx.annotation.NonNull
    android.widget.TextView secondText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.includeBinding = includeBinding;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * The view must be the root of the product summary layout, since lookups search only its
     * descendants. It must also be a RelativeLayout, or the final cast throws ClassCastException.
     */
    @NonNull
    public static ProductSummaryBinding bind(@NonNull View view) {
        int id = R.id.summary_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.icon_text_include;
            // The include is fetched as a plain View because it is handed straight to
            // IconTextBinding.bind and not stored.
            View includeView = ViewBindings.findChildViewById(view, id);
            if (includeView != null) {
                // The nested bind runs before the sections and texts below are looked up. Any
                // exception it throws therefore appears before a later missing child here would be
                // reported.
                IconTextBinding includeBinding = IconTextBinding.bind(includeView);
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
                                    return new ProductSummaryBinding((RelativeLayout) view, imageView, includeBinding,
                                            firstLayout, secondLayout, thirdLayout, firstText, secondText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID whose lookup returned null. For example, if the image and include
        // are found but first_layout is absent, the message names first_layout.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ProductSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params during inflation. Attaching happens through
        // addView, which requires a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.product_summary, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @java.lang.Override
    @androidx.annotation.NonNull
    public android.widget.RelativeLayout getRoot() {
        // The returned root is the RelativeLayout that was cast in bind; none of the section
        // fields refers to it.
        return rootView;
    }
}
