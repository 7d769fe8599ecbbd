/*
 * Binds an option panel whose root is a LinearLayout. It exposes three buttons, an image, six row
 * fields, a check box, a title, a radio group with five radio buttons and a footer text. bind
 * resolves the children in a fixed order and returns only when all are found; otherwise it throws
 * NullPointerException naming the first absent ID. The root does double duty: it is stored both as
 * rootView and as fourthRow, so getRoot() and fourthRow return the same object, and changes made
 * through one show through the other. The inflate overloads create the tree and route everything
 * through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class OptionPanelBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Same object as fourthRow, because bind passes the root into both constructor slots.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;
    @androidx.annotation.NonNull
    public final android.widget.Button firstButton;
    @androidx.annotation.NonNull
    public final android.widget.CheckBox checkBox;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout fifthRow;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout firstRow;
    @androidx.annotation.NonNull
    public final android.widget.TextView footerText;
    /**
     * This is not a child looked up by ID but the root LinearLayout itself, so it cannot be
     * missing once the root cast succeeds.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout fourthRow;
    @androidx.annotation.NonNull
    public final android.widget.RadioButton fourthRadio;
    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;
    @androidx.annotation.NonNull
    public final android.widget.Button secondButton;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout secondRow;
    @androidx.annotation.NonNull
    public final android.widget.RadioButton secondRadio;
    @androidx.annotation.NonNull
    public final android.widget.Button thirdButton;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout thirdRow;
    @androidx.annotation.NonNull
    public final android.widget.RadioButton thirdRadio;
    @androidx.annotation.NonNull
    public final android.widget.RadioButton firstRadio;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    /**
     * bind does not check that the five radio buttons sit inside this group. It only checks that
     * each radio ID exists somewhere below the root, because every lookup starts from the root
     * rather than from radioGroup.
     */
    @androidx.annotation.NonNull
    public final android.widget.RadioGroup radioGroup;
    @androidx.annotation.NonNull
    public final android.widget.RadioButton fifthRadio;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout sixthRow;

    /**
     * Parameter order differs from field order, and most parameters share a type with others.
     * Swapping two of the same type at a call site would still compile and quietly cross the
     * references.
     */
    private OptionPanelBinding(@androidx.annotation.NonNull
    android.widget.LinearLayout rootView, @androidx.annotation.NonNull
    android.widget.Button firstButton, @androidx.annotation.NonNull
    android.widget.Button secondButton, @androidx.annotation.NonNull
    android.widget.Button thirdButton, @androidx.annotation.NonNull
    android.widget.ImageView imageView, @androidx.annotation.NonNull
    android.widget.LinearLayout firstRow, @androidx.annotation.NonNull
    android.widget.LinearLayout secondRow, @androidx.annotation.NonNull
    android.widget.LinearLayout thirdRow, @androidx.annotation.NonNull
    android.widget.LinearLayout fourthRow, @androidx.annotation.NonNull
    android.widget.LinearLayout fifthRow, @androidx.annotation.NonNull
    android.widget.LinearLayout sixthRow, @androidx.annotation.NonNull
    android.widget.CheckBox checkBox, @androidx.annotation.NonNull
    android.widget.TextView titleText, @androidx.annotation.NonNull
    android.widget.RadioGroup radioGroup, @androidx.annotation.NonNull
    android.widget.RadioButton firstRadio, @androidx.annotation.NonNull
    android.widget.RadioButton secondRadio, @androidx.annotation.NonNull
    android.widget.RadioButton thirdRadio, @androidx.annotation.NonNull
    android.widget.RadioButton fourthRadio, @androidx.annotation.NonNull
    android.widget.RadioButton fifthRadio, @androidx.annotation.NonNull
    android.widget.TextView footerText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.imageView = imageView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.radioGroup = radioGroup;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
        this.fifthRadio = fifthRadio;
        this.footerText = footerText;
    }

    /**
     * Eighteen ID lookups run in nested order, each only after the previous one succeeded. The
     * root is never looked up, because findChildViewById searches only below the view it is given;
     * that is why fourthRow comes from a cast instead.
     */
    @NonNull
    public static OptionPanelBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress. For example, if first_row through
        // sixth_row are all found but check_box is missing, the thrown message names check_box.
        int id = R.id.first_button;
        Button firstButton = (Button) ViewBindings.findChildViewById(view, id);
        if (firstButton != null) {
            id = R.id.second_button;
            Button secondButton = (Button) ViewBindings.findChildViewById(view, id);
            if (secondButton != null) {
                id = R.id.third_button;
                Button thirdButton = (Button) ViewBindings.findChildViewById(view, id);
                if (thirdButton != null) {
                    id = R.id.option_image;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = R.id.first_row;
                        LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (firstRow != null) {
                            id = R.id.second_row;
                            LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (secondRow != null) {
                                id = R.id.third_row;
                                LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (thirdRow != null) {
                                    // The root view is also exposed as the fourth row.
                                    LinearLayout fourthRow = (LinearLayout) view;
                                    // No ID is assigned for the fourth row because it is never
                                    // looked up. If the root is not a LinearLayout, the cast just
                                    // above throws ClassCastException rather than the missing-view
                                    // NullPointerException.
                                    id = R.id.fifth_row;
                                    LinearLayout fifthRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (fifthRow != null) {
                                        id = R.id.sixth_row;
                                        LinearLayout sixthRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (sixthRow != null) {
                                            id = R.id.check_box;
                                            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
                                            if (checkBox != null) {
                                                id = R.id.title_text;
                                                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (titleText != null) {
                                                    id = R.id.radio_group;
                                                    // An ID lookup only confirms that some view with
                                                    // that ID exists below the root. If the view found
                                                    // has a different type, the cast on the result
                                                    // throws ClassCastException, which the missing-view
                                                    // message never reports.
                                                    RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view,
                                                            id);
                                                    if (radioGroup != null) {
                                                        id = R.id.first_radio;
                                                        RadioButton firstRadio = (RadioButton) ViewBindings.findChildViewById(view,
                                                                id);
                                                        if (firstRadio != null) {
                                                            id = R.id.second_radio;
                                                            RadioButton secondRadio = (RadioButton) ViewBindings.findChildViewById(view,
                                                                    id);
                                                            if (secondRadio != null) {
                                                                id = R.id.third_radio;
                                                                RadioButton thirdRadio = (RadioButton) ViewBindings.findChildViewById(view,
                                                                        id);
                                                                if (thirdRadio != null) {
                                                                    id = R.id.fourth_radio;
                                                                    RadioButton fourthRadio = (RadioButton) ViewBindings.findChildViewById(view,
                                                                            id);
                                                                    if (fourthRadio != null) {
                                                                        id = R.id.fifth_radio;
                                                                        RadioButton fifthRadio = (RadioButton) ViewBindings.findChildViewById(view,
                                                                                id);
                                                                        if (fifthRadio != null) {
                                                                            id = R.id.footer_text;
                                                                            TextView footerText = (TextView) ViewBindings.findChildViewById(view,
                                                                                    id);
                                                                            if (footerText != null) {
                                                                                // The root is passed as fourthRow in both the first
                                                                                // and the ninth constructor slots. As a result,
                                                                                // rootView and fourthRow refer to one and the same
                                                                                // LinearLayout.
                                                                                return new OptionPanelBinding(fourthRow, firstButton,
                                                                                        secondButton, thirdButton, imageView,
                                                                                        firstRow, secondRow, thirdRow, fourthRow,
                                                                                        fifthRow, sixthRow, checkBox, titleText,
                                                                                        radioGroup, firstRadio, secondRadio,
                                                                                        thirdRadio, fourthRadio, fifthRadio,
                                                                                        footerText);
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
                }
            }
        }
        // Reached when any lookup in the chain returns null. getResourceName turns the numeric ID
        // into its package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static OptionPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into layout params for any
        // container, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used here only to create layout params. Attaching is done separately with
        // addView, so attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.option_panel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @java.lang.Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
