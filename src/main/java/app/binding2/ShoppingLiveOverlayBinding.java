/*
 * Binds the overlay layout of a live shopping player whose root is a
 * ShoppingLiveCustomOverlayLayout. It exposes the play button, seek thumbnail, poster, bottom
 * overlay, replay index views, seek bar, three time texts and a subtitle text. One child, the top
 * bar, is not stored as a view but wrapped in a nested TextDividerBinding made from it. bind looks
 * up twelve ids in order, building the nested binding as soon as the top bar is found, and throws
 * a NullPointerException naming the first missing id. The inflate overloads create the tree and
 * end in bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.R;

import com.naver.prismplayer.ui.component.viewgroup.BottomOverlayLayout;
import com.navercorp.android.selective.livecommerceviewer.ui.player.CustomHorizontalScrollviewReplayIndexList;
import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveCustomOverlayLayout;
import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveCustomPlayControlButton;
import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveCustomRemainedPlayTimeTextView;
import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveCustomSeekBar;
import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveCustomSeekThumbnailImageView;
import com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom.ShoppingLiveCustomSubtitleTextview;

public final class ShoppingLiveOverlayBinding implements ViewBinding {
  @NonNull
  private final ShoppingLiveCustomOverlayLayout rootLayout;

  @NonNull
  public final ShoppingLiveCustomPlayControlButton playControlButton;

  @NonNull
  public final ShoppingLiveCustomSeekThumbnailImageView seekThumbnail;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final BottomOverlayLayout bottomOverlay;

  /**
   * Holds the nested binding object built from the top bar view, not the view itself.
   */
  @NonNull
  public final TextDividerBinding topBarBinding;

  @NonNull
  public final LinearLayout indexContainer;

  @NonNull
  public final CustomHorizontalScrollviewReplayIndexList replayIndexList;

  @NonNull
  public final ShoppingLiveCustomSeekBar seekBar;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final ShoppingLiveCustomRemainedPlayTimeTextView remainedPlayTimeText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final ShoppingLiveCustomSubtitleTextview subtitleText;

  private ShoppingLiveOverlayBinding(@NonNull ShoppingLiveCustomOverlayLayout rootLayout,
      @NonNull ShoppingLiveCustomPlayControlButton playControlButton,
      @NonNull ShoppingLiveCustomSeekThumbnailImageView seekThumbnail,
      @NonNull ImageView posterImage, @NonNull BottomOverlayLayout bottomOverlay,
      @NonNull TextDividerBinding topBarBinding, @NonNull LinearLayout indexContainer,
      @NonNull CustomHorizontalScrollviewReplayIndexList replayIndexList,
      @NonNull ShoppingLiveCustomSeekBar seekBar, @NonNull TextView currentTimeText,
      @NonNull ShoppingLiveCustomRemainedPlayTimeTextView remainedPlayTimeText,
      @NonNull TextView totalTimeText, @NonNull ShoppingLiveCustomSubtitleTextview subtitleText) {
    this.rootLayout = rootLayout;
    this.playControlButton = playControlButton;
    this.seekThumbnail = seekThumbnail;
    this.posterImage = posterImage;
    this.bottomOverlay = bottomOverlay;
    this.topBarBinding = topBarBinding;
    this.indexContainer = indexContainer;
    this.replayIndexList = replayIndexList;
    this.seekBar = seekBar;
    this.currentTimeText = currentTimeText;
    this.remainedPlayTimeText = remainedPlayTimeText;
    this.totalTimeText = totalTimeText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ShoppingLiveCustomOverlayLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShoppingLiveOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingLiveOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params during inflation. The view is added
    // afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_view_shopping_live_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingLiveOverlayBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error message after it can report whichever id was
    // being looked up when a break happened.
    int id;
    missingId: {
      id = R.id.img_play_control_btn;
      ShoppingLiveCustomPlayControlButton playControlButton = ViewBindings.findChildViewById(rootView, id);
      if (playControlButton == null) {
        break missingId;
      }

      id = R.id.img_seek_thumbnail;
      ShoppingLiveCustomSeekThumbnailImageView seekThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (seekThumbnail == null) {
        break missingId;
      }

      id = R.id.img_poster;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.btm_overlay_layout;
      BottomOverlayLayout bottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomOverlay == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      // Fetched as a plain View because here it only has to exist; its typed children come from
      // the nested bind call that follows.
      View topBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (topBarBinding == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so any exception it throws
      // propagates from here even if later views are also missing.
      TextDividerBinding binding_topBarBinding = TextDividerBinding.bind(topBarBinding);

      id = R.id.layout_replay_index;
      LinearLayout indexContainer = ViewBindings.findChildViewById(rootView, id);
      if (indexContainer == null) {
        break missingId;
      }

      id = R.id.rv_replay_index;
      CustomHorizontalScrollviewReplayIndexList replayIndexList = ViewBindings.findChildViewById(rootView, id);
      if (replayIndexList == null) {
        break missingId;
      }

      id = R.id.seekbar;
      ShoppingLiveCustomSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.txt_now_time;
      TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      // Example: if every id up to txt_now_time resolves but this one does not, the message names
      // this id's resource, and the last two ids are never tried.
      id = R.id.txt_remove_time;
      ShoppingLiveCustomRemainedPlayTimeTextView remainedPlayTimeText = ViewBindings.findChildViewById(rootView, id);
      if (remainedPlayTimeText == null) {
        break missingId;
      }

      id = R.id.txt_end_time;
      TextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      id = R.id.txt_subtitles;
      ShoppingLiveCustomSubtitleTextview subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ShoppingLiveCustomOverlayLayout; any other root
      // type fails with ClassCastException.
      return new ShoppingLiveOverlayBinding((ShoppingLiveCustomOverlayLayout) rootView,
          playControlButton, seekThumbnail, posterImage, bottomOverlay, binding_topBarBinding,
          indexContainer, replayIndexList, seekBar, currentTimeText, remainedPlayTimeText,
          totalTimeText, subtitleText);
    }
    // getResourceName maps the failed numeric id to its resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
