/*
 * Gives typed access to the sign-in layout: eight labels, two plain buttons, an icon, a Google
 * Play services SignInButton, an options layout, and status and footer text. inflate builds the
 * layout unattached, adds it to the parent if asked, and passes the root to bind. bind finds
 * fifteen children by id, one at a time, and uses the root itself as the button container. It
 * either returns a full binding or throws NullPointerException naming the first id it could not
 * find. The root must be a LinearLayout, because bind casts it twice.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;

import res.R2;

public final class SignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button actionButton;

  /**
   * Holds the same LinearLayout object as rootLayout, not a separate child; bind assigns the root
   * here without any id lookup.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView eighthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView seventhLabel;

  /**
   * The view under sign_in_button must be a SignInButton or a subclass, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SignInButton signInButton;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Private, so every instance comes from bind, which has already null-checked each looked-up view
   * before calling this.
   */
  private SignInBinding(@NonNull LinearLayout rootLayout, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel,
      @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextView seventhLabel,
      @NonNull TextView eighthLabel, @NonNull Button actionButton, @NonNull ImageView iconView,
      @NonNull LinearLayout buttonContainer, @NonNull SignInButton signInButton,
      @NonNull LinearLayout optionsLayout, @NonNull Button secondaryButton,
      @NonNull TextView statusText, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.buttonContainer = buttonContainer;
    this.signInButton = signInButton;
    this.optionsLayout = optionsLayout;
    this.secondaryButton = secondaryButton;
    this.statusText = statusText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Views are checked in field-assignment order, and the first null stops the walk. For example,
   * if the first seven labels are found but the eighth is not, id still holds sign_in_eighth_label
   * when the break leaves the block. The message then names that id, and the action button and
   * every later view are never looked up.
   */
  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      id = R2.AppIds.sign_in_first_label;
      TextView firstLabel;
      firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R2.AppIds.sign_in_second_label;
      TextView secondLabel;
      secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R2.AppIds.sign_in_third_label;
      TextView thirdLabel;
      thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R2.AppIds.sign_in_fourth_label;
      TextView fourthLabel;
      fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R2.AppIds.sign_in_fifth_label;
      TextView fifthLabel;
      fifthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R2.AppIds.sign_in_sixth_label;
      TextView sixthLabel;
      sixthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R2.AppIds.sign_in_seventh_label;
      TextView seventhLabel;
      seventhLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = R2.AppIds.sign_in_eighth_label;
      TextView eighthLabel;
      eighthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = R2.AppIds.sign_in_action_button;
      Button actionButton;
      actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R2.AppIds.sign_in_icon;
      ImageView iconView;
      iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // No lookup or null check here, because the root itself is the container. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout buttonContainer = (LinearLayout) rootView;

      id = R2.AppIds.sign_in_button;
      SignInButton signInButton;
      signInButton = (SignInButton) ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R2.AppIds.sign_in_options;
      LinearLayout optionsLayout;
      optionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R2.AppIds.sign_in_secondary_button;
      Button secondaryButton;
      secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R2.AppIds.sign_in_status;
      TextView statusText;
      statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R2.AppIds.sign_in_footer;
      TextView footerText;
      footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast again for rootLayout, so getRoot and buttonContainer return the same
      // object.
      return new SignInBinding((LinearLayout) rootView, firstLabel, secondLabel, thirdLabel,
          fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel, actionButton, iconView,
          buttonContainer, signInButton, optionsLayout, secondaryButton, statusText, footerText);
    }
    // Reached only through a break, with id set to the missing view; getResourceName gives its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching applies its layout params first;
    // attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R2.AppLayouts.sign_in_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
