/*
 * Binds a ConstraintLayout row with a required text view and a divider view; bind finds both under
 * the root, text first, and throws naming the first id it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class TextDividerBinding implements ViewBinding {

  @NonNull private final ConstraintLayout root;

  @NonNull public final TextView text;

  /**
   * Typed as plain View, so a view of any class with the divider id satisfies bind and no cast on
   * it can fail.
   */
  @NonNull public final View divider;

  private TextDividerBinding(
      @NonNull ConstraintLayout root, @NonNull TextView text, @NonNull View divider) {
    this.root = root;
    this.text = text;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextDividerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself for bind; attaching is done afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.textDivider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextDividerBinding bind(@NonNull View rootView) {
    int id;
    // If both children are missing, only the text's id is reported, because its lookup runs first.
    MissingId: {
      id = AppResources.ViewIds.dividerText;
      // The generic result is cast to TextView on assignment, so a view with this id of another
      // class throws ClassCastException.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break MissingId;
      }

      id = AppResources.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break MissingId;
      }

      // The root cast happens last, so a missing child is reported before a root of the wrong
      // class.
      return new TextDividerBinding((ConstraintLayout) rootView, text, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
