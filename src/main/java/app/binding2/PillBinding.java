/*
 * Binds the pill layout, whose root is a LinearLayout holding an icon and a label. inflate creates
 * the views and forwards the root to bind. bind fetches icon and label by id and reuses the root
 * itself as container. A missing icon or label ends in a NullPointerException naming that id. A
 * root that is not a LinearLayout ends in a ClassCastException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class PillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  private PillBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the return value as the
    // pill root rather than parent, which bind needs for its casts.
    View root = inflater.inflate(AppResources.LayoutIds.pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PillBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
   {
      int id;
      missingId: {
        id = AppResources.ViewIds.pill_icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
          break missingId;
        }

        // container gets no id lookup. It is the root cast to LinearLayout, so container and
        // getRoot() return the same object, and this step can never take the missing-view path.
        LinearLayout container = (LinearLayout) rootView;

        id = AppResources.ViewIds.pill_label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
          break missingId;
        }

        return new PillBinding((LinearLayout) rootView, icon, container, label);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
