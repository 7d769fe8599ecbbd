/*
 * Binds the menu_panel layout to typed final fields: a RelativeLayout root holding two images,
 * three LinearLayout panels and four text views. Views come from inflate or inflateAndAttach, both
 * of which end in bind, or from a caller that passes an existing view to bind. bind resolves the
 * nine children one by one in a fixed order and builds the binding only after the last succeeds,
 * so every field of a returned instance is set. The lookups match those of CardMenuBinding, with
 * first_image searched ahead of them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class MenuPanelBinding implements ViewBinding {
    /**
     * Same object as the view given to bind, cast to RelativeLayout; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final LinearLayout centerPanel;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * Private, so only bind creates instances; arguments follow the lookup order in bind.
     */
    private MenuPanelBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = relativeLayout;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.leftPanel = linearLayout;
        this.centerPanel = linearLayout2;
        this.rightPanel = linearLayout3;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.valueText = textView3;
        this.actionText = textView4;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MenuPanelBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Equivalent to inflateAndAttach with no parent and no attachment; the caller adds the
        // root to a hierarchy itself.
        return MenuPanelBinding.inflateAndAttach(layoutInflater, null, false);
    }

    @NonNull
    public static MenuPanelBinding inflateAndAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R2.AppLayouts.menu_panel, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup whenever attachToParent is true; a null one fails here
            // with a NullPointerException.
            viewGroup.addView(view);
        }
        return MenuPanelBinding.bind(view);
    }

    @NonNull
    public static MenuPanelBinding bind(@NonNull View view) {
        // The assignment to id before each lookup is what lets the throw at the end name the
        // missing view.
        int id = R2.AppIds.first_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R2.AppIds.second_image;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R2.AppIds.left_panel;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R2.AppIds.center_panel;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (linearLayout2 != null) {
                        id = R2.AppIds.right_panel;
                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (linearLayout3 != null) {
                            id = R2.AppIds.title_text;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                id = R2.AppIds.subtitle_text;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView2 != null) {
                                    id = R2.AppIds.value_text;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView3 != null) {
                                        id = R2.AppIds.action_text;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView4 != null) {
                                            // The root cast succeeds only if the bound view is a
                                            // RelativeLayout; any other root type throws
                                            // ClassCastException.
                                            return new MenuPanelBinding((RelativeLayout) view, imageView, imageView2, linearLayout, linearLayout2, linearLayout3, textView, textView2, textView3, textView4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if all views through right_panel exist but title_text is missing, id holds
        // title_text, and the three remaining text views are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
