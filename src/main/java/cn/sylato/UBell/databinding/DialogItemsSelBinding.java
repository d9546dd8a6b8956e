/*
 * Wraps an inflated dialog_items_sel layout: a LinearLayout root that also serves as
 * deviceSetRoot, with two RelativeLayouts, a ListView, two TextViews and a plain View below it.
 * bind resolves six children by id in order and takes deviceSetRoot straight from the root with no
 * lookup. It throws on the first missing id, so only complete sets reach the constructor.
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

public final class DialogItemsSelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  /**
   * Same object as the root, so getRoot() and this field return one view.
   */
  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final TextView dlTitleName;

  @NonNull
  public final RelativeLayout dlTitleView;

  /**
   * Only the reference is bound; no adapter is set on it here.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout rlCancelBtn;

  @NonNull
  public final View rlLineForBtn;

  private DialogItemsSelBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull LinearLayout deviceSetRoot, @NonNull TextView dlTitleName,
      @NonNull RelativeLayout dlTitleView, @NonNull ListView list,
      @NonNull RelativeLayout rlCancelBtn, @NonNull View rlLineForBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.deviceSetRoot = deviceSetRoot;
    this.dlTitleName = dlTitleName;
    this.dlTitleView = dlTitleView;
    this.list = list;
    this.rlCancelBtn = rlCancelBtn;
    this.rlLineForBtn = rlLineForBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemsSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemsSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added below if asked.
    View root = inflater.inflate(R.layout.dialog_items_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemsSelBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Lookup order is cancel_btn, dl_title_name, dl_title_view, list, rl_cancel_btn,
    // rl_line_for_btn. For example, if list is missing, id holds R.id.list at the break, and the
    // two later ids are never searched.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // deviceSetRoot is taken from the root itself, so it cannot be reported missing. A root that
      // isn't a LinearLayout throws ClassCastException here, after cancel_btn was found.
      LinearLayout deviceSetRoot = (LinearLayout) rootView;

      id = R.id.dl_title_name;
      TextView dlTitleName = ViewBindings.findChildViewById(rootView, id);
      if (dlTitleName == null) {
        break missingId;
      }

      id = R.id.dl_title_view;
      RelativeLayout dlTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dlTitleView == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rl_cancel_btn;
      RelativeLayout rlCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelBtn == null) {
        break missingId;
      }

      id = R.id.rl_line_for_btn;
      View rlLineForBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlLineForBtn == null) {
        break missingId;
      }

      return new DialogItemsSelBinding((LinearLayout) rootView, cancelBtn, deviceSetRoot,
          dlTitleName, dlTitleView, list, rlCancelBtn, rlLineForBtn);
    }
    // The message shows the package:type/entry resource name of the first id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
