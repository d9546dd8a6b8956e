/*
 * Binds a small layout made of a marker icon ImageView and an info TextView inside a FrameLayout
 * root. Both children are required: bind looks up iv_marker_ic first, then tv_marker_info. It
 * throws naming whichever is missing first, and otherwise builds the binding with both. The
 * inflate overloads inflate unattached, add the view to the parent when asked, then call bind.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

/**
 * View binding for the layout res/layout/layout_find_pet_with_info.xml.
 */
public final class LayoutFindPetWithInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMarkerIc;

  @NonNull
  public final TextView tvMarkerInfo;

  private LayoutFindPetWithInfoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMarkerIc, @NonNull TextView tvMarkerInfo) {
    this.rootView = rootView;
    this.ivMarkerIc = ivMarkerIc;
    this.tvMarkerInfo = tvMarkerInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFindPetWithInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFindPetWithInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent works only while attachToParent is false. With true, addView on the null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_find_pet_with_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFindPetWithInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_marker_ic;
      ImageView ivMarkerIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMarkerIc == null) {
        break missingId;
      }

      id = R.id.tv_marker_info;
      TextView tvMarkerInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarkerInfo == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout; otherwise
      // ClassCastException is thrown instead of a binding being returned.
      return new LayoutFindPetWithInfoBinding((FrameLayout) rootView, ivMarkerIc, tvMarkerInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
