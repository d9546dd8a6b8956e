/*
 * Gives typed access to the activity_my_account_update layout: a back image, title row, nickname
 * EditText and save Button. Either inflate overload creates the tree and hands its root to bind.
 * bind resolves every required child by ID and stores them in final fields. A holder is built only
 * when all six are present; otherwise bind throws naming the first ID it could not find.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.my.R;

public final class ActivityMyAccountUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout leftLl;

  @NonNull
  public final EditText nicknameEt;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final LinearLayout ti;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after it has confirmed that each view exists.
   */
  private ActivityMyAccountUpdateBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout leftLl, @NonNull EditText nicknameEt, @NonNull Button saveBtn,
      @NonNull LinearLayout ti, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.leftLl = leftLl;
    this.nicknameEt = nicknameEt;
    this.saveBtn = saveBtn;
    this.ti = ti;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The root gets no parent-derived layout params and
    // is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to generate layout params; the view is added by hand below. Because of
    // that, attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_my_account_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in a fixed order. If both nickname_et and save_btn were missing, the message
      // would name nickname_et, because it is checked first.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.left_ll;
      RelativeLayout leftLl = ViewBindings.findChildViewById(rootView, id);
      if (leftLl == null) {
        break missingId;
      }

      id = R.id.nickname_et;
      EditText nicknameEt = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEt == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.ti;
      LinearLayout ti = ViewBindings.findChildViewById(rootView, id);
      if (ti == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one; otherwise this
      // line throws ClassCastException.
      return new ActivityMyAccountUpdateBinding((LinearLayout) rootView, back, leftLl, nicknameEt,
          saveBtn, ti, title);
    }
    // getResourceName gives the package-qualified name of the failed ID, which is more useful in
    // the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
