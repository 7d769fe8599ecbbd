/*
 * Gives typed access to a layout with a ConstraintLayout root holding a title TextView and a
 * description TextView. inflate builds the tree from the two_text_view layout, may add it to a
 * parent, and passes the root to bind. bind resolves the title, then the description, and returns
 * the binding, or throws NullPointerException naming the first id it did not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class TwoTextViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;

    private TwoTextViewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextViewBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one is reported by its resource name.
        int id;
        missingId:
        {
            id = AppResources.ViewIds.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after the title was found, so if both are missing the message names
            // title_text.
            id = AppResources.ViewIds.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException for a root that is not a ConstraintLayout.
            return new TwoTextViewBinding((ConstraintLayout) rootView, titleText, descriptionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TwoTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoTextViewBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Using parent with attachToRoot false supplies its layout params without attaching.
        // addView attaches when asked and needs a non-null parent.
        View root = inflater.inflate(AppResources.LayoutIds.two_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return TwoTextViewBinding.bind(root);
    }
}
