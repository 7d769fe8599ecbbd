/*
 * Binds the picture-in-picture player layout, whose root is a player view rather than a plain
 * frame. bind finds the top bar, overlay, play button, video surface and loading animation by ID.
 * For the controls child it builds a nested binding, so callers reach those inner views through
 * pipControls. Lookups run in field order and stop at the first absent ID with an exception.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

import com.airbnb.lottie.LottieAnimationView;
import com.naver.prismplayer.ui.PrismPlayerView;
import com.naver.prismplayer.video.VideoView;
import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveCustomPipOverlayLayout;
import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveCustomPipPlayControlButton;
import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveCustomPipTopLayout;

public final class PipPlayerBinding implements ViewBinding {
  @NonNull
  private final PrismPlayerView rootView;

  /**
   * A nested binding for the included controls subtree, not a view; its root is the view found
   * under pip_controls.
   */
  @NonNull
  public final ImageGridBinding3 pipControls;

  @NonNull
  public final ShoppingLiveCustomPipTopLayout pipTopLayout;

  @NonNull
  public final ShoppingLiveCustomPipOverlayLayout pipOverlay;

  @NonNull
  public final ShoppingLiveCustomPipPlayControlButton pipPlayButton;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  private PipPlayerBinding(@NonNull PrismPlayerView rootView,
      @NonNull ImageGridBinding3 pipControls,
      @NonNull ShoppingLiveCustomPipTopLayout pipTopLayout,
      @NonNull ShoppingLiveCustomPipOverlayLayout pipOverlay,
      @NonNull ShoppingLiveCustomPipPlayControlButton pipPlayButton,
      @NonNull VideoView videoView, @NonNull LottieAnimationView loadingAnimation) {
    this.rootView = rootView;
    this.pipControls = pipControls;
    this.pipTopLayout = pipTopLayout;
    this.pipOverlay = pipOverlay;
    this.pipPlayButton = pipPlayButton;
    this.videoView = videoView;
    this.loadingAnimation = loadingAnimation;
  }

  /**
   * Returns the narrower player view type, so callers can use the player API without a cast.
   */
  @Override
  @NonNull
  public PrismPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PipPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PipPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for layout params only; the addView below attaches it
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(AppResources.LayoutIds.pip_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PipPlayerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = AppResources.ViewIds.pip_controls;
      // Fetched as a plain View first, so the null check runs before the nested bind is called.
      View pipControls = ViewBindings.findChildViewById(rootView, id);
      if (pipControls == null) {
        break missingId;
      }
      // The nested bind runs inside the labelled block. Any exception it raises leaves this method
      // directly, bypassing the shared missing-view message below, and the remaining lookups are
      // not attempted.
      ImageGridBinding3 binding_pipControls = ImageGridBinding3.bind(pipControls);

      id = AppResources.ViewIds.pip_top_layout;
      ShoppingLiveCustomPipTopLayout pipTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (pipTopLayout == null) {
        break missingId;
      }

      id = AppResources.ViewIds.pip_overlay;
      ShoppingLiveCustomPipOverlayLayout pipOverlay = ViewBindings.findChildViewById(rootView, id);
      if (pipOverlay == null) {
        break missingId;
      }

      id = AppResources.ViewIds.pip_play_button;
      ShoppingLiveCustomPipPlayControlButton pipPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (pipPlayButton == null) {
        break missingId;
      }

      // The video surface is found under pip_video_view, a different ID from the video_view used
      // by the main player layout binding.
      id = AppResources.ViewIds.pip_video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // The root is cast to the player view type only after all six lookups; a root of another
      // type throws ClassCastException.
      return new PipPlayerBinding((PrismPlayerView) rootView, binding_pipControls, pipTopLayout,
          pipOverlay, pipPlayButton, videoView, loadingAnimation);
    }
    // id holds the first ID that was missing, because each lookup overwrites it just before
    // running.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
