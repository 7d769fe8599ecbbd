/*
 * Binds a panel layout with a constraint root, an inner constraint layout and four generic child
 * views. inflate builds the tree from its layout resource and passes the root to bind. bind looks
 * up the five children in a fixed order and builds the binding only if every lookup succeeds.
 * Otherwise it throws an exception that names the first id not found.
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

public final class ViewPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found under panelLayout, not the root itself, although both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * The four panel views are typed only as View, so bind accepts any view class under those ids.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final View fourthView;

  private ViewPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull View firstView, @NonNull View secondView, @NonNull View thirdView,
      @NonNull View fourthView) {
    this.rootView = rootView;
    this.layout = layout;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. The addView below attaches it and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.LayoutIds.viewPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPanelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one failure exit. Every lookup assigns id first, so when a result is
    // null the break leaves that id. For example, a missing third view stops the search before the
    // fourth.
    missingId: {
      id = AppResources.ViewIds.panelLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = AppResources.ViewIds.panelFirstView;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.panelSecondView;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.panelThirdView;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.panelFourthView;
      View fourthView = ViewBindings.findChildViewById(rootView, id);
      if (fourthView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws a ClassCastException rather than
      // the missing-view exception.
      return new ViewPanelBinding((ConstraintLayout) rootView, layout, firstView, secondView,
          thirdView, fourthView);
    }
    // The resource name of the missing id makes the error message point at a specific view instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
