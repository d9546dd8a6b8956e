/*
 * Binds the camera_list_empty layout to typed fields: a guideline, a background image, a play
 * image, an inner LinearLayout and a name text view. Either inflate overload inflates the layout
 * and calls bind. bind checks all five children by ID in declaration order and throws a
 * NullPointerException naming the first absent one, so callers never receive a partly bound
 * object.
 */
package cn.sylato.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.home.R;

public final class CameraListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Guideline is a layout helper rather than a drawn view, but it is still required: bind fails
   * if the layout lacks it.
   */
  @NonNull
  public final Guideline guideVideoTextTop;

  @NonNull
  public final ImageView ivGuideVideoBg;

  @NonNull
  public final ImageView ivMainPlay;

  @NonNull
  public final LinearLayout rlDemoView;

  @NonNull
  public final TextView tvGuideVideoName;

  private CameraListEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline guideVideoTextTop, @NonNull ImageView ivGuideVideoBg,
      @NonNull ImageView ivMainPlay, @NonNull LinearLayout rlDemoView,
      @NonNull TextView tvGuideVideoName) {
    this.rootView = rootView;
    this.guideVideoTextTop = guideVideoTextTop;
    this.ivGuideVideoBg = ivGuideVideoBg;
    this.ivMainPlay = ivMainPlay;
    this.rlDemoView = rlDemoView;
    this.tvGuideVideoName = tvGuideVideoName;
  }

  @NonNull
  public static CameraListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false and added separately. Because parent is still
    // used for layout parameters, it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraListEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each missing child breaks out of this block with id left at its ID; the block returns only
    // when all five are found.
    missingId: {
      id = R.id.guide_video_text_top;
      Guideline guideVideoTextTop = ViewBindings.findChildViewById(rootView, id);
      if (guideVideoTextTop == null) {
        break missingId;
      }

      id = R.id.iv_guide_video_bg;
      ImageView ivGuideVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideVideoBg == null) {
        break missingId;
      }

      id = R.id.iv_main_play;
      ImageView ivMainPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMainPlay == null) {
        break missingId;
      }

      id = R.id.rl_demo_view;
      LinearLayout rlDemoView = ViewBindings.findChildViewById(rootView, id);
      if (rlDemoView == null) {
        break missingId;
      }

      id = R.id.tv_guide_video_name;
      TextView tvGuideVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideVideoName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new CameraListEmptyBinding((LinearLayout) rootView, guideVideoTextTop, ivGuideVideoBg,
          ivMainPlay, rlDemoView, tvGuideVideoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
