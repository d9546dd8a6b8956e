/*
 * Binds the item_wifi_list layout. Its RelativeLayout root is exposed twice, as getRoot() and as
 * item, alongside two nested RelativeLayouts, an ImageView and two TextViews. inflate builds the
 * tree and hands it to bind. bind resolves each child by id in a fixed order and either returns a
 * fully populated binding or throws, naming the first id it could not find.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemWifiListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; it comes from casting the root, not from an id lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rightLl;

  @NonNull
  public final ImageView rssiIv;

  @NonNull
  public final TextView ssidTv;

  @NonNull
  public final TextView statusTv;

  private ItemWifiListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout rightLl,
      @NonNull ImageView rssiIv, @NonNull TextView ssidTv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.item = item;
    this.relativeLayout = relativeLayout;
    this.rightLl = rightLl;
    this.rssiIv = rssiIv;
    this.ssidTv = ssidTv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params here; passing attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view exception.
      RelativeLayout item = (RelativeLayout) rootView;

      // Lookups run relativeLayout, right_ll, rssi_iv, ssid_tv, status_tv; if, say, rssi_iv and
      // status_tv are both absent, only rssi_iv is reported.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.right_ll;
      RelativeLayout rightLl = ViewBindings.findChildViewById(rootView, id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.rssi_iv;
      ImageView rssiIv = ViewBindings.findChildViewById(rootView, id);
      if (rssiIv == null) {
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

      return new ItemWifiListBinding((RelativeLayout) rootView, item, relativeLayout, rightLl,
          rssiIv, ssidTv, statusTv);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
