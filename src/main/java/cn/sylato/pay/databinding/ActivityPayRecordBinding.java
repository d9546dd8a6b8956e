/*
 * Binds the pay-record screen layout to typed fields: inflate loads the layout detached and can
 * then add it to a parent, and bind looks up the empty-state text, the list and an included title
 * layout by resource id. The lookups run in a fixed order, and the first view not found ends bind
 * with a NullPointerException naming that view's resource. A layout edit that drops or renames one
 * of these ids therefore fails at bind time rather than at first use of the field.
 */
package cn.sylato.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.pay.R;

import com.eldania.uboxpro.databinding.DetailTitleBinding;

public final class ActivityPayRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView historyEmpty;

  @NonNull
  public final ListView historyLv;

  @NonNull
  public final DetailTitleBinding ti;

  private ActivityPayRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView historyEmpty, @NonNull ListView historyLv,
      @NonNull DetailTitleBinding ti) {
    this.rootView = rootView;
    this.historyEmpty = historyEmpty;
    this.historyLv = historyLv;
    this.ti = ti;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than the parent, which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_pay_record, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayRecordBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.history_empty;
      TextView historyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (historyEmpty == null) {
        break missingId;
      }

      id = R.id.history_lv;
      ListView historyLv = ViewBindings.findChildViewById(rootView, id);
      if (historyLv == null) {
        break missingId;
      }

      id = R.id.ti;
      View ti = ViewBindings.findChildViewById(rootView, id);
      if (ti == null) {
        break missingId;
      }
      // The included title view is handed to its own binding class, so its children are reachable
      // through ti.
      DetailTitleBinding binding_ti = DetailTitleBinding.bind(ti);

      return new ActivityPayRecordBinding((RelativeLayout) rootView, historyEmpty, historyLv,
          binding_ti);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
