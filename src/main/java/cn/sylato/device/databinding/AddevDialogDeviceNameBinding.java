/*
 * Binds the addev_dialog_device_name layout, a LinearLayout root holding three name rows, each a
 * RelativeLayout container with a TextView. inflate builds the view tree and bind resolves all six
 * children before calling the private constructor. The result is a binding whose six row fields
 * are all non-null. If any child is absent, bind throws and no binding is created.
 */
package cn.sylato.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.device.R;

public final class AddevDialogDeviceNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout name1Ll;

  @NonNull
  public final TextView name1Tv;

  @NonNull
  public final RelativeLayout name2Ll;

  @NonNull
  public final TextView name2Tv;

  @NonNull
  public final RelativeLayout name3Ll;

  @NonNull
  public final TextView name3Tv;

  @NonNull
  public static AddevDialogDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, leaving the root without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddevDialogDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done with addView below, so a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.addev_dialog_device_name, parent, false);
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

  private AddevDialogDeviceNameBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout name1Ll, @NonNull TextView name1Tv,
      @NonNull RelativeLayout name2Ll, @NonNull TextView name2Tv,
      @NonNull RelativeLayout name3Ll, @NonNull TextView name3Tv) {
    this.rootView = rootView;
    this.name1Ll = name1Ll;
    this.name1Tv = name1Tv;
    this.name2Ll = name2Ll;
    this.name2Tv = name2Tv;
    this.name3Ll = name3Ll;
    this.name3Tv = name3Tv;
  }

  @NonNull
  public static AddevDialogDeviceNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Six views are required, checked as container then text for names 1, 2 and 3. If name_2_tv
      // is absent, id holds its ID when the break fires, and name_3_ll and name_3_tv are never
      // searched.
      id = R.id.name_1_ll;
      RelativeLayout name1Ll = ViewBindings.findChildViewById(rootView, id);
      if (name1Ll == null) {
        break missingId;
      }

      id = R.id.name_1_tv;
      TextView name1Tv = ViewBindings.findChildViewById(rootView, id);
      if (name1Tv == null) {
        break missingId;
      }

      id = R.id.name_2_ll;
      RelativeLayout name2Ll = ViewBindings.findChildViewById(rootView, id);
      if (name2Ll == null) {
        break missingId;
      }

      id = R.id.name_2_tv;
      TextView name2Tv = ViewBindings.findChildViewById(rootView, id);
      if (name2Tv == null) {
        break missingId;
      }

      id = R.id.name_3_ll;
      RelativeLayout name3Ll = ViewBindings.findChildViewById(rootView, id);
      if (name3Ll == null) {
        break missingId;
      }

      id = R.id.name_3_tv;
      TextView name3Tv = ViewBindings.findChildViewById(rootView, id);
      if (name3Tv == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout, which getRoot then returns
      // with that type.
      return new AddevDialogDeviceNameBinding((LinearLayout) rootView, name1Ll, name1Tv, name2Ll,
          name2Tv, name3Ll, name3Tv);
    }
    // Only a break reaches here, so id is always the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
