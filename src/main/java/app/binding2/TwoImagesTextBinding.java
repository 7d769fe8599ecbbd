/*
 * Holds the views of the twoImagesText layout: two ImageViews and a TextView under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up the first image, the
 * second image and the text in that order. bind throws on the first missing view, or stores all
 * three in final fields through the private constructor.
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

public final class TwoImagesTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Filled from the generic imageView id, while image comes from the layout-specific
   * twoImagesTextImage id.
   */
  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView textView;

  private TwoImagesTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView secondImage, @NonNull TextView textView) {
    this.rootView = rootView;
    this.image = image;
    this.secondImage = secondImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImagesTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoImagesTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only lends layout params. The addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.LayoutIds.twoImagesText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoImagesTextBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id for the error below.
    int id;
    missingId: {
      id = AppResources.ViewIds.twoImagesTextImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The generic id feeds secondImage, not image. Swapping these two lookups would swap which
      // ImageView each field holds.
      id = AppResources.ViewIds.imageView;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = AppResources.ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The arguments follow the constructor order: image, second image, text. The root cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      return new TwoImagesTextBinding((ConstraintLayout) rootView, image, secondImage, textView);
    }
    // id still holds the value from the failed step. For example, if only the text is missing, the
    // message names textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
