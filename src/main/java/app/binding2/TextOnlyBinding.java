/*
 * Binds a layout whose root is a single TextView. That view is stored both as the root and as the
 * public textView field. inflate loads the layout unattached, optionally adds it to the parent,
 * and calls bind, which casts the view without searching for children.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.solrera.constants.AppResources;

public final class TextOnlyBinding implements ViewBinding {
    @NonNull private final TextView rootView;
    @NonNull public final TextView textView;

    private TextOnlyBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    /** Expose the root TextView as getRoot(). */
    @Override
    @NonNull
    public TextView getRoot() { return rootView; }

    @NonNull
    public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without parent layout params and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Passing false yields the TextView root itself rather than the parent.
        View root = inflater.inflate(AppResources.LayoutIds.textOnly, parent, false);
        // attachToParent requires a non-null parent, otherwise addView throws.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TextOnlyBinding bind(@NonNull View root) {
        // The NonNull annotation does not block null at run time, so this check throws first.
        if (root == null) throw new NullPointerException("rootView");
        // A root of any other class throws ClassCastException here.
        TextView tv = (TextView) root; // the root IS the TextView
        return new TextOnlyBinding(tv, tv);
    }
}
