/*
 * Holds the inflated player_floating_glview_split layout: a RelativeLayout root, a
 * GLViewFloatSplit and a TextView. bind looks up the two children in declaration order and stops
 * at the first one that is absent, so the exception names only that id. Otherwise it builds the
 * binding with all three references. inflate only creates the tree and delegates to bind.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

import com.sylato.vr.GLViewFloatSplit;

public final class PlayerFloatingGlviewSplitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name glViewFloat2Click is tied to id gl_view_float_2_click, but in this layout the
   * view under that id is expected to be a GLViewFloatSplit.
   */
  @NonNull
  public final GLViewFloatSplit glViewFloat2Click;

  @NonNull
  public final TextView monitorSplitTimeTv;

  @NonNull
  public static PlayerFloatingGlviewSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFloatingGlviewSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_floating_glview_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private PlayerFloatingGlviewSplitBinding(@NonNull RelativeLayout rootView,
      @NonNull GLViewFloatSplit glViewFloat2Click, @NonNull TextView monitorSplitTimeTv) {
    this.rootView = rootView;
    this.glViewFloat2Click = glViewFloat2Click;
    this.monitorSplitTimeTv = monitorSplitTimeTv;
  }

  @NonNull
  public static PlayerFloatingGlviewSplitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.gl_view_float_2_click;
      GLViewFloatSplit glViewFloat2Click = ViewBindings.findChildViewById(rootView, id);
      if (glViewFloat2Click == null) {
        break missingId;
      }

      // Reusing id means it always reflects the latest lookup. For example, if the split view was
      // found but monitor_split_time_tv was not, the message names monitor_split_time_tv.
      id = R.id.monitor_split_time_tv;
      TextView monitorSplitTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (monitorSplitTimeTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check.
      return new PlayerFloatingGlviewSplitBinding((RelativeLayout) rootView, glViewFloat2Click,
          monitorSplitTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
