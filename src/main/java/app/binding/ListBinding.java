/*
 * Binds the list layout: a RecyclerView and an included header panel under a RelativeLayout root.
 * bind finds the header view, wraps it in its own IncludedPanelBinding, then finds the recycler.
 * If either child is missing, bind throws naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R2;

public final class ListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The included header is held as its own binding, so its inner views are reached through header
   * rather than through this class.
   */
  @NonNull
  public final IncludedPanelBinding header;

  private ListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recycler,
      @NonNull IncludedPanelBinding header) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R2.AppLayouts.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the missing child view.
    int id;
    missingId: {
      id = R2.AppIds.list_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound before the recycler is looked up. Any exception thrown inside
      // IncludedPanelBinding.bind propagates from here, and the recycler is then never checked.
      IncludedPanelBinding binding_header = IncludedPanelBinding.bind(header);

      id = R2.AppIds.list_recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new ListBinding((RelativeLayout) rootView, recycler, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
