/*
 * Binds the second web view layout: a RelativeLayout root with a frame container, a progress bar,
 * overlay and error frames, a SwipeRefreshLayout and a MyWebView. inflate builds the tree and
 * passes it to bind. bind finds each child by id in a fixed order and throws naming the first
 * missing one; otherwise it returns an instance exposing them as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnotra.ec.webview.MyWebView;

import res.R2;

public final class WebViewBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final FrameLayout errorFrame;

  @NonNull
  public final MyWebView webView;

  private WebViewBinding2(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameContainer,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout overlayFrame,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull FrameLayout errorFrame,
      @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.progressBar = progressBar;
    this.overlayFrame = overlayFrame;
    this.swipeRefresh = swipeRefresh;
    this.errorFrame = errorFrame;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root even when parent is given, and parent still
    // supplies layout params.
    View root = inflater.inflate(R2.AppLayouts.web_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding2 bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the missing child view.
    int id;
    // The order is frame container, progress bar, overlay, swipe refresh, error frame, web view.
    // When both the progress bar and the web view are absent, id holds web_progress_bar at the
    // break.
    missingId: {
      id = R2.AppIds.web_frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R2.AppIds.web_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R2.AppIds.web_overlay_frame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R2.AppIds.web_swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R2.AppIds.web_error_frame;
      FrameLayout errorFrame = ViewBindings.findChildViewById(rootView, id);
      if (errorFrame == null) {
        break missingId;
      }

      id = R2.AppIds.web_view;
      // The assignment types the result as MyWebView, so a view of another class under web_view
      // throws ClassCastException rather than being reported as missing.
      MyWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only once all six children were found.
      return new WebViewBinding2((RelativeLayout) rootView, frameContainer, progressBar,
          overlayFrame, swipeRefresh, errorFrame, webView);
    }
    // getResourceName gives the full package:type/entry name for the id and throws
    // Resources.NotFoundException if it is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
