/*
 * Binds the info-panel layout: four labels and a divider beneath a FrameLayout root. inflate
 * builds the tree from the layout resource and delegates to bind. bind fetches the children by ID
 * in a fixed order and throws on the first one that is missing, so a returned instance has all
 * five fields set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class InfoPanelBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView countText;

  /**
   * Typed as a plain View, so any view class that carries the divider ID is accepted.
   */
  @NonNull
  public final View divider;

  private InfoPanelBinding2(@NonNull FrameLayout rootView, @NonNull TextView nameText,
      @NonNull TextView subtitleText, @NonNull TextView timeText, @NonNull TextView countText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.countText = countText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the view is attached solely by the addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(AppResources.LayoutIds.info_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPanelBinding2 bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = AppResources.ViewIds.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // timeText is read from detail_text, and countText below from content_text. The field names
      // do not match the IDs, so follow the IDs when editing the layout.
      id = AppResources.ViewIds.detail_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.content_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Returned only after all five lookups are non-null; the cast of the root to FrameLayout is
      // the last step that can fail.
      return new InfoPanelBinding2((FrameLayout) rootView, nameText, subtitleText, timeText,
          countText, divider);
    }
    // id still holds the value set just before the failed lookup, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
