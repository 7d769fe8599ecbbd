/*
 * Binds the two_input_form layout, a RelativeLayout root holding two EditText fields, so callers
 * reach both inputs directly; inflation ends in bind, which requires both inputs to be present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class TwoInputFormBinding implements ViewBinding {
    @NonNull
    public final EditText firstInput;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText secondInput;

    /**
     * Private; instances come only from bind, so both inputs are non-null.
     */
    private TwoInputFormBinding(@NonNull RelativeLayout relativeLayout, @NonNull EditText editText, @NonNull EditText editText2) {
        this.rootView = relativeLayout;
        this.firstInput = editText;
        this.secondInput = editText2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TwoInputFormBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return TwoInputFormBinding.inflateAndAttach(layoutInflater, null, false);
    }

    @NonNull
    public static TwoInputFormBinding inflateAndAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R2.AppLayouts.two_input_form, viewGroup, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, in which case viewGroup must be non-null.
            viewGroup.addView(view);
        }
        return TwoInputFormBinding.bind(view);
    }

    @NonNull
    public static TwoInputFormBinding bind(@NonNull View view) {
        // first_input is checked before second_input, which decides which id the error reports
        // when both are missing.
        int id = R2.AppIds.first_input;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
        if (editText != null) {
            id = R2.AppIds.second_input;
            EditText editText2 = (EditText) ViewBindings.findChildViewById(view, id);
            if (editText2 != null) {
                return new TwoInputFormBinding((RelativeLayout) view, editText, editText2);
            }
        }
        // With first_input present and second_input missing, id was just set to second_input, so
        // the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
