/*
 * Binds the top menu layout: center and right RelativeLayouts, two icons, three labels, a title
 * and two dividers, with the root itself serving as menuLeft. inflate builds the tree and passes
 * it to bind. bind looks up each child in turn and throws naming the first id it cannot find.
 * Callers then reach the views through the public fields.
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

public final class TopMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout menuCenter;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final TextView label1;

  /**
   * Points at the same view that getRoot returns, not at a separate child.
   */
  @NonNull
  public final RelativeLayout menuLeft;

  @NonNull
  public final RelativeLayout menuRight;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView title;

  /**
   * Parameter order differs from the lookup order in bind, so the final constructor call must keep
   * menuLeft fifth and title last.
   */
  private TopMenuBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout menuCenter,
      @NonNull ImageView icon1, @NonNull TextView label1, @NonNull RelativeLayout menuLeft,
      @NonNull RelativeLayout menuRight, @NonNull View divider1, @NonNull View divider2,
      @NonNull ImageView icon2, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.menuCenter = menuCenter;
    this.icon1 = icon1;
    this.label1 = label1;
    this.menuLeft = menuLeft;
    this.menuRight = menuRight;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.icon2 = icon2;
    this.label2 = label2;
    this.label3 = label3;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R2.AppLayouts.top_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopMenuBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the missing child view.
    int id;
    // Lookups go icons, title, center, right, labels, then dividers. If both top_menu_title and
    // top_menu_divider2 are absent, the message names top_menu_title.
    missingId: {
      id = R2.AppIds.top_menu_icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R2.AppIds.top_menu_icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R2.AppIds.top_menu_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No lookup here: menuLeft is rootView cast to RelativeLayout, while id still holds
      // top_menu_title. A root of another type throws ClassCastException rather than the
      // missing-view error.
      RelativeLayout menuLeft = (RelativeLayout) rootView;

      id = R2.AppIds.top_menu_center;
      RelativeLayout menuCenter = ViewBindings.findChildViewById(rootView, id);
      if (menuCenter == null) {
        break missingId;
      }

      id = R2.AppIds.top_menu_right;
      RelativeLayout menuRight = ViewBindings.findChildViewById(rootView, id);
      if (menuRight == null) {
        break missingId;
      }

      id = R2.AppIds.top_menu_label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R2.AppIds.top_menu_label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R2.AppIds.top_menu_label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R2.AppIds.top_menu_divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R2.AppIds.top_menu_divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as menuLeft.
      return new TopMenuBinding((RelativeLayout) rootView, menuCenter, icon1, label1, menuLeft,
          menuRight, divider1, divider2, icon2, label2, label3, title);
    }
    // The name comes from the id left by the failing lookup, turned into its full resource name by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
