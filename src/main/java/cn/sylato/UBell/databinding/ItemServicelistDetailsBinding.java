/*
 * Binds the service-list detail row, a LinearLayout containing a check box and three text views,
 * to typed fields. The inflate overloads create the row, attach it only on request, and then hand
 * it to bind, which can also be called on a row inflated elsewhere. bind confirms every child
 * exists before constructing the binding, so a returned instance never holds a null view;
 * otherwise it throws naming the first missing view.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemServicelistDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView serviceDaynumTv;

  @NonNull
  public final CheckBox serviceDetailCheckbox;

  @NonNull
  public final TextView servicePriceTv;

  @NonNull
  public final TextView serviceServicePriceNote;

  /**
   * Private and called only from bind after all four views were found, so each field is set once
   * to a real view and never changes.
   */
  private ItemServicelistDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView serviceDaynumTv, @NonNull CheckBox serviceDetailCheckbox,
      @NonNull TextView servicePriceTv, @NonNull TextView serviceServicePriceNote) {
    this.rootView = rootView;
    this.serviceDaynumTv = serviceDaynumTv;
    this.serviceDetailCheckbox = serviceDetailCheckbox;
    this.servicePriceTv = servicePriceTv;
    this.serviceServicePriceNote = serviceServicePriceNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServicelistDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the row's root layout params unapplied until some
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServicelistDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false passed to the inflater keeps attaching out of inflate; addView below performs it,
    // so a true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_servicelist_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicelistDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order and break out at the first null, leaving that lookup's id in id;
    // for example, if service_price_tv is missing, service_service_price_note is never checked and
    // only service_price_tv is reported.
    missingId: {
      id = R.id.service_daynum_tv;
      TextView serviceDaynumTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceDaynumTv == null) {
        break missingId;
      }

      id = R.id.service_detail_checkbox;
      CheckBox serviceDetailCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (serviceDetailCheckbox == null) {
        break missingId;
      }

      id = R.id.service_price_tv;
      TextView servicePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (servicePriceTv == null) {
        break missingId;
      }

      id = R.id.service_service_price_note;
      TextView serviceServicePriceNote = ViewBindings.findChildViewById(rootView, id);
      if (serviceServicePriceNote == null) {
        break missingId;
      }

      // The cast requires the supplied view to be a LinearLayout; a different root type fails here
      // with ClassCastException.
      return new ItemServicelistDetailsBinding((LinearLayout) rootView, serviceDaynumTv,
          serviceDetailCheckbox, servicePriceTv, serviceServicePriceNote);
    }
    // Translates the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
