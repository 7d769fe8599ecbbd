/*
 * Gives typed access to a layout with a ConstraintLayout root, one ImageView and two TextViews.
 * inflate builds the tree from the image_text_3 layout, may add it to a parent, and passes it to
 * bind. bind resolves image, firstText and secondText in that order and returns the binding, or
 * throws NullPointerException naming the first id it did not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ImageTextBinding3 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    private ImageTextBinding3(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView image,
            @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.rootView = rootView;
        this.image = image;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding3 bind(@NonNull View rootView) {
        // Looks up each required child; a missing one is reported by its resource name.
        int id;
        missingId:
        {
            id = AppResources.ViewIds.image_text_image;
            // There is no explicit cast here: the generic return type of findChildViewById is
            // inferred from the variable, so a wrong view class surfaces as ClassCastException at
            // this assignment.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = AppResources.ViewIds.image_text_first;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = AppResources.ViewIds.image_text_second;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // The root is not checked before this point, so a root that is not a ConstraintLayout
            // throws ClassCastException only after all three children were found.
            return new ImageTextBinding3((ConstraintLayout) rootView, image, firstText, secondText);
        }
        // id holds whichever of the three ids failed. For example, it is image_text_second when
        // image and firstText were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImageTextBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(AppResources.LayoutIds.image_text_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ImageTextBinding3.bind(root);
    }
}
