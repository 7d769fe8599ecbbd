/*
 * Binds the viewer_controls layout: a FrameLayout root with a ConstraintLayout content area, an
 * included header, and close, share, like and more buttons. inflate builds the tree and forwards
 * the root to bind. bind resolves children by id. The header view is wrapped in its own
 * ModalWebViewBinding through that class's bind. The first child id that is not found ends
 * construction with a NullPointerException naming it. The root must be a FrameLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ViewerControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Holds a nested binding rather than a raw view. Its views are reached through this object,
   * which bind builds from the view found under viewer_controls_header.
   */
  @NonNull
  public final ModalWebViewBinding header;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final AppCompatImageView likeButton;

  @NonNull
  public final AppCompatImageView moreButton;

  private ViewerControlsBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout content,
      @NonNull ModalWebViewBinding header, @NonNull AppCompatImageView closeButton,
      @NonNull AppCompatImageView shareButton, @NonNull AppCompatImageView likeButton,
      @NonNull AppCompatImageView moreButton) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.closeButton = closeButton;
    this.shareButton = shareButton;
    this.likeButton = likeButton;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the FrameLayout root, not the parent, reaches
    // bind. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(AppResources.LayoutIds.viewer_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewerControlsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
   {
      int id;
      missingId: {
        id = AppResources.ViewIds.viewer_controls_content;
        ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
          break missingId;
        }

        id = AppResources.ViewIds.viewer_controls_header;
        // Fetched as a plain View because its own children are resolved by the nested binding.
        // Here only its presence is checked.
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header == null) {
          break missingId;
        }
        // The nested bind runs before any button lookup, so whatever it raises surfaces before a
        // missing close, share, like or more button could be reported.
        ModalWebViewBinding binding_header = ModalWebViewBinding.bind(header);

        id = AppResources.ViewIds.viewer_controls_close_button;
        AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        id = AppResources.ViewIds.viewer_controls_share_button;
        AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
        if (shareButton == null) {
          break missingId;
        }

        id = AppResources.ViewIds.viewer_controls_like_button;
        AppCompatImageView likeButton = ViewBindings.findChildViewById(rootView, id);
        if (likeButton == null) {
          break missingId;
        }

        id = AppResources.ViewIds.viewer_controls_more_button;
        AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
        if (moreButton == null) {
          break missingId;
        }

        return new ViewerControlsBinding((FrameLayout) rootView, content, binding_header, closeButton,
            shareButton, likeButton, moreButton);
      }
      // id holds the id of the lookup that failed, such as viewer_controls_close_button when that
      // button is absent. getResourceName converts it to a readable name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
