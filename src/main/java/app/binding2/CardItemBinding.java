/*
 * Holds typed references to the views of the card item layout, so callers can reach them without
 * repeated lookups. Both inflate overloads build the layout from AppResources.LayoutIds.cardItem
 * and pass the new root to bind. bind checks each required child in a fixed order. It either
 * builds the immutable holder or throws, naming the first id it could not find. The root view is
 * used as both rootView and card, so those two fields hold the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind assigns both from the one root view; anything done to
   * card is done to the root.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final ConstraintLayout panel1;

  @NonNull
  public final ConstraintLayout panel2;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final Space spacer;

  private CardItemBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull AppCompatImageView image1, @NonNull AppCompatImageView image2,
      @NonNull ConstraintLayout panel1, @NonNull ConstraintLayout panel2,
      @NonNull AppCompatTextView text1, @NonNull AppCompatTextView text2, @NonNull Space spacer) {
    this.rootView = rootView;
    this.card = card;
    this.image1 = image1;
    this.image2 = image2;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.text1 = text1;
    this.text2 = text2;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root unattached, and it gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root instead of the parent. A
    // non-null parent still supplies layout params. Attaching is then done by hand below, so bind
    // always receives the layout root.
    View root = inflater.inflate(AppResources.LayoutIds.cardItem, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding that lookup's id, so the
    // code after the block reports exactly that view. The return inside is the only way to skip
    // the throw.
    missingId: {
      // Throws ClassCastException if the root passed in is not a CardView; no id check guards this
      // cast.
      CardView card = (CardView) rootView;
      id = AppResources.ViewIds.cardImage1;
      // findChildViewById searches the root's descendants and returns null when none has the id.
      // For example, if cardImage2 is absent, image1 is found, id is set to cardImage2, and the
      // break at the next check fires.
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.cardImage2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.cardPanel1;
      ConstraintLayout panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.cardPanel2;
      ConstraintLayout panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.cardText1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.cardText2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.cardSpacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      return new CardItemBinding((CardView) rootView, card, image1, image2, panel1, panel2, text1,
          text2, spacer);
    }
    // getResourceName turns the last tried id into its full resource name for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
