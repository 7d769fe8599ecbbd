/*
 * Binds the list_header layout to typed fields: a RelativeLayout root holding an ImageView, a
 * RecyclerView, a RelativeLayout panel and a TextView. The inflate methods produce the view and
 * delegate to bind. bind resolves the four children in a fixed order and throws on the first one
 * it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class ListHeaderBinding implements ViewBinding {
    /**
     * Filled from the badge_view id.
     */
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RelativeLayout footerPanel;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Parameter order differs from field declaration order; bind passes the views in the order
     * image, list, panel, label.
     */
    private ListHeaderBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.iconView = imageView;
        this.listView = recyclerView;
        this.footerPanel = relativeLayout2;
        this.labelText = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ListHeaderBinding.inflateAndAttach(layoutInflater, null, false);
    }

    @NonNull
    public static ListHeaderBinding inflateAndAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false even when a parent is given, so inflate returns the layout root
        // and bind receives it; adding to the parent happens only on the next line.
        View view = layoutInflater.inflate(R2.AppLayouts.list_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return ListHeaderBinding.bind(view);
    }

    @NonNull
    public static ListHeaderBinding bind(@NonNull View view) {
        int id = R2.AppIds.badge_view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R2.AppIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R2.AppIds.footer_panel;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (relativeLayout != null) {
                    id = R2.AppIds.label_text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        return new ListHeaderBinding((RelativeLayout) view, imageView, recyclerView, relativeLayout, textView);
                    }
                }
            }
        }
        // The failing id is the one assigned last. If the RecyclerView is missing, id equals
        // recycler_view and the message names it, while footer_panel and label_text are never
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
