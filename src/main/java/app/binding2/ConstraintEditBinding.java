/*
 * Binds the constraintEdit layout: a ConstraintLayout root holding an edit field, three image
 * views and two text views. inflate or inflateAttached builds the tree and passes it to bind. bind
 * looks up the six children by id in order and returns a holder that never changes, or throws
 * naming the first id not found. ConstraintInputBinding's bind uses the same ids for the field,
 * the action icons and the title, and maps two of them to the same field names.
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

public final class ConstraintEditBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final AppCompatImageView ivCloe;

    @NonNull
    public final AppCompatImageView ivMinus;

    @NonNull
    public final AppCompatImageView ivPlus;

    @NonNull
    public final AppCompatTextView primaryText;

    @NonNull
    public final AppCompatTextView secondaryText;

    /**
     * Parameters arrive in lookup order from bind: the leadingIcon view becomes ivCloe, actionIcon
     * becomes ivMinus and secondaryActionIcon becomes ivPlus, so any change to the order in bind
     * must keep this mapping.
     */
    private ConstraintEditBinding(@NonNull ConstraintLayout root, @NonNull AppCompatEditText input, @NonNull AppCompatImageView iconFirst, @NonNull AppCompatImageView iconSecond, @NonNull AppCompatImageView iconThird, @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText)
    {
        this.root = root;
        this.input = input;
        this.ivCloe = iconFirst;
        this.ivMinus = iconSecond;
        this.ivPlus = iconThird;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static ConstraintEditBinding bind(@NonNull View view)
    {
        // Holds the id under test so that after a break it names the view that was missing.
        int id;
        missingId:
        {
            // The order of lookups decides which id is reported when several are missing; each
            // result must be of the declared AppCompat class, or the assignment throws
            // ClassCastException.
            id = AppResources.ViewIds.inputField;
            AppCompatEditText input = ViewBindings.findChildViewById(view, id);
            if (input == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.leadingIcon;
            AppCompatImageView iconFirst = ViewBindings.findChildViewById(view, id);
            if (iconFirst == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.actionIcon;
            AppCompatImageView iconSecond = ViewBindings.findChildViewById(view, id);
            if (iconSecond == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.secondaryActionIcon;
            AppCompatImageView iconThird = ViewBindings.findChildViewById(view, id);
            if (iconThird == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.titleText;
            AppCompatTextView primaryText = ViewBindings.findChildViewById(view, id);
            if (primaryText == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.subtitleText;
            AppCompatTextView secondaryText = ViewBindings.findChildViewById(view, id);
            if (secondaryText == null)
            {
                break missingId;
            }

            // The root is cast only after all six children were found; a root of another class
            // throws ClassCastException here.
            return new ConstraintEditBinding((ConstraintLayout) view, input, iconFirst, iconSecond, iconThird, primaryText, secondaryText);
        }
        // Reached only through a break; the resource name of the first missing id goes into the
        // NullPointerException message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ConstraintEditBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Null parent and no attachment, so the returned root has no LayoutParams from a
        // container.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ConstraintEditBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Attachment is never handed to the inflater, which would then return parent instead of
        // the layout root that bind expects.
        View view = inflater.inflate(AppResources.LayoutIds.constraintEdit, parent, false);
        // Requires a non-null parent when true, because addView is called on it directly.
        if (attachToParent)
        {
            parent.addView(view);
        }

        return bind(view);
    }
}
