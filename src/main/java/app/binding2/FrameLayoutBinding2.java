/*
 * Gives typed access to a layout whose FrameLayout root contains a ConstraintLayout, five
 * TextViews and two plain views. inflate creates the tree from the frame_layout_2 layout, may add
 * it to a parent, and calls bind. bind looks up the eight children in the order of the
 * constructor's parameters. It returns the binding only when every lookup succeeds; otherwise it
 * throws NullPointerException naming the first id that was not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class FrameLayoutBinding2 implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textFour;
    /**
     * Unlike the other text fields, this one is resolved from the label_text id, so changing that
     * id in the layout changes what this field binds.
     */
    @NonNull
    public final TextView textFive;
    /**
     * Held as plain View; no cast is applied when it is looked up.
     */
    @NonNull
    public final View viewOne;

    @NonNull
    public final View viewTwo;

    private FrameLayoutBinding2(
            @NonNull FrameLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView textOne,
            @NonNull TextView textTwo,
            @NonNull TextView textThree,
            @NonNull TextView textFour,
            @NonNull TextView textFive,
            @NonNull View viewOne,
            @NonNull View viewTwo) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
    }

    /**
     * A root of any type other than FrameLayout throws ClassCastException at the constructor call,
     * but only after all eight lookups have run.
     */
    @NonNull
    public static FrameLayoutBinding2 bind(@NonNull View rootView) {
        // Looks up each required child; a missing one is reported by its resource name.
        int id;
        missingId:
        {
            id = AppResources.ViewIds.frame_content_layout;
            // A null result signals that the child is absent. A view that is found but has the
            // wrong class throws ClassCastException at this cast instead.
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = AppResources.ViewIds.frame_text_one;
            TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }
            id = AppResources.ViewIds.frame_text_two;
            TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }


            id = AppResources.ViewIds.frame_text_three;
            TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = AppResources.ViewIds.frame_text_four;
            TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            // GuidelineItemBinding also uses the label_text id. The lookup is scoped to this
            // rootView, so it finds the view under this root.
            id = AppResources.ViewIds.label_text;
            TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = AppResources.ViewIds.frame_view_one;
            View viewOne = ViewBindings.findChildViewById(rootView, id);
            if (viewOne == null) {
                break missingId;
            }
            id = AppResources.ViewIds.frame_view_two;
            View viewTwo = ViewBindings.findChildViewById(rootView, id);
            if (viewTwo == null) {
                break missingId;
            }

            return new FrameLayoutBinding2((FrameLayout) rootView, contentLayout, textOne, textTwo, textThree, textFour, textFive, viewOne, viewTwo);
        }
        // id still holds the value set just before the failed lookup, so the message names exactly
        // that child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FrameLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameLayoutBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent. Inflating against parent without attaching
        // keeps its layout params and leaves the adding to addView.
        View root = inflater.inflate(AppResources.LayoutIds.frame_layout_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FrameLayoutBinding2.bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
