/*
 * Binds a card layout whose root is a ConstraintLayout containing a CardView, a Lottie animation
 * view, four images and title and subtitle texts. The inflate overloads read
 * AppResources.LayoutIds.imageCard and defer to bind. bind resolves all eight children before any
 * instance is built, so a caller never holds a partly filled binding. imageOne and imageTwo are
 * typed as AppCompatImageView, while imageThree and imageFour are plain ImageView.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.solrera.constants.AppResources;

public final class ImageCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are positional and several share a type, so swapping two image or text arguments
   * still compiles but binds the wrong views.
   */
  private ImageCardBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView,
      @NonNull LottieAnimationView animationView, @NonNull AppCompatImageView imageOne,
      @NonNull AppCompatImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.root = root;
    this.cardView = cardView;
    this.animationView = animationView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout attributes resolve,
    // and the explicit addView below performs the attach only on request.
    View root = inflater.inflate(AppResources.LayoutIds.imageCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by name.
    int id;
    // Images one through four are checked first, then the card, animation and texts; if imageThree
    // and titleText are both absent, only imageThree is reported.
    missingId: {
      id = AppResources.ViewIds.imageOne;
      // findChildViewById is generic, so its result is cast to the variable's type at this
      // assignment; a view of another class under this ID throws ClassCastException.
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = AppResources.ViewIds.imageTwo;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = AppResources.ViewIds.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = AppResources.ViewIds.imageFour;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = AppResources.ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout root in the layout.
      return new ImageCardBinding((ConstraintLayout) rootView, cardView, animationView, imageOne,
          imageTwo, imageThree, imageFour, subtitleText, titleText);
    }
    // On failure no binding exists and none of the views found before the missing one are kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
