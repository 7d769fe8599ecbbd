/*
 * Gives typed access to a panel layout holding a frame, an image, a footer panel and a text view
 * under a ConstraintLayout root. The inflate overloads create the layout from
 * AppResources.LayoutIds.panel and call bind. bind looks up the frame, image, footer and text in
 * that order, and throws for the first one it cannot find. The contentPanel field is not looked up
 * at all: it is the root itself, so it and rootView are the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class VideoDownloadParams implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView, because bind assigns both from the one root.
   */
  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final ConstraintLayout footerPanel;

  @NonNull
  public final TextView text;

  private VideoDownloadParams(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView image, @NonNull ConstraintLayout contentPanel,
      @NonNull ConstraintLayout footerPanel, @NonNull TextView text) {
    this.rootView = rootView;
    this.frame = frame;
    this.image = image;
    this.contentPanel = contentPanel;
    this.footerPanel = footerPanel;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDownloadParams inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDownloadParams inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root, which bind needs; a given
    // parent still supplies layout params.
    View root = inflater.inflate(AppResources.LayoutIds.panel, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDownloadParams bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves id on the lookup that failed. For example, with frame and image present
    // but the footer absent, id is panelFooter at the break and the text is never searched.
    missingId: {
      id = AppResources.ViewIds.panelFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = AppResources.ViewIds.panelImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // No id is set for this step, so it can never be the id reported; it throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contentPanel = (ConstraintLayout) rootView;
      id = AppResources.ViewIds.panelFooter;
      ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = AppResources.ViewIds.panelText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new VideoDownloadParams((ConstraintLayout) rootView, frame, image, contentPanel,
          footerPanel, text);
    }
    // Resolves the failing id to its resource name for the message; throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
