/*
 * Collects the views of the live_viewer_layout tree into one object, with a final field per view.
 * inflate builds the tree from the layout resource and passes its root to bind. bind checks each
 * required id in a fixed order, stops at the first miss and throws a NullPointerException that
 * names it. Some ids point at included sub-layouts: bind finds their root view and hands it to
 * that sub-layout's own binding class, so the result holds nested binding objects. The root itself
 * is stored twice, as rootLayout and as containerLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.ui.ShoppingLiveEventBannerCloseDetectLayout;
import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveCustomSubtitleTextview;
import com.navercorp.android.selective.livecommerceviewer.ui.tooltip.ShoppingSolreRaToolTipView;

import app.solrera.constants.AppResources;

public final class SolreRaLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind stores the same reference in
   * containerLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  /**
   * Nested binding built from the view found under live_viewer_top_bar; the views of that included
   * layout are reached through it, not through fields of this class.
   */
  @NonNull
  public final ToolTipBinding2 topBarBinding;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TwoTextViewBinding bannerBinding;

  @NonNull
  public final ShoppingLiveEventBannerCloseDetectLayout bannerCloseDetectLayout;

  @NonNull
  public final ThreeTextBinding bottomBinding;

  @NonNull
  public final ImagesRecyclerTextBinding controlsBinding;

  @NonNull
  public final IncludedSpaceBinding overlayBinding;

  @NonNull
  public final LikeLottieBinding infoBinding;

  @NonNull
  public final DetailSectionsBinding statusBinding;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageTextBinding2 chatBinding;

  @NonNull
  public final StubContainerBinding productBinding;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TitleBarBinding progressBinding;

  /**
   * Not found by id: bind assigns the root view itself, so this is the same reference getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ShoppingSolreRaToolTipView toolTipView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ShoppingLiveCustomSubtitleTextview subtitleTextView;

  @NonNull
  public final ShoppingSolreRaToolTipView secondToolTipView;

  @NonNull
  public final ViewStubIncludeBinding footerBinding;

  @NonNull
  public final View divider;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ViewStub stubView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private SolreRaLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Guideline guideline, @NonNull ImageView imageView,
      @NonNull ToolTipBinding2 topBarBinding, @NonNull ConstraintLayout contentLayout,
      @NonNull TwoTextViewBinding bannerBinding,
      @NonNull ShoppingLiveEventBannerCloseDetectLayout bannerCloseDetectLayout,
      @NonNull ThreeTextBinding bottomBinding, @NonNull ImagesRecyclerTextBinding controlsBinding,
      @NonNull IncludedSpaceBinding overlayBinding, @NonNull LikeLottieBinding infoBinding,
      @NonNull DetailSectionsBinding statusBinding, @NonNull CardView cardView,
      @NonNull ImageTextBinding2 chatBinding, @NonNull StubContainerBinding productBinding,
      @NonNull ConstraintLayout bottomLayout, @NonNull TitleBarBinding progressBinding,
      @NonNull ConstraintLayout containerLayout, @NonNull ShoppingSolreRaToolTipView toolTipView,
      @NonNull Space spacer, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView timeText, @NonNull TextView countText, @NonNull TextView descriptionText,
      @NonNull ShoppingLiveCustomSubtitleTextview subtitleTextView,
      @NonNull ShoppingSolreRaToolTipView secondToolTipView,
      @NonNull ViewStubIncludeBinding footerBinding, @NonNull View divider,
      @NonNull LottieAnimationView animationView, @NonNull ViewStub stubView) {
    this.rootLayout = rootLayout;
    this.guideline = guideline;
    this.imageView = imageView;
    this.topBarBinding = topBarBinding;
    this.contentLayout = contentLayout;
    this.bannerBinding = bannerBinding;
    this.bannerCloseDetectLayout = bannerCloseDetectLayout;
    this.bottomBinding = bottomBinding;
    this.controlsBinding = controlsBinding;
    this.overlayBinding = overlayBinding;
    this.infoBinding = infoBinding;
    this.statusBinding = statusBinding;
    this.cardView = cardView;
    this.chatBinding = chatBinding;
    this.productBinding = productBinding;
    this.bottomLayout = bottomLayout;
    this.progressBinding = progressBinding;
    this.containerLayout = containerLayout;
    this.toolTipView = toolTipView;
    this.spacer = spacer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.countText = countText;
    this.descriptionText = descriptionText;
    this.subtitleTextView = subtitleTextView;
    this.secondToolTipView = secondToolTipView;
    this.footerBinding = footerBinding;
    this.divider = divider;
    this.animationView = animationView;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SolreRaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so there are no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolreRaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the root of live_viewer_layout instead of parent, so bind gets
    // the tree it expects; attaching is done separately below.
    View root = inflater.inflate(AppResources.layout.live_viewer_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolreRaLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id naming the view just found
      // missing. Because lookups run top to bottom, when several views are absent only the first
      // in this order is reported.
      id = AppResources.id.live_viewer_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_top_bar;
      // Only presence is checked here; the found view is then passed to ToolTipBinding2.bind as
      // the root of the included layout.
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }
      ToolTipBinding2 topBarBinding = ToolTipBinding2.bind(v1);

      id = AppResources.id.live_viewer_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_banner;
      // Same pattern as the top bar: v1 to v11 are roots of included layouts, and each is wrapped
      // by its own binding type right after its null check.
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }
      TwoTextViewBinding bannerBinding = TwoTextViewBinding.bind(v2);

      id = AppResources.id.live_viewer_banner_close_detect_layout;
      // findChildViewById is generic, so the declared type of the variable decides the cast; a
      // view of another class under this id throws ClassCastException at the assignment instead of
      // taking the missing-view path.
      ShoppingLiveEventBannerCloseDetectLayout bannerCloseDetectLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerCloseDetectLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_bottom;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }
      ThreeTextBinding bottomBinding = ThreeTextBinding.bind(v3);

      id = AppResources.id.live_viewer_controls;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }
      ImagesRecyclerTextBinding controlsBinding = ImagesRecyclerTextBinding.bind(v4);

      id = AppResources.id.live_viewer_overlay;
      View v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }
      IncludedSpaceBinding overlayBinding = IncludedSpaceBinding.bind(v5);

      id = AppResources.id.live_viewer_info;
      View v6 = ViewBindings.findChildViewById(rootView, id);
      if (v6 == null) {
        break missingId;
      }
      LikeLottieBinding infoBinding = LikeLottieBinding.bind(v6);

      id = AppResources.id.live_viewer_status;
      View v7 = ViewBindings.findChildViewById(rootView, id);
      if (v7 == null) {
        break missingId;
      }
      DetailSectionsBinding statusBinding = DetailSectionsBinding.bind(v7);

      id = AppResources.id.live_viewer_card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_chat;
      View v8 = ViewBindings.findChildViewById(rootView, id);
      if (v8 == null) {
        break missingId;
      }
      ImageTextBinding2 chatBinding = ImageTextBinding2.bind(v8);

      id = AppResources.id.live_viewer_product;
      View v9 = ViewBindings.findChildViewById(rootView, id);
      if (v9 == null) {
        break missingId;
      }
      StubContainerBinding productBinding = StubContainerBinding.bind(v9);

      id = AppResources.id.live_viewer_bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_progress;
      View v10 = ViewBindings.findChildViewById(rootView, id);
      if (v10 == null) {
        break missingId;
      }
      TitleBarBinding progressBinding = TitleBarBinding.bind(v10);

      // No lookup and no change to id: the root cast always succeeds at this point, so a miss
      // further down still reports its own id rather than the bottom layout's.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = AppResources.id.live_viewer_tool_tip;
      // Two fields share the ShoppingSolreRaToolTipView type and are told apart only by id: this
      // one uses live_viewer_tool_tip, and secondToolTipView uses live_viewer_second_tool_tip.
      ShoppingSolreRaToolTipView toolTipView = ViewBindings.findChildViewById(rootView, id);
      if (toolTipView == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_subtitle_text_view;
      // A separate view from subtitleText, found under its own id with the custom subtitle type.
      ShoppingLiveCustomSubtitleTextview subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_second_tool_tip;
      ShoppingSolreRaToolTipView secondToolTipView = ViewBindings.findChildViewById(rootView, id);
      if (secondToolTipView == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_footer;
      View v11 = ViewBindings.findChildViewById(rootView, id);
      if (v11 == null) {
        break missingId;
      }
      ViewStubIncludeBinding footerBinding = ViewStubIncludeBinding.bind(v11);

      id = AppResources.id.live_viewer_divider;
      // Declared as a plain View, so any view class under live_viewer_divider is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_animation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = AppResources.id.live_viewer_stub;
      // bind must run before this stub is inflated, because ViewStub.inflate removes the stub from
      // its parent and this lookup would then return null.
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      // Reached only after every lookup above found its view; nested bindings are already built at
      // this point and are passed in alongside the plain views.
      return new SolreRaLayoutBinding((ConstraintLayout) rootView, guideline, imageView,
          topBarBinding, contentLayout, bannerBinding, bannerCloseDetectLayout, bottomBinding,
          controlsBinding, overlayBinding, infoBinding, statusBinding, cardView, chatBinding,
          productBinding, bottomLayout, progressBinding, containerLayout, toolTipView, spacer,
          titleText, subtitleText, timeText, countText, descriptionText, subtitleTextView,
          secondToolTipView, footerBinding, divider, animationView, stubView);
    }
    // For example, if live_viewer_banner and live_viewer_title are both absent, the break after
    // the banner lookup fires first, so only the banner's id is reported. Anything built before
    // the break, nested bindings included, is discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
