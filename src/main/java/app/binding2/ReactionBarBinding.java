/*
 * Binds the reaction_bar layout: a ConstraintLayout root holding five icon ImageViews and two
 * TextViews for a count and a label. inflate creates the views and passes the root to bind. bind
 * resolves the seven children by id, one after another. Construction happens only when every
 * lookup succeeds. Otherwise a NullPointerException names the first id in the sequence that had no
 * matching view.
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

public final class ReactionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView labelText;

  private ReactionBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon,
      @NonNull ImageView fifthIcon, @NonNull TextView countText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.countText = countText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the bar's own root. This matters because
    // bind casts that view to ConstraintLayout, which would fail if the parent came back instead.
    View root = inflater.inflate(AppResources.LayoutIds.reaction_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
   {
      int id;
      missingId: {
        // The order matters only for error reporting: icons first through fifth, then count, then
        // label. If both the third icon and the label are missing, the exception names
        // reaction_bar_third_icon.
        id = AppResources.ViewIds.reaction_bar_first_icon;
        ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
        if (firstIcon == null) {
          break missingId;
        }

        id = AppResources.ViewIds.reaction_bar_second_icon;
        ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
        if (secondIcon == null) {
          break missingId;
        }

        id = AppResources.ViewIds.reaction_bar_third_icon;
        ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
        if (thirdIcon == null) {
          break missingId;
        }

        id = AppResources.ViewIds.reaction_bar_fourth_icon;
        ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
        if (fourthIcon == null) {
          break missingId;
        }

        id = AppResources.ViewIds.reaction_bar_fifth_icon;
        ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
        if (fifthIcon == null) {
          break missingId;
        }

        id = AppResources.ViewIds.reaction_bar_count_text;
        TextView countText = ViewBindings.findChildViewById(rootView, id);
        if (countText == null) {
          break missingId;
        }

        id = AppResources.ViewIds.reaction_bar_label_text;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) {
          break missingId;
        }

        // All seven references are non-null here. A top element that is not a ConstraintLayout
        // makes this cast throw ClassCastException.
        return new ReactionBarBinding((ConstraintLayout) rootView, firstIcon, secondIcon, thirdIcon,
            fourthIcon, fifthIcon, countText, labelText);
      }
      // id holds whichever of the seven lookups came back null, and getResourceName turns it into
      // the readable name shown after "Missing required view with ID: ".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
