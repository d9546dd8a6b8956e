/*
 * Gives typed access to the views of R.layout.activity_my_account_remove, whose root is a
 * RelativeLayout. bind finds a Button, a RelativeLayout, two TextViews and an included title bar,
 * which it wraps in DetailTitleViewBinding. It builds the instance only if all five exist.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.my.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public final class ActivityMyAccountRemoveBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button removeBtn;

  @NonNull
  public final RelativeLayout removeView;

  /**
   * Holds a nested binding for the view under R.id.titleBar.
   */
  @NonNull
  public final DetailTitleViewBinding titleBar;

  @NonNull
  public final TextView tvDetailTipsOne;

  @NonNull
  public final TextView tvDetailTipsTwo;

  private ActivityMyAccountRemoveBinding(@NonNull RelativeLayout rootView,
      @NonNull Button removeBtn, @NonNull RelativeLayout removeView,
      @NonNull DetailTitleViewBinding titleBar, @NonNull TextView tvDetailTipsOne,
      @NonNull TextView tvDetailTipsTwo) {
    this.rootView = rootView;
    this.removeBtn = removeBtn;
    this.removeView = removeView;
    this.titleBar = titleBar;
    this.tvDetailTipsOne = tvDetailTipsOne;
    this.tvDetailTipsTwo = tvDetailTipsTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached, so the parent only supplies layout parameters.
    // addView runs only when attachToParent is true, so in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_my_account_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountRemoveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in field order. If remove_btn and remove_view exist but titleBar does not, the
    // exception names titleBar and the two tip TextViews are never looked up.
    missingId: {
      id = R.id.remove_btn;
      Button removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.remove_view;
      RelativeLayout removeView = ViewBindings.findChildViewById(rootView, id);
      if (removeView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is created only after the null check.
      DetailTitleViewBinding binding_titleBar = DetailTitleViewBinding.bind(titleBar);

      id = R.id.tv_detail_tips_one;
      TextView tvDetailTipsOne = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTipsOne == null) {
        break missingId;
      }

      id = R.id.tv_detail_tips_two;
      TextView tvDetailTipsTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTipsTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all five
      // children were found.
      return new ActivityMyAccountRemoveBinding((RelativeLayout) rootView, removeBtn, removeView,
          binding_titleBar, tvDetailTipsOne, tvDetailTipsTwo);
    }
    // Turns the failing numeric ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
