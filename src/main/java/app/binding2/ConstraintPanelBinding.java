/*
 * Binds the constraintPanel layout, a ConstraintLayout root containing a nested ConstraintLayout
 * panel and a divider view. bind finds the panel and then the divider by id. It returns a holder
 * that never changes, or throws a NullPointerException naming the first id not found; the inflate
 * methods feed bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ConstraintPanelBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout panel;

    /**
     * Typed only as View, so a widget of any class under panelDivider satisfies the lookup.
     */
    @NonNull
    public final View divider;

    private ConstraintPanelBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout panel, @NonNull View divider)
    {
        this.root = root;
        this.panel = panel;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static ConstraintPanelBinding bind(@NonNull View view)
    {
        // Declared outside the block so that the id that broke out is still known at the throw.
        int id;
        missingId:
        {
            id = AppResources.ViewIds.panelLayout;
            ConstraintLayout panel = ViewBindings.findChildViewById(view, id);
            if (panel == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.panelDivider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null)
            {
                break missingId;
            }

            // The root is cast after both lookups; a different root type throws
            // ClassCastException.
            return new ConstraintPanelBinding((ConstraintLayout) view, panel, divider);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ConstraintPanelBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ConstraintPanelBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflated unattached so that bind sees the layout root; parent must be non-null if
        // attachToParent is true, since addView is called on it.
        View view = inflater.inflate(AppResources.LayoutIds.constraintPanel, parent, false);
        if (attachToParent)
        {
            parent.addView(view);
        }

        return bind(view);
    }
}
