/*
 * Binds the system_privacy_layout tree, a RelativeLayout root with one required TextView. inflate
 * builds the tree and bind finds the text view or throws naming its id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class SystemPrivacyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPrivacyMode;

  @NonNull
  public static SystemPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets it shape the root's layout params; the
    // optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.system_privacy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private SystemPrivacyLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPrivacyMode) {
    this.rootView = rootView;
    this.tvPrivacyMode = tvPrivacyMode;
  }

  @NonNull
  public static SystemPrivacyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the error path can only ever report tv_privacy_mode.
      id = R.id.tv_privacy_mode;
      TextView tvPrivacyMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyMode == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException.
      return new SystemPrivacyLayoutBinding((RelativeLayout) rootView, tvPrivacyMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
