/*
 * Exposes the children of a list layout under a RelativeLayout root as final fields: three
 * ImageViews, three RelativeLayout rows and seven TextViews. Callers either inflate the layout
 * through one of the inflate overloads or bind a root that is already inflated. Both paths end in
 * bind, which checks thirteen IDs in a fixed order. A complete set yields a binding whose fields
 * never change; the first absent ID stops the search and is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

public final class ThreeIconListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final RelativeLayout thirdRow;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  /**
   * Private so instances come only from bind, which passes every argument only after checking it
   * is non-null.
   */
  private ThreeIconListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull RelativeLayout firstRow, @NonNull RelativeLayout secondRow,
      @NonNull RelativeLayout thirdRow, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull TextView label6, @NonNull TextView label7) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
  }

  /**
   * Declares RelativeLayout as the return type, narrowing ViewBinding's View, so callers can use
   * layout-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeIconListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller must add getRoot() to a container itself, and
    // layout_* attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeIconListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item's own root. With true it would
    // return the parent, and bind would receive the parent instead.
    View root = inflater.inflate(R2.AppLayouts.threeIconList, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeIconListBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // id is reassigned before every lookup, so after a break it names the one that failed. With
    // all three icons and firstRow present but secondRow absent, the message names listSecondRow.
    missingId:
    {
      id = R2.AppIds.listFirstIcon;
      ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R2.AppIds.listSecondIcon;
      ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R2.AppIds.listThirdIcon;
      ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R2.AppIds.listFirstRow;
      RelativeLayout firstRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R2.AppIds.listSecondRow;
      RelativeLayout secondRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R2.AppIds.listThirdRow;
      RelativeLayout thirdRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R2.AppIds.listLabel1;
      TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R2.AppIds.listLabel2;
      TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R2.AppIds.listLabel3;
      TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R2.AppIds.listLabel4;
      TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R2.AppIds.listLabel5;
      TextView label5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R2.AppIds.listLabel6;
      TextView label6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R2.AppIds.listLabel7;
      TextView label7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here, just as a wrong widget type for any child ID would have at its
      // own cast above.
      return new ThreeIconListBinding((RelativeLayout) rootView, firstIcon, secondIcon, thirdIcon,
          firstRow, secondRow, thirdRow, label1, label2, label3, label4, label5, label6, label7);
    }
    // Only reached through a break, because the block's last statement returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
