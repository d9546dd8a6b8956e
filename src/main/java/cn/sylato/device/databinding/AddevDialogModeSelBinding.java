/*
 * Binds the addev_dialog_mode_sel layout, a LinearLayout root with a title, a ListView, and a
 * cancel button inside its own container. inflate creates the view and bind collects the children
 * into the private constructor. Lookup stops at the first missing child, and that child's resource
 * name is reported in a NullPointerException.
 */
package cn.sylato.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.device.R;

public final class AddevDialogModeSelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final TextView dlTitleName;

  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout rlCancelBtn;

  @NonNull
  public static AddevDialogModeSelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no layout parameters are inherited.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddevDialogModeSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.addev_dialog_mode_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private AddevDialogModeSelBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull LinearLayout deviceSetRoot, @NonNull TextView dlTitleName, @NonNull ListView list,
      @NonNull RelativeLayout rlCancelBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.deviceSetRoot = deviceSetRoot;
    this.dlTitleName = dlTitleName;
    this.list = list;
    this.rlCancelBtn = rlCancelBtn;
  }

  @NonNull
  public static AddevDialogModeSelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // deviceSetRoot is the root view itself rather than a looked-up child, so it needs no null
      // check, and deviceSetRoot and getRoot() return the same object.
      LinearLayout deviceSetRoot = (LinearLayout) rootView;

      id = R.id.dl_title_name;
      TextView dlTitleName = ViewBindings.findChildViewById(rootView, id);
      if (dlTitleName == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rl_cancel_btn;
      RelativeLayout rlCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelBtn == null) {
        break missingId;
      }

      return new AddevDialogModeSelBinding((LinearLayout) rootView, cancelBtn, deviceSetRoot,
          dlTitleName, list, rlCancelBtn);
    }
    // id still holds the ID of the lookup that returned null, since each search sets id before
    // running.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
