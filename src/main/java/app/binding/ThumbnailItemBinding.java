/*
 * Binds a thumbnail item whose RelativeLayout root holds one image and four text views. The root
 * itself is also exposed as contentView. bind looks up the image and then the four texts in order,
 * and throws NullPointerException naming the first missing ID. Both inflate overloads build the
 * view tree and delegate to bind, so the fields are checked once, when the binding is created.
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

public final class ThumbnailItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;
    /**
     * Same object as the one returned by getRoot(), because bind passes the root for both rootView
     * and contentView.
     */
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout contentView;
    @androidx.annotation.NonNull
    public final android.widget.TextView firstText;
    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;
    @androidx.annotation.NonNull
    public final android.widget.TextView secondText;
    @androidx.annotation.NonNull
    public final android.widget.TextView thirdText;
    @androidx.annotation.NonNull
    public final android.widget.TextView fourthText;

    private ThumbnailItemBinding(@androidx.annotation.NonNull
    android.widget.RelativeLayout rootView, @androidx.annotation.NonNull
    android.widget.ImageView imageView, @androidx.annotation.NonNull
    android.widget.RelativeLayout contentView, @androidx.annotation.NonNull
    android.widget.TextView firstText, @androidx.annotation.NonNull
    android.widget.TextView secondText, @androidx.annotation.NonNull
    android.widget.TextView thirdText, @androidx.annotation.NonNull
    android.widget.TextView fourthText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentView = contentView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @NonNull
    public static ThumbnailItemBinding bind(@NonNull View view) {
        int id = R.id.thumbnail_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            // The root view is also exposed as the content view.
            RelativeLayout contentView = (RelativeLayout) view;
            // The content view needs no ID lookup, so id moves straight from the image to the
            // first text. If the root is not a RelativeLayout, the cast above throws
            // ClassCastException instead of the missing-view exception.
            id = R.id.thumbnail_first_text;
            TextView firstText = (TextView) ViewBindings.findChildViewById(view, id);
            if (firstText != null) {
                id = R.id.thumbnail_second_text;
                TextView secondText = (TextView) ViewBindings.findChildViewById(view, id);
                if (secondText != null) {
                    id = R.id.thumbnail_third_text;
                    TextView thirdText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (thirdText != null) {
                        id = R.id.thumbnail_fourth_text;
                        TextView fourthText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (fourthText != null) {
                            // contentView fills both the rootView and contentView slots, so the
                            // two fields refer to one object.
                            return new ThumbnailItemBinding(contentView, imageView, contentView, firstText,
                                    secondText, thirdText, fourthText);
                        }
                    }
                }
            }
        }
        // id still holds the ID whose lookup returned null. For example, with the image and first
        // two texts found but thumbnail_third_text missing, the message names
        // thumbnail_third_text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done with addView, which needs
        // a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.thumbnail_item, parent, false);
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
