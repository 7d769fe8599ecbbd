/*
 * Gives typed access to the list-panel layout's views: two images, header, name, price and status
 * texts, top and bottom sections, and a RecyclerView. inflate inflates the layout and hands its
 * root to bind. bind casts the root to ConstraintLayout, finds each other view by id beneath it,
 * and either builds the binding or throws with the resource name of the first view not found.
 * Callers then read the public final fields and getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ListPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leadingImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * This is not a separate child: bind sets it to the root itself, so rootLayout and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Only the RecyclerView itself is bound here; setting its adapter and layout manager is left to
   * the caller.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView trailingImage;

  private ListPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leadingImage,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView itemList, @NonNull TextView headerText, @NonNull TextView statusText,
      @NonNull TextView priceText, @NonNull TextView nameText, @NonNull ConstraintLayout topLayout,
      @NonNull ImageView trailingImage) {
    this.rootView = rootView;
    this.leadingImage = leadingImage;
    this.bottomLayout = bottomLayout;
    this.rootLayout = rootLayout;
    this.itemList = itemList;
    this.headerText = headerText;
    this.statusText = statusText;
    this.priceText = priceText;
    this.nameText = nameText;
    this.topLayout = topLayout;
    this.trailingImage = trailingImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed so the inflater can produce matching layout params, but attachToRoot is
   * always false. The root is added to parent here only when attachToParent is true, which then
   * needs a non-null parent.
   */
  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.LayoutIds.listPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing-view check.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = AppResources.ViewIds.listLeadingImage;
      ImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listTrailingImage;
      ImageView trailingImage = ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listTopLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listBottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The lookups run in a fixed order, which decides which id is reported when several views
      // are missing. For example, if both the list and the header text are absent, the message
      // names the list's id.
      id = AppResources.ViewIds.listItems;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listHeaderText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listPriceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ListPanelBinding((ConstraintLayout) rootView, leadingImage, bottomLayout,
          rootLayout, itemList, headerText, statusText, priceText, nameText, topLayout,
          trailingImage);
    }
    // This line is reached only by a break, with id still holding the id whose lookup failed. Its
    // resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
