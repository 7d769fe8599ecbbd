/*
 * Wraps a list row layout whose root is a frame and gives direct fields for its check box, an
 * inner constraint container, six text views and two divider views. Both inflate overloads create
 * the row from its layout resource and route through bind. bind resolves the ten children in a
 * fixed order and builds the binding only when all of them are found. The first child absent from
 * the tree ends the search and throws with that resource's name, so later children are not looked
 * up.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class CheckBoxListItemBinding implements ViewBinding {
  /**
   * The root of the inflated row, kept private and exposed only through getRoot, typed as a frame.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView optionText;

  /**
   * Both dividers are typed as plain View, so only generic view calls apply to them.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private CheckBoxListItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull ConstraintLayout container,
      @NonNull TextView nameText, @NonNull TextView priceText, @NonNull TextView discountText,
      @NonNull TextView statusText, @NonNull TextView countText, @NonNull TextView optionText,
      @NonNull View topDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.container = container;
    this.nameText = nameText;
    this.priceText = priceText;
    this.discountText = discountText;
    this.statusText = statusText;
    this.countText = countText;
    this.optionText = optionText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root gets no layout parameters from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckBoxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with the real parent lets the inflater build the root's layout parameters from
    // that parent, while the explicit addView below decides attachment. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(AppResources.LayoutIds.checkBoxListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a shared failure exit: each null result breaks out with id still
    // holding the id just searched. For example, if the price text is absent, the lookups stop
    // after the name text, and id equals listItemPrice when its name is resolved.
    missingId: {
      id = AppResources.ViewIds.listItemCheckBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listItemContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listItemName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listItemPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listItemDiscount;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listItemStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listItemCount;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listItemOption;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listItemTopDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = AppResources.ViewIds.listItemBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout. Any other root type fails here
      // with a ClassCastException rather than with the missing-view error.
      return new CheckBoxListItemBinding((FrameLayout) rootView, checkBox, container, nameText,
          priceText, discountText, statusText, countText, optionText, topDivider, bottomDivider);
    }
    // getResourceName turns the numeric id into its readable resource name so the exception
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
