/*
 * Holds typed references to the info card layout: a constraint Group, two icons, an inner
 * container and six text views under a ConstraintLayout root. inflate loads the layout without
 * attaching it, adds it to the parent only on request, and passes the root to bind. bind resolves
 * ten IDs in a fixed order, throws a NullPointerException naming the first one not found, and only
 * then casts the root and builds the instance through the private constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class InfoCardBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group helper, which controls the visibility of the views it references.
     * bind requires it like any other child.
     */
    @NonNull public final Group contentGroup;
    @NonNull public final AppCompatImageView firstIcon;
    @NonNull public final AppCompatImageView secondIcon;
    /**
     * A nested ConstraintLayout found by its own ID, separate from the root.
     */
    @NonNull public final ConstraintLayout infoContainer;

    /**
     * Each of the six text views is looked up by its own ID; all six are required.
     */
    @NonNull public final AppCompatTextView firstInfoText;
    @NonNull public final AppCompatTextView secondInfoText;
    @NonNull public final AppCompatTextView thirdInfoText;
    @NonNull public final AppCompatTextView fourthInfoText;
    @NonNull public final AppCompatTextView fifthInfoText;
    @NonNull public final AppCompatTextView sixthInfoText;

    private InfoCardBinding(@NonNull ConstraintLayout rootView,
                            @NonNull Group contentGroup,
                            @NonNull AppCompatImageView firstIcon,
                            @NonNull AppCompatImageView secondIcon,
                            @NonNull ConstraintLayout infoContainer,
                            @NonNull AppCompatTextView firstInfoText,
                            @NonNull AppCompatTextView secondInfoText,
                            @NonNull AppCompatTextView thirdInfoText,
                            @NonNull AppCompatTextView fourthInfoText,
                            @NonNull AppCompatTextView fifthInfoText,
                            @NonNull AppCompatTextView sixthInfoText) {
        this.rootView = rootView;
        this.contentGroup = contentGroup;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.infoContainer = infoContainer;
        this.firstInfoText = firstInfoText;
        this.secondInfoText = secondInfoText;
        this.thirdInfoText = thirdInfoText;
        this.fourthInfoText = fourthInfoText;
        this.fifthInfoText = fifthInfoText;
        this.sixthInfoText = sixthInfoText;
    }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static InfoCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no parent-generated layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoCardBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attach) {
        // Inflating unattached makes the call return the layout root rather than the parent; the
        // parent only shapes layout params.
        View root = inflater.inflate(AppResources.LayoutIds.infoCard, parent, false);
        // parent must be non-null when attach is true, otherwise addView throws a
        // NullPointerException.
        if (attach) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static InfoCardBinding bind(@NonNull View v) {
        // id is overwritten before each lookup, so on failure it still holds the ID that was not
        // found, and missing reports that ID.
        int id;

        id = AppResources.ViewIds.contentGroup;
        // The generic result is cast to Group; a view of another class under this ID throws
        // ClassCastException instead of returning null.
        Group contentGroup = ViewBindings.findChildViewById(v, id); if (contentGroup == null) throw missing(v,id);

        id = AppResources.ViewIds.firstIcon;
        AppCompatImageView firstIcon = ViewBindings.findChildViewById(v, id); if (firstIcon == null) throw missing(v,id);

        id = AppResources.ViewIds.secondIcon;
        AppCompatImageView secondIcon = ViewBindings.findChildViewById(v, id); if (secondIcon == null) throw missing(v,id);

        id = AppResources.ViewIds.infoContainer;
        ConstraintLayout infoContainer = ViewBindings.findChildViewById(v, id); if (infoContainer == null) throw missing(v,id);

        id = AppResources.ViewIds.firstInfoText;
        AppCompatTextView firstInfoText = ViewBindings.findChildViewById(v, id); if (firstInfoText == null) throw missing(v,id);

        id = AppResources.ViewIds.secondInfoText;
        AppCompatTextView secondInfoText = ViewBindings.findChildViewById(v, id); if (secondInfoText == null) throw missing(v,id);

        id = AppResources.ViewIds.thirdInfoText;
        AppCompatTextView thirdInfoText = ViewBindings.findChildViewById(v, id); if (thirdInfoText == null) throw missing(v,id);

        id = AppResources.ViewIds.fourthInfoText;
        AppCompatTextView fourthInfoText = ViewBindings.findChildViewById(v, id); if (fourthInfoText == null) throw missing(v,id);

        id = AppResources.ViewIds.fifthInfoText;
        AppCompatTextView fifthInfoText = ViewBindings.findChildViewById(v, id); if (fifthInfoText == null) throw missing(v,id);

        id = AppResources.ViewIds.sixthInfoText;
        AppCompatTextView sixthInfoText = ViewBindings.findChildViewById(v, id); if (sixthInfoText == null) throw missing(v,id);

        // Arguments must follow the constructor's order. The six same-typed text views would
        // compile in any order, so a swap would go unnoticed. The root cast runs only after every
        // lookup has passed.
        return new InfoCardBinding((ConstraintLayout) v, contentGroup, firstIcon, secondIcon, infoContainer, firstInfoText, secondInfoText, thirdInfoText, fourthInfoText, fifthInfoText, sixthInfoText);
    }

    /**
     * getResourceName throws Resources.NotFoundException if the ID is unknown to the resources.
     */
    private static NullPointerException missing(View root, int id) {
        String n = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + n);
    }
}
