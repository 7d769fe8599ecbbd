/*
 * Binds the progress_image layout. bind looks up an image, a progress bar and two backgrounds by
 * id, then uses the root RelativeLayout as both rootView and bg3. Any missing child stops the
 * lookups and raises a NullPointerException carrying that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

public final class ProgressImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Comes from R.id.progressBg, so it is a child, unlike bg3.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final RelativeLayout bg2;

  /**
   * This is the root view itself, not a separate child.
   */
  @NonNull
  public final RelativeLayout bg3;

  private ProgressImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout bg,
      @NonNull RelativeLayout bg2, @NonNull RelativeLayout bg3) {
    this.rootView = rootView;
    this.image = image;
    this.progressBar = progressBar;
    this.bg = bg;
    this.bg2 = bg2;
    this.bg3 = bg3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs the layout params here; addView below does the attaching.
    View root = inflater.inflate(R.layout.progress_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.progressImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBg;
      RelativeLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.progressBg2;
      RelativeLayout bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so missing children are reported
      // before a wrong root type.
      RelativeLayout bg3 = (RelativeLayout) rootView;
      // bg3 is passed first as rootView and last as bg3.
      return new ProgressImageBinding(bg3, image, progressBar, bg, bg2, bg3);
    }
    // For example, if progressBar is absent, id still holds R.id.progressBar when the block
    // breaks, and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
