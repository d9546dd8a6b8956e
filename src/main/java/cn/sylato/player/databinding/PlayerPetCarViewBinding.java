/*
 * Ties the pet car control layout, a RelativeLayout root, to seven child views: two images, a
 * JoystickView, three button rows and a loading ProgressBar. inflate creates the tree unattached,
 * adds it to the given parent if asked, and hands it to bind. bind resolves the children one at a
 * time in declaration order and stops at the first one that is absent. Only when all seven resolve
 * does it call the private constructor, which stores them in final fields for direct access.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;
import cn.sylato.player.view.JoystickView;

public final class PlayerPetCarViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPetLaser;

  @NonNull
  public final ImageView ivPetLed;

  @NonNull
  public final JoystickView joystickView;

  @NonNull
  public final LinearLayout llPetLaserBtn;

  @NonNull
  public final LinearLayout llPetLedBtn;

  @NonNull
  public final LinearLayout llPetSkillBtn;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public static PlayerPetCarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPetCarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's LayoutParams apply, and
    // addView below attaches it explicitly.
    View root = inflater.inflate(R.layout.player_pet_car_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private PlayerPetCarViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPetLaser,
      @NonNull ImageView ivPetLed, @NonNull JoystickView joystickView,
      @NonNull LinearLayout llPetLaserBtn, @NonNull LinearLayout llPetLedBtn,
      @NonNull LinearLayout llPetSkillBtn, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.ivPetLaser = ivPetLaser;
    this.ivPetLed = ivPetLed;
    this.joystickView = joystickView;
    this.llPetLaserBtn = llPetLaserBtn;
    this.llPetLedBtn = llPetLedBtn;
    this.llPetSkillBtn = llPetSkillBtn;
    this.pbLoading = pbLoading;
  }

  @NonNull
  public static PlayerPetCarViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it.
    missingId: {
      id = R.id.ivPetLaser;
      ImageView ivPetLaser = ViewBindings.findChildViewById(rootView, id);
      if (ivPetLaser == null) {
        break missingId;
      }

      id = R.id.ivPetLed;
      ImageView ivPetLed = ViewBindings.findChildViewById(rootView, id);
      if (ivPetLed == null) {
        break missingId;
      }

      id = R.id.joystickView;
      // findChildViewById is generic, so the target type comes from this variable. A view of
      // another class under this id fails here with ClassCastException.
      JoystickView joystickView = ViewBindings.findChildViewById(rootView, id);
      if (joystickView == null) {
        break missingId;
      }

      id = R.id.llPetLaserBtn;
      LinearLayout llPetLaserBtn = ViewBindings.findChildViewById(rootView, id);
      if (llPetLaserBtn == null) {
        break missingId;
      }

      id = R.id.llPetLedBtn;
      LinearLayout llPetLedBtn = ViewBindings.findChildViewById(rootView, id);
      if (llPetLedBtn == null) {
        break missingId;
      }

      id = R.id.llPetSkillBtn;
      LinearLayout llPetSkillBtn = ViewBindings.findChildViewById(rootView, id);
      if (llPetSkillBtn == null) {
        break missingId;
      }

      // This id uses an underscore, unlike the camel-case ids above; each must match the layout's
      // id exactly.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      return new PlayerPetCarViewBinding((RelativeLayout) rootView, ivPetLaser, ivPetLed,
          joystickView, llPetLaserBtn, llPetLedBtn, llPetSkillBtn, pbLoading);
    }
    // This line is reached only through a break, so id names the first child not found. For
    // example, it names llPetLedBtn when the laser row exists but the LED row does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
