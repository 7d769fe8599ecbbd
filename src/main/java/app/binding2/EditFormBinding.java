/*
 * Holds typed references to the fourteen child views of the edit-form layout under a FrameLayout
 * root: three text inputs, three containers and eight labels. Callers use these fields instead of
 * looking each view up again. Both inflate overloads build the view tree from the layout resource
 * and pass it to bind. bind finds each child by resource ID in a fixed order and stops at the
 * first one that is absent, so an instance exists only when every lookup succeeded.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class EditFormBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and reached only through getRoot, and it is typed as
   * FrameLayout because bind casts the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final EditText subtitleInput;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView optionText;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView sellerText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores the references.
   */
  private EditFormBinding(@NonNull FrameLayout rootView, @NonNull EditText titleInput,
      @NonNull EditText subtitleInput, @NonNull EditText descriptionInput,
      @NonNull ConstraintLayout formLayout, @NonNull LinearLayout buttonRow,
      @NonNull NestedScrollView scrollView, @NonNull TextView titleText,
      @NonNull TextView priceText, @NonNull TextView discountText,
      @NonNull TextView deliveryText, @NonNull TextView countText, @NonNull TextView optionText,
      @NonNull TextView reviewText, @NonNull TextView sellerText) {
    this.rootView = rootView;
    this.titleInput = titleInput;
    this.subtitleInput = subtitleInput;
    this.descriptionInput = descriptionInput;
    this.formLayout = formLayout;
    this.buttonRow = buttonRow;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.priceText = priceText;
    this.discountText = discountText;
    this.deliveryText = deliveryText;
    this.countText = countText;
    this.optionText = optionText;
    this.reviewText = reviewText;
    this.sellerText = sellerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no parent layout params are applied and the
   * caller must add the returned root to a hierarchy.
   */
  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false keeps it from
    // attaching. The addView below then attaches only on request, so the returned root is the same
    // object that gets added.
    View root = inflater.inflate(AppResources.LayoutIds.edit_form_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated. The root must be a FrameLayout, or the cast at the
   * end throws ClassCastException after all lookups pass.
   */
  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id is assigned before each lookup, so at the break it holds the ID that failed. For example,
    // if title_input is found but subtitle_input is not, the block exits with id set to
    // subtitle_input, and the message names that resource.
    missingId: {
      id = AppResources.ViewIds.title_input;
      EditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = AppResources.ViewIds.subtitle_input;
      EditText subtitleInput = ViewBindings.findChildViewById(rootView, id);
      if (subtitleInput == null) {
        break missingId;
      }

      id = AppResources.ViewIds.description_input;
      EditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = AppResources.ViewIds.form_layout;
      ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = AppResources.ViewIds.button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = AppResources.ViewIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      // deliveryText is looked up under detail_text, so the field name and the resource ID differ;
      // the layout must keep a detail_text view for this field.
      id = AppResources.ViewIds.detail_text;
      TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.option_text;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      // reviewText is bound to content_text, the same ID that other bindings in this package use
      // for their own text fields.
      id = AppResources.ViewIds.content_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.seller_text;
      TextView sellerText = ViewBindings.findChildViewById(rootView, id);
      if (sellerText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, so the constructor never
      // receives null.
      return new EditFormBinding((FrameLayout) rootView, titleInput, subtitleInput, descriptionInput,
          formLayout, buttonRow, scrollView, titleText, priceText, discountText, deliveryText,
          countText, optionText, reviewText, sellerText);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message; it
    // throws Resources.NotFoundException if the ID has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails with NullPointerException rather than returning null, so callers never
    // hold a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
