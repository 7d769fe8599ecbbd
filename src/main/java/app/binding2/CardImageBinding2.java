/*
 * Holds typed references to the views of one inflated card layout. inflate builds the view tree
 * from a layout resource and hands its root to bind. bind looks up the required children by id,
 * casts the root to the card type and stores everything in final fields. The first missing child
 * stops the lookup and raises an exception naming that id. getRoot returns the card so the caller
 * can place it in a hierarchy.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class CardImageBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Holds the same object as rootView, because bind casts the root to fill both fields, so a
   * change made through either one affects the same card.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView label;

  private CardImageBinding2(@NonNull CardView rootView, @NonNull ImageView thumbnail,
      @NonNull CardView cardView, @NonNull TextView label) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.cardView = cardView;
    this.label = label;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardImageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here and attaching is left to the next step, so a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(AppResources.LayoutIds.cardImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding2 bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found,
    // which the message below reports.
    missingId: {
      id = AppResources.ViewIds.cardThumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root view itself is the card.
      CardView cardView = (CardView) rootView;

      id = AppResources.ViewIds.cardLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new CardImageBinding2((CardView) rootView, thumbnail, cardView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
