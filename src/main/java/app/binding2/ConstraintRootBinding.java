/*
 * Wraps a layout whose root is a ConstraintLayout and which has no child views bound by id.
 * inflate builds the tree from the constraint_root layout, may add it to a parent, and calls bind.
 * bind casts the root into the binding that getRoot exposes.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.solrera.constants.AppResources;

public final class ConstraintRootBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private ConstraintRootBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintRootBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass the cast below and be stored, because casting
        // null never throws.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ConstraintRootBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static ConstraintRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.LayoutIds.constraint_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
