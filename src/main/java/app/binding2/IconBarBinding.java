/*
 * Gives typed access to the four icons and the one title label of the icon-bar layout, whose root
 * is a FrameLayout. The inflate overloads create the tree and hand it to bind. bind looks up each
 * child by ID in field order and throws, naming the first absent ID, instead of returning a
 * partial binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class IconBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  /**
   * Called only from bind, after all five lookups have succeeded.
   */
  private IconBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView firstIcon,
      @NonNull TextView titleText, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull ImageView fourthIcon) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.titleText = titleText;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; attachment happens only through the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.icon_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconBarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id is set before each lookup, so the break leaves the failing ID behind. With first_icon
    // present and bar_title_text absent, the error names bar_title_text.
    missingId: {
      id = AppResources.ViewIds.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      // The titleText field is bound to bar_title_text, not to the title_text ID that the
      // edit-form binding uses.
      id = AppResources.ViewIds.bar_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = AppResources.ViewIds.third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = AppResources.ViewIds.fourth_icon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only here, after all five lookups. A root of another type
      // therefore fails with ClassCastException, not with the missing-view error.
      return new IconBarBinding((FrameLayout) rootView, firstIcon, titleText, secondIcon, thirdIcon,
          fourthIcon);
    }
    // Resolves the failing ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
