/*
 * Wraps the dialog_tip_icon layout, whose root is a LinearLayout, and keeps typed references to
 * its three required children: two TextViews and one ImageView. Both inflate overloads end in
 * bind, and bind can also be called directly on a view tree already built from this layout. bind
 * looks each child up once, so after construction the fields are plain final references and no
 * later lookups occur.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogTipIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comfirmDelDeviceContent3;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView okBtn;

  private DialogTipIconBinding(@NonNull LinearLayout rootView,
      @NonNull TextView comfirmDelDeviceContent3, @NonNull ImageView iconImg,
      @NonNull TextView okBtn) {
    this.rootView = rootView;
    this.comfirmDelDeviceContent3 = comfirmDelDeviceContent3;
    this.iconImg = iconImg;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes get no parent LayoutParams and
    // the returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams from it without attaching, so
    // bind receives the layout root rather than the parent; a true attachToParent with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_tip_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipIconBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in id.
    int id;
    // Lookups run in this order, so if several children are missing, the first one here is the one
    // reported.
    missingId: {
      id = R.id.comfirm_del_device_content3;
      TextView comfirmDelDeviceContent3 = ViewBindings.findChildViewById(rootView, id);
      if (comfirmDelDeviceContent3 == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree's root is not a LinearLayout.
      return new DialogTipIconBinding((LinearLayout) rootView, comfirmDelDeviceContent3, iconImg,
          okBtn);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
