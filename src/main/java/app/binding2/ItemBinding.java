/*
 * Gives typed access to the item layout: inflate and inflateWithParent build the root from
 * AppResources.LayoutIds.item and pass it to bind, which finds the label child and wraps both, or
 * throws a NullPointerException naming the id when the label is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

final public class ItemBinding implements ViewBinding {

    private ItemBinding(@NonNull LinearLayout rootLayout,
        @NonNull TextView label) {
        this.rootLayout = rootLayout;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemBinding bind(@NonNull View view) {
        int id;
        // Breaking out of this labeled block skips the return and reaches the error path, with id
        // still holding the lookup that failed.
        missingId:
        {
            id = AppResources.ViewIds.label;
            TextView label = ViewBindings.findChildViewById(view, id);
            if (label == null) {
                break missingId;
            }

            // The cast requires the bound view itself to be a LinearLayout.
            return new ItemBinding((LinearLayout) view, label);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ItemBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so a given parent only supplies layout params; the add
        // below needs a non-null parent.
        View root = inflater.inflate(AppResources.LayoutIds.item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final @NonNull LinearLayout rootLayout;

    public final @NonNull TextView label;
}
