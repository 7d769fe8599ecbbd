/*
 * Wraps a list-item layout whose root is a RelativeLayout and exposes its required children as
 * final fields, so callers read them without repeated lookups. Both inflate overloads inflate the
 * layout and hand the root to bind. bind finds each child by ID in a fixed order and casts it to
 * its expected widget type. It then either builds the binding or throws, naming the first ID it
 * could not find. The fields are set once in the private constructor and never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

public final class ImageListItemBinding implements ViewBinding {
  /**
   * The same RelativeLayout instance is also stored in rowFour, so getRoot() and rowFour return
   * one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout rowOne;

  @NonNull
  public final RelativeLayout rowTwo;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final RelativeLayout rowThree;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final RelativeLayout rowFour;

  @NonNull
  public final TextView label;

  private ImageListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout content, @NonNull RelativeLayout rowOne,
      @NonNull RelativeLayout rowTwo, @NonNull ImageView iconTwo,
      @NonNull RelativeLayout rowThree, @NonNull ImageView iconThree,
      @NonNull RelativeLayout rowFour, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.content = content;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.iconTwo = iconTwo;
    this.rowThree = rowThree;
    this.iconThree = iconThree;
    this.rowFour = rowFour;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes from the layout are not applied and
    // nothing is attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // With attachToRoot true the inflater would return the parent, so attaching is done separately
    // below and bind receives the item's own root.
    View root = inflater.inflate(R2.AppLayouts.imageListItem, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageListItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw. id always
    // holds the last ID tried, so if icon is found but content is not, id is itemContent and the
    // message names that resource.
    missingId:
    {
      id = R2.AppIds.itemIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R2.AppIds.itemContent;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R2.AppIds.itemRowOne;
      RelativeLayout rowOne = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R2.AppIds.itemRowTwo;
      RelativeLayout rowTwo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R2.AppIds.itemIconTwo;
      ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R2.AppIds.itemRowThree;
      RelativeLayout rowThree = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R2.AppIds.itemIconThree;
      ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      // The root view itself also serves as the fourth row.
      RelativeLayout rowFour = (RelativeLayout) rootView;

      id = R2.AppIds.itemLabel;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException. Each child cast
      // above likewise fails if the layout declares a different widget type for that ID.
      return new ImageListItemBinding((RelativeLayout) rootView, icon, content, rowOne, rowTwo,
          iconTwo, rowThree, iconThree, rowFour, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
