/*
 * Binds a layout whose ScrollView root holds one required AppCompatTextView; bind finds that text
 * view under the root and returns both, or throws naming its id if it is absent.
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

public final class ScrollTextBinding2 implements ViewBinding {

  @NonNull private final ScrollView root;

  @NonNull public final AppCompatTextView text;

  private ScrollTextBinding2(@NonNull ScrollView root, @NonNull AppCompatTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ScrollTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollTextBinding2 inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the ScrollView itself; attaching happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.scrollText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollTextBinding2 bind(@NonNull View rootView) {
    // Holds the looked-up id so the error below can name it; with a single lookup, it is always
    // the text view's id whenever the error is reached.
    int id;
    MissingId: {
      id = AppResources.ViewIds.scrollText;
      // The generic result is cast to AppCompatTextView on assignment, so a view with this id of
      // another class throws ClassCastException instead.
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break MissingId;
      }

      // The ScrollView cast comes after the lookup, so a missing text view is reported before a
      // wrong root class.
      return new ScrollTextBinding2((ScrollView) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
