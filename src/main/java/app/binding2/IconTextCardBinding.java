/*
 * Binds a ConstraintLayout card made of an AppCompat image, an inner ConstraintLayout and an
 * AppCompat title text. bind resolves the three children by cardIcon, infoLayout and titleText in
 * that order. It throws a NullPointerException with the resource name of the first one absent, and
 * otherwise wraps the root. The inflate methods create the card from the iconTextCard layout
 * before binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class IconTextCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * A nested ConstraintLayout; because lookups search the whole subtree under the root,
     * titleText is found whether it sits inside this layout or beside it.
     */
    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final AppCompatTextView titleText;

    private IconTextCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView icon,
            @NonNull ConstraintLayout infoLayout, @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IconTextCardBinding bind(@NonNull View rootView) {
        int iconId = AppResources.ViewIds.cardIcon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, iconId);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconId));
        }

        int infoLayoutId = AppResources.ViewIds.infoLayout;
        ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, infoLayoutId);
        if (infoLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(infoLayoutId));
        }

        // The titleText id is also used by FormScreenBinding for its label7; each lookup is
        // confined to its own root, so the two bindings never pick up each other's view.
        int titleTextId = AppResources.ViewIds.titleText;
        // The cast requires an AppCompatTextView; a view of another class carrying this id would
        // raise ClassCastException instead of being bound.
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleTextId));
        }

        // The root cast comes last, so a card whose root is not a ConstraintLayout is rejected
        // only after all three children were found.
        return new IconTextCardBinding((ConstraintLayout) rootView, icon, infoLayout, titleText);
    }

    @NonNull
    public static IconTextCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static IconTextCardBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup attachToParent,
            boolean attachToRoot) {
        // Inflating against the parent gives the card layout params suited to that parent; the
        // addView below is the only place it gets attached.
        View rootView = inflater.inflate(AppResources.LayoutIds.iconTextCard, attachToParent, false);
        if (attachToRoot) {
            attachToParent.addView(rootView);
        }
        return bind(rootView);
    }
}
