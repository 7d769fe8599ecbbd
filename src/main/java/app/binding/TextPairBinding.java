/*
 * Binds the text_pair layout. bind resolves three text views and one plain view by id and reuses
 * the root RelativeLayout as bg. The resulting object exposes the same root through getRoot and
 * bg. Construction fails with a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView codeTitle;

  /**
   * Same object as the root; never looked up.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final TextView codeValue;

  /**
   * Looked up under R.id.pairName.
   */
  @NonNull
  public final TextView name;

  /**
   * Looked up under R.id.pairScore and typed as a plain View.
   */
  @NonNull
  public final View sCore;

  private TextPairBinding(@NonNull RelativeLayout rootView, @NonNull TextView codeTitle,
      @NonNull RelativeLayout bg, @NonNull TextView codeValue, @NonNull TextView name,
      @NonNull View sCore) {
    this.rootView = rootView;
    this.codeTitle = codeTitle;
    this.bg = bg;
    this.codeValue = codeValue;
    this.name = name;
    this.sCore = sCore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so parent only provides the layout params.
    View root = inflater.inflate(R.layout.text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.codeTitle;
      TextView codeTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeTitle == null) {
        break missingId;
      }

      // The cast comes after codeTitle is found. A root that is not a RelativeLayout fails here
      // with ClassCastException, before the other ids are checked.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.codeValue;
      TextView codeValue = ViewBindings.findChildViewById(rootView, id);
      if (codeValue == null) {
        break missingId;
      }

      id = R.id.pairName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pairScore;
      View sCore = ViewBindings.findChildViewById(rootView, id);
      if (sCore == null) {
        break missingId;
      }

      // bg fills both the rootView and the bg parameters.
      return new TextPairBinding(bg, codeTitle, bg, codeValue, name, sCore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
