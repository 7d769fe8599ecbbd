/*
 * Binds the icon bar layout: four images, a banner RelativeLayout and a caption TextView under a
 * RelativeLayout root. inflate builds the tree and hands it to bind. bind finds each child by id,
 * throws a NullPointerException naming the first absent id, and otherwise returns an instance
 * whose fields point at those views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

public final class IconBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final ImageView imageB;

  @NonNull
  public final ImageView imageC;

  @NonNull
  public final ImageView imageD;

  @NonNull
  public final TextView caption;

  /**
   * Parameter order follows the fields, not the lookup order in bind, where the banner is found
   * after all four images.
   */
  private IconBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageA,
      @NonNull RelativeLayout bannerLayout, @NonNull ImageView imageB, @NonNull ImageView imageC,
      @NonNull ImageView imageD, @NonNull TextView caption) {
    this.rootView = rootView;
    this.imageA = imageA;
    this.bannerLayout = bannerLayout;
    this.imageB = imageB;
    this.imageC = imageC;
    this.imageD = imageD;
    this.caption = caption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false returns the layout root for bind, and parent only contributes layout params. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R2.AppLayouts.icon_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconBarBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the missing child view.
    int id;
    // Lookups run images a to d, then banner, then caption. If both imageC and caption are
    // missing, id still holds icon_bar_image_c when the block is left.
    missingId: {
      id = R2.AppIds.icon_bar_image_a;
      ImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = R2.AppIds.icon_bar_image_b;
      ImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = R2.AppIds.icon_bar_image_c;
      ImageView imageC = ViewBindings.findChildViewById(rootView, id);
      if (imageC == null) {
        break missingId;
      }

      id = R2.AppIds.icon_bar_image_d;
      ImageView imageD = ViewBindings.findChildViewById(rootView, id);
      if (imageD == null) {
        break missingId;
      }

      id = R2.AppIds.icon_bar_banner;
      // Typed as RelativeLayout by the assignment, so a view with this id of another class throws
      // ClassCastException instead of reaching the null check.
      RelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R2.AppIds.icon_bar_caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root cast comes after all six lookups succeed, so a root that is not a RelativeLayout
      // fails here rather than earlier.
      return new IconBarBinding((RelativeLayout) rootView, imageA, bannerLayout, imageB, imageC,
          imageD, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
