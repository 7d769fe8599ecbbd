/*
 * Gives typed access to the scroll-text layout's scroll view, title and body. inflate builds the
 * layout unattached, adds it to the parent if asked, and passes the root to bind. bind checks each
 * child in turn and throws naming the first missing id. The root must be a RelativeLayout, because
 * bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

public final class ScrollTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  private ScrollTextBinding(@NonNull RelativeLayout rootLayout, @NonNull ScrollView scrollView,
      @NonNull TextView titleText, @NonNull TextView bodyText) {
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Order is scroll view, title, body. If the scroll view and title exist but the body does not,
   * id still holds scroll_text_body at the break, so the message names that id.
   */
  @NonNull
  public static ScrollTextBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      id = R2.AppIds.scroll_text_scroll;
      ScrollView scrollView;
      scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R2.AppIds.scroll_text_title;
      TextView titleText;
      titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R2.AppIds.scroll_text_body;
      TextView bodyText;
      bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      return new ScrollTextBinding((RelativeLayout) rootView, scrollView, titleText, bodyText);
    }
    // Reached only through a break; the numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching applies its layout params; attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R2.AppLayouts.scroll_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
