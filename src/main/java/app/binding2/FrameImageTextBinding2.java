/*
 * Binds a frame-rooted layout that holds one image and two text views; inflate builds the view
 * tree and bind checks that the children are there. The root frame is stored twice, as the private
 * root returned by getRoot and as the public frame field, so both refer to the same object. bind
 * checks ids in the order image, first text, second text, and throws on the first one that is
 * absent.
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

public final class FrameImageTextBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private FrameImageTextBinding2(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout frame, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.image = image;
    this.frame = frame;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameImageTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameImageTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the root is added to parent only when
    // attachToParent is true, so both cases go through the same bind call.
    View root = inflater.inflate(LayoutIds.frameImageText, parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static FrameImageTextBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.frameImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root frame itself is also exposed as a field.
      FrameLayout frame = (FrameLayout) rootView;

      id = ViewIds.firstText;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ViewIds.secondText;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      return new FrameImageTextBinding2(frame, image, frame, text1, text2);
    }
    // id holds whichever lookup failed, for example ViewIds.secondText when only the second text
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
