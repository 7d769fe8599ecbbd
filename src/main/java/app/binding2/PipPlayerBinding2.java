/*
 * Gives typed access to a player layout whose root is a player view. bind looks up the background
 * image, the top layout, the overlay, the play control, the video view and the animation view. It
 * then finds a nested product block and binds that block through TwoImageTextBinding, so this
 * binding holds another binding rather than the block's raw views. inflate only creates the tree
 * and delegates to bind. A missing direct child raises an exception naming its id, while a failure
 * inside the nested block comes from the nested bind call.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public final class PipPlayerBinding2 implements ViewBinding {
  @NonNull
  private final PrismPlayerView rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ShoppingLiveCustomPipTopLayout topLayout;

  @NonNull
  public final ShoppingLiveCustomPipOverlayLayout overlayLayout;

  @NonNull
  public final ShoppingLiveCustomPipPlayControlButton playButton;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final LottieAnimationView animation;

  /**
   * The nested block is reached through its own binding, whose root is the view found under
   * pipProduct.
   */
  @NonNull
  public final TwoImageTextBinding productBinding;

  private PipPlayerBinding2(@NonNull PrismPlayerView rootView, @NonNull ImageView background,
      @NonNull ShoppingLiveCustomPipTopLayout topLayout,
      @NonNull ShoppingLiveCustomPipOverlayLayout overlayLayout,
      @NonNull ShoppingLiveCustomPipPlayControlButton playButton, @NonNull VideoView videoView,
      @NonNull LottieAnimationView animation, @NonNull TwoImageTextBinding productBinding) {
    this.rootView = rootView;
    this.background = background;
    this.topLayout = topLayout;
    this.overlayLayout = overlayLayout;
    this.playButton = playButton;
    this.videoView = videoView;
    this.animation = animation;
    this.productBinding = productBinding;
  }

  @Override
  @NonNull
  public PrismPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PipPlayerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PipPlayerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. The addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.LayoutIds.pipPlayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PipPlayerBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id on the child that was missing, and the
    // handler after the block reports it.
    missingId: {
      id = AppResources.ViewIds.pipBackground;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = AppResources.ViewIds.pipTopLayout;
      ShoppingLiveCustomPipTopLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = AppResources.ViewIds.pipOverlayLayout;
      ShoppingLiveCustomPipOverlayLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = AppResources.ViewIds.pipPlayButton;
      ShoppingLiveCustomPipPlayControlButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.pipVideoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.pipAnimation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      // Only the product view's presence is checked here. Its own children are checked by the
      // nested bind call.
      id = AppResources.ViewIds.pipProduct;
      View productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }
      // If a child of the product block is missing, this call throws its own exception, naming an
      // id from the nested layout and bypassing the handler below.
      TwoImageTextBinding productBinding = TwoImageTextBinding.bind(productView);

      // The root must be of the player view type, or the cast throws a ClassCastException.
      return new PipPlayerBinding2((PrismPlayerView) rootView, background, topLayout, overlayLayout,
          playButton, videoView, animation, productBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
