/*
 * Binds the service-list title row, rooted at a ConstraintLayout, to nine typed child views:
 * layout groups, text views and a check image. Callers obtain a binding through inflate, which
 * creates the row, optionally adds it to a parent and delegates to bind, or through bind on an
 * existing row. bind resolves the children in a fixed order and throws on the first one it cannot
 * find, naming it. An instance therefore always carries all nine views and the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemServicelistTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cloudSaveLl;

  @NonNull
  public final RelativeLayout cloudSaveSelLl;

  @NonNull
  public final TextView freeTv;

  @NonNull
  public final RelativeLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final TextView noteTv;

  @NonNull
  public final ImageView serviceCheckImg;

  @NonNull
  public final TextView serviceDescTv;

  @NonNull
  public final TextView serviceNameTv;

  /**
   * Only bind invokes this constructor, once every lookup has succeeded, so all nine public fields
   * are non-null from the start and final afterwards.
   */
  private ItemServicelistTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cloudSaveLl, @NonNull RelativeLayout cloudSaveSelLl,
      @NonNull TextView freeTv, @NonNull RelativeLayout ll1, @NonNull LinearLayout ll2,
      @NonNull TextView noteTv, @NonNull ImageView serviceCheckImg, @NonNull TextView serviceDescTv,
      @NonNull TextView serviceNameTv) {
    this.rootView = rootView;
    this.cloudSaveLl = cloudSaveLl;
    this.cloudSaveSelLl = cloudSaveSelLl;
    this.freeTv = freeTv;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.noteTv = noteTv;
    this.serviceCheckImg = serviceCheckImg;
    this.serviceDescTv = serviceDescTv;
    this.serviceNameTv = serviceNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServicelistTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the row is returned standalone and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServicelistTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it never attaches; attaching happens through addView afterwards,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_servicelist_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicelistTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step stores the id being searched before the lookup, so breaking out leaves id on the
    // first view not found; the views after it are not searched.
    missingId: {
      id = R.id.cloud_save_ll;
      LinearLayout cloudSaveLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudSaveLl == null) {
        break missingId;
      }

      id = R.id.cloud_save_sel_ll;
      RelativeLayout cloudSaveSelLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudSaveSelLl == null) {
        break missingId;
      }

      id = R.id.free_tv;
      TextView freeTv = ViewBindings.findChildViewById(rootView, id);
      if (freeTv == null) {
        break missingId;
      }

      // ll_1 is read as a RelativeLayout and ll_2 as a LinearLayout; since the generic lookup
      // casts at assignment, a layout change to either type must be matched here or a
      // ClassCastException follows.
      id = R.id.ll_1;
      RelativeLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.note_tv;
      TextView noteTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTv == null) {
        break missingId;
      }

      id = R.id.service_check_img;
      ImageView serviceCheckImg = ViewBindings.findChildViewById(rootView, id);
      if (serviceCheckImg == null) {
        break missingId;
      }

      id = R.id.service_desc_tv;
      TextView serviceDescTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescTv == null) {
        break missingId;
      }

      id = R.id.service_name_tv;
      TextView serviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameTv == null) {
        break missingId;
      }

      // The cast insists that the passed root is a ConstraintLayout; another root type fails with
      // ClassCastException even if every child exists.
      return new ItemServicelistTitleBinding((ConstraintLayout) rootView, cloudSaveLl,
          cloudSaveSelLl, freeTv, ll1, ll2, noteTv, serviceCheckImg, serviceDescTv, serviceNameTv);
    }
    // Builds the message from the resource name of the id that ended the lookups, so only the
    // first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
