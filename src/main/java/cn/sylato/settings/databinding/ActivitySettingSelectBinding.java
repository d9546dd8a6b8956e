/*
 * Gives direct, typed access to the views of the select settings screen without any data binding.
 * It stores the root LinearLayout, the included title binding, a reversal-center layout, a list
 * and a tip text. Both inflate overloads create the view tree and end in bind, which finds each
 * child by id and builds the instance only if all four are present.
 */
package cn.sylato.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.settings.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public final class ActivitySettingSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final LinearLayout settingReversalCenterLayout;

  @NonNull
  public final ListView settingSelectList;

  @NonNull
  public final TextView tipTv;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private ActivitySettingSelectBinding(@NonNull LinearLayout rootView,
      @NonNull DetailTitleViewBinding detailTitle,
      @NonNull LinearLayout settingReversalCenterLayout, @NonNull ListView settingSelectList,
      @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.detailTitle = detailTitle;
    this.settingReversalCenterLayout = settingReversalCenterLayout;
    this.settingSelectList = settingSelectList;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, so with attachToParent true a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_setting_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.detail_title;
      View detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }
      // The included title is wrapped in its own binding before the remaining views are checked.
      DetailTitleViewBinding binding_detailTitle = DetailTitleViewBinding.bind(detailTitle);

      id = R.id.setting_reversal_center_layout;
      LinearLayout settingReversalCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingReversalCenterLayout == null) {
        break missingId;
      }

      id = R.id.setting_select_list;
      ListView settingSelectList = ViewBindings.findChildViewById(rootView, id);
      if (settingSelectList == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivitySettingSelectBinding((LinearLayout) rootView, binding_detailTitle,
          settingReversalCenterLayout, settingSelectList, tipTv);
    }
    // Reached only through a break; id still holds the last id tried, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
