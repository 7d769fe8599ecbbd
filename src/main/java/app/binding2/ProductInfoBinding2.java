/*
 * Binds the product-info layout, which has a ConstraintLayout root plus two images and seven text
 * views, all required. Both inflate methods inflate the layout and pass its root to bind. bind
 * casts the root first, then looks up each child in order, and either returns a holder with all of
 * them or throws naming the first id it could not find. The container field is never looked up:
 * bind passes the root for it, so container and getRoot() are one and the same view.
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

public final class ProductInfoBinding2 implements ViewBinding {

  @NonNull private final ConstraintLayout root;

  /**
   * Same instance as root, filled from the root argument in bind, so changes made through either
   * reference affect the same view.
   */
  @NonNull public final ConstraintLayout container;

  @NonNull public final ImageView icon;

  @NonNull public final ImageView badge;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView priceText;

  @NonNull public final TextView discountText;

  @NonNull public final TextView countText;

  @NonNull public final TextView timeText;

  @NonNull public final TextView statusText;

  /**
   * Private; bind passes the root for both of the first two parameters.
   */
  private ProductInfoBinding2(
      @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container,
      @NonNull ImageView icon,
      @NonNull ImageView badge,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull TextView priceText,
      @NonNull TextView discountText,
      @NonNull TextView countText,
      @NonNull TextView timeText,
      @NonNull TextView statusText) {
    this.root = root;
    this.container = container;
    this.icon = icon;
    this.badge = badge;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.discountText = discountText;
    this.countText = countText;
    this.timeText = timeText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProductInfoBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductInfoBinding2 inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; the parent, if given,
    // supplies layout params, and it must be non-null when attaching below.
    View root = inflater.inflate(AppResources.LayoutIds.productInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductInfoBinding2 bind(@NonNull View rootView) {

    // Updated before each lookup so that the error after the block names the view that stopped
    // binding.
    int id;

    // Casting before any lookup means a root of the wrong class fails with ClassCastException
    // before any children are checked, unlike bindings that cast only at construction.
    ConstraintLayout root = (ConstraintLayout) rootView;

    // A break here skips the return. Lookups go icon, badge, then the seven text views in order,
    // so if both badge and priceText are absent, the message names badge.
    MissingId: {
      id = AppResources.ViewIds.productIcon;
      // The generic result is cast to ImageView on assignment, so a view with this id but another
      // type throws ClassCastException rather than the missing-view message.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break MissingId;
      }

      id = AppResources.ViewIds.productBadge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break MissingId;
      }

      id = AppResources.ViewIds.productTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break MissingId;
      }

      id = AppResources.ViewIds.productSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break MissingId;
      }

      id = AppResources.ViewIds.productPriceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break MissingId;
      }

      id = AppResources.ViewIds.productDiscountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break MissingId;
      }

      id = AppResources.ViewIds.productCountText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break MissingId;
      }

      id = AppResources.ViewIds.productTimeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break MissingId;
      }

      id = AppResources.ViewIds.productStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break MissingId;
      }

      // root fills both the root and the container slots.
      return new ProductInfoBinding2(
          root,
          root,
          icon,
          badge,
          titleText,
          subtitleText,
          priceText,
          discountText,
          countText,
          timeText,
          statusText);
    }
    // getResourceName gives the readable resource name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
