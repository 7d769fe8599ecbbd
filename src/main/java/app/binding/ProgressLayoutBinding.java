/*
 * Binds a progress layout rooted in a RelativeLayout that holds an ImageView, a ProgressBar, four
 * nested RelativeLayouts and a title TextView. Callers get an instance from inflate,
 * inflateWithParent or bind. The first two inflate the layout and hand the view to bind. bind
 * checks seven children in a fixed order and returns only when all exist, so every field of a
 * built instance is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import core.R2;

public final class ProgressLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final RelativeLayout middleLayout;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final TextView titleText;

    private ProgressLayoutBinding(@NonNull RelativeLayout root, @NonNull ImageView imageView, @NonNull ProgressBar progressBar, @NonNull RelativeLayout topLayout, @NonNull RelativeLayout middleLayout, @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout footerLayout, @NonNull TextView titleText) {
        this.root = root;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root is not attached and gets no parent-supplied layout params.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ProgressLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView rather than by the inflater, so a null parent with
        // attachToParent true throws at addView.
        View view = inflater.inflate(R2.AppLayouts.progressLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ProgressLayoutBinding bind(@NonNull View rootView) {
        // id is set before each lookup and not changed after it, so when a lookup fails, id still
        // holds that child's id. Example: if imageView, progressBar and topLayout are found but
        // middleLayout is not, the exception names middleLayout, and the lookups for bottomLayout,
        // footerLayout and titleText never run.
        int id;
        View view;
        id = R2.AppIds.imageView;
        view = ViewBindings.findChildViewById(rootView, id);
        ImageView imageView = (ImageView) view;
        if (imageView != null) {
            id = R2.AppIds.progressBar;
            view = ViewBindings.findChildViewById(rootView, id);
            // Each cast assumes the view with that id has the declared type. A different type
            // throws ClassCastException instead of the missing-view exception.
            ProgressBar progressBar = (ProgressBar) view;
            if (progressBar != null) {
                id = R2.AppIds.topLayout;
                view = ViewBindings.findChildViewById(rootView, id);
                RelativeLayout topLayout = (RelativeLayout) view;
                if (topLayout != null) {
                    id = R2.AppIds.middleLayout;
                    view = ViewBindings.findChildViewById(rootView, id);
                    RelativeLayout middleLayout = (RelativeLayout) view;
                    if (middleLayout != null) {
                        id = R2.AppIds.bottomLayout;
                        view = ViewBindings.findChildViewById(rootView, id);
                        RelativeLayout bottomLayout = (RelativeLayout) view;
                        if (bottomLayout != null) {
                            id = R2.AppIds.footerLayout;
                            view = ViewBindings.findChildViewById(rootView, id);
                            RelativeLayout footerLayout = (RelativeLayout) view;
                            if (footerLayout != null) {
                                id = R2.AppIds.titleText;
                                view = ViewBindings.findChildViewById(rootView, id);
                                TextView titleText = (TextView) view;
                                if (titleText != null) {
                                    // rootView is cast to RelativeLayout only here, so a root of
                                    // any other type fails only after all seven children were
                                    // found.
                                    return new ProgressLayoutBinding((RelativeLayout) rootView, imageView, progressBar, topLayout, middleLayout, bottomLayout, footerLayout, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any of the seven failed checks. The message uses the resource name of id,
        // which is the first child not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
