/*
 * Binds the player_dialog_device_sel layout. inflate creates the view tree, and bind resolves the
 * single ListView by id and returns a holder of the root and that list. If the list cannot be
 * found, bind throws a NullPointerException whose message carries the id's resource name, for
 * example one ending in id/device_sel_lv.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;
import cn.sylato.player.view.MaxHeightLinearLayout;

public final class PlayerDialogDeviceSelBinding implements ViewBinding {
  @NonNull
  private final MaxHeightLinearLayout rootView;

  @NonNull
  public final ListView deviceSelLv;

  @NonNull
  public static PlayerDialogDeviceSelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build params from, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerDialogDeviceSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_dialog_device_sel, parent, false);
    if (attachToParent) {
      // The view is added only after inflation, so the returned root is the layout itself rather
      // than parent. parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public MaxHeightLinearLayout getRoot() {
    return rootView;
  }

  private PlayerDialogDeviceSelBinding(@NonNull MaxHeightLinearLayout rootView,
      @NonNull ListView deviceSelLv) {
    this.rootView = rootView;
    this.deviceSelLv = deviceSelLv;
  }

  @NonNull
  public static PlayerDialogDeviceSelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.device_sel_lv;
      ListView deviceSelLv = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelLv == null) {
        break missingId;
      }

      return new PlayerDialogDeviceSelBinding((MaxHeightLinearLayout) rootView, deviceSelLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
