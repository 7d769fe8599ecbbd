/*
 * Gives typed access to a modal web view layout whose root is a ShoppingSolreRaModalWebView
 * containing an animation view and a BaseWebView. inflate builds the tree from the modal_web_view
 * layout, may add it to a parent, and hands it to bind. bind uses nested null checks instead of a
 * labeled block, so id keeps the last value tried. When either lookup fails, control falls through
 * to the shared throw.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ShoppingSolreRaModalWebView;
import com.navercorp.android.selective.livecommerceviewer.common.ui.webview.BaseWebView;

public final class ModalWebViewBinding implements ViewBinding {

    @NonNull
    private final ShoppingSolreRaModalWebView rootView;
    /**
     * A LottieAnimationView child. bind requires it, so a layout without it cannot be bound even
     * when the web view exists.
     */
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final BaseWebView webView;

    private ModalWebViewBinding(
            @NonNull ShoppingSolreRaModalWebView rootView,
            @NonNull LottieAnimationView animation,
            @NonNull BaseWebView webView) {
        this.rootView = rootView;
        this.animation = animation;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ShoppingSolreRaModalWebView getRoot() {
        return rootView;
    }

    /**
     * The root must be a ShoppingSolreRaModalWebView, or the cast throws ClassCastException.
     * The animation is looked up before the web view, so when both are absent the animation is
     * reported.
     */
    @NonNull
    public static ModalWebViewBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one is reported by its resource name.
        int id = AppResources.ViewIds.modal_web_view_animation;
        LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
        if (animation != null) {
            // id is overwritten only after the animation was found, which is what makes the
            // message name the web view when it alone is missing.
            id = AppResources.ViewIds.modal_web_view;
            BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView != null) {
                return new ModalWebViewBinding((ShoppingSolreRaModalWebView) rootView, animation,
                        webView);
            }
        }
        // Reached when either lookup returned null; the successful path returns above and never
        // gets here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ModalWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModalWebViewBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(AppResources.LayoutIds.modal_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
