/*
 * Gives typed access to the detail panel layout: a frame, a row container, two text views, and
 * five row and two header sub-layouts whose children are bound through ItemRowBinding and
 * ItemHeaderBinding. inflate loads the layout unattached, optionally adds it to the parent, then
 * hands the root to bind. bind looks up each ID in turn and stops at the first absent one with a
 * NullPointerException carrying that ID's resource name. All fields are final and set once in the
 * private constructor, so instances come only from bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class DetailPanelBinding implements ViewBinding {
    /**
     * The layout root. bind casts the passed view to ConstraintLayout, so a root of another type
     * throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Holds the child with the rowContainer ID, not the root.
     */
    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final ItemHeaderBinding firstHeader;

    @NonNull
    public final ItemRowBinding secondRow;

    @NonNull
    public final ItemRowBinding thirdRow;

    /**
     * Field order here differs from constructor order, but each field is assigned by name, so the
     * order does not matter.
     */
    @NonNull
    public final ItemRowBinding firstRow;

    @NonNull
    public final ItemRowBinding fifthRow;

    @NonNull
    public final ItemRowBinding fourthRow;

    @NonNull
    public final ItemHeaderBinding secondHeader;

    @NonNull
    public final AppCompatTextView primaryText;

    @NonNull
    public final AppCompatTextView secondaryText;

    /**
     * bind must pass arguments in this constructor order. Swapping two of the same-typed row or
     * header bindings would still compile but would wire the wrong rows to the fields.
     */
    private DetailPanelBinding(@NonNull ConstraintLayout rootView,
                               @NonNull FrameLayout frameContainer,
                               @NonNull ItemRowBinding firstRow,
                               @NonNull ItemHeaderBinding firstHeader,
                               @NonNull ItemRowBinding secondRow,
                               @NonNull ItemRowBinding thirdRow,
                               @NonNull ConstraintLayout constraintLayout2,
                               @NonNull ItemRowBinding fourthRow,
                               @NonNull ItemRowBinding fifthRow,
                               @NonNull ItemHeaderBinding secondHeader,
                               @NonNull AppCompatTextView primaryText,
                               @NonNull AppCompatTextView secondaryText) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.firstRow = firstRow;
        this.firstHeader = firstHeader;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.constraintLayout2 = constraintLayout2;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.secondHeader = secondHeader;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no parent-generated layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout's root, which bind
        // expects. The parent is used only for layout params.
        View root = inflater.inflate(AppResources.LayoutIds.detailPanel, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DetailPanelBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup reuses id, so missing reports exactly the ID that failed. Lookups search
        // the descendants of rootView, never rootView itself.
        id = AppResources.ViewIds.frameContainer;
        FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
        if (frame == null) throw missing(rootView, id);

        id = AppResources.ViewIds.firstRow;
        View firstRowView = ViewBindings.findChildViewById(rootView, id);
        if (firstRowView == null) throw missing(rootView, id);
        // The row's inner views are bound by ItemRowBinding; exceptions from that nested bind
        // propagate unchanged.
        ItemRowBinding firstRowBinding = ItemRowBinding.bind(firstRowView);

        id = AppResources.ViewIds.firstHeader;
        View firstHeaderView = ViewBindings.findChildViewById(rootView, id);
        if (firstHeaderView == null) throw missing(rootView, id);
        ItemHeaderBinding firstHeaderBinding = ItemHeaderBinding.bind(firstHeaderView);

        id = AppResources.ViewIds.secondRow;
        View secondRowView = ViewBindings.findChildViewById(rootView, id);
        if (secondRowView == null) throw missing(rootView, id);
        ItemRowBinding secondRowBinding = ItemRowBinding.bind(secondRowView);

        id = AppResources.ViewIds.thirdRow;
        View thirdRowView = ViewBindings.findChildViewById(rootView, id);
        if (thirdRowView == null) throw missing(rootView, id);
        ItemRowBinding thirdRowBinding = ItemRowBinding.bind(thirdRowView);

        // This lookup sits between the third and fourth rows. The order only decides which ID is
        // reported when several are absent.
        id = AppResources.ViewIds.rowContainer;
        ConstraintLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
        if (rowContainer == null) throw missing(rootView, id);

        id = AppResources.ViewIds.fourthRow;
        View fourthRowView = ViewBindings.findChildViewById(rootView, id);
        if (fourthRowView == null) throw missing(rootView, id);
        ItemRowBinding fourthRowBinding = ItemRowBinding.bind(fourthRowView);

        id = AppResources.ViewIds.fifthRow;
        View fifthRowView = ViewBindings.findChildViewById(rootView, id);
        if (fifthRowView == null) throw missing(rootView, id);
        ItemRowBinding fifthRowBinding = ItemRowBinding.bind(fifthRowView);

        id = AppResources.ViewIds.secondHeader;
        View secondHeaderView = ViewBindings.findChildViewById(rootView, id);
        if (secondHeaderView == null) throw missing(rootView, id);
        ItemHeaderBinding secondHeaderBinding = ItemHeaderBinding.bind(secondHeaderView);

        id = AppResources.ViewIds.primaryText;
        AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
        if (primaryText == null) throw missing(rootView, id);

        id = AppResources.ViewIds.secondaryText;
        AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
        if (secondaryText == null) throw missing(rootView, id);

        // The root cast runs after every lookup has succeeded, so a wrong root type shows up only
        // once all children were found.
        return new DetailPanelBinding((ConstraintLayout) rootView,
                frame,
                firstRowBinding,
                firstHeaderBinding,
                secondRowBinding,
                thirdRowBinding,
                rowContainer,
                fourthRowBinding,
                fifthRowBinding,
                secondHeaderBinding,
                primaryText,
                secondaryText);
    }

    /**
     * Builds the exception for the caller to throw. The resource name comes from getResourceName,
     * which throws Resources.NotFoundException for an unknown ID.
     */
    private static NullPointerException missing(View root, int id) {
        String idName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + idName);
    }
}
