package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for an included panel: the including layout's binding hands it the included root, and it
 * binds no views of its own.
 */
public final class IncludedPanelBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private IncludedPanelBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedPanelBinding bind(@NonNull View rootView) {
        return new IncludedPanelBinding(rootView);
    }
}
