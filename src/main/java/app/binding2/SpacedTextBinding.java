/*
 * Binds a text pair layout under a ConstraintLayout root: a FrameLayout, four Space views and two
 * text views. bind looks up the seven children in a fixed order. It builds the binding only when
 * all are present and otherwise throws a NullPointerException naming the first missing id. The
 * inflate overloads produce the tree and pass it to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.R;

public final class SpacedTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Space views draw nothing. Exposing them lets callers change their size or visibility to shift
   * the views constrained against them.
   */
  @NonNull
  public final Space spaceTop;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceStart;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private SpacedTextBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout frameLayout, @NonNull Space spaceTop, @NonNull Space spaceBottom,
      @NonNull Space spaceStart, @NonNull Space spaceEnd, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.spaceTop = spaceTop;
    this.spaceBottom = spaceBottom;
    this.spaceStart = spaceStart;
    this.spaceEnd = spaceEnd;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SpacedTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The root is added afterwards only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_view_text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacedTextBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that failed, and the
    // code after the block reports it.
    missingId: {
      // Example: if this frame is found but space_top is missing, id equals R.id.space_top at the
      // break, and none of the five later ids are tried.
      id = R.id.layout_visibility_icon;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_start;
      Space spaceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }

      id = R.id.space_end;
      Space spaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = R.id.txt_visibility;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.txt_visibility_location;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type fails with
      // ClassCastException rather than the missing-view error.
      return new SpacedTextBinding((ConstraintLayout) rootView, frameLayout, spaceTop, spaceBottom,
          spaceStart, spaceEnd, firstText, secondText);
    }
    // Converts the failed id into its resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
