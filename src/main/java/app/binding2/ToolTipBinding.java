/*
 * Binds a ConstraintLayout root that holds one required custom tooltip view; bind finds the
 * tooltip under the root, casts the root and returns both, or throws naming the tooltip's id.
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

import com.navercorp.android.selective.livecommerceviewer.ui.tooltip.ShoppingSolreRaToolTipView;

public final class ToolTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Exposed with its custom type so callers can use its own methods directly; it is a child
     * found by id, not the root.
     */
    @NonNull
    public final ShoppingSolreRaToolTipView tooltip;

    private ToolTipBinding(@NonNull ConstraintLayout root, @NonNull ShoppingSolreRaToolTipView tooltip) {
        this.root = root;
        this.tooltip = tooltip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolTipBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the ConstraintLayout root itself; the parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(AppResources.LayoutIds.toolTip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolTipBinding bind(@NonNull View rootView) {

        // Holds the tooltip's id when the block is left by break, so the error below names it.
        int id;

        MissingId: {
            id = AppResources.ViewIds.toolTipView;
            // Because the generic result is cast on assignment, a view with this id but another
            // class throws ClassCastException instead of the missing-view error.
            ShoppingSolreRaToolTipView tooltip = ViewBindings.findChildViewById(rootView, id);
            if (tooltip == null) {
                break MissingId;
            }

            // The root cast follows the lookup, so a missing tooltip is reported before a root of
            // the wrong class.
            return new ToolTipBinding(
                    (ConstraintLayout) rootView, tooltip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
