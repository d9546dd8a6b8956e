/*
 * Holds typed references to the seven views of the activity_bird_remark layout, whose root is a
 * LinearLayout. Callers either inflate the layout through an inflate overload, and each overload
 * ends in bind, or they call bind on a view that is already inflated. bind looks up each child by
 * id in a fixed order and throws an exception naming the first id it cannot find. A binding object
 * therefore exists only when every view was found.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class ActivityBirdRemarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button baikeBtn;

  @NonNull
  public final TextView birdConfidenceTv;

  @NonNull
  public final ImageView birdImg;

  @NonNull
  public final EditText birdNameEt;

  @NonNull
  public final TextView birdNameTv;

  @NonNull
  public final Button remarkBtn;

  @NonNull
  public final Button saveBtn;

  /**
   * Private, so instances come only from bind, after it has checked that every view is non-null.
   */
  private ActivityBirdRemarkBinding(@NonNull LinearLayout rootView, @NonNull Button baikeBtn,
      @NonNull TextView birdConfidenceTv, @NonNull ImageView birdImg, @NonNull EditText birdNameEt,
      @NonNull TextView birdNameTv, @NonNull Button remarkBtn, @NonNull Button saveBtn) {
    this.rootView = rootView;
    this.baikeBtn = baikeBtn;
    this.birdConfidenceTv = birdConfidenceTv;
    this.birdImg = birdImg;
    this.birdNameEt = birdNameEt;
    this.birdNameTv = birdNameTv;
    this.remarkBtn = remarkBtn;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBirdRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBirdRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so layout params still come from parent, then adds the
    // view by hand only when asked; with attachToParent true a null parent makes parent.addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_bird_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBirdRemarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before the null check, so after a break id holds the id that was
    // missing; the block returns only when all seven views are present.
    missingId: {
      id = R.id.baike_btn;
      Button baikeBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (baikeBtn == null) {
        break missingId;
      }

      id = R.id.bird_confidence_tv;
      TextView birdConfidenceTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (birdConfidenceTv == null) {
        break missingId;
      }

      id = R.id.bird_img;
      ImageView birdImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (birdImg == null) {
        break missingId;
      }

      id = R.id.bird_name_et;
      EditText birdNameEt = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (birdNameEt == null) {
        break missingId;
      }

      id = R.id.bird_name_tv;
      TextView birdNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (birdNameTv == null) {
        break missingId;
      }

      id = R.id.remark_btn;
      Button remarkBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (remarkBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and getRoot later returns this same
      // view.
      return new ActivityBirdRemarkBinding((LinearLayout) rootView, baikeBtn, birdConfidenceTv,
          birdImg, birdNameEt, birdNameTv, remarkBtn, saveBtn);
    }
    // Turns the numeric id into its resource name, so the exception message names the missing view
    // rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
