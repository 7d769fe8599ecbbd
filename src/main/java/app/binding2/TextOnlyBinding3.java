/*
 * Gives typed access to a layout with a ConstraintLayout root and one TextView. inflate builds the
 * tree from the text_only_3 layout, may add it to a parent, and passes it to bind. bind finds the
 * text view by id and returns the binding, or throws NullPointerException with the id's resource
 * name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class TextOnlyBinding3 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;

    private TextOnlyBinding3(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextOnlyBinding3 bind(@NonNull View rootView) {
        // Looks up the required child; if missing it is reported by its resource name.
        int id;
        missingId:
        {
            id = AppResources.ViewIds.text_only_text;
            // The TextView type is inferred for the generic lookup, so a found view of another
            // class throws ClassCastException instead of taking the break.
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new TextOnlyBinding3((ConstraintLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TextOnlyBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextOnlyBinding3 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but with attachToRoot false keeps the parent's layout params.
        // Attaching, if requested, happens through addView and needs a non-null parent.
        View root = inflater.inflate(AppResources.LayoutIds.text_only_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
