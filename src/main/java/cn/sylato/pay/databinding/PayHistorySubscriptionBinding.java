/*
 * Binds the pay_history_subscription layout, whose root is itself the RecyclerView exposed as
 * historyList. No child lookup occurs, so bind fails only on a null root or a root of another
 * type.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.sylato.pay.R;

public final class PayHistorySubscriptionBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView historyList;

  private PayHistorySubscriptionBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView historyList) {
    this.rootView = rootView;
    this.historyList = historyList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PayHistorySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayHistorySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent then needs it non-null for
    // addView.
    View root = inflater.inflate(R.layout.pay_history_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayHistorySubscriptionBinding bind(@NonNull View rootView) {
    // Explicit check, since the casts below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view serves as root and list, so historyList and getRoot are one object; a
    // non-RecyclerView root throws ClassCastException.
    RecyclerView historyList = (RecyclerView) rootView;

    return new PayHistorySubscriptionBinding((RecyclerView) rootView, historyList);
  }
}
