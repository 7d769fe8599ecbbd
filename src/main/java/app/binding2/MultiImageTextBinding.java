/*
 * Binds a layout of two containers, three images, five texts and a divider under a
 * ConstraintLayout root. Inflation uses AppResources.LayoutIds.multiImageText and delegates to
 * bind. bind fills every field or throws, so all eleven public views are non-null on a returned
 * instance. The image fields are stored under IDs prefixed multiImage, while the containers, texts
 * and divider use IDs that match their field names.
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

public final class MultiImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout containerOne;

  @NonNull
  public final ConstraintLayout containerTwo;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  /**
   * Twelve positional parameters in field order, with the five TextViews listed five, four, one,
   * three, two; passing them in numeric order compiles but crosses the texts.
   */
  private MultiImageTextBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout containerOne, @NonNull ConstraintLayout containerTwo,
      @NonNull View dividerView, @NonNull ImageView imageOne, @NonNull ImageView imageThree,
      @NonNull ImageView imageTwo, @NonNull TextView textFive, @NonNull TextView textFour,
      @NonNull TextView textOne, @NonNull TextView textThree, @NonNull TextView textTwo) {
    this.root = root;
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.dividerView = dividerView;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.textFive = textFive;
    this.textFour = textFour;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MultiImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params here; joining the parent is left to the
    // addView call, which runs only when attachToParent is true.
    View root = inflater.inflate(AppResources.LayoutIds.multiImageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiImageTextBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by name.
    int id;
    // Images are checked first, then containers, texts in numeric order and the divider last; with
    // textTwo and dividerView both absent, textTwo is named.
    missingId: {
      // The multiImageOne ID is stored in the imageOne field, and likewise for images two and
      // three.
      id = AppResources.ViewIds.multiImageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = AppResources.ViewIds.multiImageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = AppResources.ViewIds.multiImageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = AppResources.ViewIds.containerOne;
      ConstraintLayout containerOne = ViewBindings.findChildViewById(rootView, id);
      if (containerOne == null) {
        break missingId;
      }

      id = AppResources.ViewIds.containerTwo;
      ConstraintLayout containerTwo = ViewBindings.findChildViewById(rootView, id);
      if (containerTwo == null) {
        break missingId;
      }

      id = AppResources.ViewIds.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = AppResources.ViewIds.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = AppResources.ViewIds.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = AppResources.ViewIds.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = AppResources.ViewIds.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      // The divider is typed only as View, so any view class under this ID is accepted.
      id = AppResources.ViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new MultiImageTextBinding((ConstraintLayout) rootView, containerOne, containerTwo,
          dividerView, imageOne, imageThree, imageTwo, textFive, textFour, textOne, textThree,
          textTwo);
    }
    // The exception carries the resource name of the first missing ID, never a list of all missing
    // ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
