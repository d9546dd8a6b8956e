/*
 * Wraps an inflated custom_toast layout and holds typed references to its icon image and its text.
 * Both inflate overloads inflate the layout and pass the root to bind, and bind can also be called
 * on a view inflated elsewhere. bind resolves both children before the private constructor runs,
 * so an instance only exists when both were found.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

/**
 * A view binding class for the layout {@code custom_toast}.
 */
public final class CustomToastBinding implements ViewBinding {
  /**
   * Root of the layout, stored as the LinearLayout that bind casts the given view to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The toast icon image view.
   */
  @NonNull
  public final ImageView ivIcon;

  /**
   * The toast text view.
   */
  @NonNull
  public final TextView tvText;

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      // Attachment is done here rather than by the inflater; a null parent with attachToParent
      // true throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private CustomToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View view) {
    int id;
    // The icon is looked up before the text, so if both are missing the error names iv_icon,
    // because id still holds that value at the break.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(view, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(view, id);
      if (tvText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new CustomToastBinding((LinearLayout) view, ivIcon, tvText);
    }
    // The resource name of the failed id becomes the message of the NullPointerException below.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
