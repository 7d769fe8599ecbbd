/*
 * Binds the text_image_row layout: a LinearLayout root with a text view, an image view and an
 * inner LinearLayout, each looked up by id in that order. Unlike several sibling bindings, bg here
 * is a child found under R.id.rowBg, not the root. A missing child makes bind throw with its
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

public final class TextImageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView image;

  /**
   * A separate child found under rowBg, distinct from getRoot().
   */
  @NonNull
  public final LinearLayout bg;

  private TextImageRowBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull ImageView image, @NonNull LinearLayout bg) {
    this.rootView = rootView;
    this.name = name;
    this.image = image;
    this.bg = bg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches only when requested.
    View root = inflater.inflate(R.layout.text_image_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextImageRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.rowName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rowImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rowBg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // The root cast happens last, after every lookup, so an absent child is always reported
      // before a ClassCastException for a root that is not a LinearLayout.
      return new TextImageRowBinding((LinearLayout) rootView, name, image, bg);
    }
    // id still holds the failed lookup, for example R.id.rowImage when the image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
