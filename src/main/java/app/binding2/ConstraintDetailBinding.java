/*
 * Holds typed references to the views of the constraintDetail layout: a root ConstraintLayout plus
 * three images, two nested panels, five texts and a divider. Both inflate paths build the view
 * tree and pass it to bind. bind resolves each child by id in a fixed order and fails on the first
 * one it cannot find. The resulting object never changes; callers read the public fields and
 * getRoot to fill in and attach the layout.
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

public final class ConstraintDetailBinding implements ViewBinding
{
    /**
     * Root as passed to bind; kept private and exposed only through getRoot, which narrows the
     * ViewBinding return type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    /**
     * Typed as ConstraintLayout, so the layout must declare both panels as that class or the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout panelFirst;

    @NonNull
    public final ConstraintLayout panelSecond;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    @NonNull
    public final TextView textFourth;

    @NonNull
    public final TextView textFifth;

    @NonNull
    public final View divider;

    private ConstraintDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird, @NonNull ConstraintLayout panelFirst, @NonNull ConstraintLayout panelSecond, @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView textFourth, @NonNull TextView textFifth, @NonNull View divider)
    {
        this.root = root;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.panelFirst = panelFirst;
        this.panelSecond = panelSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static ConstraintDetailBinding bind(@NonNull View view)
    {
        // Declared outside the labelled block so that, after a break, it still holds the id of the
        // first view that was not found and the error can name it.
        int id;
        // Each failed lookup breaks out of this block and skips the return, while a run of
        // successes returns from inside and never reaches the throw.
        missingId:
        {
            // Lookups run in this fixed order, so if several views are missing only the first in
            // the sequence is reported; a view of a different class under an id fails at
            // assignment with ClassCastException rather than at the null check.
            id = AppResources.ViewIds.detailFirstImage;
            ImageView imageFirst = ViewBindings.findChildViewById(view, id);
            if (imageFirst == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.detailSecondImage;
            ImageView imageSecond = ViewBindings.findChildViewById(view, id);
            if (imageSecond == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.detailThirdImage;
            ImageView imageThird = ViewBindings.findChildViewById(view, id);
            if (imageThird == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.detailFirstPanel;
            ConstraintLayout panelFirst = ViewBindings.findChildViewById(view, id);
            if (panelFirst == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.detailSecondPanel;
            ConstraintLayout panelSecond = ViewBindings.findChildViewById(view, id);
            if (panelSecond == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.detailFirstText;
            TextView textFirst = ViewBindings.findChildViewById(view, id);
            if (textFirst == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.detailSecondText;
            TextView textSecond = ViewBindings.findChildViewById(view, id);
            if (textSecond == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.detailThirdText;
            TextView textThird = ViewBindings.findChildViewById(view, id);
            if (textThird == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.detailFourthText;
            TextView textFourth = ViewBindings.findChildViewById(view, id);
            if (textFourth == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.detailFifthText;
            TextView textFifth = ViewBindings.findChildViewById(view, id);
            if (textFifth == null)
            {
                break missingId;
            }

            id = AppResources.ViewIds.detailDivider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null)
            {
                break missingId;
            }

            // The root cast happens only after all eleven children were found, so a layout whose
            // top element is not a ConstraintLayout raises ClassCastException here rather than the
            // missing-id error.
            return new ConstraintDetailBinding((ConstraintLayout) view, imageFirst, imageSecond, imageThird, panelFirst, panelSecond, textFirst, textSecond, textThird, textFourth, textFifth, divider);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name, so the message identifies the view by name rather than a bare integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ConstraintDetailBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Inflates with no parent, so the root gets no LayoutParams from a container and nothing
        // is attached.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ConstraintDetailBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The parent is passed so the inflater can build LayoutParams from it, but attachment
        // stays false: with true, inflate would return the parent instead of the new root, and
        // bind would look up ids on the wrong view.
        View view = inflater.inflate(AppResources.LayoutIds.constraintDetail, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly; the view is added as its last child.
        if (attachToParent)
        {
            parent.addView(view);
        }

        return bind(view);
    }
}
