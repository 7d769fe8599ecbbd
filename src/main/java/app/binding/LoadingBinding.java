/*
 * Gives typed access to the loading layout's image, progress bar and inner layout, plus its root
 * RelativeLayout. inflate builds the view tree and hands it to bind. bind looks up each child in a
 * fixed order and stops at the first one that is missing, throwing a NullPointerException that
 * names it. The root view is stored twice, once as root and once as outerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the loading layout.
 */
public final class LoadingBinding implements ViewBinding {
    /**
    * The root view of this view binding which matches the root view of the layout file.
    */
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout innerLayout;
    /**
     * This is the same object that getRoot returns, because bind passes rootView for both
     * constructor arguments.
     */
    @NonNull
    public final RelativeLayout outerLayout;

    private LoadingBinding(
        @NonNull RelativeLayout root,
        @NonNull ImageView imageView,
        @NonNull ProgressBar progressBar,
        @NonNull RelativeLayout innerLayout,
        @NonNull RelativeLayout outerLayout
    ) {
        this.root = root;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.innerLayout = innerLayout;
        this.outerLayout = outerLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done in the next step, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(resources.R2.AppLayouts.loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order image, progress bar, inner layout. If the progress bar and
        // the inner layout are both absent, only the progress bar's id is reported, because the
        // first failed check breaks out of the block.
        missingId: {
            id = resources.R2.AppIds.loading_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = resources.R2.AppIds.loading_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = resources.R2.AppIds.loading_inner_layout;
            RelativeLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) {
                break missingId;
            }

            // The root layout also serves as the outer layout.
            RelativeLayout outerLayout = (RelativeLayout) rootView;

            return new LoadingBinding(outerLayout, imageView, progressBar, innerLayout, outerLayout);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // identifies the view by name rather than by a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
