/*
 * Holds typed references to the two double-tap effect views of a layout whose root is a
 * LinearLayout. The inflate methods build the view tree from the doubleTapEffectPair layout and
 * hand its root to bind. bind looks up each required child by id and throws a NullPointerException
 * naming the missing id before any binding object exists. The returned object only stores
 * references: it adds no listeners and keeps no other state.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveCustomDoubleTapEffectView;

public final class DoubleTapEffectPairBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view that was passed to bind, so the binding never wraps
     * it in a separate container.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ShoppingLiveCustomDoubleTapEffectView leftEffectView;

    @NonNull
    public final ShoppingLiveCustomDoubleTapEffectView rightEffectView;

    private DoubleTapEffectPairBinding(@NonNull LinearLayout rootLayout,
            @NonNull ShoppingLiveCustomDoubleTapEffectView leftEffectView,
            @NonNull ShoppingLiveCustomDoubleTapEffectView rightEffectView) {
        this.rootLayout = rootLayout;
        this.leftEffectView = leftEffectView;
        this.rightEffectView = rightEffectView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DoubleTapEffectPairBinding bind(@NonNull View rootView) {
        // The left view is looked up first, so if both effect views are missing the exception
        // names only the left id.
        int leftEffectId = AppResources.ViewIds.leftEffect;
        ShoppingLiveCustomDoubleTapEffectView leftEffectView = (ShoppingLiveCustomDoubleTapEffectView) ViewBindings.findChildViewById(rootView, leftEffectId);
        if (leftEffectView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(leftEffectId));
        }

        int rightEffectId = AppResources.ViewIds.rightEffect;
        ShoppingLiveCustomDoubleTapEffectView rightEffectView = (ShoppingLiveCustomDoubleTapEffectView) ViewBindings.findChildViewById(rootView, rightEffectId);
        if (rightEffectView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rightEffectId));
        }

        // This cast runs only after both children were found, and it throws ClassCastException
        // when the root passed in is not a LinearLayout.
        return new DoubleTapEffectPairBinding((LinearLayout) rootView, leftEffectView, rightEffectView);
    }

    @NonNull
    public static DoubleTapEffectPairBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached until the caller adds it somewhere.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static DoubleTapEffectPairBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup attachToParent,
            boolean attachToRoot) {
        // Passing the parent while keeping attach false lets the inflater build layout params for
        // that parent type without adding the view; the addView below does the attaching, so the
        // view is added at most once.
        View rootView = inflater.inflate(AppResources.LayoutIds.doubleTapEffectPair, attachToParent, false);
        if (attachToRoot) {
            attachToParent.addView(rootView);
        }
        return bind(rootView);
    }
}
