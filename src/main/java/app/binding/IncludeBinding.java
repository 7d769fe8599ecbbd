/*
 * Gives typed access to the views of the include layout, so callers don't repeat id lookups.
 * inflate builds the layout without attaching it, adds it to the parent if asked, then passes the
 * root to bind. bind finds each required child by id in a fixed order and keeps the header child
 * as its own IconTextBinding. It either returns a full binding or throws, naming the first id it
 * could not find. The root must be a RelativeLayout, because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

public final class IncludeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final IconTextBinding headerBinding;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind, which has already checked each view for null.
   */
  private IncludeBinding(@NonNull RelativeLayout rootLayout,
      @NonNull IconTextBinding headerBinding, @NonNull RelativeLayout container,
      @NonNull RelativeLayout panel, @NonNull RelativeLayout footer, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.headerBinding = headerBinding;
    this.container = container;
    this.panel = panel;
    this.footer = footer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Lookups run header, container, panel, footer, title, subtitle. The id variable holds the last
   * id tried, so after a break it names the missing view. A child that has the right id but a
   * different view class fails its cast with ClassCastException instead.
   */
  @NonNull
  public static IncludeBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      id = R2.AppIds.include_header;
      View headerView;
      headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header is stored as a nested binding, not a raw view, so callers reach its children
      // through headerBinding.
      IconTextBinding headerBinding = IconTextBinding.bind(headerView);

      id = R2.AppIds.include_container;
      RelativeLayout container;
      container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R2.AppIds.include_panel;
      RelativeLayout panel;
      panel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R2.AppIds.include_footer;
      RelativeLayout footer;
      footer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R2.AppIds.include_title;
      TextView titleText;
      titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R2.AppIds.include_subtitle;
      TextView subtitleText;
      subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new IncludeBinding((RelativeLayout) rootView, headerBinding, container, panel, footer,
          titleText, subtitleText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent shape the layout params while
    // the add is deferred; attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R2.AppLayouts.include_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
