/*
 * Gives typed access to a tooltip layout with a ConstraintLayout root, a divider ImageView, a
 * RecyclerView and a ShoppingSolreRaToolTipView. inflate builds the tree from the tool_tip_view
 * layout, may add it to a parent, and calls bind. bind nests three null checks that resolve the
 * image, the list and the tooltip in that order. Because of this, id holds the id of the failed
 * lookup whenever control reaches the throw.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

import com.navercorp.android.selective.livecommerceviewer.ui.tooltip.ShoppingSolreRaToolTipView;

public final class ToolTipViewBinding implements ViewBinding  {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Stored from the constructor's image parameter; bind looks it up with the tool_tip_image id.
     */
    @NonNull
    public final ImageView ivScrollDivider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ShoppingSolreRaToolTipView viewProductTip;

    /**
     * The parameter names differ from the fields: image goes to ivScrollDivider and toolTip goes
     * to viewProductTip.
     */
    private ToolTipViewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView image,
            @NonNull RecyclerView recyclerView,
            @NonNull ShoppingSolreRaToolTipView toolTip) {
        this.rootView = rootView;
        this.ivScrollDivider = image;
        this.recyclerView = recyclerView;
        this.viewProductTip = toolTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolTipViewBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one is reported by its resource name.
        int id = AppResources.ViewIds.tool_tip_image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = AppResources.ViewIds.tool_tip_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = AppResources.ViewIds.tool_tip_view;
                ShoppingSolreRaToolTipView toolTip = ViewBindings.findChildViewById(rootView, id);
                if (toolTip != null) {
                    // Reached only when all three children are non-null. A root of any type other
                    // than ConstraintLayout fails this cast.
                    return new ToolTipViewBinding((ConstraintLayout) rootView, image, recyclerView,
                            toolTip);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToolTipViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolTipViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(AppResources.LayoutIds.tool_tip_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
