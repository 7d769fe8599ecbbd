/*
 * Wraps the login_view layout, whose root is a LinearLayout holding one required LoginView child.
 * inflate builds the tree, and bind either returns both references or throws, naming the missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnotra.ec.login.LoginView;

import res.R;

public final class LoginViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoginView loginView;

  private LoginViewBinding(@NonNull LinearLayout rootView, @NonNull LoginView loginView) {
    this.rootView = rootView;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attaching, if requested, happens through addView just below.
    View root = inflater.inflate(R.layout.login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing child view.
    int id;
    // Only one child is required, so the block breaks at most once.
    missingId: {
      id = R.id.loginView;
      LoginView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout causes ClassCastException even
      // when loginView was found.
      return new LoginViewBinding((LinearLayout) rootView, loginView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
