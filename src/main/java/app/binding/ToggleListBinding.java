/*
 * Binds the toggle list layout: a root RelativeLayout holding one switch, further rows, four
 * labels and two dividers, exposed as public final fields. inflate creates the view tree and
 * delegates to bind. bind finds each child by id in a fixed order and stops at the first absent
 * one with a NullPointerException carrying that id's resource name. The root view also serves as
 * rowOne, so getRoot() and rowOne return the same object, and rowOne gets no id lookup of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the toggle list layout.
 */
public final class ToggleListBinding implements ViewBinding {
    /**
    * The root view of this view binding which matches the root view of the layout file.
    */
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat toggleSwitch;
    /**
     * rowOne is not looked up separately; bind passes the root here, so any change made through
     * rowOne also affects getRoot().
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
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;

    private ToggleListBinding(
        @NonNull RelativeLayout root,
        @NonNull androidx.appcompat.widget.SwitchCompat toggleSwitch,
        @NonNull RelativeLayout rowOne,
        @NonNull RelativeLayout rowTwo,
        @NonNull RelativeLayout rowThree,
        @NonNull TextView labelOne,
        @NonNull TextView labelTwo,
        @NonNull TextView labelThree,
        @NonNull TextView labelFour,
        @NonNull View dividerOne,
        @NonNull View dividerTwo
    ) {
        this.root = root;
        this.toggleSwitch = toggleSwitch;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToggleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToggleListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params to the inflated root; attaching happens in the next
        // step, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(resources.R2.AppLayouts.toggle_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToggleListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The switch is checked before the root is cast. A layout missing the switch therefore
            // reports the missing id even if its root is not a RelativeLayout. A
            // non-RelativeLayout root that does have the switch throws ClassCastException at the
            // cast below.
            id = resources.R2.AppIds.toggle_list_switch;
            androidx.appcompat.widget.SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            // The root layout also serves as the first row.
            RelativeLayout root = (RelativeLayout) rootView;

            // Only rows two and three are searched. findChildViewById looks among the root's
            // descendants, not at the root itself, so the first row comes from the root reference
            // instead.
            id = resources.R2.AppIds.toggle_list_row_two;
            RelativeLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = resources.R2.AppIds.toggle_list_row_three;
            RelativeLayout rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            id = resources.R2.AppIds.toggle_list_label_one;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = resources.R2.AppIds.toggle_list_label_two;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = resources.R2.AppIds.toggle_list_label_three;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = resources.R2.AppIds.toggle_list_label_four;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            // The dividers are plain View, so any view with these ids satisfies the lookup. The
            // typed lookups above throw ClassCastException if the id resolves to a class not
            // assignable to the declared type.
            id = resources.R2.AppIds.toggle_list_divider_one;
            View dividerOne = ViewBindings.findChildViewById(rootView, id);
            if (dividerOne == null) {
                break missingId;
            }

            id = resources.R2.AppIds.toggle_list_divider_two;
            View dividerTwo = ViewBindings.findChildViewById(rootView, id);
            if (dividerTwo == null) {
                break missingId;
            }

            // root appears twice in the argument list: once as the binding root and once as
            // rowOne.
            return new ToggleListBinding(root, toggleSwitch, root, rowTwo, rowThree, labelOne,
                    labelTwo, labelThree, labelFour, dividerOne, dividerTwo);
        }
        // This line is reached only through a break. id still holds the last id assigned, which is
        // the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
