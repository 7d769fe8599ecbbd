/*
 * Holds typed references to the children of a setting layout under a RelativeLayout root: a
 * SwitchCompat, two LinearLayout panels, three RelativeLayout rows, three labels and a divider.
 * The inflate overloads inflate the layout without attaching it, optionally add it to the given
 * parent, and pass the root to bind. bind resolves the ten children in declaration order. It
 * either constructs the binding from them or throws a NullPointerException naming the first ID
 * that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

public final class SwitchSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final RelativeLayout thirdRow;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  /**
   * Kept as a plain View with no cast, so the layout may use any widget type for this ID without
   * the ClassCastException the other lookups can raise.
   */
  @NonNull
  public final View divider;

  private SwitchSettingBinding(@NonNull RelativeLayout rootView, @NonNull SwitchCompat toggle,
      @NonNull LinearLayout firstPanel, @NonNull LinearLayout secondPanel,
      @NonNull RelativeLayout firstRow, @NonNull RelativeLayout secondRow,
      @NonNull RelativeLayout thirdRow, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull View divider) {
    this.rootView = rootView;
    this.toggle = toggle;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than the parent, which bind
    // needs. The parent only supplies layout params.
    View root = inflater.inflate(R2.AppLayouts.switchSetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchSettingBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // On a break, control resumes after this block with id set to the lookup that failed. For
    // example, if the toggle and both panels resolve but firstRow does not, the exception message
    // names settingFirstRow.
    missingId:
    {
      id = R2.AppIds.settingToggle;
      SwitchCompat toggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R2.AppIds.settingFirstPanel;
      LinearLayout firstPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = R2.AppIds.settingSecondPanel;
      LinearLayout secondPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = R2.AppIds.settingFirstRow;
      RelativeLayout firstRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R2.AppIds.settingSecondRow;
      RelativeLayout secondRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R2.AppIds.settingThirdRow;
      RelativeLayout thirdRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R2.AppIds.settingLabel1;
      TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R2.AppIds.settingLabel2;
      TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R2.AppIds.settingLabel3;
      TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R2.AppIds.settingDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only once all ten lookups returned non-null. The root cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new SwitchSettingBinding((RelativeLayout) rootView, toggle, firstPanel, secondPanel,
          firstRow, secondRow, thirdRow, label1, label2, label3, divider);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
