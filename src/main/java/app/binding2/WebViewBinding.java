/*
 * Binds a layout whose root is itself a CommonWebView, which contains a LottieAnimationView for
 * loading and a BaseWebView. bind treats the root as the web view, then looks up the animation and
 * the inner web view by id. It returns the binding, or throws with the name of the first id that
 * is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.common.ui.webview.BaseWebView;
import com.navercorp.android.selective.livecommerceviewer.common.ui.webview.CommonWebView;

import app.solrera.constants.AppResources;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final CommonWebView rootView;

  @NonNull
  public final BaseWebView baseWebView;

  /**
   * This is the same object as rootView and getRoot(): bind fills both from the root itself, not
   * from a child lookup.
   */
  @NonNull
  public final CommonWebView webView;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  private WebViewBinding(@NonNull CommonWebView rootView, @NonNull BaseWebView baseWebView,
      @NonNull CommonWebView webView, @NonNull LottieAnimationView loadingAnimation) {
    this.rootView = rootView;
    this.baseWebView = baseWebView;
    this.webView = webView;
    this.loadingAnimation = loadingAnimation;
  }

  @Override
  @NonNull
  public CommonWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.LayoutIds.webView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is used directly with no id lookup, so it is never the view reported as missing.
      // A root of another type fails here with ClassCastException.
      CommonWebView webView = (CommonWebView) rootView;
      id = AppResources.ViewIds.webLoadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // This is looked up after the animation, so when both are missing the animation's id is
      // reported.
      id = AppResources.ViewIds.baseWebView;
      BaseWebView baseWebView = ViewBindings.findChildViewById(rootView, id);
      if (baseWebView == null) {
        break missingId;
      }

      return new WebViewBinding((CommonWebView) rootView, baseWebView, webView, loadingAnimation);
    }
    // Resolves the failing numeric id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
