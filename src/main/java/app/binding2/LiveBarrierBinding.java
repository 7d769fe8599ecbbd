/*
 * Looks up fourteen child views under the root of the liveBarrier layout once and keeps them in
 * final public fields, so callers can reach each child without searching again. inflate builds the
 * view from the liveBarrier layout and passes it to bind, and bind can also wrap a view inflated
 * elsewhere. bind checks the ids in a fixed order and stops at the first one it cannot find,
 * throwing a NullPointerException that names it, so it never returns a partly filled binding. The
 * root must be a ConstraintLayout, because bind casts it to that type for getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

/**
 * 职责：布局绑定类，绑定布局中的子视图并提供统一入口
 */
public final class LiveBarrierBinding implements ViewBinding {
    /**
     * Private and read only through getRoot; it is the same view object that was passed to bind,
     * cast to ConstraintLayout, not one of the children found by id.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * labelBarrier is the first lookup, so if it is absent the error names it even when other
     * views are missing as well.
     */
    @NonNull
    public final Barrier labelBarrier;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final ImageView topIcon;
    @NonNull
    public final ImageView bottomIcon;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final ImageView dotIcon;
    @NonNull
    public final ImageView checkIcon;
    /**
     * firstLayout and secondLayout are nested ConstraintLayouts, separate from rootLayout;
     * findChildViewById searches only below the root, so the root itself can never satisfy these
     * lookups.
     */
    @NonNull
    public final ConstraintLayout firstLayout;
    @NonNull
    public final ConstraintLayout secondLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    /**
     * Filled from the view with the descriptionText id, not from an id named after this field, so
     * a layout change must keep that id on the intended TextView.
     */
    @NonNull
    public final TextView thirdText;

    private LiveBarrierBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Barrier labelBarrier,
            @NonNull ImageView badgeIcon,
            @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon,
            @NonNull ImageView topIcon,
            @NonNull ImageView bottomIcon,
            @NonNull ImageView arrowIcon,
            @NonNull ImageView dotIcon,
            @NonNull ImageView checkIcon,
            @NonNull ConstraintLayout firstLayout,
            @NonNull ConstraintLayout secondLayout,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText
    ) {
        this.rootLayout = rootLayout;
        this.labelBarrier = labelBarrier;
        this.badgeIcon = badgeIcon;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.arrowIcon = arrowIcon;
        this.dotIcon = dotIcon;
        this.checkIcon = checkIcon;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    public static LiveBarrierBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LiveBarrierBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only so that it can build LayoutParams for the root, and
        // false leaves attaching to the addView below; when attachToParent is true, parent must be
        // non-null because addView is called on it.
        View layoutView = layoutInflater.inflate(AppResources.LayoutIds.liveBarrier, parent, false);
        if (attachToParent) {
            parent.addView(layoutView);
        }
        // bind runs after the optional addView, so if a child is missing the exception is thrown
        // with the view already attached to parent.
        return bind(layoutView);
    }

    @NonNull
    public static LiveBarrierBinding bind(@NonNull View layoutView) {
        // viewId is reassigned before every lookup and left unchanged once a lookup fails, so
        // after the nested ifs it holds the id of the first missing view.
        int viewId = AppResources.ViewIds.labelBarrier;
        // findChildViewById returns null when no descendant has the id; if a view with the id
        // exists but has another class, this assignment throws ClassCastException instead.
        Barrier labelBarrier = ViewBindings.findChildViewById(layoutView, viewId);
        if (labelBarrier != null) {
            viewId = AppResources.ViewIds.badgeIcon;
            ImageView badgeIcon = ViewBindings.findChildViewById(layoutView, viewId);
            if (badgeIcon != null) {
                viewId = AppResources.ViewIds.leftIcon;
                ImageView leftIcon = ViewBindings.findChildViewById(layoutView, viewId);
                if (leftIcon != null) {
                    viewId = AppResources.ViewIds.rightIcon;
                    ImageView rightIcon = ViewBindings.findChildViewById(layoutView, viewId);
                    if (rightIcon != null) {
                        viewId = AppResources.ViewIds.topIcon;
                        ImageView topIcon = ViewBindings.findChildViewById(layoutView, viewId);
                        if (topIcon != null) {
                            viewId = AppResources.ViewIds.bottomIcon;
                            ImageView bottomIcon = ViewBindings.findChildViewById(layoutView, viewId);
                            if (bottomIcon != null) {
                                viewId = AppResources.ViewIds.arrowIcon;
                                ImageView arrowIcon = ViewBindings.findChildViewById(layoutView, viewId);
                                if (arrowIcon != null) {
                                    viewId = AppResources.ViewIds.dotIcon;
                                    ImageView dotIcon = ViewBindings.findChildViewById(layoutView, viewId);
                                    if (dotIcon != null) {
                                        viewId = AppResources.ViewIds.checkIcon;
                                        ImageView checkIcon = ViewBindings.findChildViewById(layoutView, viewId);
                                        if (checkIcon != null) {
                                            viewId = AppResources.ViewIds.firstLayout;
                                            ConstraintLayout firstLayout = ViewBindings.findChildViewById(layoutView, viewId);
                                            if (firstLayout != null) {
                                                viewId = AppResources.ViewIds.secondLayout;
                                                ConstraintLayout secondLayout = ViewBindings.findChildViewById(layoutView, viewId);
                                                if (secondLayout != null) {
                                                    viewId = AppResources.ViewIds.firstText;
                                                    TextView firstText = ViewBindings.findChildViewById(layoutView, viewId);
                                                    if (firstText != null) {
                                                        viewId = AppResources.ViewIds.secondText;
                                                        TextView secondText = ViewBindings.findChildViewById(layoutView, viewId);
                                                        if (secondText != null) {
                                                            viewId = AppResources.ViewIds.descriptionText;
                                                            TextView thirdText = ViewBindings.findChildViewById(layoutView, viewId);
                                                            if (thirdText != null) {
                                                                // Reached only when all fourteen lookups succeed;
                                                                // the root cast throws ClassCastException if
                                                                // layoutView is not a ConstraintLayout.
                                                                return new LiveBarrierBinding(
                                                                        (ConstraintLayout) layoutView,
                                                                        labelBarrier,
                                                                        badgeIcon,
                                                                        leftIcon,
                                                                        rightIcon,
                                                                        topIcon,
                                                                        bottomIcon,
                                                                        arrowIcon,
                                                                        dotIcon,
                                                                        checkIcon,
                                                                        firstLayout,
                                                                        secondLayout,
                                                                        firstText,
                                                                        secondText,
                                                                        thirdText
                                                                );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if labelBarrier and badgeIcon are found but leftIcon is not, viewId still holds
        // the leftIcon id, and getResourceName turns it into the package:type/entry name appended
        // to the message.
        String missingId = layoutView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root that bind cast and stored, which is the same object the caller bound or
        // that inflate created, not a copy.
        return rootLayout;
    }
}
