/*
 * Binds the list_page layout to typed fields: a nested binding for an included panel, two images,
 * a RecyclerView, two RelativeLayout panels and two text views. inflate and inflateAndAttach
 * inflate the layout and hand it to bind. bind finds the included view first, wraps it with
 * IncludedPanelBinding.bind, then finds the remaining seven children. A binding is returned only
 * when every lookup succeeds; otherwise bind throws a NullPointerException naming the first
 * missing id.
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

public final class ListPageBinding implements ViewBinding {
    @NonNull
    public final ImageView badgeView;

    @NonNull
    public final RelativeLayout bottomPanel;

    @NonNull
    public final TextView descriptionText;

    /**
     * Binding of the included panel rather than a raw view, so its own children are reached
     * through this object.
     */
    @NonNull
    public final IncludedPanelBinding includedItem;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Filled from the list_title_text id.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout topPanel;

    /**
     * Arguments arrive in the order root, included panel, icon, badge, list, top panel, bottom
     * panel, title, description, matching the call in bind.
     */
    private ListPageBinding(@NonNull RelativeLayout relativeLayout, @NonNull IncludedPanelBinding includedPanelBinding, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.includedItem = includedPanelBinding;
        this.iconView = imageView;
        this.badgeView = imageView2;
        this.recyclerView = recyclerView;
        this.topPanel = relativeLayout2;
        this.bottomPanel = relativeLayout3;
        this.titleText = textView;
        this.descriptionText = textView2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListPageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, so layout_ attributes on the root get no
        // LayoutParams.
        return ListPageBinding.inflateAndAttach(layoutInflater, null, false);
    }

    @NonNull
    public static ListPageBinding inflateAndAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R2.AppLayouts.list_page, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return ListPageBinding.bind(view);
    }

    @NonNull
    public static ListPageBinding bind(@NonNull View view) {
        int id = R2.AppIds.included_item;
        // The included panel's root is found by its id and passed to IncludedPanelBinding.bind
        // before any of the page's other children are searched.
        View includedView = ViewBindings.findChildViewById(view, id);
        if (includedView != null) {
            IncludedPanelBinding includedPanel = IncludedPanelBinding.bind(includedView);
            // Each later step overwrites id before its lookup, so id names the step that is
            // currently searching.
            id = R2.AppIds.icon_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R2.AppIds.badge_view;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView2 != null) {
                    id = R2.AppIds.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R2.AppIds.top_panel;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (relativeLayout != null) {
                            id = R2.AppIds.bottom_panel;
                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (relativeLayout2 != null) {
                                id = R2.AppIds.list_title_text;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView != null) {
                                    id = R2.AppIds.description_text;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView2 != null) {
                                        return new ListPageBinding((RelativeLayout) view, includedPanel, imageView, imageView2, recyclerView, relativeLayout, relativeLayout2, textView, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown when any lookup returns null. With icon_view missing, the included panel has
        // already been bound and id was just set to icon_view, so the message ends with that
        // resource name; badge_view and later ids are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
