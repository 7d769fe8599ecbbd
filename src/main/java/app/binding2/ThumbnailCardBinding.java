/*
 * Gives typed access to the thumbnail card layout: four images, an image container and three
 * captions beneath a ConstraintLayout root. The root is kept both privately and as contentLayout.
 * inflate loads the layout unattached, optionally adds it to a parent, and calls bind. bind finds
 * each child by ID, stops at the first absent one with a NullPointerException naming it, then
 * casts the root and fills the private constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class ThumbnailCardBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    /**
     * Same object as the root, because bind passes the root view for both.
     */
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final ImageView firstImage;
    @NonNull public final ImageView secondImage;
    @NonNull public final ImageView thirdImage;
    @NonNull public final ImageView fourthImage;
    /**
     * Child found by the imageContainer ID, distinct from the root.
     */
    @NonNull public final ConstraintLayout imageContainer;
    @NonNull public final TextView firstCaption;
    @NonNull public final TextView secondCaption;
    @NonNull public final TextView thirdCaption;

    /**
     * The constructor order differs from field order. The four ImageView parameters share a type,
     * so a swapped argument in bind would compile yet bind the wrong image.
     */
    private ThumbnailCardBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView firstImage,
                                 @NonNull ImageView secondImage,
                                 @NonNull ImageView thirdImage,
                                 @NonNull ImageView fourthImage,
                                 @NonNull ConstraintLayout imageContainer,
                                 @NonNull ConstraintLayout contentLayout,
                                 @NonNull TextView firstCaption,
                                 @NonNull TextView secondCaption,
                                 @NonNull TextView thirdCaption) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.imageContainer = imageContainer;
        this.contentLayout = contentLayout;
        this.firstCaption = firstCaption;
        this.secondCaption = secondCaption;
        this.thirdCaption = thirdCaption;
    }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static ThumbnailCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the root no parent layout params and leaves it detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThumbnailCardBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attach) {
        // false makes the call return the layout root, which bind casts to ConstraintLayout.
        View root = inflater.inflate(AppResources.LayoutIds.thumbnailCard, parent, false);
        // attach needs a non-null parent, otherwise addView throws a NullPointerException.
        if (attach) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ThumbnailCardBinding bind(@NonNull View v) {
        int id;
        // Each lookup searches below v and sets id first, so missing names the ID that failed. A
        // view of another class under an ID throws ClassCastException.
        id = AppResources.ViewIds.firstImage; ImageView firstImage = ViewBindings.findChildViewById(v, id); if (firstImage == null) throw missing(v,id);
        id = AppResources.ViewIds.secondImage; ImageView secondImage = ViewBindings.findChildViewById(v, id); if (secondImage == null) throw missing(v,id);
        id = AppResources.ViewIds.thirdImage; ImageView thirdImage = ViewBindings.findChildViewById(v, id); if (thirdImage == null) throw missing(v,id);
        id = AppResources.ViewIds.fourthImage; ImageView fourthImage = ViewBindings.findChildViewById(v, id); if (fourthImage == null) throw missing(v,id);
        id = AppResources.ViewIds.imageContainer; ConstraintLayout imageContainer = ViewBindings.findChildViewById(v, id); if (imageContainer == null) throw missing(v,id);

        // the root ConstraintLayout also serves as contentLayout
        ConstraintLayout contentLayout = (ConstraintLayout) v;

        id = AppResources.ViewIds.firstCaption; TextView firstCaption = ViewBindings.findChildViewById(v, id); if (firstCaption == null) throw missing(v,id);
        id = AppResources.ViewIds.secondCaption; TextView secondCaption = ViewBindings.findChildViewById(v, id); if (secondCaption == null) throw missing(v,id);
        // t holds the third caption and is passed last to the constructor.
        id = AppResources.ViewIds.thirdCaption; TextView t = ViewBindings.findChildViewById(v, id); if (t == null) throw missing(v,id);

        // The first argument and contentLayout refer to the same root view; the cast throws
        // ClassCastException if the root is not a ConstraintLayout.
        return new ThumbnailCardBinding((ConstraintLayout) v, firstImage, secondImage, thirdImage, fourthImage, imageContainer, contentLayout, firstCaption, secondCaption, t);
    }

    /**
     * getResourceName converts the ID to a readable resource name and throws
     * Resources.NotFoundException for an unknown ID.
     */
    private static NullPointerException missing(View root, int id) {
        String n = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + n);
    }
}
