/*
 * View binding for the item_setting_main layout, holding the top-level RelativeLayout and four
 * required children found by id. Both inflate overloads inflate the layout without attaching,
 * optionally add it to the parent, and pass it to bind. bind checks the children in a fixed order
 * and throws a NullPointerException naming the first one missing. A failed lookup therefore never
 * produces a binding with a null field.
 */
package cn.sylato.settings.databinding;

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

import cn.sylato.settings.R;

public final class ItemSettingMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child LinearLayout with the id root, which is not the same view that getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvMotion;

  @NonNull
  public final TextView tvSettingName;

  @NonNull
  public final TextView tvSettingNote;

  private ItemSettingMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout root,
      @NonNull TextView tvMotion, @NonNull TextView tvSettingName, @NonNull TextView tvSettingNote) {
    this.rootView = rootView;
    this.root = root;
    this.tvMotion = tvMotion;
    this.tvSettingName = tvSettingName;
    this.tvSettingNote = tvSettingNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching so its layout parameters apply; addView then
    // attaches only when asked, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_setting_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingMainBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id to the error below.
    int id;
    missingId: {
      // The lookup order fixes which id gets reported: if both tv_motion and tv_setting_note are
      // missing, the loop breaks at tv_motion and only that id is named.
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_motion;
      TextView tvMotion = ViewBindings.findChildViewById(rootView, id);
      if (tvMotion == null) {
        break missingId;
      }

      id = R.id.tv_setting_name;
      TextView tvSettingName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingName == null) {
        break missingId;
      }

      id = R.id.tv_setting_note;
      TextView tvSettingNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingNote == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's top view is not a RelativeLayout.
      return new ItemSettingMainBinding((RelativeLayout) rootView, root, tvMotion, tvSettingName,
          tvSettingNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
