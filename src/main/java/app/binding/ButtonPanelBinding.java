/*
 * Holds typed references to the views of the button_panel layout so callers avoid repeated id
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * required child by id in a fixed order and either returns a fully populated binding or throws,
 * naming the first id it could not find. The root RelativeLayout serves as rootView and also as
 * layOld, so those two fields refer to the same object. Every field is final and set once in the
 * private constructor, so a binding's references do not change after bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final ImageView spinner2;

  @NonNull
  public final LinearLayout snackbar;

  @NonNull
  public final RelativeLayout title;

  /**
   * Not found by id: bind fills this with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout layOld;

  @NonNull
  public final RelativeLayout title2;

  @NonNull
  public final RelativeLayout title3;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView titleSub;

  /**
   * Looked up under R.id.panelScore and kept as a plain View, so a view of any class with that id
   * satisfies bind.
   */
  @NonNull
  public final View sCore;

  private ButtonPanelBinding(@NonNull RelativeLayout rootView, @NonNull Button leftButton,
      @NonNull Button rightButton, @NonNull ImageView spinner, @NonNull ImageView spinner2,
      @NonNull LinearLayout snackbar, @NonNull RelativeLayout title, @NonNull RelativeLayout layOld,
      @NonNull RelativeLayout title2, @NonNull RelativeLayout title3,
      @NonNull TextView titleName, @NonNull TextView titleSub, @NonNull View sCore) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.spinner = spinner;
    this.spinner2 = spinner2;
    this.snackbar = snackbar;
    this.title = title;
    this.layOld = layOld;
    this.title2 = title2;
    this.title3 = title3;
    this.titleName = titleName;
    this.titleSub = titleSub;
    this.sCore = sCore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means parent only supplies layout params during inflation, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.button_panel, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.leftButton;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      ImageView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner2;
      ImageView spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.snackbar;
      LinearLayout snackbar = ViewBindings.findChildViewById(rootView, id);
      if (snackbar == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a RelativeLayout fails here
      // with ClassCastException, but only after the six lookups above succeed, so a missing
      // earlier child is reported first.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.title2;
      RelativeLayout title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      RelativeLayout title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.titleName;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.titleSub;
      TextView titleSub = ViewBindings.findChildViewById(rootView, id);
      if (titleSub == null) {
        break missingId;
      }

      id = R.id.panelScore;
      View sCore = ViewBindings.findChildViewById(rootView, id);
      if (sCore == null) {
        break missingId;
      }

      // rootLayout is passed twice, as rootView and as layOld.
      return new ButtonPanelBinding(rootLayout, leftButton, rightButton, spinner, spinner2,
          snackbar, title, rootLayout, title2, title3, titleName, titleSub, sCore);
    }
    // id still holds the value of the lookup that failed. For example, if rightButton is absent,
    // the block breaks right after id = R.id.rightButton, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
