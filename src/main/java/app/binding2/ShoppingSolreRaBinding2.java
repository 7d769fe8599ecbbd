/*
 * Binds a layout whose ConstraintLayout root holds a cover image, frames, panels, a list, a title
 * and two included layouts that get their own nested bindings. bind casts the root, then checks
 * children in a fixed order, stopping at the first missing id and throwing with its resource name.
 * For each included layout it finds the include's root view by id and hands it to that layout's
 * own bind, so the nested views are reached through controls and header. The container field is
 * the root itself, not a looked-up child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ShoppingSolreRaBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * Alias of root, because bind passes the same cast root for both.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ConstraintLayout content;

    /**
     * Nested binding over the included layout found by the controls id; its views are reached
     * through this object, not as fields of this class.
     */
    @NonNull
    public final CardImageBinding2 controls;

    @NonNull
    public final ThumbnailCardBinding header;

    @NonNull
    public final ConstraintLayout panel;

    @NonNull
    public final FrameLayout overlay;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView title;

    private ShoppingSolreRaBinding2(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout container,
            @NonNull ImageView cover,
            @NonNull FrameLayout frame,
            @NonNull ConstraintLayout content,
            @NonNull CardImageBinding2 controls,
            @NonNull ThumbnailCardBinding header,
            @NonNull ConstraintLayout panel,
            @NonNull FrameLayout overlay,
            @NonNull RecyclerView list,
            @NonNull TextView title) {
        this.root = root;
        this.container = container;
        this.cover = cover;
        this.frame = frame;
        this.content = content;
        this.controls = controls;
        this.header = header;
        this.panel = panel;
        this.overlay = overlay;
        this.list = list;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShoppingSolreRaBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShoppingSolreRaBinding2 inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false, so the returned view is the layout root that bind casts; attaching
        // happens afterwards and needs a non-null parent.
        View root = inflater.inflate(AppResources.LayoutIds.shoppingSolreRa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoppingSolreRaBinding2 bind(@NonNull View rootView) {
        ConstraintLayout root;
        int id;
        // The cast runs before any lookup, so a root of the wrong class throws ClassCastException
        // before any child is checked.
        root = (ConstraintLayout) rootView;

        // Lookups run cover, frame, content, controls, header, panel, overlay, list, title; a
        // break at the first absent one skips the return and reaches the throw below.
        MissingId: {
            id = AppResources.ViewIds.viewerCover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.viewerFrame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.viewerContent;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.viewerControls;
            // Fetched as a plain View because the include's root is handed to the nested bind
            // rather than stored here.
            View controlsRoot = ViewBindings.findChildViewById(rootView, id);
            if (controlsRoot == null) {
                break MissingId;
            }
            // Included layout, bound through its own binding
            CardImageBinding2 controls = CardImageBinding2.bind(controlsRoot);

            // The nested bind has already run by this point, so an exception from it propagates
            // unchanged, without this method's message, and stops binding before header and the
            // later ids are checked.
            id = AppResources.ViewIds.viewerHeader;
            View headerRoot = ViewBindings.findChildViewById(rootView, id);
            if (headerRoot == null) {
                break MissingId;
            }
            // Included layout, bound through its own binding
            ThumbnailCardBinding header = ThumbnailCardBinding.bind(headerRoot);

            id = AppResources.ViewIds.viewerPanel;
            ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.viewerOverlay;
            FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.viewerList;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break MissingId;
            }

            id = AppResources.ViewIds.viewerTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break MissingId;
            }

            // root fills both the root and container slots; the nested bindings are stored as
            // built, not their root views.
            return new ShoppingSolreRaBinding2(
                    root, root, cover, frame, content, controls, header, panel, overlay, list, title);
        }
        // The message uses the resource name of whichever id was current at the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
