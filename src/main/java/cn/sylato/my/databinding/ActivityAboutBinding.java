/*
 * Gives typed access to the views of R.layout.activity_about. The inflate overloads build the view
 * tree and pass it to bind, and bind can also be called on a tree inflated elsewhere. bind looks
 * up each required child by ID, wraps the included title view in its own binding, and passes every
 * result to the private constructor. The resulting object never changes, and getRoot returns the
 * same view that bind received.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.my.R;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a child lookup: bind stores the root view itself here, so aboutLayout and
   * getRoot() refer to one object.
   */
  @NonNull
  public final LinearLayout aboutLayout;

  /**
   * Holds a nested binding for the view found under R.id.detail_title, not the raw view.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rlMyPrivate;

  @NonNull
  public final RelativeLayout rlMyProtocol;

  @NonNull
  public final TextView tvMyPrivateName;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView txtLogo;

  @NonNull
  public final TextView txtVersion;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked each
   * argument for null.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutLayout, @NonNull DetailTitleViewBinding detailTitle,
      @NonNull ImageView ivLogo, @NonNull RelativeLayout rlMyPrivate,
      @NonNull RelativeLayout rlMyProtocol, @NonNull TextView tvMyPrivateName,
      @NonNull TextView tvProtocol, @NonNull TextView txtLogo, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.detailTitle = detailTitle;
    this.ivLogo = ivLogo;
    this.rlMyPrivate = rlMyPrivate;
    this.rlMyProtocol = rlMyProtocol;
    this.tvMyPrivateName = tvMyPrivateName;
    this.tvProtocol = tvProtocol;
    this.txtLogo = txtLogo;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is inflated detached and no parent supplies its layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent set to false, so the parent only supplies
    // layout parameters. Attaching happens afterwards through addView, so passing true with a null
    // parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in field order and stop at the first absent view, so only that view is reported.
    // For example, if ivLogo exists but rl_my_private does not, id still holds R.id.rl_my_private
    // when the block is left.
    missingId: {
      // The cast throws ClassCastException if the root of the given tree is not a LinearLayout.
      LinearLayout aboutLayout = (LinearLayout) rootView;

      id = R.id.detail_title;
      View detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so DetailTitleViewBinding.bind
      // never receives null.
      DetailTitleViewBinding binding_detailTitle = DetailTitleViewBinding.bind(detailTitle);

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rl_my_private;
      RelativeLayout rlMyPrivate = ViewBindings.findChildViewById(rootView, id);
      if (rlMyPrivate == null) {
        break missingId;
      }

      id = R.id.rl_my_protocol;
      RelativeLayout rlMyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (rlMyProtocol == null) {
        break missingId;
      }

      id = R.id.tv_my_private_name;
      TextView tvMyPrivateName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPrivateName == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.txtLogo;
      TextView txtLogo = ViewBindings.findChildViewById(rootView, id);
      if (txtLogo == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, aboutLayout, binding_detailTitle,
          ivLogo, rlMyPrivate, rlMyProtocol, tvMyPrivateName, tvProtocol, txtLogo, txtVersion);
    }
    // getResourceName turns the numeric ID into its full name, in the form package:id/entry, so
    // the message names the exact ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
