/*
 * Exposes a grid-style layout: a ConstraintLayout root with a CardView, a Lottie animation view, a
 * tile ConstraintLayout, eight images and two texts. Inflation uses
 * AppResources.LayoutIds.imageGrid, then bind resolves all thirteen children before the
 * constructor runs. The order of fields, constructor parameters and lookups all differ, so adding
 * a view means updating each of the three consistently.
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

public final class ImageGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout tileLayout;

  @NonNull
  public final ImageView tileTileImageEight;

  @NonNull
  public final TextView titleText;

  /**
   * Fourteen positional parameters in field order, nine of them image views; a misplaced ImageView
   * argument compiles silently and swaps what callers see.
   */
  private ImageGridBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView imageFour,
      @NonNull ImageView imageFive, @NonNull AppCompatImageView imageOne,
      @NonNull ImageView imageSeven, @NonNull ImageView imageSix, @NonNull ImageView imageThree,
      @NonNull AppCompatImageView imageTwo, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout tileLayout, @NonNull ImageView tileTileImageEight,
      @NonNull TextView titleText) {
    this.root = root;
    this.cardView = cardView;
    this.animationView = animationView;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageOne = imageOne;
    this.imageSeven = imageSeven;
    this.imageSix = imageSix;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.subtitleText = subtitleText;
    this.tileLayout = tileLayout;
    this.tileTileImageEight = tileTileImageEight;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent false leaves the root without layout params from any
    // container; attachToParent true requires a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.imageGrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGridBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by name.
    int id;
    // Lookups run in the order five, one, six, two, three, seven, eight, four, then the containers
    // and texts, and this order decides what gets reported. If imageOne and imageFive are both
    // missing, the exception names imageFive because it is checked first.
    missingId: {
      id = AppResources.ViewIds.imageFive;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = AppResources.ViewIds.imageOne;
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = AppResources.ViewIds.imageSix;
      ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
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

      id = AppResources.ViewIds.imageSeven;
      ImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      // The tileTileImageEight ID is looked up as a plain ImageView, unlike imageOne and imageTwo,
      // which must be AppCompatImageView or the assignment throws ClassCastException.
      id = AppResources.ViewIds.tileTileImageEight;
      ImageView tileTileImageEight = ViewBindings.findChildViewById(rootView, id);
      if (tileTileImageEight == null) {
        break missingId;
      }

      id = AppResources.ViewIds.imageFour;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      // tileLayout is found among the root's descendants, so it is a different ConstraintLayout
      // from the root.
      id = AppResources.ViewIds.tileLayout;
      ConstraintLayout tileLayout = ViewBindings.findChildViewById(rootView, id);
      if (tileLayout == null) {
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

      // Arguments must follow the constructor's parameter order, not the lookup order above.
      return new ImageGridBinding((ConstraintLayout) rootView, cardView, animationView, imageFour,
          imageFive, imageOne, imageSeven, imageSix, imageThree, imageTwo, subtitleText, tileLayout,
          tileTileImageEight, titleText);
    }
    // id holds whichever lookup failed last, because each step assigns it before calling
    // findChildViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
