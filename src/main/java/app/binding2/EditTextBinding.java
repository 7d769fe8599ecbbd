/*
 * Binds a frame-rooted layout that holds an editable input and its label, and exposes both as
 * fields once it has checked that they exist. Either inflate overload builds the view tree and
 * passes the root to bind. bind looks up each child by id in a fixed order and creates the
 * instance only when every child is found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources.LayoutIds;
import app.solrera.constants.AppResources.ViewIds;

public final class EditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView label;

  private EditTextBinding(@NonNull FrameLayout rootView, @NonNull EditText input,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.input = input;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached, so the root gets the parent's layout params without
    // being added to it; adding happens below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.editText, parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.editInput;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ViewIds.editLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new EditTextBinding((FrameLayout) rootView, input, label);
    }
    // If input is found but label is not, id still holds ViewIds.editLabel here, so the message
    // names the label's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
