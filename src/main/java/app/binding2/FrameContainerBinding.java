/*
 * Wraps an inflated frame container layout, holding its root FrameLayout and one required child
 * frame found by id. Both inflate overloads build the view tree and end in bind. bind can also be
 * called on a view that already exists, and it throws if the child is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.R;

public final class FrameContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout contentFrame;

  private FrameContainerBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout contentFrame) {
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // without adding it. When attachToParent is true, parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_view_frame_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding bind(@NonNull View rootView) {
    int id = R.id.frame_layout_content;
    FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
    // A missing child becomes a NullPointerException whose message holds the resource name of the
    // id that was searched for.
    if (contentFrame == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return new FrameContainerBinding((FrameLayout) rootView, contentFrame);
  }
}
