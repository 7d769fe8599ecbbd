/*
 * Gives typed access to an item layout whose ConstraintLayout root holds three Guidelines, three
 * AppCompatImageViews and three AppCompatTextViews. inflate creates the tree from the
 * guideline_item layout, may add it to a parent, and calls bind. bind resolves the nine children
 * in declaration order: guidelines first, then images, then texts. It constructs the binding only
 * when all nine are present; the first missing child stops the search and its resource name goes
 * into a NullPointerException. The fields are public and final, so callers read the views directly
 * and the binding cannot be pointed at other views.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class GuidelineItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Guidelines are required like any other child, so a layout without them fails bind even if
     * all the visible views are there.
     */
    @NonNull
    public final Guideline guidelineOne;

    @NonNull
    public final Guideline guidelineTwo;

    @NonNull
    public final Guideline guidelineThree;
    /**
     * Typed as AppCompatImageView, so the view inflated under this id must be of that class, or
     * the cast in bind fails.
     */
    @NonNull
    public final AppCompatImageView imageOne;

    @NonNull
    public final AppCompatImageView imageTwo;

    @NonNull
    public final AppCompatImageView imageThree;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    /**
     * Resolved from the shared label_text id rather than a guideline_ id.
     */
    @NonNull
    public final AppCompatTextView textThree;

    private GuidelineItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Guideline guidelineOne,
            @NonNull Guideline guidelineTwo,
            @NonNull Guideline guidelineThree,
            @NonNull AppCompatImageView imageOne,
            @NonNull AppCompatImageView imageTwo,
            @NonNull AppCompatImageView imageThree,
            @NonNull AppCompatTextView textOne,
            @NonNull AppCompatTextView textTwo,
            @NonNull AppCompatTextView textThree
    ) {
        this.rootView = rootView;
        this.guidelineOne = guidelineOne;
        this.guidelineTwo = guidelineTwo;
        this.guidelineThree = guidelineThree;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuidelineItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one is reported by its resource name.
        int id;
        missingId:
        {
            id = AppResources.ViewIds.guideline_one;
            // Each cast throws ClassCastException when the id exists but belongs to a view of
            // another class; only a missing id takes the break path.
            Guideline guidelineOne = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineOne == null) {
                break missingId;
            }
            id = AppResources.ViewIds.guideline_two;
            Guideline guidelineTwo = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineTwo == null) {
                break missingId;
            }
            id = AppResources.ViewIds.guideline_three;
            Guideline guidelineThree = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineThree == null) {
                break missingId;
            }
            // The order matters for diagnostics: if an image and a text are both missing, the
            // image's id is the one reported.
            id = AppResources.ViewIds.guideline_image_one;
            AppCompatImageView imageOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }
            id = AppResources.ViewIds.guideline_image_two;
            AppCompatImageView imageTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = AppResources.ViewIds.guideline_image_three;
            AppCompatImageView imageThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = AppResources.ViewIds.guideline_text_one;
            AppCompatTextView textOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = AppResources.ViewIds.guideline_text_two;
            AppCompatTextView textTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = AppResources.ViewIds.label_text;
            AppCompatTextView textThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            // Execution reaches here only after nine successful lookups. The root must be a
            // ConstraintLayout, or this cast throws.
            return new GuidelineItemBinding((ConstraintLayout) rootView, guidelineOne, guidelineTwo,
                    guidelineThree, imageOne, imageTwo, imageThree, textOne, textTwo, textThree);
        }
        // getResourceName turns the numeric id into a package:type/entry string. If the last
        // lookup failed, for example, the name ends in id/label_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GuidelineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuidelineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent without
        // attaching it. The explicit addView does the attaching and throws NullPointerException if
        // parent is null.
        View root = inflater.inflate(AppResources.LayoutIds.guideline_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
