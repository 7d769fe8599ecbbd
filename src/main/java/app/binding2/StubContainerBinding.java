/*
 * Binds a ConstraintLayout root that holds a nested ConstraintLayout and a ViewStub. inflate
 * creates the tree and passes it to bind. bind checks innerLayout first and stub second, and
 * throws naming the first missing id.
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

public final class StubContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout innerLayout;

  /**
   * Holds the stub object itself. ViewStub.inflate removes the stub from the hierarchy, so after
   * that call this field points at a detached view.
   */
  @NonNull
  public final ViewStub stub;

  private StubContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.stub = stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. Attachment happens below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.stubContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either failed lookup jump to the error path with id still holding the
    // view id that was not found.
    missingId: {
      id = AppResources.ViewIds.innerLayout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // bind must run before the stub is inflated, because an inflated stub is no longer in the
      // tree and binding would then fail at this step.
      id = AppResources.ViewIds.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      return new StubContainerBinding((ConstraintLayout) rootView, innerLayout, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
