/*
 * Wraps the item_overlay layout as a ConstraintLayout root with one image and one text view. The
 * inflate overloads produce the view tree and delegate to bind. bind resolves image first, then
 * text, and stops at the first gap with a NullPointerException that carries that id's resource
 * name. Once built, the binding's fields never change and none of them is null.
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

import app.solrera.constants.AppResources;

public final class ItemOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private ItemOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so the value handed to bind is always the
    // inflated root, even when it ends up attached to parent. parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(AppResources.LayoutIds.item_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
   {
      int id;
      missingId: {
        id = AppResources.ViewIds.item_overlay_image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
          break missingId;
        }

        id = AppResources.ViewIds.item_overlay_text;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
          break missingId;
        }

        return new ItemOverlayBinding((ConstraintLayout) rootView, image, text);
      }
      // At this point id still holds the lookup that failed. For example, if no image child
      // exists, id is item_overlay_image and the message becomes "Missing required view with ID: "
      // followed by that id's resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
