/*
 * Looks up fifteen child views of the liveCheck layout, including two AppCompatCheckBox controls,
 * seven TextViews and three dividers, and keeps them in final public fields. inflate builds the
 * view from the liveCheck layout and hands it to bind, and bind can also wrap a view inflated
 * elsewhere. bind tries the ids in a fixed order and stops at the first missing one, throwing a
 * NullPointerException that names it, so it never returns a partly filled binding. The root must
 * be a FrameLayout, since bind casts it to that type for getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

/**
 * 职责：布局绑定类，绑定布局中的子视图并提供统一入口
 */
public final class LiveCheckBinding implements ViewBinding {
    /**
     * Unlike the ConstraintLayout roots of the other two bindings, this root is a FrameLayout; it
     * is the layoutView given to bind and stays private behind getRoot.
     */
    @NonNull
    private final FrameLayout rootFrame;
    /**
     * firstCheckBox is the first lookup, so its absence is reported even if later views are
     * missing too; a view with this id that is not an AppCompatCheckBox makes the assignment in
     * bind throw ClassCastException.
     */
    @NonNull
    public final AppCompatCheckBox firstCheckBox;
    @NonNull
    public final AppCompatCheckBox secondCheckBox;
    /**
     * Looked up by the checkFirstLayout id, and secondLayout by checkSecondLayout;
     * LiveBarrierBinding has fields with the same names that are bound to the unprefixed ids.
     */
    @NonNull
    public final ConstraintLayout firstLayout;
    @NonNull
    public final ConstraintLayout secondLayout;
    /**
     * A LinearLayout found by the listLayout id; bind only resolves it and adds no children to it.
     */
    @NonNull
    public final LinearLayout listLayout;
    /**
     * titleText, subtitleText, priceText and countText come from check-prefixed ids, while
     * labelText and valueText use ids named after their fields.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    /**
     * Filled from the descriptionText id, the same id that LiveBarrierBinding stores in thirdText
     * and LiveItemBinding in descriptionText.
     */
    @NonNull
    public final TextView noteText;
    /**
     * The three dividers are typed as plain View, so bind checks only that they are present and
     * not what class they are; they are the last three lookups.
     */
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final View thirdDivider;

    private LiveCheckBinding(
            @NonNull FrameLayout rootFrame,
            @NonNull AppCompatCheckBox firstCheckBox,
            @NonNull AppCompatCheckBox secondCheckBox,
            @NonNull ConstraintLayout firstLayout,
            @NonNull ConstraintLayout secondLayout,
            @NonNull LinearLayout listLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView priceText,
            @NonNull TextView countText,
            @NonNull TextView labelText,
            @NonNull TextView valueText,
            @NonNull TextView noteText,
            @NonNull View firstDivider,
            @NonNull View secondDivider,
            @NonNull View thirdDivider
    ) {
        this.rootFrame = rootFrame;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.listLayout = listLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.countText = countText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.noteText = noteText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
    }

    @NonNull
    public static LiveCheckBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LiveCheckBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching the view, so parent, when given, only supplies
        // LayoutParams for the root; passing attachToParent true with a null parent fails at
        // addView below.
        View layoutView = layoutInflater.inflate(AppResources.LayoutIds.liveCheck, parent, false);
        if (attachToParent) {
            parent.addView(layoutView);
        }
        // bind runs after the optional addView, so a missing child throws while the view is
        // already inside parent.
        return bind(layoutView);
    }

    @NonNull
    public static LiveCheckBinding bind(@NonNull View layoutView) {
        // viewId is reassigned before each lookup and kept after a failed one, so the throw below
        // can name the first view that was not found.
        int viewId = AppResources.ViewIds.firstCheckBox;
        AppCompatCheckBox firstCheckBox = ViewBindings.findChildViewById(layoutView, viewId);
        if (firstCheckBox != null) {
            viewId = AppResources.ViewIds.secondCheckBox;
            AppCompatCheckBox secondCheckBox = ViewBindings.findChildViewById(layoutView, viewId);
            if (secondCheckBox != null) {
                // From here the layouts and the four text ids use the check prefix; bind needs
                // checkFirstLayout under this root, and a view with the plain firstLayout id does
                // not satisfy this lookup.
                viewId = AppResources.ViewIds.checkFirstLayout;
                ConstraintLayout firstLayout = ViewBindings.findChildViewById(layoutView, viewId);
                if (firstLayout != null) {
                    viewId = AppResources.ViewIds.checkSecondLayout;
                    ConstraintLayout secondLayout = ViewBindings.findChildViewById(layoutView, viewId);
                    if (secondLayout != null) {
                        viewId = AppResources.ViewIds.listLayout;
                        LinearLayout listLayout = ViewBindings.findChildViewById(layoutView, viewId);
                        if (listLayout != null) {
                            viewId = AppResources.ViewIds.checkTitleText;
                            TextView titleText = ViewBindings.findChildViewById(layoutView, viewId);
                            if (titleText != null) {
                                viewId = AppResources.ViewIds.checkSubtitleText;
                                TextView subtitleText = ViewBindings.findChildViewById(layoutView, viewId);
                                if (subtitleText != null) {
                                    viewId = AppResources.ViewIds.checkPriceText;
                                    TextView priceText = ViewBindings.findChildViewById(layoutView, viewId);
                                    if (priceText != null) {
                                        viewId = AppResources.ViewIds.checkCountText;
                                        TextView countText = ViewBindings.findChildViewById(layoutView, viewId);
                                        if (countText != null) {
                                            viewId = AppResources.ViewIds.labelText;
                                            TextView labelText = ViewBindings.findChildViewById(layoutView, viewId);
                                            if (labelText != null) {
                                                viewId = AppResources.ViewIds.valueText;
                                                TextView valueText = ViewBindings.findChildViewById(layoutView, viewId);
                                                if (valueText != null) {
                                                    // This is the twelfth lookup, and it reuses the
                                                    // descriptionText id rather than an id named after
                                                    // the field.
                                                    viewId = AppResources.ViewIds.descriptionText;
                                                    TextView noteText = ViewBindings.findChildViewById(layoutView, viewId);
                                                    if (noteText != null) {
                                                        viewId = AppResources.ViewIds.firstDivider;
                                                        View firstDivider = ViewBindings.findChildViewById(layoutView, viewId);
                                                        if (firstDivider != null) {
                                                            viewId = AppResources.ViewIds.secondDivider;
                                                            View secondDivider = ViewBindings.findChildViewById(layoutView, viewId);
                                                            if (secondDivider != null) {
                                                                viewId = AppResources.ViewIds.thirdDivider;
                                                                // thirdDivider is the fifteenth and last lookup, and
                                                                // only its success leads to the constructor call.
                                                                View thirdDivider = ViewBindings.findChildViewById(layoutView, viewId);
                                                                if (thirdDivider != null) {
                                                                    // The root cast throws ClassCastException if the
                                                                    // liveCheck root is not a FrameLayout, even when all
                                                                    // fifteen children were found.
                                                                    return new LiveCheckBinding(
                                                                            (FrameLayout) layoutView,
                                                                            firstCheckBox,
                                                                            secondCheckBox,
                                                                            firstLayout,
                                                                            secondLayout,
                                                                            listLayout,
                                                                            titleText,
                                                                            subtitleText,
                                                                            priceText,
                                                                            countText,
                                                                            labelText,
                                                                            valueText,
                                                                            noteText,
                                                                            firstDivider,
                                                                            secondDivider,
                                                                            thirdDivider
                                                                    );
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if both check boxes are found but checkFirstLayout is not, viewId still holds
        // that id, and getResourceName gives its package:type/entry name, which is appended to the
        // message.
        String missingId = layoutView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        // Returns the FrameLayout that bind cast and stored, the same object the caller bound,
        // with no copy made.
        return rootFrame;
    }
}
