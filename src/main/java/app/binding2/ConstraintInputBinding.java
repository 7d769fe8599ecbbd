/*
 * Binds the constraintInput layout: a ConstraintLayout root with an edit field, two image views
 * and a title text. bind resolves the four children by id in order and returns a holder that never
 * changes, or throws naming the first missing id; both inflate methods end in bind. It shares the
 * inputField, actionIcon, secondaryActionIcon and titleText ids with ConstraintEditBinding but has
 * no leadingIcon or subtitleText lookup.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ConstraintInputBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final AppCompatImageView ivMinus;

    @NonNull
    public final AppCompatImageView ivPlus;

    @NonNull
    public final AppCompatTextView label;

    /**
     * bind passes the actionIcon view as iconFirst, stored as ivMinus, and the secondaryActionIcon
     * view as iconSecond, stored as ivPlus; the titleText view becomes label.
     */
    private ConstraintInputBinding(@NonNull ConstraintLayout root, @NonNull AppCompatEditText input, @NonNull AppCompatImageView iconFirst, @NonNull AppCompatImageView iconSecond, @NonNull AppCompatTextView label)
    {
        this.root = root;
        this.input = input;
        this.ivMinus = iconFirst;
        this.ivPlus = iconSecond;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static ConstraintInputBinding bind(@NonNull View view)
    {
        // Tracks the id being looked up so that the error after a break names the first absent
        // view.
        int id;
        missingId:
        {
            // Lookups run in a fixed order, so with several views missing only the earliest is
            // reported; a view of another class fails the assignment with ClassCastException.
            id = AppResources.ViewIds.inputField;
            AppCompatEditText input = ViewBindings.findChildViewById(view, id);
            if (input == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.actionIcon;
            AppCompatImageView iconFirst = ViewBindings.findChildViewById(view, id);
            if (iconFirst == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.secondaryActionIcon;
            AppCompatImageView iconSecond = ViewBindings.findChildViewById(view, id);
            if (iconSecond == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.titleText;
            AppCompatTextView label = ViewBindings.findChildViewById(view, id);
            if (label == null)
            {
                break missingId;
            }

            // The root cast is the last step, so a missing child is reported before a wrong root
            // type.
            return new ConstraintInputBinding((ConstraintLayout) view, input, iconFirst, iconSecond, label);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ConstraintInputBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ConstraintInputBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The parent supplies LayoutParams only; attachment is done below so that bind receives
        // the layout root rather than the parent.
        View view = inflater.inflate(AppResources.LayoutIds.constraintInput, parent, false);
        // parent must be non-null whenever this is true, since addView is called on it directly.
        if (attachToParent)
        {
            parent.addView(view);
        }

        return bind(view);
    }
}
