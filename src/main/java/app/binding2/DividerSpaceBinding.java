/*
 * Gives typed access to the views of one layout whose root is a FrameLayout holding a divider, two
 * text views and two spacers. Both inflate overloads build the layout from
 * AppResources.LayoutIds.dividerSpace and pass its root to bind. bind can also wrap a root that
 * was inflated elsewhere; it finds each child by ID and returns one immutable instance.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class DividerSpaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final Space spaceStart;

  @NonNull
  public final TextView titleText;

  private DividerSpaceBinding(@NonNull FrameLayout root, @NonNull View divider,
      @NonNull TextView subtitleText, @NonNull Space spaceEnd, @NonNull Space spaceStart,
      @NonNull TextView titleText) {
    this.root = root;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.spaceEnd = spaceEnd;
    this.spaceStart = spaceStart;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DividerSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params and attaching
    // happens below through addView; attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(AppResources.LayoutIds.dividerSpace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerSpaceBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by name.
    int id;
    // A failed lookup breaks out with id still holding the ID just tried: if spaceEnd is found but
    // spaceStart is not, the message names spaceStart.
    missingId: {
      id = AppResources.ViewIds.spaceEnd;
      Space spaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = AppResources.ViewIds.spaceStart;
      Space spaceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }

      id = AppResources.ViewIds.dividerSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.dividerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new DividerSpaceBinding((FrameLayout) rootView, divider, subtitleText, spaceEnd,
          spaceStart, titleText);
    }
    // Reached only through a break; the label and this local share a name legally because labels
    // live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
