package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for an included header: the including layout's binding hands it the included root, and it
 * binds no views of its own.
 */
public final class ItemHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        return new ItemHeaderBinding(rootView);
    }
}
