/*
 * Wraps the switch settings layout, exposing a toggle, two icons, three rows, five labels and two
 * dividers as typed fields. inflate passes no parent to inflateWithParent, which inflates without
 * attaching, optionally adds the view to the parent, and calls bind. bind looks up thirteen ids in
 * a fixed order, starting with the toggle and ending with the second divider. It returns a binding
 * only when all are found, otherwise it throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

/**
 * Binding class for the switch settings layout.
 */
public final class SwitchSettingsBinding implements ViewBinding{
    /**
     * The cast root of the inflated layout; a root that is not a LinearLayout makes the final cast
     * in bind throw ClassCastException.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * An AppCompat SwitchCompat; it is checked first, so its id is the default reported when the
     * first lookup fails.
     */
    @NonNull
    public final SwitchCompat toggle;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    /**
     * Each row is found by its own id among the root's descendants, so none of them is the root.
     */
    @NonNull
    public final RelativeLayout rowOne;

    @NonNull
    public final RelativeLayout rowTwo;

    @NonNull
    public final RelativeLayout rowThree;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    /**
     * Both dividers are typed as plain View, so any view type with the matching id is accepted.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    /**
     * Arguments are positional, and the five TextViews, three RelativeLayouts, two ImageViews and
     * two Views share types within each group. Reordering two of the same type still compiles but
     * binds the wrong views.
     */
    private SwitchSettingsBinding(
            @NonNull LinearLayout root,
            @NonNull SwitchCompat toggle,
            @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo,
            @NonNull RelativeLayout rowOne,
            @NonNull RelativeLayout rowTwo,
            @NonNull RelativeLayout rowThree,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour,
            @NonNull TextView labelFive,
            @NonNull View dividerOne,
            @NonNull View dividerTwo) {
        this.root = root;
        this.toggle = toggle;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SwitchSettingsBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Inflated with attach false so bind receives the layout root rather than the parent.
        View root = inflater.inflate(R2.AppLayouts.switch_settings, parent, false);

        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        
        return bind(root);
    }
    
    @NonNull
    public static SwitchSettingsBinding bind(@NonNull View view) {
        // Starts as the toggle's id and is overwritten with the id of the first lookup that fails.
        // The single throw at the end then reports exactly that id.
        int toggleId = R2.AppIds.switch_settings_toggle;
        SwitchCompat toggle = ViewBindings.findChildViewById(view, toggleId);

        if (toggle != null) {
            int iconOneId = R2.AppIds.switch_settings_icon_one;
            ImageView iconOne = ViewBindings.findChildViewById(view, iconOneId);

            if (iconOne != null) {
                int iconTwoId = R2.AppIds.switch_settings_icon_two;
                ImageView iconTwo = ViewBindings.findChildViewById(view, iconTwoId);

                if (iconTwo != null) {
                    int rowOneId = R2.AppIds.switch_settings_row_one;
                    RelativeLayout rowOne = ViewBindings.findChildViewById(view, rowOneId);

                    if (rowOne != null) {
                        int rowTwoId = R2.AppIds.switch_settings_row_two;
                        RelativeLayout rowTwo = ViewBindings.findChildViewById(view, rowTwoId);

                        if (rowTwo != null) {
                            int rowThreeId = R2.AppIds.switch_settings_row_three;
                            RelativeLayout rowThree = ViewBindings.findChildViewById(view, rowThreeId);

                            if (rowThree != null) {
                                int labelOneId = R2.AppIds.switch_settings_label_one;
                                TextView labelOne = ViewBindings.findChildViewById(view, labelOneId);

                                if (labelOne != null) {
                                    int labelTwoId = R2.AppIds.switch_settings_label_two;
                                    TextView labelTwo = ViewBindings.findChildViewById(view, labelTwoId);

                                    if (labelTwo != null) {
                                        int labelThreeId = R2.AppIds.switch_settings_label_three;
                                        TextView labelThree = ViewBindings.findChildViewById(view, labelThreeId);

                                        if (labelThree != null) {
                                            int labelFourId = R2.AppIds.switch_settings_label_four;
                                            TextView labelFour = ViewBindings.findChildViewById(view, labelFourId);

                                            if (labelFour != null) {
                                                int labelFiveId = R2.AppIds.switch_settings_label_five;
                                                TextView labelFive = ViewBindings.findChildViewById(view, labelFiveId);

                                                if (labelFive != null) {
                                                    int dividerOneId = R2.AppIds.switch_settings_divider_one;
                                                    View dividerOne = ViewBindings.findChildViewById(view, dividerOneId);

                                                    if (dividerOne != null) {
                                                        int dividerTwoId = R2.AppIds.switch_settings_divider_two;
                                                        View dividerTwo = ViewBindings.findChildViewById(view, dividerTwoId);

                                                        if (dividerTwo != null) {
                                                            // The root is cast only here, after all thirteen
                                                            // lookups have succeeded.
                                                            return new SwitchSettingsBinding(
                                                                    (LinearLayout) view,
                                                                    toggle,
                                                                    iconOne,
                                                                    iconTwo,
                                                                    rowOne,
                                                                    rowTwo,
                                                                    rowThree,
                                                                    labelOne,
                                                                    labelTwo,
                                                                    labelThree,
                                                                    labelFour,
                                                                    labelFive,
                                                                    dividerOne,
                                                                    dividerTwo);
                                                        } else {
                                                            // This branch and each else below write the failed
                                                            // lookup's id into toggleId, working outward from
                                                            // the innermost check.
                                                            toggleId = dividerTwoId;
                                                        }
                                                    } else {
                                                        toggleId = dividerOneId;
                                                    }
                                                } else {
                                                    toggleId = labelFiveId;
                                                }
                                            } else {
                                                toggleId = labelFourId;
                                            }
                                        } else {
                                            toggleId = labelThreeId;
                                        }
                                    } else {
                                        toggleId = labelTwoId;
                                    }
                                } else {
                                    toggleId = labelOneId;
                                }
                            } else {
                                toggleId = rowThreeId;
                            }
                        } else {
                            toggleId = rowTwoId;
                        }
                    } else {
                        toggleId = rowOneId;
                    }
                } else {
                    toggleId = iconTwoId;
                }
            } else {
                toggleId = iconOneId;
            }
        }

        // Example: if everything through labelThree is found but labelFour is missing, toggleId
        // becomes labelFourId and the message names labelFour. labelFive and both dividers are
        // never looked up.
        String missingId = view.getResources().getResourceName(toggleId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
