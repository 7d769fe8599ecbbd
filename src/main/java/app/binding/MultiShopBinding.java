/*
 * Binds the multi shop layout, whose RelativeLayout root holds one MultiShopView. inflate hands
 * the inflated tree to bind, which finds that view by id and either returns the binding or throws
 * naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnotra.ec.multishop.MultiShopView;

import res.R2;

public final class MultiShopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MultiShopView multiShop;

  private MultiShopBinding(@NonNull RelativeLayout rootView, @NonNull MultiShopView multiShop) {
    this.rootView = rootView;
    this.multiShop = multiShop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view for bind. With attachToParent true, the
    // caller must pass a non-null parent.
    View root = inflater.inflate(R2.AppLayouts.multi_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiShopBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the missing child view.
    int id;
    missingId: {
      id = R2.AppIds.multi_shop;
      // The view is typed as MultiShopView by the assignment, so a view of another class under
      // this id throws ClassCastException instead of the missing-view error.
      MultiShopView multiShop = ViewBindings.findChildViewById(rootView, id);
      if (multiShop == null) {
        break missingId;
      }

      return new MultiShopBinding((RelativeLayout) rootView, multiShop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
