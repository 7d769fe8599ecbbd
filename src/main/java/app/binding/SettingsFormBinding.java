/*
 * Wraps the settings form layout, exposing sixteen typed members, one of them a nested binding for
 * an included panel. inflate passes no parent to inflateWithParent, which inflates without
 * attaching, optionally adds the view to the parent, and calls bind. bind looks up sixteen ids in
 * a fixed order and stops at the first one missing, throwing with that id's resource name. The
 * included panel's root is found by id and handed to IncludedPanelBinding.bind before the
 * remaining lookups continue. Every field is set only through the private constructor, after all
 * lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

/**
 * Binding class for the settings form layout.
 */
public final class SettingsFormBinding implements ViewBinding {
    /**
     * The cast root of the inflated layout; it must be a LinearLayout or the final cast in bind
     * throws ClassCastException.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    /**
     * A nested binding rather than a view. It is built by IncludedPanelBinding.bind from the child
     * found under the included-panel id, so its own fields come from that subtree.
     */
    @NonNull
    public final IncludedPanelBinding includedPanel;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final LinearLayout body;

    @NonNull
    public final RelativeLayout leftPanel;

    @NonNull
    public final RelativeLayout rightPanel;

    @NonNull
    public final LinearLayout footer;

    /**
     * Found by its own id among the root's descendants, so it is a child view and not the root.
     */
    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final TextView heading;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView caption;

    /**
     * Arguments are positional and several share a type: three ImageViews, four TextViews and two
     * LinearLayouts besides the root. Swapping two of the same type still compiles but binds the
     * wrong views.
     */
    private SettingsFormBinding(
            @NonNull LinearLayout root,
            @NonNull TextView title,
            @NonNull CheckBox checkBox,
            @NonNull EditText firstInput,
            @NonNull EditText secondInput,
            @NonNull IncludedPanelBinding includedPanel,
            @NonNull ImageView icon1,
            @NonNull ImageView icon2,
            @NonNull ImageView icon3,
            @NonNull LinearLayout body,
            @NonNull RelativeLayout leftPanel,
            @NonNull RelativeLayout rightPanel,
            @NonNull LinearLayout footer,
            @NonNull ScrollView scroll,
            @NonNull TextView heading,
            @NonNull TextView subtitle,
            @NonNull TextView caption) {
        this.root = root;
        this.title = title;
        this.checkBox = checkBox;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.includedPanel = includedPanel;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.body = body;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.footer = footer;
        this.scroll = scroll;
        this.heading = heading;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SettingsFormBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Inflated with attach false so bind receives the form's root rather than the parent.
        View root = inflater.inflate(R2.AppLayouts.settings_form, parent, false);

        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        
        return bind(root);
    }

    @NonNull
    public static SettingsFormBinding bind(@NonNull View view) {
        // Holds the first lookup's id and is overwritten with the id of whichever later lookup
        // fails. This gives the single throw at the end the exact missing id.
        int titleId = R2.AppIds.settings_form_title;
        TextView title = ViewBindings.findChildViewById(view, titleId);

        if (title != null) {
            int checkBoxId = R2.AppIds.settings_form_check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(view, checkBoxId);

            if (checkBox != null) {
                int firstInputId = R2.AppIds.settings_form_first_input;
                EditText firstInput = ViewBindings.findChildViewById(view, firstInputId);

                if (firstInput != null) {
                    int secondInputId = R2.AppIds.settings_form_second_input;
                    EditText secondInput = ViewBindings.findChildViewById(view, secondInputId);

                    if (secondInput != null) {
                        int includedPanelId = R2.AppIds.settings_form_included_panel;
                        // Kept as a plain View because it only serves as the root passed to the
                        // nested bind.
                        View includedPanelRoot = ViewBindings.findChildViewById(view, includedPanelId);

                        if (includedPanelRoot != null) {
                            // The nested bind runs before icon1 is checked. If it throws, its
                            // exception propagates and icon1 onward are never looked up.
                            IncludedPanelBinding includedPanel = IncludedPanelBinding.bind(includedPanelRoot);
                            
                            // The lookups from here on run only after the included panel has
                            // bound.
                            int icon1Id = R2.AppIds.settings_form_icon1;
                            ImageView icon1 = ViewBindings.findChildViewById(view, icon1Id);

                            if (icon1 != null) {
                                int icon2Id = R2.AppIds.settings_form_icon2;
                                ImageView icon2 = ViewBindings.findChildViewById(view, icon2Id);

                                if (icon2 != null) {
                                    int icon3Id = R2.AppIds.settings_form_icon3;
                                    ImageView icon3 = ViewBindings.findChildViewById(view, icon3Id);

                                    if (icon3 != null) {
                                        int bodyId = R2.AppIds.settings_form_body;
                                        LinearLayout body = ViewBindings.findChildViewById(view, bodyId);

                                        if (body != null) {
                                            int leftPanelId = R2.AppIds.settings_form_left_panel;
                                            RelativeLayout leftPanel = ViewBindings.findChildViewById(view, leftPanelId);

                                            if (leftPanel != null) {
                                                int rightPanelId = R2.AppIds.settings_form_right_panel;
                                                RelativeLayout rightPanel = ViewBindings.findChildViewById(view, rightPanelId);

                                                if (rightPanel != null) {
                                                    int footerId = R2.AppIds.settings_form_footer;
                                                    LinearLayout footer = ViewBindings.findChildViewById(view, footerId);

                                                    if (footer != null) {
                                                        int scrollId = R2.AppIds.settings_form_scroll;
                                                        ScrollView scroll = ViewBindings.findChildViewById(view, scrollId);

                                                        if (scroll != null) {
                                                            int headingId = R2.AppIds.settings_form_heading;
                                                            TextView heading = ViewBindings.findChildViewById(view, headingId);

                                                            if (heading != null) {
                                                                int subtitleId = R2.AppIds.settings_form_subtitle;
                                                                TextView subtitle = ViewBindings.findChildViewById(view, subtitleId);

                                                                if (subtitle != null) {
                                                                    int captionId = R2.AppIds.settings_form_caption;
                                                                    TextView caption = ViewBindings.findChildViewById(view, captionId);

                                                                    if (caption != null) {
                                                                        // The root is cast only here, after all sixteen
                                                                        // lookups succeeded.
                                                                        return new SettingsFormBinding(
                                                                                (LinearLayout) view,
                                                                                title,
                                                                                checkBox,
                                                                                firstInput,
                                                                                secondInput,
                                                                                includedPanel,
                                                                                icon1,
                                                                                icon2,
                                                                                icon3,
                                                                                body,
                                                                                leftPanel,
                                                                                rightPanel,
                                                                                footer,
                                                                                scroll,
                                                                                heading,
                                                                                subtitle,
                                                                                caption);
                                                                    } else {
                                                                        // This branch and each else below copy the failed
                                                                        // lookup's id into titleId, from the innermost
                                                                        // lookup outward.
                                                                        titleId = captionId;
                                                                    }
                                                                } else {
                                                                    titleId = subtitleId;
                                                                }
                                                            } else {
                                                                titleId = headingId;
                                                            }
                                                        } else {
                                                            titleId = scrollId;
                                                        }
                                                    } else {
                                                        titleId = footerId;
                                                    }
                                                } else {
                                                    titleId = rightPanelId;
                                                }
                                            } else {
                                                titleId = leftPanelId;
                                            }
                                        } else {
                                            titleId = bodyId;
                                        }
                                    } else {
                                        titleId = icon3Id;
                                    }
                                } else {
                                    titleId = icon2Id;
                                }
                            } else {
                                titleId = icon1Id;
                            }
                        } else {
                            // Reached when the included panel's root itself is absent, as distinct
                            // from a failure inside the nested bind.
                            titleId = includedPanelId;
                        }
                    } else {
                        titleId = secondInputId;
                    }
                } else {
                    titleId = firstInputId;
                }
            } else {
                titleId = checkBoxId;
            }
        }

        // Example: if everything through rightPanel is found but footer is missing, titleId equals
        // footerId. The message names the footer, and scroll, heading, subtitle and caption are
        // never looked up.
        String missingId = view.getResources().getResourceName(titleId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
