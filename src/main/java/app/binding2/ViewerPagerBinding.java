/*
 * Binds the viewer_pager layout, whose root is a ShoppingSolreRaGestureDetectLayout wrapping a
 * ViewPager2. inflate creates the tree and calls bind. bind takes the root as layout and looks up
 * only the pager by id. The root and layout fields therefore always refer to the same view, and a
 * missing pager is the only failure reported through the missing-id message.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.navercorp.android.selective.livecommerceviewer.ui.ShoppingSolreRaGestureDetectLayout;

import app.solrera.constants.AppResources;

public final class ViewerPagerBinding implements ViewBinding {
  @NonNull
  private final ShoppingSolreRaGestureDetectLayout root;

  @NonNull
  public final ShoppingSolreRaGestureDetectLayout layout;

  @NonNull
  public final ViewPager2 pager;

  private ViewerPagerBinding(@NonNull ShoppingSolreRaGestureDetectLayout root,
      @NonNull ShoppingSolreRaGestureDetectLayout layout, @NonNull ViewPager2 pager) {
    this.root = root;
    this.layout = layout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ShoppingSolreRaGestureDetectLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewerPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewerPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's own root, which bind casts. Adding it
    // to parent afterwards requires a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.viewer_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewerPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
   {
      int id;
      missingId: {
        // Taken from the root by cast, not by lookup, so this line can only fail with
        // ClassCastException. It runs before the pager check, so a wrong root type is reported
        // first.
        ShoppingSolreRaGestureDetectLayout layout = (ShoppingSolreRaGestureDetectLayout) rootView;

        id = AppResources.ViewIds.viewer_pager;
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
          break missingId;
        }

        return new ViewerPagerBinding((ShoppingSolreRaGestureDetectLayout) rootView, layout, pager);
      }
      // Only the pager lookup can break out of the block, so when this line runs id is always
      // AppResources.ViewIds.viewer_pager.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
