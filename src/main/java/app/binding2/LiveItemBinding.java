/*
 * Looks up the thirty-three child views of the liveItem layout once and holds them in final public
 * fields, so other code can update its icons, texts, cards, spaces and animations through one
 * object. inflate creates the view from the liveItem layout and passes it to bind, and bind can
 * also wrap a view inflated elsewhere. bind walks the ids in a fixed order and gives up at the
 * first one not found, throwing a NullPointerException that names that id, so it never returns a
 * partial binding. The root is cast to ConstraintLayout and handed back by getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.common.livelikelottie.ShoppingLiveLikeLottieView;

import app.solrera.constants.AppResources;

/**
 * 职责：布局绑定类，绑定布局中的子视图并提供统一入口
 */
public final class LiveItemBinding implements ViewBinding {
    /**
     * Private and read through getRoot; it is the layoutView given to bind, not a child, so it
     * takes no part in the id lookups or their null checks.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * likeIcon starts the lookup chain, so if it is missing the error names likeIcon, whichever of
     * the other thirty-two views are also absent.
     */
    @NonNull
    public final ImageView likeIcon;
    /**
     * bind checks shareIcon through moreIcon in the same order as these fields, so the first
     * absent icon in this list is the one reported.
     */
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageView cartIcon;
    @NonNull
    public final ImageView giftIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView muteIcon;
    @NonNull
    public final ImageView soundIcon;
    @NonNull
    public final ImageView heartIcon;
    @NonNull
    public final ImageView starIcon;
    @NonNull
    public final ImageView moreIcon;
    /**
     * contentLayout is a nested ConstraintLayout, a different view from rootLayout;
     * findChildViewById searches only below the root, so the root itself can never satisfy this
     * lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * cardView and infoCard are both androidx CardView instances with separate ids; if either id
     * is on a view of another class, bind throws ClassCastException instead of the missing-view
     * NullPointerException.
     */
    @NonNull
    public final CardView cardView;
    /**
     * likeAnimation and heartAnimation are Lottie LottieAnimationView instances; bind only looks
     * them up and does not load or start any animation.
     */
    @NonNull
    public final LottieAnimationView likeAnimation;
    @NonNull
    public final LottieAnimationView heartAnimation;
    /**
     * leftSpace and rightSpace are android.widget.Space views, which take up room in the layout
     * but draw nothing; they are required like every other child, so removing one from the layout
     * makes bind throw.
     */
    @NonNull
    public final Space leftSpace;
    @NonNull
    public final Space rightSpace;
    /**
     * The nine TextViews from titleText to statusText use ids named after their fields, unlike the
     * check-prefixed ids that LiveCheckBinding uses for its title, subtitle, price and count
     * texts.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView nameText;
    /**
     * Loaded from the descriptionText id, the same id that LiveBarrierBinding stores in thirdText
     * and LiveCheckBinding in noteText.
     */
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView statusText;
    /**
     * infoLayout, infoCard and bottomLayout are checked right after the text views, and a missing
     * infoLayout is reported ahead of any problem with infoCard or any later view.
     */
    @NonNull
    public final ConstraintLayout infoLayout;
    @NonNull
    public final CardView infoCard;
    @NonNull
    public final ConstraintLayout bottomLayout;
    /**
     * Typed as plain View, so any view class with the divider id passes; it is the only child here
     * whose class is not narrowed.
     */
    @NonNull
    public final View divider;
    /**
     * The lookup result must be assignable to ShoppingLiveLikeLottieView, otherwise the assignment
     * in bind throws ClassCastException; bind does nothing else with it.
     */
    @NonNull
    public final ShoppingLiveLikeLottieView likeLottieView;
    /**
     * footerLayout and overlayLayout are the last two lookups, and bind builds the binding only
     * when overlayLayout is found.
     */
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final ConstraintLayout overlayLayout;

    /**
     * Private, so bind is the only caller, and every argument has already passed its null check;
     * the parameter order matches both the field order and the lookup order in bind.
     */
    private LiveItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView likeIcon,
            @NonNull ImageView shareIcon,
            @NonNull ImageView cartIcon,
            @NonNull ImageView giftIcon,
            @NonNull ImageView closeIcon,
            @NonNull ImageView playIcon,
            @NonNull ImageView muteIcon,
            @NonNull ImageView soundIcon,
            @NonNull ImageView heartIcon,
            @NonNull ImageView starIcon,
            @NonNull ImageView moreIcon,
            @NonNull ConstraintLayout contentLayout,
            @NonNull CardView cardView,
            @NonNull LottieAnimationView likeAnimation,
            @NonNull LottieAnimationView heartAnimation,
            @NonNull Space leftSpace,
            @NonNull Space rightSpace,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView priceText,
            @NonNull TextView discountText,
            @NonNull TextView countText,
            @NonNull TextView timeText,
            @NonNull TextView nameText,
            @NonNull TextView descriptionText,
            @NonNull TextView statusText,
            @NonNull ConstraintLayout infoLayout,
            @NonNull CardView infoCard,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull View divider,
            @NonNull ShoppingLiveLikeLottieView likeLottieView,
            @NonNull ConstraintLayout footerLayout,
            @NonNull ConstraintLayout overlayLayout
    ) {
        // Each field is final and assigned once, so the binding keeps pointing at these exact
        // views for its whole life, even if they are later removed from the hierarchy.
        this.rootLayout = rootLayout;
        this.likeIcon = likeIcon;
        this.shareIcon = shareIcon;
        this.cartIcon = cartIcon;
        this.giftIcon = giftIcon;
        this.closeIcon = closeIcon;
        this.playIcon = playIcon;
        this.muteIcon = muteIcon;
        this.soundIcon = soundIcon;
        this.heartIcon = heartIcon;
        this.starIcon = starIcon;
        this.moreIcon = moreIcon;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.likeAnimation = likeAnimation;
        this.heartAnimation = heartAnimation;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.discountText = discountText;
        this.countText = countText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.statusText = statusText;
        this.infoLayout = infoLayout;
        this.infoCard = infoCard;
        this.bottomLayout = bottomLayout;
        this.divider = divider;
        this.likeLottieView = likeLottieView;
        this.footerLayout = footerLayout;
        this.overlayLayout = overlayLayout;
    }

    @NonNull
    public static LiveItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LiveItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only so that it can build LayoutParams for the root;
        // false leaves attaching to the addView call below, which needs a non-null parent whenever
        // attachToParent is true.
        View layoutView = layoutInflater.inflate(AppResources.LayoutIds.liveItem, parent, false);
        if (attachToParent) {
            parent.addView(layoutView);
        }
        // bind runs after the optional addView, so if a child is missing the exception is thrown
        // with the view already attached to parent.
        return bind(layoutView);
    }

    /**
     * Resolves all thirty-three children in one pass, and each findChildViewById call searches the
     * hierarchy again, so keeping the returned binding avoids repeating those thirty-three
     * searches on every update.
     */
    @NonNull
    public static LiveItemBinding bind(@NonNull View layoutView) {
        // viewId is overwritten before each lookup and not after a failed one, so when control
        // falls out of the nested ifs it holds the id of the first view that was not found.
        int viewId = AppResources.ViewIds.likeIcon;
        // findChildViewById checks only the root's descendants and returns null when none matches;
        // the generic result is cast to ImageView when it is assigned.
        ImageView likeIcon = ViewBindings.findChildViewById(layoutView, viewId);
        if (likeIcon != null) {
            viewId = AppResources.ViewIds.shareIcon;
            ImageView shareIcon = ViewBindings.findChildViewById(layoutView, viewId);
            if (shareIcon != null) {
                viewId = AppResources.ViewIds.cartIcon;
                ImageView cartIcon = ViewBindings.findChildViewById(layoutView, viewId);
                if (cartIcon != null) {
                    viewId = AppResources.ViewIds.giftIcon;
                    ImageView giftIcon = ViewBindings.findChildViewById(layoutView, viewId);
                    if (giftIcon != null) {
                        viewId = AppResources.ViewIds.closeIcon;
                        ImageView closeIcon = ViewBindings.findChildViewById(layoutView, viewId);
                        if (closeIcon != null) {
                            viewId = AppResources.ViewIds.playIcon;
                            ImageView playIcon = ViewBindings.findChildViewById(layoutView, viewId);
                            if (playIcon != null) {
                                // muteIcon and soundIcon are both required here, and neither one
                                // is optional in bind.
                                viewId = AppResources.ViewIds.muteIcon;
                                ImageView muteIcon = ViewBindings.findChildViewById(layoutView, viewId);
                                if (muteIcon != null) {
                                    viewId = AppResources.ViewIds.soundIcon;
                                    ImageView soundIcon = ViewBindings.findChildViewById(layoutView, viewId);
                                    if (soundIcon != null) {
                                        viewId = AppResources.ViewIds.heartIcon;
                                        ImageView heartIcon = ViewBindings.findChildViewById(layoutView, viewId);
                                        if (heartIcon != null) {
                                            viewId = AppResources.ViewIds.starIcon;
                                            ImageView starIcon = ViewBindings.findChildViewById(layoutView, viewId);
                                            if (starIcon != null) {
                                                viewId = AppResources.ViewIds.moreIcon;
                                                ImageView moreIcon = ViewBindings.findChildViewById(layoutView, viewId);
                                                if (moreIcon != null) {
                                                    // After the eleven icons the chain moves on to
                                                    // containers and cards, and each deeper level runs
                                                    // only if every earlier lookup returned non-null.
                                                    viewId = AppResources.ViewIds.contentLayout;
                                                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(layoutView, viewId);
                                                    if (contentLayout != null) {
                                                        viewId = AppResources.ViewIds.cardView;
                                                        CardView cardView = ViewBindings.findChildViewById(layoutView, viewId);
                                                        if (cardView != null) {
                                                            // Both animation views are found by id alone, and
                                                            // their classes must match LottieAnimationView for
                                                            // the assignment to succeed.
                                                            viewId = AppResources.ViewIds.likeAnimation;
                                                            LottieAnimationView likeAnimation = ViewBindings.findChildViewById(layoutView, viewId);
                                                            if (likeAnimation != null) {
                                                                viewId = AppResources.ViewIds.heartAnimation;
                                                                LottieAnimationView heartAnimation = ViewBindings.findChildViewById(layoutView, viewId);
                                                                if (heartAnimation != null) {
                                                                    // leftSpace and rightSpace are the sixteenth and
                                                                    // seventeenth lookups, and they are required just
                                                                    // like the visible views.
                                                                    viewId = AppResources.ViewIds.leftSpace;
                                                                    Space leftSpace = ViewBindings.findChildViewById(layoutView, viewId);
                                                                    if (leftSpace != null) {
                                                                        viewId = AppResources.ViewIds.rightSpace;
                                                                        Space rightSpace = ViewBindings.findChildViewById(layoutView, viewId);
                                                                        if (rightSpace != null) {
                                                                            // The text views are looked up from titleText to
                                                                            // statusText, in the same order as their fields.
                                                                            viewId = AppResources.ViewIds.titleText;
                                                                            TextView titleText = ViewBindings.findChildViewById(layoutView, viewId);
                                                                            if (titleText != null) {
                                                                                viewId = AppResources.ViewIds.subtitleText;
                                                                                TextView subtitleText = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                if (subtitleText != null) {
                                                                                    viewId = AppResources.ViewIds.priceText;
                                                                                    TextView priceText = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                    if (priceText != null) {
                                                                                        // discountText is required too, and a layout without
                                                                                        // it stops bind at the twenty-first lookup.
                                                                                        viewId = AppResources.ViewIds.discountText;
                                                                                        TextView discountText = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                        if (discountText != null) {
                                                                                            viewId = AppResources.ViewIds.countText;
                                                                                            TextView countText = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                            if (countText != null) {
                                                                                                viewId = AppResources.ViewIds.timeText;
                                                                                                TextView timeText = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                                if (timeText != null) {
                                                                                                    viewId = AppResources.ViewIds.nameText;
                                                                                                    TextView nameText = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                                    if (nameText != null) {
                                                                                                        // descriptionText is the twenty-fifth lookup; if it
                                                                                                        // is absent, viewId holds its id and the message
                                                                                                        // names it, even though the first twenty-four views
                                                                                                        // were found.
                                                                                                        viewId = AppResources.ViewIds.descriptionText;
                                                                                                        TextView descriptionText = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                                        if (descriptionText != null) {
                                                                                                            viewId = AppResources.ViewIds.statusText;
                                                                                                            TextView statusText = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                                            if (statusText != null) {
                                                                                                                // Reaching this line means all twenty-six earlier
                                                                                                                // views were found, and the chain now turns to the
                                                                                                                // lower containers.
                                                                                                                viewId = AppResources.ViewIds.infoLayout;
                                                                                                                ConstraintLayout infoLayout = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                                                if (infoLayout != null) {
                                                                                                                    viewId = AppResources.ViewIds.infoCard;
                                                                                                                    CardView infoCard = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                                                    if (infoCard != null) {
                                                                                                                        viewId = AppResources.ViewIds.bottomLayout;
                                                                                                                        ConstraintLayout bottomLayout = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                                                        if (bottomLayout != null) {
                                                                                                                            viewId = AppResources.ViewIds.divider;
                                                                                                                            View divider = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                                                            if (divider != null) {
                                                                                                                                // likeLottieView is the thirty-first lookup; a view
                                                                                                                                // with this id but a different class throws
                                                                                                                                // ClassCastException here instead of reaching the
                                                                                                                                // missing-view message.
                                                                                                                                viewId = AppResources.ViewIds.likeLottieView;
                                                                                                                                ShoppingLiveLikeLottieView likeLottieView = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                                                                if (likeLottieView != null) {
                                                                                                                                    viewId = AppResources.ViewIds.footerLayout;
                                                                                                                                    ConstraintLayout footerLayout = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                                                                    if (footerLayout != null) {
                                                                                                                                        viewId = AppResources.ViewIds.overlayLayout;
                                                                                                                                        // overlayLayout is the thirty-third and final
                                                                                                                                        // lookup, and only its success leads to the
                                                                                                                                        // constructor call below.
                                                                                                                                        ConstraintLayout overlayLayout = ViewBindings.findChildViewById(layoutView, viewId);
                                                                                                                                        if (overlayLayout != null) {
                                                                                                                                            // Passing all thirty-four views in one call means a
                                                                                                                                            // half-filled binding can never exist; the root cast
                                                                                                                                            // throws ClassCastException if the liveItem root is
                                                                                                                                            // not a ConstraintLayout.
                                                                                                                                            return new LiveItemBinding(
                                                                                                                                                    (ConstraintLayout) layoutView,
                                                                                                                                                    likeIcon,
                                                                                                                                                    shareIcon,
                                                                                                                                                    cartIcon,
                                                                                                                                                    giftIcon,
                                                                                                                                                    closeIcon,
                                                                                                                                                    playIcon,
                                                                                                                                                    muteIcon,
                                                                                                                                                    soundIcon,
                                                                                                                                                    heartIcon,
                                                                                                                                                    starIcon,
                                                                                                                                                    moreIcon,
                                                                                                                                                    contentLayout,
                                                                                                                                                    cardView,
                                                                                                                                                    likeAnimation,
                                                                                                                                                    heartAnimation,
                                                                                                                                                    leftSpace,
                                                                                                                                                    rightSpace,
                                                                                                                                                    titleText,
                                                                                                                                                    subtitleText,
                                                                                                                                                    priceText,
                                                                                                                                                    discountText,
                                                                                                                                                    countText,
                                                                                                                                                    timeText,
                                                                                                                                                    nameText,
                                                                                                                                                    descriptionText,
                                                                                                                                                    statusText,
                                                                                                                                                    infoLayout,
                                                                                                                                                    infoCard,
                                                                                                                                                    bottomLayout,
                                                                                                                                                    divider,
                                                                                                                                                    likeLottieView,
                                                                                                                                                    footerLayout,
                                                                                                                                                    overlayLayout
                                                                                                                                            );
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first seventeen lookups succeed and titleText does not, viewId still
        // equals the titleText id, and getResourceName expands it to its package:type/entry name
        // for the message.
        String missingId = layoutView.getResources().getResourceName(viewId);
        // The constructor is never reached on this path, so the caller gets this
        // NullPointerException and its message rather than a binding with empty fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same object that was passed to bind or created by inflate, cast in bind and
        // stored without copying.
        return rootLayout;
    }
}
