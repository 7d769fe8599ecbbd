/*
 * Binds a settings screen layout whose RelativeLayout root holds one required PushSettingView, and
 * exposes that view as a field alongside the root. inflate inflates the layout and passes the root
 * to bind. bind looks up the single child by ID and throws a NullPointerException naming that ID
 * when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnotra.ec.pushsetting.PushSettingView;

import res.R2;

public final class PushSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PushSettingView pushSetting;

  private PushSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull PushSettingView pushSetting) {
    this.rootView = rootView;
    this.pushSetting = pushSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the inflated root, not the parent,
    // and that root is what bind receives. A true flag with a null parent fails on addView.
    View root = inflater.inflate(R2.AppLayouts.pushSettingScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushSettingBinding bind(@NonNull View rootView) {
    // Reports the ID of the required child if it is missing.
    int id;
    missingId:
    {
      id = R2.AppIds.pushSettingView;
      PushSettingView pushSetting = (PushSettingView) ViewBindings.findChildViewById(rootView, id);
      if (pushSetting == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new PushSettingBinding((RelativeLayout) rootView, pushSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
