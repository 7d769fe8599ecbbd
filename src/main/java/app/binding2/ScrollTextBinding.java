/*
 * Binds the scrollText layout, a ScrollView root holding one AppCompat text view. bind finds that
 * text view by id and returns a holder that never changes, or throws a NullPointerException naming
 * the id if it is absent. Both inflate methods end in bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

/*Scroll View*/
public final class ScrollTextBinding implements ViewBinding
{
    @NonNull
    private final ScrollView root;

    @NonNull
    public final AppCompatTextView text;

    private ScrollTextBinding(@NonNull ScrollView root, @NonNull AppCompatTextView text)
    {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public ScrollView getRoot()
    {
        return root;
    }

    @NonNull
    public static ScrollTextBinding bind(@NonNull View view)
    {
        int id;
        missingId:
        {
            // With a single lookup, this is the only id the error can ever name.
            id = AppResources.ViewIds.scrollTextView;
            AppCompatTextView text = ViewBindings.findChildViewById(view, id);
            if (text == null)
            {
                break missingId;
            }

            // The root must be a ScrollView; the cast comes after the lookup, so a missing text
            // view is reported first.
            return new ScrollTextBinding((ScrollView) view, text);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScrollTextBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ScrollTextBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Left unattached by the inflater so that bind receives the ScrollView, not parent; a true
        // attachToParent needs a non-null parent.
        View view = inflater.inflate(AppResources.LayoutIds.scrollText, parent, false);
        if (attachToParent)
        {
            parent.addView(view);
        }

        return bind(view);
    }
}
