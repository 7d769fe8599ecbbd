/*
 * Binds the shopping_live_product layout: a ConstraintLayout root with a LinearLayout, a card, an
 * image, a footer and three TextViews for name, price and description. inflate produces the views
 * and passes the root to bind. bind resolves each child by id in declaration order and throws at
 * the first one it cannot find. The content field is the root itself, so getRoot() and content
 * always return the same ConstraintLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ShoppingLiveProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView descriptionText;

  private ShoppingLiveProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layout, @NonNull CardView card, @NonNull ConstraintLayout content,
      @NonNull ImageView image, @NonNull LinearLayout footer, @NonNull TextView nameText,
      @NonNull TextView priceText, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.layout = layout;
    this.card = card;
    this.content = content;
    this.image = image;
    this.footer = footer;
    this.nameText = nameText;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingLiveProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingLiveProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.LayoutIds.shopping_live_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingLiveProductBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
   {
      int id;
      missingId: {
        // Checked in the order layout, card, image, footer, name, price, description. For example,
        // if the card and the price view are both absent, only shopping_live_product_card appears
        // in the exception.
        id = AppResources.ViewIds.shopping_live_product_layout;
        LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
        if (layout == null) {
          break missingId;
        }

        id = AppResources.ViewIds.shopping_live_product_card;
        CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card == null) {
          break missingId;
        }

        // content needs no lookup because it is the root cast to ConstraintLayout. This step
        // cannot fail by absence, only by a ClassCastException if the root has another type.
        ConstraintLayout content = (ConstraintLayout) rootView;

        id = AppResources.ViewIds.shopping_live_product_image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
          break missingId;
        }

        id = AppResources.ViewIds.shopping_live_product_footer;
        LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
          break missingId;
        }

        id = AppResources.ViewIds.shopping_live_product_name_text;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
          break missingId;
        }

        id = AppResources.ViewIds.shopping_live_product_price_text;
        TextView priceText = ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
          break missingId;
        }

        id = AppResources.ViewIds.shopping_live_product_description_text;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
          break missingId;
        }

        // The root is cast a second time for the rootView field, so rootView and content hold the
        // same object.
        return new ShoppingLiveProductBinding((ConstraintLayout) rootView, layout, card, content,
            image, footer, nameText, priceText, descriptionText);
      }
      // Reached by a break from any of the seven lookups. id names the one that failed and is
      // turned into a readable resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
