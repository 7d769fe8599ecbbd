/*
 * Binds web_view_layout. inflate builds the tree and passes its root to bind. bind looks up two
 * guidelines, an inner ConstraintLayout, four AppCompatTextViews and a WebView by id, then stores
 * them with the root in final fields. Lookups run in a fixed order, and the first one that finds
 * nothing ends bind with a NullPointerException naming that id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class WebViewLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; contentRoot holds the same reference.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Not an id lookup: bind stores the root view here, so it is the same object as rootLayout.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView linkText;

  @NonNull
  public final WebView webView;

  private WebViewLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Guideline topGuideline, @NonNull Guideline bottomGuideline,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout contentRoot,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView bodyText,
      @NonNull AppCompatTextView footerText, @NonNull AppCompatTextView linkText,
      @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.contentLayout = contentLayout;
    this.contentRoot = contentRoot;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.footerText = footerText;
    this.linkText = linkText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root rather than parent, which is what bind expects;
    // parent only supplies layout params.
    View root = inflater.inflate(AppResources.layout.web_view_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup lets a break carry the missing view's id out of the block.
      id = AppResources.id.web_view_top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = AppResources.id.web_view_bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = AppResources.id.web_view_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast does not touch id, so a miss among the text views below still reports its own id
      // rather than web_view_content_layout.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = AppResources.id.web_view_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.id.web_view_body;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = AppResources.id.web_view_footer;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = AppResources.id.web_view_link;
      AppCompatTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = AppResources.id.web_view_page;
      // Only the WebView's presence is checked; bind does no WebView setup.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; every lookup
      // above has already found its view.
      return new WebViewLayoutBinding((ConstraintLayout) rootView, topGuideline, bottomGuideline,
          contentLayout, contentRoot, titleText, bodyText, footerText, linkText, webView);
    }
    // For example, if only web_view_link is missing, the six lookups before it succeed, id is set
    // to web_view_link, the break fires, and the message ends with that id's full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
