/*
 * Holds references to four image views and a title in a ConstraintLayout root built from the
 * imageGrid layout. bind looks up gridIconOne through gridIconFour and then gridTitle, failing
 * fast with a NullPointerException that names the first absent id. Only after that does it
 * construct the binding, so a returned instance never has a null field. The two inflate methods
 * differ only in whether a parent supplies layout params and receives the view.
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

public final class ImageGridBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The four icons are separate fields rather than a collection. Code that treats them alike
     * must name each one, and adding a fifth needs a new field, constructor parameter and lookup.
     */
    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final TextView titleText;

    private ImageGridBinding3(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImageGridBinding3 bind(@NonNull View rootView) {
        // Lookups run in field order, one to four, then the title; for example, a layout lacking
        // gridIconThree and gridTitle reports gridIconThree and never reaches the title.
        int iconOneId = AppResources.ViewIds.gridIconOne;
        ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, iconOneId);
        if (iconOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconOneId));
        }

        int iconTwoId = AppResources.ViewIds.gridIconTwo;
        ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, iconTwoId);
        if (iconTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconTwoId));
        }

        int iconThreeId = AppResources.ViewIds.gridIconThree;
        ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, iconThreeId);
        if (iconThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconThreeId));
        }

        int iconFourId = AppResources.ViewIds.gridIconFour;
        ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, iconFourId);
        if (iconFour == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconFourId));
        }

        // The title uses the gridTitle id, not titleText, so it does not depend on the titleText
        // id shared by other bindings in this package.
        int titleTextId = AppResources.ViewIds.gridTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleTextId));
        }

        // A root that is not a ConstraintLayout passes every child lookup and then fails here with
        // ClassCastException.
        return new ImageGridBinding3((ConstraintLayout) rootView, iconOne, iconTwo, iconThree, iconFour, titleText);
    }

    @NonNull
    public static ImageGridBinding3 inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the grid comes back detached with default layout params.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ImageGridBinding3 inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup attachToParent,
            boolean attachToRoot) {
        // The parent, if any, only shapes layout params during inflation; attaching is deferred to
        // addView so that bind works on the inflated root in both cases.
        View rootView = inflater.inflate(AppResources.LayoutIds.imageGrid, attachToParent, false);
        if (attachToRoot) {
            attachToParent.addView(rootView);
        }
        return bind(rootView);
    }
}
