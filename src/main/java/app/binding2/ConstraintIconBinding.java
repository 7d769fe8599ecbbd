/*
 * Binds the constraintIcon layout, a ConstraintLayout root with one image and one text label. Both
 * inflate methods inflate the layout and pass it to bind. bind resolves the two children by id and
 * returns a holder that never changes, or throws a NullPointerException naming the first id it
 * could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ConstraintIconBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    private ConstraintIconBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon, @NonNull TextView label)
    {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static ConstraintIconBinding bind(@NonNull View view)
    {
        // Kept outside the labelled block so the throw can name whichever lookup broke out.
        int id;
        missingId:
        {
            // The icon is checked before the label, so when both are absent the error names the
            // icon's id.
            id = AppResources.ViewIds.iconImage;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.iconLabel;
            TextView label = ViewBindings.findChildViewById(view, id);
            if (label == null)
            {
                break missingId;
            }

            // The root cast runs after both lookups; a root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new ConstraintIconBinding((ConstraintLayout) view, icon, label);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ConstraintIconBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ConstraintIconBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflated detached and added by hand, so the returned root stays the layout itself;
        // parent must be non-null when attachToParent is true.
        View view = inflater.inflate(AppResources.LayoutIds.constraintIcon, parent, false);
        if (attachToParent)
        {
            parent.addView(view);
        }

        return bind(view);
    }
}
