/*
 * Binds the item_carrier_list layout, whose RelativeLayout root holds a name text, a status text,
 * two images and two containers. inflate creates the view tree and passes it to bind. bind checks
 * that each required child exists before the object is built, so an incomplete layout throws
 * instead of yielding null fields. Unlike the other children, the item field is not searched for:
 * bind takes it from the root itself.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemCarrierListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout rightLl;

  @NonNull
  public final ImageView rssiIv;

  @NonNull
  public final ImageView selImg;

  @NonNull
  public final TextView ssidTv;

  @NonNull
  public final TextView statusTv;

  private ItemCarrierListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout rightLl,
      @NonNull ImageView rssiIv, @NonNull ImageView selImg, @NonNull TextView ssidTv,
      @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.item = item;
    this.relativeLayout = relativeLayout;
    this.rightLl = rightLl;
    this.rssiIv = rssiIv;
    this.selImg = selImg;
    this.ssidTv = ssidTv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarrierListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarrierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout params match that
    // parent type. The manual addView afterwards only runs when attachToParent is true and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_carrier_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarrierListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // item is the root itself, so item and getRoot() return the same object. This cast runs
      // before any child lookup and throws ClassCastException if the root is not a RelativeLayout.
      // In that case the missing-ID message is never reached.
      RelativeLayout item = (RelativeLayout) rootView;

      // id is updated before each search, so a break from any check below reports the ID that
      // failed.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.right_ll;
      LinearLayout rightLl = ViewBindings.findChildViewById(rootView, id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.rssi_iv;
      ImageView rssiIv = ViewBindings.findChildViewById(rootView, id);
      if (rssiIv == null) {
        break missingId;
      }

      id = R.id.sel_img;
      ImageView selImg = ViewBindings.findChildViewById(rootView, id);
      if (selImg == null) {
        break missingId;
      }

      id = R.id.ssid_tv;
      TextView ssidTv = ViewBindings.findChildViewById(rootView, id);
      if (ssidTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as item, matching the cast above.
      return new ItemCarrierListBinding((RelativeLayout) rootView, item, relativeLayout, rightLl,
          rssiIv, selImg, ssidTv, statusTv);
    }
    // Only the first missing view is reported. If both sel_img and ssid_tv were absent, the loop
    // of checks stops at sel_img and the message names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
