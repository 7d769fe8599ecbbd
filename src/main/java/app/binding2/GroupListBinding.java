/*
 * Binds a ConstraintLayout-rooted list section to ten typed child views: two constraint Groups,
 * three image views, a RecyclerView, a Space, two TextViews and a plain divider View. Both inflate
 * overloads create the tree from the layout resource and pass it to bind. bind looks up every
 * child by id in a fixed order and only then builds the binding, whose fields are all final. The
 * first absent child stops the search and is reported by resource name in a NullPointerException,
 * so no binding is returned with a child left unset.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class GroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupOptionList;

  @NonNull
  public final Group groupRequiredValue;

  @NonNull
  public final AppCompatImageView ivOptionStarMark;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final AppCompatImageView iconThird;

  @NonNull
  public final RecyclerView rvOptionList;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  /**
   * Parameters are named after the resource ids, while the fields carry other names. Only the
   * argument order ties groupFirst to groupOptionList and itemList to rvOptionList. Swapping the
   * two Group arguments in bind would still compile and would bind the wrong views.
   */
  private GroupListBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupFirst,
      @NonNull Group groupSecond, @NonNull AppCompatImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull AppCompatImageView iconThird,
      @NonNull RecyclerView itemList, @NonNull Space spacer, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View divider) {
    this.rootView = rootView;
    this.groupOptionList = groupFirst;
    this.groupRequiredValue = groupSecond;
    this.ivOptionStarMark = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.rvOptionList = itemList;
    this.spacer = spacer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout parameters here. The addView
    // call below runs only when attachToParent is true and then requires parent to be non-null.
    View root = inflater.inflate(AppResources.LayoutIds.groupList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = AppResources.ViewIds.groupFirst;
      Group groupFirst = ViewBindings.findChildViewById(rootView, id);
      if (groupFirst == null) {
        break missingId;
      }

      id = AppResources.ViewIds.groupSecond;
      Group groupSecond = ViewBindings.findChildViewById(rootView, id);
      if (groupSecond == null) {
        break missingId;
      }

      id = AppResources.ViewIds.iconFirst;
      // findChildViewById is generic, so if a view with this id exists but is not an
      // AppCompatImageView, the assignment throws ClassCastException instead of taking the
      // missing-view path.
      AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = AppResources.ViewIds.iconSecond;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = AppResources.ViewIds.iconThird;
      AppCompatImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = AppResources.ViewIds.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = AppResources.ViewIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The titleText field is looked up by the listTitleText id, not by the titleText id that
      // LabelLayoutBinding and ShoppingSolreRaBinding use.
      id = AppResources.ViewIds.listTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A missing child is therefore reported
      // first, and a root of the wrong type fails here with ClassCastException.
      return new GroupListBinding((ConstraintLayout) rootView, groupFirst, groupSecond, iconFirst,
          iconSecond, iconThird, itemList, spacer, titleText, subtitleText, divider);
    }
    // id still holds the id of the lookup that broke out, and getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
