/*
 * Wraps the web view page layout, exposing its content container and web view as typed fields.
 * inflate passes no parent to inflateWithParent, which inflates without attaching, optionally adds
 * the view to the parent, and calls bind. bind casts the root first, then needs only the web view
 * lookup to succeed.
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

import com.garnotra.ec.main.Cafe24WebViewView;

import res.R2;

/**
 * Binding class for the web view layout.
 */
public final class WebViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * Not looked up: bind assigns the cast root, so content and getRoot() are the same object.
     */
    @NonNull
    public final RelativeLayout content;

    /**
     * Must be of this exact custom web view type, since the lookup result is assigned to a
     * variable of that type.
     */
    @NonNull
    public final Cafe24WebViewView webView;

    private WebViewBinding(
            @NonNull RelativeLayout root,
            @NonNull RelativeLayout content,
            @NonNull Cafe24WebViewView webView) {
        this.root = root;
        this.content = content;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Inflated with attach false so bind gets the layout root rather than the parent.
        View root = inflater.inflate(R2.AppLayouts.web_view_page, parent, false);

        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View view) {
        // Cast before the lookup, so a root that is not a RelativeLayout throws ClassCastException
        // before the web view id is checked.
        RelativeLayout root = (RelativeLayout) view;

        int webViewId = R2.AppIds.web_view;
        Cafe24WebViewView webView = ViewBindings.findChildViewById(view, webViewId);

        if (webView != null) {
            return new WebViewBinding(root, root, webView);
        }

        // Only one id is looked up, so a failure always names the web view id.
        String missingId = view.getResources().getResourceName(webViewId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
