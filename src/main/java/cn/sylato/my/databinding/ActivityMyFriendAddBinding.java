/*
 * Binds the activity_my_friend_add layout to typed fields: next button, friend-name input, scan
 * text, scan row, and an included title section. The inflate overloads create the tree and then
 * call bind. bind looks up each child and wraps the included title view in its own
 * DetailTitleViewBinding, so callers reach its inner views through ti. A missing child ends in a
 * NullPointerException naming that ID.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.my.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public final class ActivityMyFriendAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addNextBtn;

  @NonNull
  public final EditText friendNameEt;

  @NonNull
  public final TextView friendScanTv;

  @NonNull
  public final LinearLayout scanLl;

  /**
   * Unlike the other fields, this holds a nested binding rather than a View, built from the view
   * found under R.id.ti.
   */
  @NonNull
  public final DetailTitleViewBinding ti;

  private ActivityMyFriendAddBinding(@NonNull LinearLayout rootView, @NonNull Button addNextBtn,
      @NonNull EditText friendNameEt, @NonNull TextView friendScanTv, @NonNull LinearLayout scanLl,
      @NonNull DetailTitleViewBinding ti) {
    this.rootView = rootView;
    this.addNextBtn = addNextBtn;
    this.friendNameEt = friendNameEt;
    this.friendScanTv = friendScanTv;
    this.scanLl = scanLl;
    this.ti = ti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFriendAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFriendAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false and done manually below; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_my_friend_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFriendAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each assignment to id precedes its lookup, so the error path below reports the exact view
      // that failed.
      id = R.id.add_next_btn;
      Button addNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (addNextBtn == null) {
        break missingId;
      }

      id = R.id.friend_name_et;
      EditText friendNameEt = ViewBindings.findChildViewById(rootView, id);
      if (friendNameEt == null) {
        break missingId;
      }

      id = R.id.friend_scan_Tv;
      TextView friendScanTv = ViewBindings.findChildViewById(rootView, id);
      if (friendScanTv == null) {
        break missingId;
      }

      id = R.id.scan_ll;
      LinearLayout scanLl = ViewBindings.findChildViewById(rootView, id);
      if (scanLl == null) {
        break missingId;
      }

      id = R.id.ti;
      // Looked up as a plain View because the ID marks an included layout; its typed children are
      // reached through the nested binding instead.
      View ti = ViewBindings.findChildViewById(rootView, id);
      if (ti == null) {
        break missingId;
      }
      DetailTitleViewBinding binding_ti = DetailTitleViewBinding.bind(ti);

      // The cast requires the root element to be a LinearLayout.
      return new ActivityMyFriendAddBinding((LinearLayout) rootView, addNextBtn, friendNameEt,
          friendScanTv, scanLl, binding_ti);
    }
    // Runs only after a break out of the labeled block, turning the last assigned id into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
