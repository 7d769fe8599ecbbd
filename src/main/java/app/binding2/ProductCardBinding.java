/*
 * Binds the product_card layout: a ConstraintLayout root with a card, three images and five text
 * views for title, price, original price, discount and subtitle. inflate builds the tree and bind
 * resolves each child by id in the order the fields are declared. The first lookup that returns
 * null stops the sequence and throws, naming that id. The constructor runs only when all nine
 * views are present, so every public field is non-null after construction.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ProductCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final AppCompatImageView badge;

  /**
   * Typed as a plain ImageView, unlike thumbnail and badge, so any ImageView subclass found under
   * this id is accepted. For every field, a view that exists but has another type makes the
   * assignment in bind throw ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView originalPriceText;

  @NonNull
  public final AppCompatTextView discountText;

  @NonNull
  public final AppCompatTextView subtitleText;

  private ProductCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText,
      @NonNull CardView card, @NonNull AppCompatImageView thumbnail,
      @NonNull AppCompatImageView badge, @NonNull ImageView image,
      @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView originalPriceText,
      @NonNull AppCompatTextView discountText, @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.card = card;
    this.thumbnail = thumbnail;
    this.badge = badge;
    this.image = image;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.discountText = discountText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so that it returns the card's root. The separate
    // addView step attaches it only when asked, and in that case parent must not be null.
    View root = inflater.inflate(AppResources.LayoutIds.product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
   {
      int id;
      missingId: {
        // The lookups run in a fixed sequence: title, card, thumbnail, badge, image, price,
        // original price, discount, subtitle. Only the first gap is reported. If both card and
        // badge are missing, the message names product_card_view, because card is checked earlier.
        id = AppResources.ViewIds.product_card_title_text;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = AppResources.ViewIds.product_card_view;
        CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card == null) {
          break missingId;
        }

        id = AppResources.ViewIds.product_card_thumbnail;
        AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
        if (thumbnail == null) {
          break missingId;
        }

        id = AppResources.ViewIds.product_card_badge;
        AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
        if (badge == null) {
          break missingId;
        }

        id = AppResources.ViewIds.product_card_image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
          break missingId;
        }

        id = AppResources.ViewIds.product_card_price_text;
        AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
          break missingId;
        }

        id = AppResources.ViewIds.product_card_original_price_text;
        AppCompatTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
        if (originalPriceText == null) {
          break missingId;
        }

        id = AppResources.ViewIds.product_card_discount_text;
        AppCompatTextView discountText = ViewBindings.findChildViewById(rootView, id);
        if (discountText == null) {
          break missingId;
        }

        id = AppResources.ViewIds.product_card_subtitle_text;
        AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }

        // Reached only after all nine lookups succeeded. The root cast still requires the layout's
        // top element to be a ConstraintLayout.
        return new ProductCardBinding((ConstraintLayout) rootView, titleText, card, thumbnail, badge,
            image, priceText, originalPriceText, discountText, subtitleText);
      }
      // id was assigned just before the failed lookup, so getResourceName turns that numeric id
      // into a readable name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
