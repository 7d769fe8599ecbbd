/*
 * Binds the main player layout, whose root is a constraint layout. It holds the player view, a
 * video surface, zoom and double-tap views, four view stubs and five nested bindings for included
 * panels. bind looks up each child by ID in field order, wraps each included subtree in its own
 * binding as soon as it is found, and throws with the first missing ID. The root is stored twice,
 * as rootView behind getRoot and as the public root2 field, and both refer to the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

import com.naver.prismplayer.ui.PrismConstraintLayout;
import com.naver.prismplayer.ui.PrismPlayerView;
import com.naver.prismplayer.video.VideoView;
import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveCustomDoubleTapView;
import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveCustomZoomLayout;
import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveZoomGuideView;

public final class PlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final PrismConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * These are nested bindings, not views, and each wraps the subtree found under its ID.
   * topControls and bottomControls share the ViewPanelBinding type but cover two separate
   * subtrees.
   */
  @NonNull
  public final SplashBinding overlay;

  @NonNull
  public final ShoppingLiveOverlayBinding chatPanel;

  @NonNull
  public final ImageStubBinding productPanel;

  /**
   * The same object as rootView, exposed publicly with its concrete type.
   */
  @NonNull
  public final PrismConstraintLayout root2;

  @NonNull
  public final ViewPanelBinding topControls;

  @NonNull
  public final ViewPanelBinding bottomControls;

  @NonNull
  public final ShoppingLiveCustomDoubleTapView doubleTapView;

  @NonNull
  public final PrismPlayerView playerView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * Placeholders for content inflated later. After ViewStub.inflate the stub leaves the hierarchy
   * and this field still points at the stub, so work with the view that inflate returns.
   */
  @NonNull
  public final ViewStub stubTop;

  @NonNull
  public final ViewStub stubBottom;

  @NonNull
  public final ViewStub stubLeft;

  @NonNull
  public final ViewStub stubRight;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ShoppingLiveZoomGuideView guideView;

  @NonNull
  public final ShoppingLiveCustomZoomLayout zoomLayout;

  private PlayerLayoutBinding(@NonNull PrismConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull SplashBinding overlay,
      @NonNull ShoppingLiveOverlayBinding chatPanel, @NonNull ImageStubBinding productPanel,
      @NonNull PrismConstraintLayout root2, @NonNull ViewPanelBinding topControls,
      @NonNull ViewPanelBinding bottomControls, @NonNull ShoppingLiveCustomDoubleTapView doubleTapView,
      @NonNull PrismPlayerView playerView, @NonNull ConstraintLayout constraintContainer,
      @NonNull ViewStub stubTop, @NonNull ViewStub stubBottom, @NonNull ViewStub stubLeft,
      @NonNull ViewStub stubRight, @NonNull VideoView videoView,
      @NonNull ShoppingLiveZoomGuideView guideView,
      @NonNull ShoppingLiveCustomZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.container = container;
    this.overlay = overlay;
    this.chatPanel = chatPanel;
    this.productPanel = productPanel;
    this.root2 = root2;
    this.topControls = topControls;
    this.bottomControls = bottomControls;
    this.doubleTapView = doubleTapView;
    this.playerView = playerView;
    this.constraintContainer = constraintContainer;
    this.stubTop = stubTop;
    this.stubBottom = stubBottom;
    this.stubLeft = stubLeft;
    this.stubRight = stubRight;
    this.videoView = videoView;
    this.guideView = guideView;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public PrismConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attachment happens through the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.LayoutIds.player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // All sixteen ID lookups share the labelled break path, and id always holds the ID just tried,
    // so the error names the first one missing.
    missingId: {
      id = AppResources.ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.ViewIds.overlay;
      // Fetched as a plain View, so the null check runs before SplashBinding.bind. If that nested
      // bind throws, its exception leaves this method and skips the remaining lookups; the same
      // holds for each nested bind below.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      SplashBinding binding_overlay = SplashBinding.bind(overlay);

      id = AppResources.ViewIds.chat_panel;
      View chatPanel = ViewBindings.findChildViewById(rootView, id);
      if (chatPanel == null) {
        break missingId;
      }
      ShoppingLiveOverlayBinding binding_chatPanel = ShoppingLiveOverlayBinding.bind(chatPanel);

      id = AppResources.ViewIds.product_panel;
      View productPanel = ViewBindings.findChildViewById(rootView, id);
      if (productPanel == null) {
        break missingId;
      }
      ImageStubBinding binding_productPanel = ImageStubBinding.bind(productPanel);

      // root2 is the root itself, cast without any lookup. This cast runs before the later checks,
      // so a root of the wrong type fails here with ClassCastException even if a later child is
      // also missing.
      PrismConstraintLayout root2 = (PrismConstraintLayout) rootView;

      id = AppResources.ViewIds.top_controls;
      View topControls = ViewBindings.findChildViewById(rootView, id);
      if (topControls == null) {
        break missingId;
      }
      // Both control panels use the same binding class on different IDs, so each gets its own
      // independent instance.
      ViewPanelBinding binding_topControls = ViewPanelBinding.bind(topControls);

      id = AppResources.ViewIds.bottom_controls;
      View bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }
      ViewPanelBinding binding_bottomControls = ViewPanelBinding.bind(bottomControls);

      id = AppResources.ViewIds.double_tap_view;
      ShoppingLiveCustomDoubleTapView doubleTapView = ViewBindings.findChildViewById(rootView, id);
      if (doubleTapView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.player_view;
      PrismPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.constraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      // The stubs are looked up by their stub type, so bind should run before any of them is
      // inflated, because inflating a stub removes it from the hierarchy.
      id = AppResources.ViewIds.stub_top;
      ViewStub stubTop = ViewBindings.findChildViewById(rootView, id);
      if (stubTop == null) {
        break missingId;
      }

      id = AppResources.ViewIds.stub_bottom;
      ViewStub stubBottom = ViewBindings.findChildViewById(rootView, id);
      if (stubBottom == null) {
        break missingId;
      }

      id = AppResources.ViewIds.stub_left;
      ViewStub stubLeft = ViewBindings.findChildViewById(rootView, id);
      if (stubLeft == null) {
        break missingId;
      }

      id = AppResources.ViewIds.stub_right;
      ViewStub stubRight = ViewBindings.findChildViewById(rootView, id);
      if (stubRight == null) {
        break missingId;
      }

      // video_view here differs from the pip_video_view ID that the picture-in-picture binding
      // uses.
      id = AppResources.ViewIds.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // guideView is bound to zoom_guide_view; the field name leaves out the zoom prefix of the
      // ID.
      id = AppResources.ViewIds.zoom_guide_view;
      ShoppingLiveZoomGuideView guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.zoom_layout;
      ShoppingLiveCustomZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // The root is cast again here for rootView, so this argument and root2 refer to the same
      // instance.
      return new PlayerLayoutBinding((PrismConstraintLayout) rootView, container, binding_overlay,
          binding_chatPanel, binding_productPanel, root2, binding_topControls, binding_bottomControls,
          doubleTapView, playerView, constraintContainer, stubTop, stubBottom, stubLeft, stubRight,
          videoView, guideView, zoomLayout);
    }
    // id holds the last ID tried, which is the first one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
