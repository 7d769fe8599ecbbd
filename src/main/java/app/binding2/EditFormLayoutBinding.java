/*
 * Builds a typed holder for the views of edit_form_layout. inflate turns the layout resource into
 * a view tree and passes its root to bind. bind finds the two EditTexts, the inner LinearLayout
 * and the two TextViews by id and keeps them in final fields. bind can also be called directly on
 * a tree that was inflated elsewhere. It throws as soon as one required view cannot be found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class EditFormLayoutBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to LinearLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  private EditFormLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull EditText nameEdit,
      @NonNull EditText emailEdit, @NonNull LinearLayout formLayout, @NonNull TextView labelText,
      @NonNull TextView hintText) {
    this.rootLayout = rootLayout;
    this.nameEdit = nameEdit;
    this.emailEdit = emailEdit;
    this.formLayout = formLayout;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static EditFormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than parent, which is what bind
    // needs; parent still supplies the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(AppResources.layout.edit_form_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = AppResources.id.edit_form_name;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = AppResources.id.edit_form_email;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = AppResources.id.edit_form_fields;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = AppResources.id.edit_form_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = AppResources.id.edit_form_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new EditFormLayoutBinding((LinearLayout) rootView, nameEdit, emailEdit, formLayout,
          labelText, hintText);
    }
    // id still holds its last assigned value, which belongs to the first lookup that returned
    // null. For example, if the email field is absent, nameEdit is found, id becomes
    // edit_form_email, the break fires, and the message carries that id's full package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
