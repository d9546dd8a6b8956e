/*
 * Binds the activity_push_setting_select layout: a RelativeLayout root with a title sub-layout, a
 * LinearLayout, a ListView and a TextView. bind finds the detail_title view, wraps it in a
 * DetailTitleViewBinding from another package, then finds the remaining three children in order.
 * Any missing id stops bind with a NullPointerException naming that id. Otherwise the private
 * constructor stores the nested binding, the three views and the root.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

/** @noinspection ALL*/
public final class ActivityPushSettingSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding built from the detail_title view, not the view itself.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final LinearLayout settingReversalCenterLayout;

  @NonNull
  public final ListView settingSelectList;

  @NonNull
  public final TextView tipTv;

  private ActivityPushSettingSelectBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushSettingSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSettingSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; attachToParent true needs a non-null parent, which then receives
    // the root through addView.
    View root = inflater.inflate(R.layout.activity_push_setting_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSettingSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.detail_title;
      // Looked up as View only to check presence; DetailTitleViewBinding.bind receives it right
      // after, before the later ids are checked.
      View detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }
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

      // Reached only when all four lookups succeeded; rootView must be a RelativeLayout for this
      // cast.
      return new ActivityPushSettingSelectBinding((RelativeLayout) rootView, binding_detailTitle,
          settingReversalCenterLayout, settingSelectList, tipTv);
    }
    // id still holds the value set before the failed lookup, so the message names exactly that
    // view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
