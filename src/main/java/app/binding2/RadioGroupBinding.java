/*
 * The radio_group layout's root is itself the RadioGroup, so there is nothing to look up by id.
 * bind casts the root once and stores it both as root and as the public radioGroup field, which
 * always point to the same view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.solrera.constants.AppResources;

public final class RadioGroupBinding implements ViewBinding {
  @NonNull
  private final RadioGroup root;

  @NonNull
  public final RadioGroup radioGroup;

  private RadioGroupBinding(@NonNull RadioGroup root, @NonNull RadioGroup radioGroup) {
    this.root = root;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return root;
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.LayoutIds.radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    // A null that slips past the annotation raises a NullPointerException with the message
    // "rootView". A root that is not a RadioGroup instead fails with ClassCastException at the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RadioGroup radioGroup = (RadioGroup) rootView;

    return new RadioGroupBinding((RadioGroup) rootView, radioGroup);
  }
}
