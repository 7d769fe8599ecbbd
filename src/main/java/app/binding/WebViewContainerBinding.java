/*
 * Binds the web_view_container layout, which nests another binding. The child found under
 * R.id.layTitle is handed to IncludedPanelBinding.bind, and a MyWebView is then looked up beside
 * it. The root is cast to RelativeLayout only after both succeed. A missing layTitle or myWebView
 * throws with that id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnotra.ec.webview.MyWebView;

import res.R;

public final class WebViewContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludedPanelBinding layTitle;

  @NonNull
  public final MyWebView myWebView;

  private WebViewContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludedPanelBinding layTitle, @NonNull MyWebView myWebView) {
    this.rootView = rootView;
    this.layTitle = layTitle;
    this.myWebView = myWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.layTitle;
      // Looked up as a plain View because it is passed on whole to IncludedPanelBinding.bind
      // rather than stored directly.
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Any exception thrown by IncludedPanelBinding.bind propagates from here, before myWebView
      // is checked.
      IncludedPanelBinding binding_layTitle = IncludedPanelBinding.bind(layTitle);

      id = R.id.myWebView;
      MyWebView myWebView = ViewBindings.findChildViewById(rootView, id);
      if (myWebView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new WebViewContainerBinding((RelativeLayout) rootView, binding_layTitle, myWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
