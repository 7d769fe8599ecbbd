/*
 * Wraps the card_menu layout so callers reach its root RelativeLayout and eight child views
 * through typed final fields. inflate and inflateAndAttach both end in bind, and a caller can also
 * pass an already inflated view straight to bind. bind resolves every child by resource id before
 * it calls the private constructor, so a returned instance has all fields set. A missing child
 * ends in a NullPointerException instead.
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

public final class CardMenuBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy, the same view passed to bind; getRoot exposes it as the
     * ViewBinding root.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final LinearLayout centerPanel;

    /**
     * Holds the child found under the second_image id, not under an id named after this field.
     */
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * Private so that bind is the only way to build an instance, which keeps every field non-null.
     */
    private CardMenuBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = relativeLayout;
        this.iconView = imageView;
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
    public static CardMenuBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the root's layout_ attributes yield no LayoutParams;
        // inflateAndAttach with a parent supplies them.
        return CardMenuBinding.inflateAndAttach(layoutInflater, null, false);
    }

    @NonNull
    public static CardMenuBinding inflateAndAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater create LayoutParams for
        // that parent without adding the view, so the returned view is the layout root rather than
        // the parent.
        View view = layoutInflater.inflate(R2.AppLayouts.card_menu, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must be non-null or this call throws a
            // NullPointerException.
            viewGroup.addView(view);
        }
        return CardMenuBinding.bind(view);
    }

    @NonNull
    public static CardMenuBinding bind(@NonNull View view) {
        int id = R2.AppIds.second_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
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
                                        return new CardMenuBinding((RelativeLayout) view, imageView, linearLayout, linearLayout2, linearLayout3, textView, textView2, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; id still holds the first missing child because
        // each step assigns it before searching. If left_panel is absent, the image lookup
        // succeeds, id becomes left_panel, that search fails, and the message ends with
        // left_panel's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
