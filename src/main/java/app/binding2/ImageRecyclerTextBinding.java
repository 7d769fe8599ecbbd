/*
 * Holds the views of the imageRecyclerText layout: an image, an inner ConstraintLayout, a
 * RecyclerView, a TextView and a footer view under a ConstraintLayout root. Both inflate overloads
 * end in bind, which resolves the five children one at a time and sets id before each lookup. It
 * throws on the first missing child, and only when all are found does it build the holder. The
 * container field is the root itself, taken by cast rather than by lookup.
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

public final class ImageRecyclerTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken from the root by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  /**
   * Found by its own id below the root, so it is a separate view from container.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  /**
   * Typed as a plain View, so any widget under the footer id satisfies the lookup.
   */
  @NonNull
  public final View footerView;

  private ImageRecyclerTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView image,
      @NonNull ConstraintLayout content, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView, @NonNull View footerView) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.content = content;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRecyclerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageRecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout params. A true attachToParent needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(AppResources.LayoutIds.imageRecyclerText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRecyclerTextBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id for the error below.
    int id;
    missingId: {
      id = AppResources.ViewIds.imageRecyclerTextImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it cannot break out. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = AppResources.ViewIds.imageRecyclerTextContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Uses the shared recyclerView id, which ImageRecyclerTooltipBinding also uses. The lookup
      // only searches below this root, so the two layouts do not interfere.
      id = AppResources.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.imageRecyclerTextLabel;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This is the last lookup. Example: if only the label and the footer are missing, id still
      // holds the label's value at the break, so the message names the label.
      id = AppResources.ViewIds.imageRecyclerTextFooter;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new ImageRecyclerTextBinding((ConstraintLayout) rootView, container, image, content,
          recyclerView, textView, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
