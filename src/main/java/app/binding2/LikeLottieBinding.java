/*
 * Wraps a layout whose root is itself the custom view type imported above, so the binding holds
 * only that root and does no child lookups; bind checks for null, then casts.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.solrera.constants.AppResources;

import com.navercorp.android.selective.livecommerceviewer.common.livelikelottie.ShoppingLiveLikeLottieView;

public final class LikeLottieBinding implements ViewBinding {
    /**
     * getRoot returns this field with its specific type, so callers can reach the custom view's
     * own methods without a cast.
     */
    @NonNull
    private final ShoppingLiveLikeLottieView root;

    private LikeLottieBinding(@NonNull ShoppingLiveLikeLottieView rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public ShoppingLiveLikeLottieView getRoot() {
        return root;
    }

    @NonNull
    public static LikeLottieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LikeLottieBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the custom view itself, which
        // bind then requires; attaching happens afterwards and needs a non-null parent.
        View root = inflater.inflate(AppResources.LayoutIds.likeLottie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LikeLottieBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class fails this cast with ClassCastException.
        return new LikeLottieBinding((ShoppingLiveLikeLottieView) rootView);
    }
}
