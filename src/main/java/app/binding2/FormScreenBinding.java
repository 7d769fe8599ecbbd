/*
 * Binds the form screen layout: a FrameLayout root holding a scroll view, a constraint-based
 * content area, a footer row, three text inputs and eight text labels. inflate or inflateAttached
 * build the tree from the formScreen layout and pass the root to bind. bind resolves the fourteen
 * children in a fixed order and stops at the first missing one with a NullPointerException
 * carrying that id's resource name. On success every public field is non-null and refers to a view
 * under the same root; the object keeps no other state, so callers read and write the views
 * directly.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class FormScreenBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; it is the view handed to bind, so attaching or
     * removing it moves the whole form at once.
     */
    @NonNull
    private final FrameLayout rootFrame;

    /**
     * The three inputs are EditText fields; the binding copies no text, so current input is always
     * read straight from these views.
     */
    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final EditText thirdInput;

    /**
     * Found by the formContent id, as footerLayout is by formFooter; how they nest relative to
     * scrollView is decided by the layout resource, not by this class.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * label1 to label6 map to the first through sixth label ids in order, and label8 maps to
     * eighthLabel; label7 is the exception, resolved in bind.
     */
    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView label8;

    /**
     * Private, so only bind creates instances, and every argument has already passed its null
     * check by the time it arrives here.
     */
    private FormScreenBinding(@NonNull FrameLayout rootFrame,
            @NonNull EditText firstInput,
            @NonNull EditText secondInput,
            @NonNull EditText thirdInput,
            @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayout footerLayout,
            @NonNull NestedScrollView scrollView,
            @NonNull TextView label1,
            @NonNull TextView label2,
            @NonNull TextView label3,
            @NonNull TextView label4,
            @NonNull TextView label5,
            @NonNull TextView label6,
            @NonNull TextView label7,
            @NonNull TextView label8) {
        this.rootFrame = rootFrame;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootFrame;
    }

    @NonNull
    public static FormScreenBinding bind(@NonNull View rootView) {
        // Each lookup follows the same pattern: read the id, search under rootView, and throw
        // before touching later views. For example, if secondInput is absent, the message names
        // the secondInput resource and thirdInput is never searched.
        int firstInputId = AppResources.ViewIds.firstInput;
        EditText firstInput = (EditText) ViewBindings.findChildViewById(rootView, firstInputId);
        if (firstInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(firstInputId));
        }

        int secondInputId = AppResources.ViewIds.secondInput;
        EditText secondInput = (EditText) ViewBindings.findChildViewById(rootView, secondInputId);
        if (secondInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(secondInputId));
        }

        int thirdInputId = AppResources.ViewIds.thirdInput;
        EditText thirdInput = (EditText) ViewBindings.findChildViewById(rootView, thirdInputId);
        if (thirdInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(thirdInputId));
        }

        int contentLayoutId = AppResources.ViewIds.formContent;
        // These casts assume the layout declares each id with the matching widget type; a mismatch
        // surfaces as ClassCastException rather than the NullPointerException used for absent
        // views.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, contentLayoutId);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(contentLayoutId));
        }

        int footerLayoutId = AppResources.ViewIds.formFooter;
        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, footerLayoutId);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(footerLayoutId));
        }

        int scrollViewId = AppResources.ViewIds.formScroll;
        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, scrollViewId);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(scrollViewId));
        }

        int label1Id = AppResources.ViewIds.firstLabel;
        TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, label1Id);
        if (label1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(label1Id));
        }

        int label2Id = AppResources.ViewIds.secondLabel;
        TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, label2Id);
        if (label2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(label2Id));
        }

        int label3Id = AppResources.ViewIds.thirdLabel;
        TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, label3Id);
        if (label3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(label3Id));
        }

        int label4Id = AppResources.ViewIds.fourthLabel;
        TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, label4Id);
        if (label4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(label4Id));
        }

        int label5Id = AppResources.ViewIds.fifthLabel;
        TextView label5 = (TextView) ViewBindings.findChildViewById(rootView, label5Id);
        if (label5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(label5Id));
        }

        int label6Id = AppResources.ViewIds.sixthLabel;
        TextView label6 = (TextView) ViewBindings.findChildViewById(rootView, label6Id);
        if (label6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(label6Id));
        }

        // label7 is resolved from the titleText id rather than a numbered label id, so it refers
        // to whichever TextView in this layout carries titleText.
        int label7Id = AppResources.ViewIds.titleText;
        TextView label7 = (TextView) ViewBindings.findChildViewById(rootView, label7Id);
        if (label7 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(label7Id));
        }

        int label8Id = AppResources.ViewIds.eighthLabel;
        TextView label8 = (TextView) ViewBindings.findChildViewById(rootView, label8Id);
        if (label8 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(label8Id));
        }

        // The root is cast to FrameLayout only after all fourteen children were found, so a wrong
        // root type is reported last.
        return new FormScreenBinding((FrameLayout) rootView, firstInput, secondInput, thirdInput, contentLayout,
                footerLayout, scrollView, label1, label2, label3, label4, label5, label6, label7, label8);
    }

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the result is a detached tree with default
        // layout params.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static FormScreenBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup attachToParent,
            boolean attachToRoot) {
        // The parent, when given, only supplies layout params here; attachment happens through
        // addView below so that bind always receives the inflated root itself.
        View rootView = inflater.inflate(AppResources.LayoutIds.formScreen, attachToParent, false);
        if (attachToRoot) {
            attachToParent.addView(rootView);
        }
        return bind(rootView);
    }
}
