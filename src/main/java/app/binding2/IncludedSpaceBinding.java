/*
 * Holds the views of the includedSpace layout: two included layouts and a Space under a
 * ConstraintLayout root. bind finds the root view of each include by id and passes it to
 * SearchBarBinding.bind or InputRowBinding.bind, so the holder exposes child bindings instead of
 * raw views. It then finds the Space. A missing piece throws either here, naming this layout's id,
 * or inside the nested bind, naming that layout's own id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.solrera.constants.AppResources;

public final class IncludedSpaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included header, built from the view found under includedHeader.
   */
  @NonNull
  public final SearchBarBinding header;

  /**
   * Binding of the included footer, built from the view found under includedFooter.
   */
  @NonNull
  public final InputRowBinding footer;

  @NonNull
  public final Space space;

  private IncludedSpaceBinding(@NonNull ConstraintLayout rootView, @NonNull SearchBarBinding header,
      @NonNull InputRowBinding footer, @NonNull Space space) {
    this.rootView = rootView;
    this.header = header;
    this.footer = footer;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout params. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(AppResources.LayoutIds.includedSpace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedSpaceBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id for the error below.
    int id;
    missingId: {
      View header;
      id = AppResources.ViewIds.includedHeader;
      header = ViewBindings.findChildViewById(rootView, id);
      if (header != null) {
        // This runs before the footer lookup, so a problem inside the header layout is reported
        // even when the footer is also missing.
        SearchBarBinding headerBinding = SearchBarBinding.bind(header);
        View footer;
        id = AppResources.ViewIds.includedFooter;
        footer = ViewBindings.findChildViewById(rootView, id);
        if (footer != null) {
          InputRowBinding footerBinding = InputRowBinding.bind(footer);
          id = AppResources.ViewIds.includedSpace;
          Space space = ViewBindings.findChildViewById(rootView, id);
          if (space == null) {
            break missingId;
          }

          return new IncludedSpaceBinding((ConstraintLayout) rootView, headerBinding, footerBinding,
              space);
        } else {
          // Both else branches break out while id still holds the header or footer id that was
          // just searched for, and the error below names that id.
          break missingId;
        }
      } else {
        break missingId;
      }
    }
    // The message names only ids looked up here. Failures inside the nested bind calls throw
    // before this point is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
