/*
 * Binds a header layout with a RelativeLayout root. It holds one image, three RelativeLayout
 * sections, two text views and an included icon-text block whose own binding is exposed as
 * includeBinding. bind checks the children in a fixed order, image first and second text last, and
 * stops at the first one missing. The exception therefore names only that child, even if later
 * ones are also absent. The inflate overloads only create the view tree and delegate to bind, so
 * bind is the single place where the required children are enforced.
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

public final class HeaderSectionBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout firstLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView firstText;
    /**
     * Holds a nested binding object built from the include root, not a plain View.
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

    private HeaderSectionBinding(@androidx.annotation.NonNull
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
     * Lookups search below the given view, not the view itself. The view passed in must be the
     * header layout's root, and it must be a RelativeLayout for the final cast to succeed.
     */
    @NonNull
    public static HeaderSectionBinding bind(@NonNull View view) {
        int id = R.id.header_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.icon_text_include;
            // The include is fetched as a plain View because only its binding is kept; the include
            // root itself is not stored in a field.
            View includeView = ViewBindings.findChildViewById(view, id);
            if (includeView != null) {
                // The nested bind runs as soon as the include root is found, before the three
                // sections and two texts are checked. Any exception it throws surfaces ahead of a
                // later missing child here.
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
                            id = R.id.header_first_text;
                            TextView firstText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (firstText != null) {
                                id = R.id.header_second_text;
                                TextView secondText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (secondText != null) {
                                    return new HeaderSectionBinding((RelativeLayout) view, imageView, includeBinding,
                                            firstLayout, secondLayout, thirdLayout, firstText, secondText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that lookup's ID. For
        // example, if all three sections exist but header_first_text does not, the message names
        // header_first_text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static HeaderSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so the inflater uses parent only to create layout params.
        // Attachment, when requested, happens through addView, which requires a non-null parent.
        View view = inflater.inflate(R.layout.header_section, parent, false);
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
