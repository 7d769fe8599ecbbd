/*
 * Binds a small thumbnail layout under a ConstraintLayout root holding one image and one text
 * view. bind finds both children by id and exposes the root a second time as contentLayout. If
 * either child is missing, it throws a NullPointerException naming the first missing id. The
 * inflate overloads produce the tree and hand it to bind.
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

import app.solrera.R;

public final class ShoppingLiveThumbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView tvBox;

  /**
   * The iconImage and labelText parameters are stored in the fields ivPoint and tvBox, so callers
   * reach those views under the field names.
   */
  private ShoppingLiveThumbBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView labelText) {
    this.rootLayout = rootLayout;
    this.ivPoint = iconImage;
    this.contentLayout = contentLayout;
    this.tvBox = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShoppingLiveThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingLiveThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the root is added to it right
    // after inflation.
    View root = inflater.inflate(R.layout.layout_view_shopping_live_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingLiveThumbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_play_button;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so id still holds the image's id here, and
      // contentLayout and getRoot return the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.txt_play_last_location;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ShoppingLiveThumbBinding((ConstraintLayout) rootView, iconImage, contentLayout,
          labelText);
    }
    // Reached only through a break, so id names the first missing child, either the image or the
    // text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
