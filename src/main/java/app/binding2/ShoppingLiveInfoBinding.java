/*
 * Binds a shopping info layout under a ConstraintLayout root: two images, two nested constraint
 * sections, four text views and a divider, plus the root itself exposed a second time. bind checks
 * each child id in turn and builds the binding only when all nine lookups succeed. Otherwise it
 * throws a NullPointerException naming the first id that failed. The inflate overloads produce the
 * view tree and pass it to bind.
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

import app.solrera.R;

public final class ShoppingLiveInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView logoImage;

  /**
   * Not looked up by id: bind sets it to the root view, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView discountText;

  /**
   * Typed as a plain View, so any view type carrying that id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private ShoppingLiveInfoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView badgeImage, @NonNull ImageView logoImage,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout priceLayout,
      @NonNull ConstraintLayout actionLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull TextView discountText,
      @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.badgeImage = badgeImage;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
    this.priceLayout = priceLayout;
    this.actionLayout = actionLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.discountText = discountText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShoppingLiveInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingLiveInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps a single code path into
    // bind whether or not the view is attached; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_view_shopping_live_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingLiveInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to that lookup's id, so the error after the
    // block names the first missing view in this order.
    missingId: {
      id = R.id.img_badge_shopping;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // This cast involves no lookup, so id still holds img_logo's id at this point. A root of the
      // wrong type throws ClassCastException here, not the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.layout_shopping_info_price;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.layout_shopping_live_action;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.product_info_layout_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is passed twice, once as rootLayout and once as contentLayout, so both fields
      // refer to the same view.
      return new ShoppingLiveInfoBinding((ConstraintLayout) rootView, badgeImage, logoImage,
          contentLayout, priceLayout, actionLayout, titleText, subtitleText, priceText, discountText,
          divider);
    }
    // Resolves the failed id to its resource name so the exception names the missing view, for
    // example the discount id when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
