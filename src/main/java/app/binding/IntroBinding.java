/*
 * Wraps the intro layout so callers get its root RelativeLayout and its IntroView child as typed
 * fields. Both inflate overloads end in bind, which looks the child up by id and either builds the
 * binding or throws with the missing id's name.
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

import com.garnotra.ec.intro.IntroView;

/**
 * A view binding class for the intro layout.
 */
public final class IntroBinding implements ViewBinding {
    /**
    * The root view of this view binding which matches the root view of the layout file.
    */
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final IntroView introView;

    private IntroBinding(@NonNull RelativeLayout root, @NonNull IntroView introView) {
        this.root = root;
        this.introView = introView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static IntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from the
        // parent without attaching the view; attaching happens below, so attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(resources.R2.AppLayouts.intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntroBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before the lookup so that after the break it still holds the id that was
        // not found.
        missingId: {
            id = resources.R2.AppIds.intro_view;
            IntroView introView = ViewBindings.findChildViewById(rootView, id);
            if (introView == null) {
                break missingId;
            }

            return new IntroBinding((RelativeLayout) rootView, introView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
