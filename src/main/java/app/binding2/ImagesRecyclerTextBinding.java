/*
 * Holds the views of the imagesRecyclerText layout: two ImageViews, an inner ConstraintLayout, a
 * RecyclerView and a TextView under a ConstraintLayout root. Both inflate overloads end in bind,
 * which looks up the five children in a set order and sets id before each lookup. It throws on the
 * first missing child, so a holder is returned only when every field is found. Unlike
 * ImageRecyclerTextBinding, the container here is a child found by lookup, not the root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ImagesRecyclerTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id below the root, so it is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found under its own layout-specific id, so it is a different view from image.
   */
  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView textView;

  private ImagesRecyclerTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView image,
      @NonNull RecyclerView recyclerView, @NonNull ImageView secondImage,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.recyclerView = recyclerView;
    this.secondImage = secondImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagesRecyclerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagesRecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params. attachToParent set to true
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(AppResources.LayoutIds.imagesRecyclerText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagesRecyclerTextBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id for the error below.
    int id;
    missingId: {
      id = AppResources.ViewIds.imagesRecyclerTextImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The second image is looked up before the container, even though the constructor takes the
      // container first. Lookup order only decides which id the error names.
      id = AppResources.ViewIds.imagesRecyclerTextSecondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = AppResources.ViewIds.imagesRecyclerTextContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.ViewIds.imagesRecyclerTextList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This is the last lookup. If only the list and the label are missing, the message names the
      // list id, because that break happens first.
      id = AppResources.ViewIds.imagesRecyclerTextLabel;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The arguments must match the constructor order: container, image, list, second image,
      // label.
      return new ImagesRecyclerTextBinding((ConstraintLayout) rootView, container, image,
          recyclerView, secondImage, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
