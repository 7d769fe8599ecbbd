/*
 * Gives typed access to a card layout: a CardView root holding two ImageViews. inflate builds the
 * tree from the card_image layout, may add it to a parent, and passes the root to bind. bind
 * resolves both images and returns the binding, or throws NullPointerException naming the first id
 * it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class CardImageBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    /**
     * bind fills this with the root CardView itself, so it is the same object that getRoot
     * returns.
     */
    @NonNull
    public final CardView innerCard;

    private CardImageBinding(
            @NonNull CardView rootView,
            @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo,
            @NonNull CardView innerCard) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.innerCard = innerCard;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardImageBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one is reported by its resource name.
        int id;
        missingId:
        {
            id = AppResources.ViewIds.card_image_one;
            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                // Breaking out leaves id holding the id just tried, and the code after the block
                // turns that id into a resource name for the message.
                break missingId;
            }

            id = AppResources.ViewIds.card_image_two;
            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            // rootView must be a CardView; otherwise this cast throws ClassCastException after
            // both images were found.
            return new CardImageBinding((CardView) rootView, imageOne, imageTwo,
                    (CardView) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.LayoutIds.card_image, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return CardImageBinding.bind(root);
    }
}
