/*
 * Wraps the container layout so its root and divider are reachable as typed fields. inflate builds
 * the view tree and hands it to bind, which looks up the divider, casts the root and throws if the
 * divider is absent. The constructor is private, so bind is the only way to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

public final class ContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout content;

  private ContainerBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.divider = divider;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false makes inflate return the layout's own root, which bind needs,
    // while parent still supplies layout params. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R2.AppLayouts.container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the missing child view.
    int id;
    missingId: {
      // content is the root view itself, cast to LinearLayout, not a looked-up child. A root of
      // any other type throws ClassCastException here, before the divider lookup.
      LinearLayout content = (LinearLayout) rootView;

      id = R2.AppIds.container_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ContainerBinding((LinearLayout) rootView, divider, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
