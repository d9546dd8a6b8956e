/*
 * Binds a relative-layout screen with accept and decline image views and four text views
 * (airesult, camera event, camera name, camera time). It also holds a thumbnail relative layout, a
 * thumbnail image and a logo image. The inflate overloads build the view tree from the layout
 * resource and pass the root to bind. bind resolves all nine children in a fixed order and either
 * stores them in final public fields or throws a NullPointerException naming the first missing id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

/**
 * Every field is assigned once in the private constructor, which is reached only from bind after
 * all lookups succeed, so none of the public views is null.
 */
public final class PhoneCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView acceptIv;

  @NonNull
  public final TextView airesultTv;

  @NonNull
  public final TextView cameraEventTv;

  @NonNull
  public final TextView cameraNameTv;

  @NonNull
  public final TextView cameraTimeTv;

  @NonNull
  public final ImageView declineIv;

  @NonNull
  public final ImageView thumbnailImg;

  @NonNull
  public final RelativeLayout thumbnailLl;

  @NonNull
  public final ImageView thumbnailLogoImg;

  private PhoneCallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView acceptIv,
      @NonNull TextView airesultTv, @NonNull TextView cameraEventTv, @NonNull TextView cameraNameTv,
      @NonNull TextView cameraTimeTv, @NonNull ImageView declineIv, @NonNull ImageView thumbnailImg,
      @NonNull RelativeLayout thumbnailLl, @NonNull ImageView thumbnailLogoImg) {
    this.rootView = rootView;
    this.acceptIv = acceptIv;
    this.airesultTv = airesultTv;
    this.cameraEventTv = cameraEventTv;
    this.cameraNameTv = cameraNameTv;
    this.cameraTimeTv = cameraTimeTv;
    this.declineIv = declineIv;
    this.thumbnailImg = thumbnailImg;
    this.thumbnailLl = thumbnailLl;
    this.thumbnailLogoImg = thumbnailLogoImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated detached and its layout_ attributes have no
    // container to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because true would make inflate return the parent, not this
    // layout's root. A requested attachment happens by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.phone_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order decides the error message. When decline_iv and thumbnail_img are both absent, id
    // holds decline_iv at the break, so the exception names decline_iv.
    missingId: {
      id = R.id.accept_iv;
      ImageView acceptIv = ViewBindings.findChildViewById(rootView, id);
      if (acceptIv == null) {
        break missingId;
      }

      id = R.id.airesult_tv;
      TextView airesultTv = ViewBindings.findChildViewById(rootView, id);
      if (airesultTv == null) {
        break missingId;
      }

      id = R.id.camera_event_tv;
      TextView cameraEventTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraEventTv == null) {
        break missingId;
      }

      id = R.id.camera_name_tv;
      TextView cameraNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameTv == null) {
        break missingId;
      }

      id = R.id.camera_time_tv;
      TextView cameraTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraTimeTv == null) {
        break missingId;
      }

      id = R.id.decline_iv;
      ImageView declineIv = ViewBindings.findChildViewById(rootView, id);
      if (declineIv == null) {
        break missingId;
      }

      id = R.id.thumbnail_img;
      ImageView thumbnailImg = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImg == null) {
        break missingId;
      }

      id = R.id.thumbnail_ll;
      RelativeLayout thumbnailLl = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLl == null) {
        break missingId;
      }

      id = R.id.thumbnail_logo_img;
      ImageView thumbnailLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLogoImg == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only once all nine children exist, so a root of another
      // type throws a ClassCastException here rather than the missing-view error.
      return new PhoneCallBinding((RelativeLayout) rootView, acceptIv, airesultTv, cameraEventTv,
          cameraNameTv, cameraTimeTv, declineIv, thumbnailImg, thumbnailLl, thumbnailLogoImg);
    }
    // getResourceName converts the int id into its full resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
