/*
 * Binds a loading layout whose RelativeLayout root holds a ProgressBar and a message TextView,
 * both required. inflate creates the tree, and bind resolves the two children in order, progress
 * bar then message. If either is missing, bind throws NullPointerException naming the first
 * missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class LoadingProgressBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressBar;
    @androidx.annotation.NonNull
    public final android.widget.TextView messageText;

    private LoadingProgressBinding(@androidx.annotation.NonNull
    android.widget.RelativeLayout rootView, @androidx.annotation.NonNull
    android.widget.ProgressBar progressBar, @androidx.annotation.NonNull
    android.widget.TextView messageText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @NonNull
    public static LoadingProgressBinding bind(@NonNull View view) {
        // Each failed check falls through to the shared throw below, so id must be set before its
        // lookup. With the progress bar found but the message missing, the error names
        // message_text.
        int id = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = R.id.message_text;
            TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
            if (messageText != null) {
                return new LoadingProgressBinding((RelativeLayout) view, progressBar, messageText);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached, so the caller must add it to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params suited to
        // that parent. addView then attaches it, so attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.loading_progress, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @java.lang.Override
    @androidx.annotation.NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }
}
