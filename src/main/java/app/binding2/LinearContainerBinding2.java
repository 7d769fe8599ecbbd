/*
 * Wraps a single LinearLayout child found by linearContent under a ConstraintLayout root. The
 * inflate methods build the tree from the linearContainer2 layout, while bind can also be applied
 * to an existing tree. A missing child raises a NullPointerException naming the id, and a root of
 * another type raises ClassCastException at the cast.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

/**
 * Typed view references for the linearContainer2 layout. The root must be a ConstraintLayout that
 * contains a LinearLayout with the linearContent id.
 */
public final class LinearContainerBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Exposed so callers can add or remove child views themselves; the binding tracks none of the
     * children placed inside it.
     */
    @NonNull
    public final LinearLayout contentLayout;

    private LinearContainerBinding2(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LinearContainerBinding2 bind(@NonNull View rootView) {
        // The search runs through the views under rootView, so the id must belong to a descendant
        // rather than to the root itself.
        int contentLayoutId = AppResources.ViewIds.linearContent;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, contentLayoutId);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(contentLayoutId));
        }

        // Once the child is found, this cast is the last check, and a root of the wrong type
        // surfaces as ClassCastException.
        return new LinearContainerBinding2((ConstraintLayout) rootView, contentLayout);
    }

    @NonNull
    public static LinearContainerBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static LinearContainerBinding2 inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup attachToParent,
            boolean attachToRoot) {
        // Inflates with the parent only for layout params; the following addView performs the
        // attach when requested.
        View rootView = inflater.inflate(AppResources.LayoutIds.linearContainer2, attachToParent, false);
        if (attachToRoot) {
            attachToParent.addView(rootView);
        }
        return bind(rootView);
    }
}
