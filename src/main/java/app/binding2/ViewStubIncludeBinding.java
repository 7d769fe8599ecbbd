/*
 * Binds a ConstraintLayout root holding an included layout and a ViewStub. The included view is
 * not kept as a View; bind wraps it with ImageGridBinding2.bind and stores that nested binding.
 * Inflation uses AppResources.LayoutIds.viewStubInclude and always ends in bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ViewStubIncludeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageGridBinding2 included;

  @NonNull
  public final ViewStub stub;

  private ViewStubIncludeBinding(@NonNull ConstraintLayout root,
      @NonNull ImageGridBinding2 included, @NonNull ViewStub stub) {
    this.root = root;
    this.included = included;
    this.stub = stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewStubIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent decides, and true requires a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.viewStubInclude, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStubIncludeBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by name.
    int id;
    missingId: {
      id = AppResources.ViewIds.included;
      // The included root is first found as a plain View so that its own binding can be built from
      // it.
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates at once, so a missing stub would not be
      // reported in that case.
      ImageGridBinding2 binding_included = ImageGridBinding2.bind(included);

      id = AppResources.ViewIds.stub;
      // The stub is looked up as a ViewStub, and the assignment throws ClassCastException if a
      // view of another class holds this ID.
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      return new ViewStubIncludeBinding((ConstraintLayout) rootView, binding_included, stub);
    }
    // Only a direct lookup failure reaches this point; failures inside the nested bind never do.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
