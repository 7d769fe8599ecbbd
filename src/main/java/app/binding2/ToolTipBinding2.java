/*
 * Binds a small layout made of a constraint root, a custom tooltip view and an image. inflate
 * creates the tree from its layout resource and passes it to bind. bind finds both children and
 * throws an exception naming the first id it can't resolve.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

import com.navercorp.android.selective.livecommerceviewer.ui.tooltip.ShoppingSolreRaToolTipView;

public final class ToolTipBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom tooltip class, so bind fails with a cast error if that id belongs to
   * another view class.
   */
  @NonNull
  public final ShoppingSolreRaToolTipView toolTip;

  @NonNull
  public final ImageView image;

  private ToolTipBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ShoppingSolreRaToolTipView toolTip, @NonNull ImageView image) {
    this.rootView = rootView;
    this.toolTip = toolTip;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolTipBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolTipBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done explicitly below and needs a
    // non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.toolTip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolTipBinding2 bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so when a child is null the break leaves its id for the error
    // message.
    missingId: {
      id = AppResources.ViewIds.toolTipView;
      ShoppingSolreRaToolTipView toolTip = ViewBindings.findChildViewById(rootView, id);
      if (toolTip == null) {
        break missingId;
      }

      id = AppResources.ViewIds.toolTipImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout.
      return new ToolTipBinding2((ConstraintLayout) rootView, toolTip, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
