/*
 * Binds one preset-list item: a SwipeMenuLayout root with a QCheckBox, a delete Button, a
 * RoundedImageView and a RelativeLayout below it. bind finds the four descendants by ID through
 * findChildViewById, which searches only below the root. It then reuses the root itself as
 * swipeLayout, so the same SwipeMenuLayout is reachable through getRoot and through that field.
 * inflate works as in the other bindings: it inflates unattached, adds the view to the parent on
 * request, then binds.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;
import cn.sylato.view.roundedimageview.RoundedImageView;
import cn.sylato.widget.QCheckBox;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * View binding for the layout res/layout/item_preset_list.xml.
 */
public final class ItemPresetListBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final QCheckBox cbSetGuardPoint;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final RoundedImageView presetImg;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Same instance as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final SwipeMenuLayout swipeLayout;

  private ItemPresetListBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull QCheckBox cbSetGuardPoint, @NonNull Button deleteBtn,
      @NonNull RoundedImageView presetImg, @NonNull RelativeLayout relativeLayout,
      @NonNull SwipeMenuLayout swipeLayout) {
    this.rootView = rootView;
    this.cbSetGuardPoint = cbSetGuardPoint;
    this.deleteBtn = deleteBtn;
    this.presetImg = presetImg;
    this.relativeLayout = relativeLayout;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. With attachToParent true, a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_preset_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and the first absent ID ends the block with id set to it. For
      // example, a missing delete_btn is reported even if preset_img is also absent.
      id = R.id.cb_set_guard_point;
      QCheckBox cbSetGuardPoint = (QCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSetGuardPoint == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.preset_img;
      RoundedImageView presetImg = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (presetImg == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root itself is the swipe layout.
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) rootView;

      // The root is cast twice, once above for swipeLayout and once here, so both parameters
      // receive the same object. A root that is not a SwipeMenuLayout throws ClassCastException at
      // the earlier cast.
      return new ItemPresetListBinding((SwipeMenuLayout) rootView, cbSetGuardPoint, deleteBtn,
          presetImg, relativeLayout, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
