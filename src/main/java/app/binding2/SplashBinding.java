/*
 * Gives typed access to the splash layout: the inflate methods build its root from
 * AppResources.LayoutIds.splash and pass it to bind, which finds icon, title, animation and
 * content by id and wraps them with the root ConstraintLayout.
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

import com.airbnb.lottie.LottieAnimationView;

import app.solrera.constants.AppResources;

final public class SplashBinding implements ViewBinding {

    private SplashBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ImageView icon,
        @NonNull TextView title,
        @NonNull LottieAnimationView animation,
        @NonNull ConstraintLayout content) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.title = title;
        this.animation = animation;
        this.content = content;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SplashBinding bind(@NonNull View view) {
        int id;
        // Lookups run in a fixed order and the first missing view breaks out of the block; id then
        // names that view, so a layout lacking title reports title even if animation and content
        // are missing too, because they are never looked up.
        missingId:
        {
            id = AppResources.ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            id = AppResources.ViewIds.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = AppResources.ViewIds.animation;
            LottieAnimationView animation = ViewBindings.findChildViewById(view, id);
            if (animation == null) {
                break missingId;
            }

            id = AppResources.ViewIds.content;
            ConstraintLayout content = ViewBindings.findChildViewById(view, id);
            if (content == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views; the bound view itself must be a
            // ConstraintLayout or the cast throws.
            return new SplashBinding((ConstraintLayout) view, icon, title, animation, content);
        }
        // getResourceName turns the numeric id into its package:type/name text for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a given parent supply layout params without
        // adding the view; attachToParent then adds it, which needs a non-null parent.
        View root = inflater.inflate(AppResources.LayoutIds.splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final @NonNull ConstraintLayout rootLayout;

    public final @NonNull ImageView icon;

    public final @NonNull TextView title;

    public final @NonNull LottieAnimationView animation;

    public final @NonNull ConstraintLayout content;
}
