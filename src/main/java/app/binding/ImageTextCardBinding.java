/*
 * Binds the image_text_card layout to typed fields. The inflate overloads create the view tree,
 * and bind collects five required children by id, throwing with the name of the first missing id.
 * The root RelativeLayout is stored both as rootView and as bg, so getRoot and bg return the same
 * object.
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

import res.R;

public final class ImageTextCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Same object as the root, not a separate child.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final RelativeLayout bg3;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView nameValue;

  /**
   * Found under R.id.cardScore and typed as a plain View.
   */
  @NonNull
  public final View sCore;

  private ImageTextCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout bg, @NonNull RelativeLayout bg3, @NonNull TextView nameTitle,
      @NonNull TextView nameValue, @NonNull View sCore) {
    this.rootView = rootView;
    this.image = image;
    this.bg = bg;
    this.bg3 = bg3;
    this.nameTitle = nameTitle;
    this.nameValue = nameValue;
    this.sCore = sCore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. parent, if given, only shapes the layout params,
    // and the next step attaches the view when asked.
    View root = inflater.inflate(R.layout.image_text_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cardImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast comes after the cardImage lookup. A missing cardImage gives the
      // NullPointerException; otherwise, a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.cardBg3;
      RelativeLayout bg3 = ViewBindings.findChildViewById(rootView, id);
      if (bg3 == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.nameValue;
      TextView nameValue = ViewBindings.findChildViewById(rootView, id);
      if (nameValue == null) {
        break missingId;
      }

      id = R.id.cardScore;
      View sCore = ViewBindings.findChildViewById(rootView, id);
      if (sCore == null) {
        break missingId;
      }

      // bg fills both the rootView and the bg parameters.
      return new ImageTextCardBinding(bg, image, bg, bg3, nameTitle,
          nameValue, sCore);
    }
    // Turns the int id left by the failed lookup into its resource name, so a missing nameValue
    // yields a message ending in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
