/*
 * Binds the push_noti_box layout to typed fields: a RelativeLayout root holding a FrameLayout, a
 * CoordinatorLayout and a PushNotiBoxView. Inflation goes through inflateAndAttach into bind. bind
 * finds the three children in that order and builds the binding only when all exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnotra.ec.pushbox.PushNotiBoxView;

import resources.R2;

public final class PushNotiBoxBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Typed as PushNotiBoxView, so the view found under push_noti_box must be that class or bind
     * fails with ClassCastException.
     */
    @NonNull
    public final PushNotiBoxView pushNotiBox;

    private PushNotiBoxBinding(@NonNull RelativeLayout relativeLayout, @NonNull FrameLayout frameLayout, @NonNull CoordinatorLayout coordinatorLayout, @NonNull PushNotiBoxView pushNotiBoxView) {
        this.rootView = relativeLayout;
        this.frameLayout = frameLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.pushNotiBox = pushNotiBoxView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PushNotiBoxBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return PushNotiBoxBinding.inflateAndAttach(layoutInflater, null, false);
    }

    @NonNull
    public static PushNotiBoxBinding inflateAndAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only shapes LayoutParams here; attachToRoot false keeps the returned view the
        // layout root, and attaching is left to the flag below.
        View view = layoutInflater.inflate(R2.AppLayouts.push_noti_box, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return PushNotiBoxBinding.bind(view);
    }

    @NonNull
    public static PushNotiBoxBinding bind(@NonNull View view) {
        // findChildViewById searches the descendants of view, so the root itself is not matched
        // against these ids.
        int id = R2.AppIds.frame_layout;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R2.AppIds.coordinator_layout;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, id);
            if (coordinatorLayout != null) {
                id = R2.AppIds.push_noti_box;
                PushNotiBoxView pushNotiBoxView = (PushNotiBoxView) ViewBindings.findChildViewById(view, id);
                if (pushNotiBoxView != null) {
                    return new PushNotiBoxBinding((RelativeLayout) view, frameLayout, coordinatorLayout, pushNotiBoxView);
                }
            }
        }
        // id holds the last id searched; if coordinator_layout is absent, the message ends with
        // its resource name and push_noti_box is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
