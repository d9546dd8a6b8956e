/*
 * Gives typed access to the views of R.layout.activity_my_account: five RelativeLayout rows, four
 * TextViews and an included title bar. bind looks up these ten children in field order, wraps the
 * title bar in DetailTitleViewBinding and builds the instance only if all ten exist. Otherwise it
 * throws a NullPointerException that names the first missing ID. inflate only creates the tree
 * before delegating to bind.
 */
package cn.sylato.my.databinding;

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

import cn.sylato.my.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public final class ActivityMyAccountBinding implements ViewBinding {
  /**
   * The view handed to bind, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout modifyRl;

  @NonNull
  public final RelativeLayout myAccountRl;

  @NonNull
  public final TextView myNicknameTv;

  @NonNull
  public final RelativeLayout nicknameRl;

  @NonNull
  public final RelativeLayout removeRl;

  @NonNull
  public final RelativeLayout rlBindWechatItem;

  /**
   * Looked up with R.id.text1 from the imported cn.sylato.my.R, not android.R.id.text1.
   */
  @NonNull
  public final TextView text1;

  /**
   * Holds a nested binding for the view under R.id.titleBar, not the raw view.
   */
  @NonNull
  public final DetailTitleViewBinding titleBar;

  @NonNull
  public final TextView tvAccountNameTt;

  @NonNull
  public final TextView tvAccountValue;

  /**
   * The constructor is private, so instances exist only after bind has found all ten children.
   */
  private ActivityMyAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout modifyRl, @NonNull RelativeLayout myAccountRl,
      @NonNull TextView myNicknameTv, @NonNull RelativeLayout nicknameRl,
      @NonNull RelativeLayout removeRl, @NonNull RelativeLayout rlBindWechatItem,
      @NonNull TextView text1, @NonNull DetailTitleViewBinding titleBar,
      @NonNull TextView tvAccountNameTt, @NonNull TextView tvAccountValue) {
    this.rootView = rootView;
    this.modifyRl = modifyRl;
    this.myAccountRl = myAccountRl;
    this.myNicknameTv = myNicknameTv;
    this.nicknameRl = nicknameRl;
    this.removeRl = removeRl;
    this.rlBindWechatItem = rlBindWechatItem;
    this.text1 = text1;
    this.titleBar = titleBar;
    this.tvAccountNameTt = tvAccountNameTt;
    this.tvAccountValue = tvAccountValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root comes back detached and no parent supplies its layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root, because attachToParent is passed as false. Attaching
    // happens afterwards through addView, so true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups stop at the first gap. If modify_rl and my_account_rl exist but my_nickname_tv does
    // not, id holds R.id.my_nickname_tv and no later ID is checked.
    missingId: {
      id = R.id.modify_rl;
      RelativeLayout modifyRl = ViewBindings.findChildViewById(rootView, id);
      if (modifyRl == null) {
        break missingId;
      }

      id = R.id.my_account_rl;
      RelativeLayout myAccountRl = ViewBindings.findChildViewById(rootView, id);
      if (myAccountRl == null) {
        break missingId;
      }

      id = R.id.my_nickname_tv;
      TextView myNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (myNicknameTv == null) {
        break missingId;
      }

      id = R.id.nickname_rl;
      RelativeLayout nicknameRl = ViewBindings.findChildViewById(rootView, id);
      if (nicknameRl == null) {
        break missingId;
      }

      id = R.id.remove_rl;
      RelativeLayout removeRl = ViewBindings.findChildViewById(rootView, id);
      if (removeRl == null) {
        break missingId;
      }

      id = R.id.rl_bind_wechat_item;
      RelativeLayout rlBindWechatItem = ViewBindings.findChildViewById(rootView, id);
      if (rlBindWechatItem == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built only after titleBar is known to be non-null.
      DetailTitleViewBinding binding_titleBar = DetailTitleViewBinding.bind(titleBar);

      id = R.id.tv_account_name_tt;
      TextView tvAccountNameTt = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNameTt == null) {
        break missingId;
      }

      id = R.id.tv_account_value;
      TextView tvAccountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountValue == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new ActivityMyAccountBinding((LinearLayout) rootView, modifyRl, myAccountRl,
          myNicknameTv, nicknameRl, removeRl, rlBindWechatItem, text1, binding_titleBar,
          tvAccountNameTt, tvAccountValue);
    }
    // getResourceName converts the remaining id into its package:id/entry name, which goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
