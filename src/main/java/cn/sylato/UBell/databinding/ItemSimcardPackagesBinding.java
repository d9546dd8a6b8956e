/*
 * Binds the SIM-card package row, rooted at a ConstraintLayout, to ten typed child views: four
 * layout groups, a check image and five text views. The inflate overloads inflate the layout,
 * attach it only when asked, and then call bind, which also serves rows inflated elsewhere. bind
 * looks the children up in field order and returns a binding only when all ten are present;
 * otherwise it throws an exception naming the first absent view.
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

public final class ItemSimcardPackagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cloudSaveLl;

  @NonNull
  public final RelativeLayout cloudSaveSelLl;

  @NonNull
  public final RelativeLayout ll1;

  @NonNull
  public final RelativeLayout ll2;

  @NonNull
  public final LinearLayout priceRl;

  @NonNull
  public final ImageView serviceCheckImg;

  @NonNull
  public final TextView serviceNameTv;

  @NonNull
  public final TextView serviceNoteTv;

  @NonNull
  public final TextView serviceOpTv;

  @NonNull
  public final TextView servicePriceTv;

  /**
   * Private, so bind is the sole caller and runs it only after every lookup returned a view; the
   * fields are final and set exactly once.
   */
  private ItemSimcardPackagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cloudSaveLl, @NonNull RelativeLayout cloudSaveSelLl,
      @NonNull RelativeLayout ll1, @NonNull RelativeLayout ll2, @NonNull LinearLayout priceRl,
      @NonNull ImageView serviceCheckImg, @NonNull TextView serviceNameTv,
      @NonNull TextView serviceNoteTv, @NonNull TextView serviceOpTv,
      @NonNull TextView servicePriceTv) {
    this.rootView = rootView;
    this.cloudSaveLl = cloudSaveLl;
    this.cloudSaveSelLl = cloudSaveSelLl;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.priceRl = priceRl;
    this.serviceCheckImg = serviceCheckImg;
    this.serviceNameTv = serviceNameTv;
    this.serviceNoteTv = serviceNoteTv;
    this.serviceOpTv = serviceOpTv;
    this.servicePriceTv = servicePriceTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimcardPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row comes back detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimcardPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, so attachToParent being true needs a
    // non-null parent or NullPointerException is thrown.
    View root = inflater.inflate(R.layout.item_simcard_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimcardPackagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still set to the
    // view that was missing; the search stops there, so a later absent view goes unreported.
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

      id = R.id.ll_1;
      RelativeLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      // Here ll_2 is read as a RelativeLayout; because the result is cast at assignment, a layout
      // whose ll_2 is another type throws ClassCastException rather than reporting a missing view.
      id = R.id.ll_2;
      RelativeLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.price_rl;
      LinearLayout priceRl = ViewBindings.findChildViewById(rootView, id);
      if (priceRl == null) {
        break missingId;
      }

      id = R.id.service_check_img;
      ImageView serviceCheckImg = ViewBindings.findChildViewById(rootView, id);
      if (serviceCheckImg == null) {
        break missingId;
      }

      id = R.id.service_name_tv;
      TextView serviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameTv == null) {
        break missingId;
      }

      id = R.id.service_note_tv;
      TextView serviceNoteTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceNoteTv == null) {
        break missingId;
      }

      id = R.id.service_op_tv;
      TextView serviceOpTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceOpTv == null) {
        break missingId;
      }

      id = R.id.service_price_tv;
      TextView servicePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (servicePriceTv == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the supplied root to be a
      // ConstraintLayout.
      return new ItemSimcardPackagesBinding((ConstraintLayout) rootView, cloudSaveLl,
          cloudSaveSelLl, ll1, ll2, priceRl, serviceCheckImg, serviceNameTv, serviceNoteTv,
          serviceOpTv, servicePriceTv);
    }
    // Converts the id that ended the lookups into its resource name so the exception names the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
