/*
 * Binds a layout of a ConstraintLayout root holding a CardView, a ScrollView and a LinearLayout.
 * Inflation uses AppResources.LayoutIds.scrollCard and then bind, which requires all three
 * children before it builds the instance.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ScrollCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The parameter order is card, scroll, linear, which differs from the field declaration order,
   * so callers must follow the signature.
   */
  private ScrollCardBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView,
      @NonNull ScrollView scrollView, @NonNull LinearLayout linearLayout) {
    this.root = root;
    this.cardView = cardView;
    this.scrollView = scrollView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScrollCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; the explicit addView below attaches only when asked and
    // needs a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.scrollCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by name.
    int id;
    // The card is checked before the scroll view and the linear layout, which fixes which ID is
    // named when more than one is missing.
    missingId: {
      // The scrollCardView ID ends up in the cardView field.
      id = AppResources.ViewIds.scrollCardView;
      CardView scrollCardView = ViewBindings.findChildViewById(rootView, id);
      if (scrollCardView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new ScrollCardBinding((ConstraintLayout) rootView, scrollCardView, scrollView,
          linearLayout);
    }
    // Reached only by a break, with id set to the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
