/*
 * Binds a frame-rooted layout with four images and one text view, so callers can reach each one as
 * a field without doing their own lookups. inflate builds the view tree from LayoutIds.frameImages
 * and passes its root to bind. bind resolves each child by id in declaration order and creates the
 * binding only after every lookup has succeeded. An absent child stops bind with a
 * NullPointerException that names that child's resource.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources.LayoutIds;
import app.solrera.constants.AppResources.ViewIds;

public final class FrameImagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  private FrameImagesBinding(@NonNull FrameLayout rootView, @NonNull ImageView image1,
      @NonNull TextView text, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4) {
    this.rootView = rootView;
    this.image1 = image1;
    this.text = text;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the root is added to parent by the branch
    // below only when attachToParent is true, so a null parent works only with false.
    View root = inflater.inflate(LayoutIds.frameImages, parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static FrameImagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of the lookups decides which missing id is reported: if both the text and image3
    // are absent, the block exits at ViewIds.framesText and image3 is never checked.
    missingId: {
      id = ViewIds.framesImage1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.framesText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.framesImage2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = ViewIds.framesImage3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = ViewIds.framesImage4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five lookups pass, so a root of the wrong
      // type shows up as a ClassCastException rather than as the missing-view message.
      return new FrameImagesBinding((FrameLayout) rootView, image1, text, image2, image3, image4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
