/*
 * Binds a dialog layout whose linear-layout root holds four relative-layout items (item_auto,
 * item_hd, item_sd, item_super_hd), a text view item_super_hd_text and a title text view.
 * Inflation passes the root to bind, which finds the six children by id. If one is missing, bind
 * fails with a NullPointerException naming the first missing one; otherwise it stores them in
 * final fields. The root is kept twice, as rootView and as deviceSetRoot.
 */
package cn.sylato.UBell.databinding;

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

import cn.sylato.UBell.R;

public final class PlayerDialogSelectQualityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final RelativeLayout itemAuto;

  @NonNull
  public final RelativeLayout itemHd;

  @NonNull
  public final RelativeLayout itemSd;

  @NonNull
  public final RelativeLayout itemSuperHd;

  @NonNull
  public final TextView itemSuperHdText;

  @NonNull
  public final TextView title;

  private PlayerDialogSelectQualityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deviceSetRoot, @NonNull RelativeLayout itemAuto,
      @NonNull RelativeLayout itemHd, @NonNull RelativeLayout itemSd,
      @NonNull RelativeLayout itemSuperHd, @NonNull TextView itemSuperHdText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.deviceSetRoot = deviceSetRoot;
    this.itemAuto = itemAuto;
    this.itemHd = itemHd;
    this.itemSd = itemSd;
    this.itemSuperHd = itemSuperHd;
    this.itemSuperHdText = itemSuperHdText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerDialogSelectQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerDialogSelectQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root, which bind needs, rather than
    // the parent. Attaching is done afterward only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.player_dialog_select_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerDialogSelectQualityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is used directly instead of being searched for, so this field has no missing-id
      // check. A root that is not a LinearLayout throws a ClassCastException here, before any
      // child is looked up.
      LinearLayout deviceSetRoot = (LinearLayout) rootView;

      id = R.id.item_auto;
      RelativeLayout itemAuto = ViewBindings.findChildViewById(rootView, id);
      if (itemAuto == null) {
        break missingId;
      }

      id = R.id.item_hd;
      RelativeLayout itemHd = ViewBindings.findChildViewById(rootView, id);
      if (itemHd == null) {
        break missingId;
      }

      id = R.id.item_sd;
      RelativeLayout itemSd = ViewBindings.findChildViewById(rootView, id);
      if (itemSd == null) {
        break missingId;
      }

      id = R.id.item_super_hd;
      RelativeLayout itemSuperHd = ViewBindings.findChildViewById(rootView, id);
      if (itemSuperHd == null) {
        break missingId;
      }

      id = R.id.item_super_hd_text;
      TextView itemSuperHdText = ViewBindings.findChildViewById(rootView, id);
      if (itemSuperHdText == null) {
        break missingId;
      }

      // Checked last, so a missing title is reported only if all four items and item_super_hd_text
      // were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PlayerDialogSelectQualityBinding((LinearLayout) rootView, deviceSetRoot, itemAuto,
          itemHd, itemSd, itemSuperHd, itemSuperHdText, title);
    }
    // getResourceName expands the int id into its full resource name. For example, a missing
    // item_sd gives a message ending in id/item_sd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
