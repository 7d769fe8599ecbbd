/*
 * Wraps the image and text panel layout, exposing two icons, two rows, two labels and a divider as
 * typed fields. inflate passes no parent to inflateWithParent. inflateWithParent inflates without
 * attaching, optionally adds the view to the parent, and hands the root to bind. bind checks
 * iconOne, iconTwo, rowTwo, labelOne, labelTwo and divider in that order, returning a binding only
 * when all six are found. Otherwise it throws naming the first id that was missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

/**
 * Binding class for the image and text panel layout.
 */
public final class ImageTextPanelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    /**
     * Not looked up by id: bind sets it to the cast root view, so rowOne and getRoot() return the
     * same object.
     */
    @NonNull
    public final RelativeLayout rowOne;

    /**
     * Unlike rowOne, found by id among the root's descendants, so it is a distinct child view.
     */
    @NonNull
    public final RelativeLayout rowTwo;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    /**
     * Typed as plain View, so whatever view type the layout uses for the divider is accepted.
     */
    @NonNull
    public final View divider;

    /**
     * Receives the root twice, once as root and once as rowOne.
     */
    private ImageTextPanelBinding(
            @NonNull RelativeLayout root,
            @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo,
            @NonNull RelativeLayout rowOne,
            @NonNull RelativeLayout rowTwo,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull View divider) {
        this.root = root;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.divider = divider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ImageTextPanelBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Inflated with attach false so bind gets the layout root; attaching, if requested, is
        // done below.
        View root = inflater.inflate(R2.AppLayouts.image_text_panel, parent, false);

        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ImageTextPanelBinding bind(@NonNull View view) {
        // Holds the first lookup's id and is reused to carry whichever later id is missing to the
        // single throw at the end.
        int iconOneId = R2.AppIds.image_text_panel_icon_one;
        ImageView iconOne = ViewBindings.findChildViewById(view, iconOneId);

        if (iconOne != null) {
            int iconTwoId = R2.AppIds.image_text_panel_icon_two;
            ImageView iconTwo = ViewBindings.findChildViewById(view, iconTwoId);

            if (iconTwo != null) {
                // The cast runs after both icons are found and before the remaining lookups. A
                // root that is not a RelativeLayout throws ClassCastException here, and rowTwo,
                // the labels and the divider are never checked.
                RelativeLayout rowOne = (RelativeLayout) view;

                int rowTwoId = R2.AppIds.image_text_panel_row_two;
                RelativeLayout rowTwo = ViewBindings.findChildViewById(view, rowTwoId);

                if (rowTwo != null) {
                    int labelOneId = R2.AppIds.image_text_panel_label_one;
                    TextView labelOne = ViewBindings.findChildViewById(view, labelOneId);

                    if (labelOne != null) {
                        int labelTwoId = R2.AppIds.image_text_panel_label_two;
                        TextView labelTwo = ViewBindings.findChildViewById(view, labelTwoId);

                        if (labelTwo != null) {
                            int dividerId = R2.AppIds.image_text_panel_divider;
                            View divider = ViewBindings.findChildViewById(view, dividerId);

                            if (divider != null) {
                                // Passes the same RelativeLayout as both root and rowOne.
                                return new ImageTextPanelBinding(
                                        rowOne,
                                        iconOne,
                                        iconTwo,
                                        rowOne,
                                        rowTwo,
                                        labelOne,
                                        labelTwo,
                                        divider);
                            } else {
                                // Each else branch copies the id of the lookup that just failed
                                // into iconOneId.
                                iconOneId = dividerId;
                            }
                        } else {
                            iconOneId = labelTwoId;
                        }
                    } else {
                        iconOneId = labelOneId;
                    }
                } else {
                    iconOneId = rowTwoId;
                }
            } else {
                iconOneId = iconTwoId;
            }
        }

        // Example: if both icons are found but rowTwo is missing, iconOneId becomes rowTwoId and
        // the message names rowTwo's id. labelOne, labelTwo and the divider are never looked up in
        // that case.
        String missingId = view.getResources().getResourceName(iconOneId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
