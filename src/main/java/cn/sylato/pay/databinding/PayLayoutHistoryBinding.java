/*
 * Binds the pay_layout_history filter panel: a RelativeLayout root with nineteen required
 * children. These are three text views (cancel, ok and the selected-device label), six
 * LinearLayout containers and ten PayFilterItemView entries. inflate routes through bind, which
 * looks up the ids in alphabetical order of resource name and fails on the first gap. A binding
 * therefore either has every field set or is never created.
 */
package cn.sylato.pay.databinding;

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

import cn.sylato.pay.R;
import cn.sylato.pay.view.PayFilterItemView;

public final class PayLayoutHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * This field is typed as the custom PayFilterItemView. Because bind assigns the lookup result to
   * that type, a plain view carrying filter_4g_type raises ClassCastException instead of the
   * missing-id error.
   */
  @NonNull
  public final PayFilterItemView filter4gType;

  @NonNull
  public final PayFilterItemView filterAiType;

  @NonNull
  public final PayFilterItemView filterAllType;

  @NonNull
  public final LinearLayout filterDeviceNameContainer;

  @NonNull
  public final PayFilterItemView filterOrderAll;

  @NonNull
  public final PayFilterItemView filterOrderCanceled;

  @NonNull
  public final PayFilterItemView filterOrderPaid;

  @NonNull
  public final PayFilterItemView filterOrderRefunded;

  /**
   * The three state container rows are declared and looked up in alphabetical order (one, three,
   * two), not in numeric order. Code that walks them by field order gets that sequence.
   */
  @NonNull
  public final LinearLayout filterOrderStateContainerOne;

  @NonNull
  public final LinearLayout filterOrderStateContainerThree;

  @NonNull
  public final LinearLayout filterOrderStateContainerTwo;

  @NonNull
  public final PayFilterItemView filterOrderSubscription;

  @NonNull
  public final PayFilterItemView filterOrderSuspended;

  @NonNull
  public final PayFilterItemView filterOrderUnpaid;

  @NonNull
  public final LinearLayout filterServiceTypeContainer;

  @NonNull
  public final LinearLayout layoutDeviceDropdown;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView tvDeviceSelected;

  @NonNull
  public static PayLayoutHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and attaches nothing, so the caller must place getRoot() into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayLayoutHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; attaching happens on the next line when
    // requested. A null parent combined with attachToParent true throws NullPointerException at
    // that call.
    View root = inflater.inflate(R.layout.pay_layout_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PayLayoutHistoryBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull PayFilterItemView filter4gType, @NonNull PayFilterItemView filterAiType,
      @NonNull PayFilterItemView filterAllType, @NonNull LinearLayout filterDeviceNameContainer,
      @NonNull PayFilterItemView filterOrderAll, @NonNull PayFilterItemView filterOrderCanceled,
      @NonNull PayFilterItemView filterOrderPaid, @NonNull PayFilterItemView filterOrderRefunded,
      @NonNull LinearLayout filterOrderStateContainerOne,
      @NonNull LinearLayout filterOrderStateContainerThree,
      @NonNull LinearLayout filterOrderStateContainerTwo,
      @NonNull PayFilterItemView filterOrderSubscription,
      @NonNull PayFilterItemView filterOrderSuspended, @NonNull PayFilterItemView filterOrderUnpaid,
      @NonNull LinearLayout filterServiceTypeContainer, @NonNull LinearLayout layoutDeviceDropdown,
      @NonNull TextView ok, @NonNull TextView tvDeviceSelected) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.filter4gType = filter4gType;
    this.filterAiType = filterAiType;
    this.filterAllType = filterAllType;
    this.filterDeviceNameContainer = filterDeviceNameContainer;
    this.filterOrderAll = filterOrderAll;
    this.filterOrderCanceled = filterOrderCanceled;
    this.filterOrderPaid = filterOrderPaid;
    this.filterOrderRefunded = filterOrderRefunded;
    this.filterOrderStateContainerOne = filterOrderStateContainerOne;
    this.filterOrderStateContainerThree = filterOrderStateContainerThree;
    this.filterOrderStateContainerTwo = filterOrderStateContainerTwo;
    this.filterOrderSubscription = filterOrderSubscription;
    this.filterOrderSuspended = filterOrderSuspended;
    this.filterOrderUnpaid = filterOrderUnpaid;
    this.filterServiceTypeContainer = filterServiceTypeContainer;
    this.layoutDeviceDropdown = layoutDeviceDropdown;
    this.ok = ok;
    this.tvDeviceSelected = tvDeviceSelected;
  }

  @NonNull
  public static PayLayoutHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent. For
      // example, if both cancel and ok are missing, only cancel is named, because the block is
      // left at the first null.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.filter_4g_type;
      PayFilterItemView filter4gType = ViewBindings.findChildViewById(rootView, id);
      if (filter4gType == null) {
        break missingId;
      }

      id = R.id.filter_ai_type;
      PayFilterItemView filterAiType = ViewBindings.findChildViewById(rootView, id);
      if (filterAiType == null) {
        break missingId;
      }

      id = R.id.filter_all_type;
      PayFilterItemView filterAllType = ViewBindings.findChildViewById(rootView, id);
      if (filterAllType == null) {
        break missingId;
      }

      id = R.id.filter_device_name_container;
      LinearLayout filterDeviceNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterDeviceNameContainer == null) {
        break missingId;
      }

      id = R.id.filter_order_all;
      PayFilterItemView filterOrderAll = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderAll == null) {
        break missingId;
      }

      id = R.id.filter_order_canceled;
      PayFilterItemView filterOrderCanceled = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderCanceled == null) {
        break missingId;
      }

      id = R.id.filter_order_paid;
      PayFilterItemView filterOrderPaid = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderPaid == null) {
        break missingId;
      }

      id = R.id.filter_order_refunded;
      PayFilterItemView filterOrderRefunded = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderRefunded == null) {
        break missingId;
      }

      id = R.id.filter_order_state_container_one;
      LinearLayout filterOrderStateContainerOne = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderStateContainerOne == null) {
        break missingId;
      }

      id = R.id.filter_order_state_container_three;
      LinearLayout filterOrderStateContainerThree = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderStateContainerThree == null) {
        break missingId;
      }

      // If only filter_order_state_container_two is absent, the eleven lookups above succeed and
      // this one breaks out. The message then names container_two, even though container_three was
      // checked before it.
      id = R.id.filter_order_state_container_two;
      LinearLayout filterOrderStateContainerTwo = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderStateContainerTwo == null) {
        break missingId;
      }

      id = R.id.filter_order_subscription;
      PayFilterItemView filterOrderSubscription = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderSubscription == null) {
        break missingId;
      }

      id = R.id.filter_order_suspended;
      PayFilterItemView filterOrderSuspended = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderSuspended == null) {
        break missingId;
      }

      id = R.id.filter_order_unpaid;
      PayFilterItemView filterOrderUnpaid = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderUnpaid == null) {
        break missingId;
      }

      id = R.id.filter_service_type_container;
      LinearLayout filterServiceTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterServiceTypeContainer == null) {
        break missingId;
      }

      id = R.id.layout_device_dropdown;
      LinearLayout layoutDeviceDropdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceDropdown == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tv_device_selected;
      TextView tvDeviceSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSelected == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child was found. A wrong root
      // type therefore shows up as ClassCastException only when no id is missing.
      return new PayLayoutHistoryBinding((RelativeLayout) rootView, cancel, filter4gType,
          filterAiType, filterAllType, filterDeviceNameContainer, filterOrderAll,
          filterOrderCanceled, filterOrderPaid, filterOrderRefunded, filterOrderStateContainerOne,
          filterOrderStateContainerThree, filterOrderStateContainerTwo, filterOrderSubscription,
          filterOrderSuspended, filterOrderUnpaid, filterServiceTypeContainer,
          layoutDeviceDropdown, ok, tvDeviceSelected);
    }
    // The name is resolved through the root's own Resources, as package:id/entry. For example,
    // when only the last lookup fails, the message ends in id/tv_device_selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
