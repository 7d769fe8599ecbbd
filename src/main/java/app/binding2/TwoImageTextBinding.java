/*
 * Binds a layout with two images, a title and an inner container under a constraint root.
 * PipPlayerBinding2 reuses bind on a nested view of its own layout, so this binding also serves as
 * a sub-binding. Both inflate overloads create the tree and call bind. bind resolves the four
 * children in order and throws an exception naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class TwoImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * An inner child found by id, distinct from the private root even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout container;

  private TwoImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView thumbnail,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.icon = icon;
    this.title = title;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The explicit addView attaches the root and fails
    // if the parent is null while attachToParent is true.
    View root = inflater.inflate(AppResources.LayoutIds.twoImageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoImageTextBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves the missing id for the message
    // built after the block. If the icon is absent, for example, the title and container are never
    // searched.
    missingId: {
      id = AppResources.ViewIds.twoImageTextThumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = AppResources.ViewIds.twoImageTextIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.ViewIds.twoImageTextTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.ViewIds.twoImageTextContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // When this is called on a nested view, that view becomes the root, and it must itself be a
      // ConstraintLayout for this cast to succeed.
      return new TwoImageTextBinding((ConstraintLayout) rootView, thumbnail, icon, title,
          container);
    }
    // getResourceName converts the numeric id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
