/*
 * Binds the frameContent layout: a FrameLayout root with a LinearLayout content area and a divider
 * view. bind resolves content, then divider, by id and returns a holder that never changes, or
 * throws naming the first id not found. inflate and inflateAttached inflate the layout and then
 * call bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class FrameContentBinding implements ViewBinding
{
    /**
     * Unlike the ConstraintLayout bindings in this package, the root is a FrameLayout, and getRoot
     * narrows its return type to match.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final View divider;

    private FrameContentBinding(@NonNull FrameLayout root, @NonNull LinearLayout content, @NonNull View divider)
    {
        this.root = root;
        this.content = content;
        this.divider = divider;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static FrameContentBinding bind(@NonNull View view)
    {
        int id;
        missingId:
        {
            id = AppResources.ViewIds.contentLayout;
            LinearLayout content = ViewBindings.findChildViewById(view, id);
            if (content == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.frameDivider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null)
            {
                break missingId;
            }

            // The root must be a FrameLayout; the cast runs only after both children were found.
            return new FrameContentBinding((FrameLayout) view, content, divider);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FrameContentBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static FrameContentBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Attachment is kept out of the inflater so the result is the layout root, not parent;
        // addView below needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(AppResources.LayoutIds.frameContent, parent, false);
        if (attachToParent)
        {
            parent.addView(view);
        }

        return bind(view);
    }
}
