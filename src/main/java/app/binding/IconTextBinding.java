/*
 * Gives typed access to an inflated layout whose root is a RelativeLayout holding one ImageView
 * and two TextViews. inflate and inflateWithParent inflate the layout and then call bind. bind can
 * also be called on a view inflated elsewhere. It finds each child by id and builds the holder
 * only when every one is present, so the public fields of a built instance are never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import core.R2;

public final class IconTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    private IconTextBinding(@NonNull RelativeLayout root, @NonNull ImageView icon, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.root = root;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no parent-supplied layout params until something adds
        // it to a parent.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static IconTextBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and attaches with addView below, so the parent
        // only shapes layout params. When attachToParent is true, parent must not be null or
        // addView throws.
        View view = inflater.inflate(R2.AppLayouts.iconText, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View rootView) {
        // id keeps the last id searched, so if icon is found but primaryText is not, the exception
        // names primaryText.
        int id;
        View view;
        id = R2.AppIds.icon;
        view = ViewBindings.findChildViewById(rootView, id);
        ImageView icon = (ImageView) view;
        if (icon != null) {
            id = R2.AppIds.primaryText;
            view = ViewBindings.findChildViewById(rootView, id);
            TextView primaryText = (TextView) view;
            if (primaryText != null) {
                id = R2.AppIds.secondaryText;
                view = ViewBindings.findChildViewById(rootView, id);
                TextView secondaryText = (TextView) view;
                if (secondaryText != null) {
                    return new IconTextBinding((RelativeLayout) rootView, icon, primaryText, secondaryText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
