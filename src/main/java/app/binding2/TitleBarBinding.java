/*
 * Binds the title bar layout: a ConstraintLayout root with a title TextView and a divider view.
 * inflate loads the layout unattached, optionally adds it to a parent, and hands it to bind. bind
 * looks up both children and reports an absent one by resource name through a
 * NullPointerException.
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

public final class TitleBarBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final TextView titleText;
    /**
     * Declared as a plain View, so a child of any view class satisfies this lookup.
     */
    @NonNull public final View titleDivider;

    private TitleBarBinding(@NonNull ConstraintLayout rootView,
                            @NonNull TextView titleText,
                            @NonNull View titleDivider) {
        this.rootView = rootView; this.titleText = titleText; this.titleDivider = titleDivider;
    }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root has no parent-generated layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attach) {
        // false returns the layout root itself; the parent only provides layout params.
        View root = inflater.inflate(AppResources.LayoutIds.titleBar, parent, false);
        // attach requires a non-null parent or addView throws.
        if (attach) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View v) {
        int id;
        id = AppResources.ViewIds.titleText; TextView titleText = ViewBindings.findChildViewById(v, id); if (titleText == null) throw missing(v,id);
        id = AppResources.ViewIds.titleDivider; View titleDivider = ViewBindings.findChildViewById(v, id); if (titleDivider == null) throw missing(v,id);
        // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
        // lookups have succeeded.
        return new TitleBarBinding((ConstraintLayout) v, titleText, titleDivider);
    }

    /**
     * Builds the exception for the caller to throw; an unknown ID makes getResourceName throw
     * Resources.NotFoundException instead.
     */
    private static NullPointerException missing(View root, int id) {
        String n = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + n);
    }
}
