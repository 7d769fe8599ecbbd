/*
 * Binds the picture-in-picture layout, whose ConstraintLayout root holds a PipCloseButton, a
 * PipBackButton and a ReactiveSizeLayout. inflate inflates the layout and passes the root to bind.
 * bind finds the three views by id in that order and returns a binding that holds them, or throws
 * naming the first id not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

import com.naver.prismplayer.ui.component.viewgroup.ReactiveSizeLayout;
import com.naver.prismplayer.ui.pip.component.PipBackButton;
import com.naver.prismplayer.ui.pip.component.PipCloseButton;

public final class PipLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PipCloseButton closeButton;

  @NonNull
  public final PipBackButton backButton;

  @NonNull
  public final ReactiveSizeLayout sizeLayout;

  private PipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PipCloseButton closeButton, @NonNull PipBackButton backButton,
      @NonNull ReactiveSizeLayout sizeLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.backButton = backButton;
    this.sizeLayout = sizeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is added with parent.addView
   * after inflating with attachToRoot false.
   */
  @NonNull
  public static PipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.LayoutIds.pipLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PipLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = AppResources.ViewIds.pipCloseButton;
      PipCloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.pipBackButton;
      PipBackButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.pipSizeLayout;
      ReactiveSizeLayout sizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeLayout == null) {
        break missingId;
      }

      // At this point all three views were found. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new PipLayoutBinding((ConstraintLayout) rootView, closeButton, backButton, sizeLayout);
    }
    // id still holds the value set just before the lookup that failed, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
