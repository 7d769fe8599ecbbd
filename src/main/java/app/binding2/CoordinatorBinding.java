/*
 * Holds typed references to a coordinator layout's root, its content container and an overlay
 * view. The inflate overloads create the layout from AppResources.LayoutIds.coordinator and hand
 * the root to bind. bind looks up the container and then the overlay, and throws for the first one
 * it cannot find. The root doubles as the coordinator field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class CoordinatorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the single root.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout container;

  /**
   * Declared as plain View, so the overlay id may belong to any view class without a cast failure.
   */
  @NonNull
  public final View overlay;

  private CoordinatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout container,
      @NonNull View overlay) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.container = container;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent, while
    // a given parent still shapes its layout params.
    View root = inflater.inflate(AppResources.LayoutIds.coordinator, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out here with id left on the view that was not found. If the
    // container is absent, the overlay is never searched, and the message names the container id.
    missingId: {
      // Throws ClassCastException when the root is not a CoordinatorLayout.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      id = AppResources.ViewIds.coordinatorContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.ViewIds.coordinatorOverlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      return new CoordinatorBinding((CoordinatorLayout) rootView, coordinator, container, overlay);
    }
    // The id is resolved to its resource name only on failure, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
