/*
 * Gives typed access to a search bar made of an editable input, an icon and a label inside a
 * ConstraintLayout root. The inflate overloads create the layout from
 * AppResources.LayoutIds.searchBar and hand its root to bind. bind looks up the input, the icon
 * and then the label, and throws for the first one it cannot find. Otherwise it returns an
 * immutable holder.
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

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be the livecommerceviewer library's BackKeyEventEditText or a subclass; any other view
   * class with searchBarInput makes bind throw ClassCastException.
   */
  @NonNull
  public final BackKeyEventEditText searchInput;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private SearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackKeyEventEditText searchInput, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind requires; a given parent
    // still supplies layout params.
    View root = inflater.inflate(AppResources.LayoutIds.searchBar, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out with id left on that view. For example, if only the label is
    // absent, the input and icon are found first and the message names searchBarLabel.
    missingId: {
      id = AppResources.ViewIds.searchBarInput;
      BackKeyEventEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = AppResources.ViewIds.searchBarIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.ViewIds.searchBarLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SearchBarBinding((ConstraintLayout) rootView, searchInput, icon, label);
    }
    // Converts the failing id into its resource name; throws Resources.NotFoundException if the id
    // is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
