/*
 * Gives typed access to the single text view in the text-only layout. The inflate overloads create
 * the layout from AppResources.LayoutIds.textOnly and pass its root to bind. bind finds the text
 * view by id and wraps it with the ConstraintLayout root, or throws naming the id it could not
 * find.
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

public final class TextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  private TextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not parent; a non-null parent still
    // shapes its layout params.
    View root = inflater.inflate(AppResources.LayoutIds.textOnly, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, it is reported by its id.
    int id;
    missingId: {
      id = AppResources.ViewIds.textOnlyText;
      // Searches descendants only, so a root that itself has textOnlyText does not satisfy the
      // lookup.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds; a non-ConstraintLayout root throws
      // ClassCastException.
      return new TextBinding((ConstraintLayout) rootView, text);
    }
    // Reached only on a failed lookup, with id still textOnlyText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
