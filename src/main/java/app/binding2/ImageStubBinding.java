/*
 * Binds a ConstraintLayout-rooted layout with an icon, an included panel and a ViewStub. bind
 * resolves the icon first. It then finds the included panel's root by id and wraps it with
 * ViewPanelBinding.bind, and finally finds the stub. The panel is exposed as its binding, not as
 * its bare view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources.LayoutIds;
import app.solrera.constants.AppResources.ViewIds;

public final class ImageStubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ViewPanelBinding includedBinding;

  /**
   * The stub is kept as it was found; once inflated, a ViewStub removes itself from the hierarchy,
   * so this reference does not lead to the inflated content.
   */
  @NonNull
  public final ViewStub stub;

  private ImageStubBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ViewPanelBinding includedBinding, @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.icon = icon;
    this.includedBinding = includedBinding;
    this.stub = stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attachToParent of true needs a non-null parent, since the root is added to it directly
    // below.
    View root = inflater.inflate(LayoutIds.imageStub, parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ImageStubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.stubIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.panelInclude;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // ViewPanelBinding.bind runs before the stub lookup, so any exception it throws passes out
      // unchanged and the stub is never checked.
      ViewPanelBinding binding_includedBinding = ViewPanelBinding.bind(includedBinding);

      id = ViewIds.panelStub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // The root cast comes last, after all three lookups and the nested bind.
      return new ImageStubBinding((ConstraintLayout) rootView, icon, binding_includedBinding, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
