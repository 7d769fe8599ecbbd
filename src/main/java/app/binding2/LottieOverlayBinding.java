/*
 * Binds an overlay with a FrameLayout root holding two ConstraintLayout regions, an included
 * panel, a Lottie animation view and four icons. bind resolves each child by id in declaration
 * order and throws a NullPointerException with the resource name of the first missing one. The
 * included panel is found as a plain View and handed to WebViewBinding.bind, so its own checks run
 * inside this bind and any failure there propagates out of it. The inflate methods build the tree
 * from the lottieOverlay layout and then call bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieOverlayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * This is a nested binding object, not a view; the panel's contents are reached through
     * WebViewBinding, and it is built from the same tree during bind.
     */
    @NonNull
    public final WebViewBinding includedPanel;

    /**
     * Only the reference is held; the binding sets no animation and starts no playback, which is
     * left to callers.
     */
    @NonNull
    public final LottieAnimationView animationView;

    /**
     * The overlay icons use the overlayIcon ids, which are distinct from the gridIcon ids used by
     * ImageGridBinding3.
     */
    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    private LottieOverlayBinding(@NonNull FrameLayout rootFrame,
            @NonNull ConstraintLayout topLayout,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull WebViewBinding includedPanel,
            @NonNull LottieAnimationView animationView,
            @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo,
            @NonNull ImageView iconThree,
            @NonNull ImageView iconFour) {
        this.rootFrame = rootFrame;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.includedPanel = includedPanel;
        this.animationView = animationView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootFrame;
    }

    @NonNull
    public static LottieOverlayBinding bind(@NonNull View rootView) {
        int topLayoutId = AppResources.ViewIds.topLayout;
        ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, topLayoutId);
        if (topLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(topLayoutId));
        }

        int bottomLayoutId = AppResources.ViewIds.bottomLayout;
        ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, bottomLayoutId);
        if (bottomLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(bottomLayoutId));
        }

        int includedPanelId = AppResources.ViewIds.includedPanel;
        // Looked up as a plain View without a cast, because checking the included root and its
        // children is left to WebViewBinding.bind.
        View includedPanelView = ViewBindings.findChildViewById(rootView, includedPanelId);
        if (includedPanelView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(includedPanelId));
        }
        // This runs before the remaining lookups, so a fault inside the panel is reported even
        // when views later in this method are also missing.
        WebViewBinding includedPanel = WebViewBinding.bind(includedPanelView);

        int animationViewId = AppResources.ViewIds.animationView;
        // The cast requires a LottieAnimationView; any other widget carrying this id would fail
        // with ClassCastException.
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, animationViewId);
        if (animationView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(animationViewId));
        }

        int iconOneId = AppResources.ViewIds.overlayIconOne;
        ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, iconOneId);
        if (iconOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconOneId));
        }

        int iconTwoId = AppResources.ViewIds.overlayIconTwo;
        ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, iconTwoId);
        if (iconTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconTwoId));
        }

        int iconThreeId = AppResources.ViewIds.overlayIconThree;
        ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, iconThreeId);
        if (iconThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconThreeId));
        }

        int iconFourId = AppResources.ViewIds.overlayIconFour;
        ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, iconFourId);
        if (iconFour == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconFourId));
        }

        // The root is cast to FrameLayout only after all children, including the nested panel,
        // were bound.
        return new LottieOverlayBinding((FrameLayout) rootView, topLayout, bottomLayout, includedPanel,
                animationView, iconOne, iconTwo, iconThree, iconFour);
    }

    @NonNull
    public static LottieOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static LottieOverlayBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup attachToParent,
            boolean attachToRoot) {
        // The parent supplies layout params only; addView below attaches the overlay when
        // attachToRoot is true, and bind receives the overlay root either way.
        View rootView = inflater.inflate(AppResources.LayoutIds.lottieOverlay, attachToParent, false);
        if (attachToRoot) {
            attachToParent.addView(rootView);
        }
        return bind(rootView);
    }
}
