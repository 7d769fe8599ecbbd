/*
 * Wraps the inflated control panel layout in an object holding typed references to its views, so
 * callers read fields instead of repeating lookups. Both inflate overloads load the layout
 * resource and pass the result to bind. bind finds each required child by ID, throws a
 * NullPointerException naming the first absent one, and hands the two footer views to their own
 * binding class. The root ConstraintLayout is kept twice, as the private root and as
 * constraintLayout2.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ControlPanelBinding implements ViewBinding {
    /**
     * Same object as constraintLayout2, because bind passes the root view for both.
     */
    @NonNull private final ConstraintLayout rootView;
    /**
     * Holds the child found under the controlContainer ID, not the root.
     */
    @NonNull public final ConstraintLayout constraintLayout;
    @NonNull public final ItemFooterBinding firstFooter;
    @NonNull public final ItemFooterBinding secondFooter;
    @NonNull public final FrameLayout frameContainer;
    @NonNull public final ConstraintLayout constraintLayout2;
    @NonNull public final AppCompatImageView controlImage;
    @NonNull public final View firstDivider;
    @NonNull public final View secondDivider;

    private ControlPanelBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ConstraintLayout constraintLayout,
                                @NonNull FrameLayout frameContainer,
                                @NonNull ItemFooterBinding firstFooter,
                                @NonNull ItemFooterBinding secondFooter,
                                @NonNull ConstraintLayout constraintLayout2,
                                @NonNull AppCompatImageView controlImage,
                                @NonNull View firstDivider,
                                @NonNull View secondDivider) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.frameContainer = frameContainer;
        this.firstFooter = firstFooter;
        this.secondFooter = secondFooter;
        this.constraintLayout2 = constraintLayout2;
        this.controlImage = controlImage;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    
    }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static ControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's root is inflated without layout params generated by a
        // parent, and it is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlPanelBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attach) {
        // Passing false for attachToRoot makes inflate return the layout's own root instead of the
        // parent, which is what bind needs. The parent, if given, still supplies layout params for
        // that root.
        View root = inflater.inflate(AppResources.LayoutIds.controlPanel, parent, false);
        // parent must be non-null whenever attach is true, or addView throws a
        // NullPointerException.
        if (attach) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ControlPanelBinding bind(@NonNull View v) {
        int id;
        // findChildViewById searches the descendants of v, so each required ID must sit below the
        // root. Its generic result is cast to the declared type, so a view of another class throws
        // ClassCastException. The shared id variable keeps the failing ID for missing.
        id = AppResources.ViewIds.controlContainer; ConstraintLayout controlContainer = ViewBindings.findChildViewById(v, id); if (controlContainer == null) throw missing(v,id);
        id = AppResources.ViewIds.frameContainer; FrameLayout frameContainer = ViewBindings.findChildViewById(v, id); if (frameContainer == null) throw missing(v,id);

        id = AppResources.ViewIds.firstFooter; View firstFooterView = ViewBindings.findChildViewById(v, id); if (firstFooterView == null) throw missing(v,id);
        // The footer's own children are bound by ItemFooterBinding; any exception from that nested
        // bind propagates out of this one unchanged.
        ItemFooterBinding firstFooter = ItemFooterBinding.bind(firstFooterView);

        id = AppResources.ViewIds.secondFooter; View secondFooterView = ViewBindings.findChildViewById(v, id); if (secondFooterView == null) throw missing(v,id);
        ItemFooterBinding secondFooter = ItemFooterBinding.bind(secondFooterView);

        // constraintLayout2 is the root itself
        ConstraintLayout constraintLayout2 = (ConstraintLayout) v;

        id = AppResources.ViewIds.controlImage; AppCompatImageView controlImage = ViewBindings.findChildViewById(v, id); if (controlImage == null) throw missing(v,id);
        id = AppResources.ViewIds.firstDivider; View firstDivider = ViewBindings.findChildViewById(v, id); if (firstDivider == null) throw missing(v,id);
        id = AppResources.ViewIds.secondDivider; View secondDivider = ViewBindings.findChildViewById(v, id); if (secondDivider == null) throw missing(v,id);

        // Arguments follow the constructor's order: the root, then the controlContainer child as
        // constraintLayout, and later the root again as constraintLayout2.
        return new ControlPanelBinding(constraintLayout2, controlContainer, frameContainer, firstFooter, secondFooter, constraintLayout2, controlImage, firstDivider, secondDivider);
    }

    /**
     * Returns the exception rather than throwing it, so each call site reads "throw missing(...)".
     * getResourceName turns the ID into a "package:type/entry" name and throws
     * Resources.NotFoundException for an unknown ID.
     */
    private static NullPointerException missing(View root, int id) {
        String n = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + n);
    }
}
