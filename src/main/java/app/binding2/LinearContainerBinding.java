/*
 * Binds a layout whose only bound view is its LinearLayout root. That root is exposed both through
 * getRoot and through the public linearLayout field. bind does no child lookups; it checks for
 * null, casts the given view and uses it for both.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.solrera.constants.AppResources;

public final class LinearContainerBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LinearLayout linearLayout;

    private LinearContainerBinding(@NonNull LinearLayout rootView,
                                   @NonNull LinearLayout linearLayout) {
        this.rootView = rootView; this.linearLayout = linearLayout;
    }

    @Override @NonNull public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent layout params and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attach) {
        // false returns the layout root itself, so bind receives the LinearLayout.
        View root = inflater.inflate(AppResources.LayoutIds.linearContainer, parent, false);
        // attach requires a non-null parent, or addView throws.
        if (attach) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LinearContainerBinding bind(@NonNull View v) {
        // The explicit check still throws at run time, because the NonNull annotation does not
        // prevent a null argument.
        if (v == null) throw new NullPointerException("rootView");
        // Throws ClassCastException when the view is not a LinearLayout.
        LinearLayout ll = (LinearLayout) v; // v is the LinearLayout
        return new LinearContainerBinding(ll, ll);
    }
}
