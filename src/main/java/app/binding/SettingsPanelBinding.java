/*
 * Binds the settings panel layout, whose root is a LinearLayout, and exposes forty-three of its
 * descendants as typed public final fields: six switches, two edit texts, a content layout, ten
 * rows, a scroll view, fifteen labels and eight dividers. Both inflate overloads produce a view
 * tree and pass it to bind, which searches for every child id in a fixed order and builds the
 * binding only when all of them are found. The first id that is not found stops the search and is
 * reported by resource name in a NullPointerException, so a partly filled binding is never
 * created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the settings panel layout.
 */
public final class SettingsPanelBinding implements ViewBinding {
    /**
    * The root view of this view binding which matches the root view of the layout file.
    */
    @NonNull
    private final LinearLayout root;
    /**
     * The six switches are AppCompat SwitchCompat widgets. If a view of another class carries one
     * of these ids, bind throws ClassCastException when it assigns that view.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat firstSwitch;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat secondSwitch;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat thirdSwitch;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat fourthSwitch;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat fifthSwitch;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat sixthSwitch;
    /**
     * These fields are typed as EditText, so a subclass found under the id is accepted, but a
     * plain TextView with that id fails the cast in bind.
     */
    @NonNull
    public final EditText firstEditText;
    @NonNull
    public final EditText secondEditText;
    /**
     * This is a LinearLayout found beneath the root and is a separate object from root, even
     * though root is also a LinearLayout reached only through getRoot.
     */
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * The ten rows are looked up one at a time, first to tenth, right after contentLayout.
     */
    @NonNull
    public final RelativeLayout firstRow;
    @NonNull
    public final RelativeLayout secondRow;
    @NonNull
    public final RelativeLayout thirdRow;
    @NonNull
    public final RelativeLayout fourthRow;
    @NonNull
    public final RelativeLayout fifthRow;
    @NonNull
    public final RelativeLayout sixthRow;
    @NonNull
    public final RelativeLayout seventhRow;
    @NonNull
    public final RelativeLayout eighthRow;
    @NonNull
    public final RelativeLayout ninthRow;
    @NonNull
    public final RelativeLayout tenthRow;
    /**
     * bind finds this by id without depending on where it sits under the root, because
     * findChildViewById searches the whole subtree below the root's children.
     */
    @NonNull
    public final ScrollView scrollView;
    /**
     * The fifteen labels are typed as TextView, so any TextView subclass with a matching id
     * satisfies the lookup.
     */
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final TextView fourthLabel;
    @NonNull
    public final TextView fifthLabel;
    @NonNull
    public final TextView sixthLabel;
    @NonNull
    public final TextView seventhLabel;
    @NonNull
    public final TextView eighthLabel;
    @NonNull
    public final TextView ninthLabel;
    @NonNull
    public final TextView tenthLabel;
    @NonNull
    public final TextView eleventhLabel;
    @NonNull
    public final TextView twelfthLabel;
    @NonNull
    public final TextView thirteenthLabel;
    @NonNull
    public final TextView fourteenthLabel;
    @NonNull
    public final TextView fifteenthLabel;
    /**
     * The eight dividers are typed as plain View, so the lookup accepts any widget with the id and
     * can only fail when the id is absent.
     */
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final View thirdDivider;
    @NonNull
    public final View fourthDivider;
    @NonNull
    public final View fifthDivider;
    @NonNull
    public final View sixthDivider;
    @NonNull
    public final View seventhDivider;
    @NonNull
    public final View eighthDivider;

    /**
     * The constructor is private, so instances come only from bind. bind passes forty-four views
     * whose order must match this parameter list; views of the same type, such as two labels, can
     * be swapped without a compile error.
     */
    private SettingsPanelBinding(
        @NonNull LinearLayout root,
        @NonNull androidx.appcompat.widget.SwitchCompat firstSwitch,
        @NonNull androidx.appcompat.widget.SwitchCompat secondSwitch,
        @NonNull androidx.appcompat.widget.SwitchCompat thirdSwitch,
        @NonNull androidx.appcompat.widget.SwitchCompat fourthSwitch,
        @NonNull androidx.appcompat.widget.SwitchCompat fifthSwitch,
        @NonNull androidx.appcompat.widget.SwitchCompat sixthSwitch,
        @NonNull EditText firstEditText,
        @NonNull EditText secondEditText,
        @NonNull LinearLayout contentLayout,
        @NonNull RelativeLayout firstRow,
        @NonNull RelativeLayout secondRow,
        @NonNull RelativeLayout thirdRow,
        @NonNull RelativeLayout fourthRow,
        @NonNull RelativeLayout fifthRow,
        @NonNull RelativeLayout sixthRow,
        @NonNull RelativeLayout seventhRow,
        @NonNull RelativeLayout eighthRow,
        @NonNull RelativeLayout ninthRow,
        @NonNull RelativeLayout tenthRow,
        @NonNull ScrollView scrollView,
        @NonNull TextView firstLabel,
        @NonNull TextView secondLabel,
        @NonNull TextView thirdLabel,
        @NonNull TextView fourthLabel,
        @NonNull TextView fifthLabel,
        @NonNull TextView sixthLabel,
        @NonNull TextView seventhLabel,
        @NonNull TextView eighthLabel,
        @NonNull TextView ninthLabel,
        @NonNull TextView tenthLabel,
        @NonNull TextView eleventhLabel,
        @NonNull TextView twelfthLabel,
        @NonNull TextView thirteenthLabel,
        @NonNull TextView fourteenthLabel,
        @NonNull TextView fifteenthLabel,
        @NonNull View firstDivider,
        @NonNull View secondDivider,
        @NonNull View thirdDivider,
        @NonNull View fourthDivider,
        @NonNull View fifthDivider,
        @NonNull View sixthDivider,
        @NonNull View seventhDivider,
        @NonNull View eighthDivider
    ) {
        // The fields are assigned with no null checks. The @NonNull contract is kept by bind,
        // which calls this constructor only after every lookup has returned a view.
        this.root = root;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.fifthSwitch = fifthSwitch;
        this.sixthSwitch = sixthSwitch;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.contentLayout = contentLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.eighthRow = eighthRow;
        this.ninthRow = ninthRow;
        this.tenthRow = tenthRow;
        this.scrollView = scrollView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.twelfthLabel = twelfthLabel;
        this.thirteenthLabel = thirteenthLabel;
        this.fourteenthLabel = fourteenthLabel;
        this.fifteenthLabel = fifteenthLabel;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.fifthDivider = fifthDivider;
        this.sixthDivider = sixthDivider;
        this.seventhDivider = seventhDivider;
        this.eighthDivider = eighthDivider;
    }

    /**
     * Overrides ViewBinding.getRoot with a covariant LinearLayout return type, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This is the same view that was passed to bind, so it is already attached to the parent
        // when inflate ran with attachToParent true.
        return root;
    }

    @NonNull
    public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot create layout params for the root view, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so that it only supplies layout params.
        // The addView call below does the attaching and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(resources.R2.AppLayouts.settings_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if an id is missing, the exception is thrown after the
        // view has already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static SettingsPanelBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that it survives the break and can be read
        // when the error message is built.
        int id;
        missingId: {
            // Each step assigns id, searches, and breaks on null. For example, if only
            // settings_fourth_switch is absent, the first three lookups succeed, id is left as
            // settings_fourth_switch, and no later id is searched.
            id = resources.R2.AppIds.settings_first_switch;
            // findChildViewById is generic over View, so assigning its result to SwitchCompat
            // casts it. A view of another class under this id throws ClassCastException instead of
            // reaching the missing-id path.
            androidx.appcompat.widget.SwitchCompat firstSwitch = ViewBindings.findChildViewById(rootView, id);
            if (firstSwitch == null) {
                break missingId;
            }

            // Each later lookup overwrites id before it searches, so id always names the most
            // recent search; this is why a break reports exactly the lookup that failed.
            id = resources.R2.AppIds.settings_second_switch;
            androidx.appcompat.widget.SwitchCompat secondSwitch = ViewBindings.findChildViewById(rootView, id);
            if (secondSwitch == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_third_switch;
            androidx.appcompat.widget.SwitchCompat thirdSwitch = ViewBindings.findChildViewById(rootView, id);
            if (thirdSwitch == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_fourth_switch;
            androidx.appcompat.widget.SwitchCompat fourthSwitch = ViewBindings.findChildViewById(rootView, id);
            if (fourthSwitch == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_fifth_switch;
            androidx.appcompat.widget.SwitchCompat fifthSwitch = ViewBindings.findChildViewById(rootView, id);
            if (fifthSwitch == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_sixth_switch;
            androidx.appcompat.widget.SwitchCompat sixthSwitch = ViewBindings.findChildViewById(rootView, id);
            if (sixthSwitch == null) {
                break missingId;
            }

            // The edit texts come after all six switches, so when a switch and an edit text are
            // both absent, the switch id is the one reported.
            id = resources.R2.AppIds.settings_first_edit_text;
            EditText firstEditText = ViewBindings.findChildViewById(rootView, id);
            if (firstEditText == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_second_edit_text;
            EditText secondEditText = ViewBindings.findChildViewById(rootView, id);
            if (secondEditText == null) {
                break missingId;
            }

            // contentLayout is searched by id even though the root is also a LinearLayout;
            // findChildViewById never matches the root itself and searches only beneath it.
            id = resources.R2.AppIds.settings_content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The rows are RelativeLayouts and their ten checks run in numeric order, so the
            // lowest-numbered absent row is the one named.
            id = resources.R2.AppIds.settings_first_row;
            RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_second_row;
            RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_third_row;
            RelativeLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_fourth_row;
            RelativeLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
            if (fourthRow == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_fifth_row;
            RelativeLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
            if (fifthRow == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_sixth_row;
            RelativeLayout sixthRow = ViewBindings.findChildViewById(rootView, id);
            if (sixthRow == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_seventh_row;
            RelativeLayout seventhRow = ViewBindings.findChildViewById(rootView, id);
            if (seventhRow == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_eighth_row;
            RelativeLayout eighthRow = ViewBindings.findChildViewById(rootView, id);
            if (eighthRow == null) {
                break missingId;
            }

            // For example, if rows eight and nine are both absent, the break after the eighth-row
            // check leaves id as settings_eighth_row, and row nine is never searched.
            id = resources.R2.AppIds.settings_ninth_row;
            RelativeLayout ninthRow = ViewBindings.findChildViewById(rootView, id);
            if (ninthRow == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_tenth_row;
            RelativeLayout tenthRow = ViewBindings.findChildViewById(rootView, id);
            if (tenthRow == null) {
                break missingId;
            }

            // The scroll view is one lookup among the rest; its position here only affects which
            // id is reported when several views are missing.
            id = resources.R2.AppIds.settings_scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The fifteen labels follow. Each lookup returns null when its view is absent rather
            // than throwing, which lets the break path name the id.
            id = resources.R2.AppIds.settings_first_label;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_second_label;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_third_label;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_fourth_label;
            TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_fifth_label;
            TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_sixth_label;
            TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
            if (sixthLabel == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_seventh_label;
            TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
            if (seventhLabel == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_eighth_label;
            TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
            if (eighthLabel == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_ninth_label;
            TextView ninthLabel = ViewBindings.findChildViewById(rootView, id);
            if (ninthLabel == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_tenth_label;
            TextView tenthLabel = ViewBindings.findChildViewById(rootView, id);
            if (tenthLabel == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_eleventh_label;
            TextView eleventhLabel = ViewBindings.findChildViewById(rootView, id);
            if (eleventhLabel == null) {
                break missingId;
            }

            // If two views share an id, the one bound is the first match found in the root's child
            // order, searching depth-first within that child.
            id = resources.R2.AppIds.settings_twelfth_label;
            TextView twelfthLabel = ViewBindings.findChildViewById(rootView, id);
            if (twelfthLabel == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_thirteenth_label;
            TextView thirteenthLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirteenthLabel == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_fourteenth_label;
            TextView fourteenthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourteenthLabel == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_fifteenth_label;
            TextView fifteenthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifteenthLabel == null) {
                break missingId;
            }

            // The divider lookups assign to View, so only absence, not type, can stop them.
            id = resources.R2.AppIds.settings_first_divider;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_second_divider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_third_divider;
            View thirdDivider = ViewBindings.findChildViewById(rootView, id);
            if (thirdDivider == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_fourth_divider;
            View fourthDivider = ViewBindings.findChildViewById(rootView, id);
            if (fourthDivider == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_fifth_divider;
            View fifthDivider = ViewBindings.findChildViewById(rootView, id);
            if (fifthDivider == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_sixth_divider;
            View sixthDivider = ViewBindings.findChildViewById(rootView, id);
            if (sixthDivider == null) {
                break missingId;
            }

            id = resources.R2.AppIds.settings_seventh_divider;
            View seventhDivider = ViewBindings.findChildViewById(rootView, id);
            if (seventhDivider == null) {
                break missingId;
            }

            // This is the final lookup; reaching the constructor means all forty-three ids were
            // found under rootView.
            id = resources.R2.AppIds.settings_eighth_divider;
            View eighthDivider = ViewBindings.findChildViewById(rootView, id);
            if (eighthDivider == null) {
                break missingId;
            }

            // rootView is cast only after every child has been found, so a missing child is
            // reported before a wrong root type could raise ClassCastException. The argument order
            // mirrors the constructor's parameters.
            return new SettingsPanelBinding((LinearLayout) rootView, firstSwitch, secondSwitch,
                    thirdSwitch, fourthSwitch, fifthSwitch, sixthSwitch, firstEditText, secondEditText,
                    contentLayout, firstRow, secondRow, thirdRow, fourthRow, fifthRow, sixthRow,
                    seventhRow, eighthRow, ninthRow, tenthRow, scrollView, firstLabel, secondLabel,
                    thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel,
                    ninthLabel, tenthLabel, eleventhLabel, twelfthLabel, thirteenthLabel,
                    fourteenthLabel, fifteenthLabel, firstDivider, secondDivider, thirdDivider,
                    fourthDivider, fifthDivider, sixthDivider, seventhDivider, eighthDivider);
        }
        // This line is reachable only through a break, because the block's success path returns.
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing-id case ends here, using the same message format as the other binding
        // classes in this package.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
