/*
 * Gives typed access to a layout whose ConstraintLayout root holds a nested ConstraintLayout and
 * four plain views. inflate creates the tree from the four_view layout, may add it to a parent,
 * and hands it to bind. bind resolves the five children in a fixed order, content layout first and
 * viewFour last. It builds the binding only if all of them are found; the first missing child ends
 * the search and is named in the thrown NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class FourViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The four views are kept as plain View, so callers must cast them if they need a more
     * specific type.
     */
    @NonNull
    public final View viewOne;

    @NonNull
    public final View viewTwo;

    @NonNull
    public final View viewThree;

    @NonNull
    public final View viewFour;

    private FourViewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull View viewOne,
            @NonNull View viewTwo,
            @NonNull View viewThree,
            @NonNull View viewFour) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FourViewBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one is reported by its resource name.
        int id;
        missingId:
        {
            // The checks stop at the first miss, so if this child and later ones are all absent,
            // only this id appears in the message.
            id = AppResources.ViewIds.four_view_content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = AppResources.ViewIds.four_view_one;
            View viewOne = ViewBindings.findChildViewById(rootView, id);
            if (viewOne == null) {
                break missingId;
            }
            id = AppResources.ViewIds.four_view_two;
            View viewTwo = ViewBindings.findChildViewById(rootView, id);
            if (viewTwo == null) {
                break missingId;
            }


            id = AppResources.ViewIds.four_view_three;
            View viewThree = ViewBindings.findChildViewById(rootView, id);
            if (viewThree == null) {
                break missingId;
            }


            id = AppResources.ViewIds.four_view_four;
            View viewFour = ViewBindings.findChildViewById(rootView, id);
            if (viewFour == null) {
                break missingId;
            }


            // This line is reached only when all five lookups succeeded. The root must be a
            // ConstraintLayout, or the cast throws ClassCastException.
            return new FourViewBinding((ConstraintLayout) rootView, contentLayout, viewOne, viewTwo, viewThree, viewFour);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FourViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FourViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from it
        // without attaching. The addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(AppResources.LayoutIds.four_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FourViewBinding.bind(root);
    }
}
