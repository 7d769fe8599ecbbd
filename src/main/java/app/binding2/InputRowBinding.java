/*
 * Gives typed access to an input row: an editable field, an icon, a label and a divider inside a
 * ConstraintLayout. The inflate overloads create the layout from AppResources.LayoutIds.inputRow
 * and pass its root to bind. bind looks up the four children in the order input, icon, label,
 * divider. It returns the holder only if all four are found, and otherwise throws naming the first
 * absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.common.ui.BackKeyEventEditText;

import app.solrera.constants.AppResources;

public final class InputRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the livecommerceviewer library's BackKeyEventEditText, so the view with inputRowInput
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BackKeyEventEditText searchInput;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Declared as plain View, so the divider may be any view class.
   */
  @NonNull
  public final View divider;

  private InputRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackKeyEventEditText searchInput, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull View divider) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.icon = icon;
    this.label = label;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the return value as the layout root, which bind needs; a non-null
    // parent still sets layout params.
    View root = inflater.inflate(AppResources.LayoutIds.inputRow, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups stop at the first null. For example, if the icon is absent, the input has been
    // found, the label and divider are never searched, and id is inputRowIcon at the throw.
    missingId: {
      id = AppResources.ViewIds.inputRowInput;
      BackKeyEventEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = AppResources.ViewIds.inputRowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.ViewIds.inputRowLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = AppResources.ViewIds.inputRowDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new InputRowBinding((ConstraintLayout) rootView, searchInput, icon, label, divider);
    }
    // Resolves the failing id to its resource name; throws Resources.NotFoundException if the id
    // is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
