/*
 * Binds the views of the activity_my_secure_auth layout to typed final fields. inflate delegates
 * to bind. bind takes the root itself as aboutLayout, then looks up the title and four more
 * children by id. It returns a full binding or throws with the name of the first missing id.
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

/**
 * The private constructor makes bind the only source of instances, so the six public fields are
 * set once and are never null.
 */
public final class ActivityMySecureAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, so getRoot() and aboutLayout return the same view.
   */
  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final RelativeLayout rlMySecurePermission;

  @NonNull
  public final RelativeLayout rlMySecureStatement;

  @NonNull
  public final TextView tvMySecureName;

  @NonNull
  public final TextView tvSecurePermission;

  private ActivityMySecureAuthBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutLayout, @NonNull DetailTitleViewBinding detailTitle,
      @NonNull RelativeLayout rlMySecurePermission, @NonNull RelativeLayout rlMySecureStatement,
      @NonNull TextView tvMySecureName, @NonNull TextView tvSecurePermission) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.detailTitle = detailTitle;
    this.rlMySecurePermission = rlMySecurePermission;
    this.rlMySecureStatement = rlMySecureStatement;
    this.tvMySecureName = tvMySecureName;
    this.tvSecurePermission = tvSecurePermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySecureAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySecureAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params; attaching happens below, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_my_secure_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySecureAuthBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is used directly rather than searched for, because findChildViewById looks only
      // below rootView. This step fails only with ClassCastException when the root is not a
      // LinearLayout.
      LinearLayout aboutLayout = (LinearLayout) rootView;

      id = R.id.detail_title;
      View detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }
      DetailTitleViewBinding binding_detailTitle = DetailTitleViewBinding.bind(detailTitle);

      // For example, if rl_my_secure_permission is absent, only detail_title has been bound; id
      // now holds rl_my_secure_permission, and the break carries that id to the error message.
      id = R.id.rl_my_secure_permission;
      RelativeLayout rlMySecurePermission = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMySecurePermission == null) {
        break missingId;
      }

      id = R.id.rl_my_secure_statement;
      RelativeLayout rlMySecureStatement = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMySecureStatement == null) {
        break missingId;
      }

      id = R.id.tv_my_secure_name;
      TextView tvMySecureName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMySecureName == null) {
        break missingId;
      }

      id = R.id.tv_secure_permission;
      TextView tvSecurePermission = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSecurePermission == null) {
        break missingId;
      }

      return new ActivityMySecureAuthBinding((LinearLayout) rootView, aboutLayout,
          binding_detailTitle, rlMySecurePermission, rlMySecureStatement, tvMySecureName,
          tvSecurePermission);
    }
    // id names the lookup that failed. When all five lookups succeed, the return above means this
    // line is not reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
