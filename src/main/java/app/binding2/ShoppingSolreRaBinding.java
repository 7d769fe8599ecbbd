/*
 * Binds a ConstraintLayout-rooted screen to seventeen typed children: nine image views, two nested
 * ConstraintLayout panels, a CardView, two animation views, a custom tooltip view and two
 * TextViews. Both inflate overloads create the tree from one layout resource and hand it to bind.
 * bind resolves each child by id in field-declaration order and constructs the binding only when
 * all seventeen are found. The first absent id aborts with a NullPointerException carrying its
 * resource name, and a view with the right id but another class aborts with ClassCastException.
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

import com.navercorp.android.selective.livecommerceviewer.ui.tooltip.ShoppingSolreRaToolTipView;
import com.airbnb.lottie.LottieAnimationView;

import app.solrera.constants.AppResources;

public final class ShoppingSolreRaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * shareButton and likeButton are typed AppCompatImageView, while their neighbours are plain
   * ImageView. The lookups keep these types, so changing a view's class in the layout means
   * changing it here too.
   */
  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final AppCompatImageView likeButton;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView heartIcon;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LottieAnimationView lottieLike;

  @NonNull
  public final LottieAnimationView lottieGift;

  @NonNull
  public final ShoppingSolreRaToolTipView tooltipView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  /**
   * Parameters follow field order. Seven are plain ImageView and two are TextView, so swapping
   * adjacent arguments in bind would compile and bind the wrong views.
   */
  private ShoppingSolreRaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull AppCompatImageView shareButton,
      @NonNull ImageView coverImage, @NonNull AppCompatImageView likeButton,
      @NonNull ImageView giftIcon, @NonNull ImageView badgeIcon, @NonNull ImageView heartIcon,
      @NonNull ImageView bannerImage, @NonNull ImageView thumbnail,
      @NonNull ConstraintLayout bottomPanel, @NonNull ConstraintLayout topPanel,
      @NonNull CardView cardView, @NonNull LottieAnimationView lottieLike,
      @NonNull LottieAnimationView lottieGift, @NonNull ShoppingSolreRaToolTipView tooltipView,
      @NonNull TextView titleText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.shareButton = shareButton;
    this.coverImage = coverImage;
    this.likeButton = likeButton;
    this.giftIcon = giftIcon;
    this.badgeIcon = badgeIcon;
    this.heartIcon = heartIcon;
    this.bannerImage = bannerImage;
    this.thumbnail = thumbnail;
    this.bottomPanel = bottomPanel;
    this.topPanel = topPanel;
    this.cardView = cardView;
    this.lottieLike = lottieLike;
    this.lottieGift = lottieGift;
    this.tooltipView = tooltipView;
    this.titleText = titleText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingSolreRaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingSolreRaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. When attachToParent is true the root is added below,
    // so parent must then be non-null.
    View root = inflater.inflate(AppResources.LayoutIds.shoppingSolreRa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingSolreRaBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = AppResources.ViewIds.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.shareButton;
      // The generic lookup is assigned to AppCompatImageView, so a plain ImageView under this id
      // throws ClassCastException rather than reaching the missing-id path.
      AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = AppResources.ViewIds.likeButton;
      AppCompatImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.giftIcon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = AppResources.ViewIds.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = AppResources.ViewIds.heartIcon;
      ImageView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = AppResources.ViewIds.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = AppResources.ViewIds.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = AppResources.ViewIds.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = AppResources.ViewIds.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = AppResources.ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The two animation views are resolved like any other child, and nothing in this class loads
      // or starts an animation.
      id = AppResources.ViewIds.lottieLike;
      LottieAnimationView lottieLike = ViewBindings.findChildViewById(rootView, id);
      if (lottieLike == null) {
        break missingId;
      }

      id = AppResources.ViewIds.lottieGift;
      LottieAnimationView lottieGift = ViewBindings.findChildViewById(rootView, id);
      if (lottieGift == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tooltipView;
      // The tooltip view's class comes from an external package, but its lookup and null check
      // work the same as for platform widgets.
      ShoppingSolreRaToolTipView tooltipView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipView == null) {
        break missingId;
      }

      // This lookup uses the same titleText id as LabelLayoutBinding's label. findChildViewById
      // searches only under this rootView, so the lookup only finds views inside this layout's own
      // tree.
      id = AppResources.ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The root cast sits here, so a wrong root
      // type is reported only after every child checks out.
      return new ShoppingSolreRaBinding(((ConstraintLayout) rootView), closeButton, shareButton,
          coverImage, likeButton, giftIcon, badgeIcon, heartIcon, bannerImage, thumbnail,
          bottomPanel, topPanel, cardView, lottieLike, lottieGift, tooltipView, titleText,
          countText);
    }
    // If, for example, tooltipView is absent, id still holds the tooltipView id, the lookups after
    // it never run, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
