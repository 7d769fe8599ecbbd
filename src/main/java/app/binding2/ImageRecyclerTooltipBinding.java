/*
 * Holds the views of the imageRecyclerTooltip layout: two tooltip views, an ImageView and a
 * RecyclerView under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind
 * resolves the image, the list, the first tooltip and the second tooltip in that order and throws
 * on the first one missing. The constructor stores the results in fields whose names differ from
 * its parameter names.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

import com.navercorp.android.selective.livecommerceviewer.ui.tooltip.ShoppingSolreRaToolTipView;

public final class ImageRecyclerTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the firstTooltip parameter, which bind looks up under the firstTooltip id.
   */
  @NonNull
  public final ShoppingSolreRaToolTipView viewArLiveTip;

  @NonNull
  public final ImageView ivScrollDivider;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the secondTooltip parameter, which bind looks up under the secondTooltip id.
   */
  @NonNull
  public final ShoppingSolreRaToolTipView viewProductTip;

  /**
   * firstTooltip is stored in viewArLiveTip, image in ivScrollDivider and secondTooltip in
   * viewProductTip. Callers must pass arguments in this parameter order, which is not the field
   * order.
   */
  private ImageRecyclerTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShoppingSolreRaToolTipView firstTooltip, @NonNull ImageView image,
      @NonNull RecyclerView recyclerView, @NonNull ShoppingSolreRaToolTipView secondTooltip) {
    this.rootView = rootView;
    this.viewArLiveTip = firstTooltip;
    this.ivScrollDivider = image;
    this.recyclerView = recyclerView;
    this.viewProductTip = secondTooltip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRecyclerTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageRecyclerTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(AppResources.LayoutIds.imageRecyclerTooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRecyclerTooltipBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id for the error below.
    int id;
    missingId: {
      id = AppResources.ViewIds.imageRecyclerTooltipImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This lookup runs after the image but before both tooltips. A layout missing both the list
      // and a tooltip is reported with the list id.
      id = AppResources.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.firstTooltip;
      // The view under this id must be a ShoppingSolreRaToolTipView, or the assignment fails
      // with a ClassCastException.
      ShoppingSolreRaToolTipView firstTooltip = ViewBindings.findChildViewById(rootView, id);
      if (firstTooltip == null) {
        break missingId;
      }

      id = AppResources.ViewIds.secondTooltip;
      // The cast rule noted for the first tooltip applies to the view under this id as well.
      ShoppingSolreRaToolTipView secondTooltip = ViewBindings.findChildViewById(rootView, id);
      if (secondTooltip == null) {
        break missingId;
      }

      // The arguments follow the constructor order (first tooltip, image, list, second tooltip),
      // which differs from the lookup order above.
      return new ImageRecyclerTooltipBinding((ConstraintLayout) rootView, firstTooltip, image,
          recyclerView, secondTooltip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
