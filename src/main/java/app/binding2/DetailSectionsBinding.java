/*
 * Binds the detail-sections layout, which has one icon, five section containers and seven text
 * views, all of them required. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each child under the root in a fixed order and stops at the first one it cannot find,
 * reporting that id by resource name. Only when all thirteen are found does it build the holder,
 * whose public final fields expose the views.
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

public final class DetailSectionsBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns the same ConstraintLayout that bind
     * received.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout section1;

    @NonNull
    public final ConstraintLayout section2;

    @NonNull
    public final ConstraintLayout section3;

    @NonNull
    public final ConstraintLayout section4;

    @NonNull
    public final ConstraintLayout section5;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    @NonNull
    public final TextView text6;

    @NonNull
    public final TextView text7;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null; the constructor only stores them.
     */
    private DetailSectionsBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView icon,
            @NonNull ConstraintLayout section1,
            @NonNull ConstraintLayout section2,
            @NonNull ConstraintLayout section3,
            @NonNull ConstraintLayout section4,
            @NonNull ConstraintLayout section5,
            @NonNull TextView text1,
            @NonNull TextView text2,
            @NonNull TextView text3,
            @NonNull TextView text4,
            @NonNull TextView text5,
            @NonNull TextView text6,
            @NonNull TextView text7) {
        this.root = root;
        this.icon = icon;
        this.section1 = section1;
        this.section2 = section2;
        this.section3 = section3;
        this.section4 = section4;
        this.section5 = section5;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the inflated root gets no layout params from a container; use the
     * three-argument form when the view will be placed in a known ViewGroup.
     */
    @NonNull
    public static DetailSectionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailSectionsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is wanted, so the parent only
        // supplies layout params here and the view is added explicitly below; the return value is
        // always the layout's own root, never the parent.
        View root = inflater.inflate(AppResources.LayoutIds.detailSections, parent, false);
        // A non-null parent is required whenever attachToParent is true, since parent.addView
        // would otherwise throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a child is missing, the root has already been added
        // to the parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static DetailSectionsBinding bind(@NonNull View rootView) {
        // Set to each id just before its lookup, so after a break it still holds the id of the
        // view that was not found.
        int id;

        // Leaving this block by break skips the return and falls through to the error at the end.
        // The checks run in declaration order, so only the first missing view is reported: if
        // section2 and text5 are both absent, the message names section2.
        MissingId: {
            id = AppResources.ViewIds.detailIcon;
            // findChildViewById searches below the root, and its generic result is cast to the
            // local's type on assignment, so a view with the right id but another class throws
            // ClassCastException instead of the missing-view error.
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.detailSection1;
            ConstraintLayout section1 = ViewBindings.findChildViewById(rootView, id);
            if (section1 == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.detailSection2;
            ConstraintLayout section2 = ViewBindings.findChildViewById(rootView, id);
            if (section2 == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.detailSection3;
            ConstraintLayout section3 = ViewBindings.findChildViewById(rootView, id);
            if (section3 == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.detailSection4;
            ConstraintLayout section4 = ViewBindings.findChildViewById(rootView, id);
            if (section4 == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.detailSection5;
            ConstraintLayout section5 = ViewBindings.findChildViewById(rootView, id);
            if (section5 == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.detailText1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.detailText2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.detailText3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.detailText4;
            TextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.detailText5;
            TextView text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.detailText6;
            TextView text6 = ViewBindings.findChildViewById(rootView, id);
            if (text6 == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.detailText7;
            TextView text7 = ViewBindings.findChildViewById(rootView, id);
            if (text7 == null) {
                break MissingId;
            }

            // The root is cast only after all children are found, so a root that is not a
            // ConstraintLayout fails here with ClassCastException rather than earlier.
            return new DetailSectionsBinding(
                    (ConstraintLayout) rootView,
                    icon,
                    section1,
                    section2,
                    section3,
                    section4,
                    section5,
                    text1,
                    text2,
                    text3,
                    text4,
                    text5,
                    text6,
                    text7);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // message; it throws Resources.NotFoundException if the id is not a valid resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
