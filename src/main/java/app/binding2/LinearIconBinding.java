/*
 * Binds the linearIcon layout: a LinearLayout root with two AppCompat image views and a text
 * label. bind resolves the two icons and then the label by id, in that order. It returns a holder
 * that never changes, or throws a NullPointerException naming the first id not found. inflate and
 * inflateAttached both inflate the layout and finish in bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

/*Icon & Text*/
public final class LinearIconBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout root;

    /**
     * Both icons must be AppCompatImageView instances at runtime; a view of another class under
     * these ids fails the assignment in bind with ClassCastException.
     */
    @NonNull
    public final AppCompatImageView iconFirst;

    @NonNull
    public final AppCompatImageView iconSecond;

    @NonNull
    public final TextView label;

    private LinearIconBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView iconFirst, @NonNull AppCompatImageView iconSecond, @NonNull TextView label)
    {
        this.root = root;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static LinearIconBinding bind(@NonNull View view)
    {
        // Kept outside the labelled block so that after a break it still holds the id whose lookup
        // failed.
        int id;
        missingId:
        {
            id = AppResources.ViewIds.rowFirstIcon;
            AppCompatImageView iconFirst = ViewBindings.findChildViewById(view, id);
            if (iconFirst == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.rowSecondIcon;
            AppCompatImageView iconSecond = ViewBindings.findChildViewById(view, id);
            if (iconSecond == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.rowLabel;
            TextView label = ViewBindings.findChildViewById(view, id);
            if (label == null)
            {
                break missingId;
            }

            // The root must be a LinearLayout; this cast runs only after all three lookups
            // succeed.
            return new LinearIconBinding((LinearLayout) view, iconFirst, iconSecond, label);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LinearIconBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Passes no parent, so the root gets no container LayoutParams and is left unattached.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static LinearIconBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflated without attaching so that bind gets the layout root; parent must be non-null
        // when attachToParent is true.
        View view = inflater.inflate(AppResources.LayoutIds.linearIcon, parent, false);
        if (attachToParent)
        {
            parent.addView(view);
        }

        return bind(view);
    }
}
