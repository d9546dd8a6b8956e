/*
 * Binds the views of the playback control bar layout to final fields: the current-time and
 * total-time labels, the seek bar, two image views and the root LinearLayout. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each child by id in a
 * fixed order and either builds the binding or throws, naming the first id it could not find. The
 * class does no data binding and holds no view model, so each field keeps the view it was given at
 * construction.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

public final class PlayerLayoutPlaycloudCtrlBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentTimeTxt;

  @NonNull
  public final ImageView ivQuan;

  @NonNull
  public final ImageView playBtn;

  /**
   * Holds the same LinearLayout object as rootView, because bind casts the one root view for both
   * fields.
   */
  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final SeekBar timeSeek;

  @NonNull
  public final TextView totalTimeTxt;

  /**
   * Private, so instances come only from bind, which has already checked that each looked-up view
   * is non-null.
   */
  private PlayerLayoutPlaycloudCtrlBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentTimeTxt, @NonNull ImageView ivQuan, @NonNull ImageView playBtn,
      @NonNull LinearLayout rootview, @NonNull SeekBar timeSeek, @NonNull TextView totalTimeTxt) {
    this.rootView = rootView;
    this.currentTimeTxt = currentTimeTxt;
    this.ivQuan = ivQuan;
    this.playBtn = playBtn;
    this.rootview = rootview;
    this.timeSeek = timeSeek;
    this.totalTimeTxt = totalTimeTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so a given parent supplies layout params but the root
    // stays detached until the explicit addView below. Passing attachToParent true therefore needs
    // a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.player_layout_playcloud_ctrl_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutPlaycloudCtrlBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.current_time_txt;
      TextView currentTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTxt == null) {
        break missingId;
      }

      id = R.id.iv_quan;
      ImageView ivQuan = ViewBindings.findChildViewById(rootView, id);
      if (ivQuan == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception.
      LinearLayout rootview = (LinearLayout) rootView;

      id = R.id.time_seek;
      SeekBar timeSeek = ViewBindings.findChildViewById(rootView, id);
      if (timeSeek == null) {
        break missingId;
      }

      id = R.id.total_time_txt;
      TextView totalTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTxt == null) {
        break missingId;
      }

      // Reached only after all five child lookups succeeded.
      return new PlayerLayoutPlaycloudCtrlBarBinding((LinearLayout) rootView, currentTimeTxt,
          ivQuan, playBtn, rootview, timeSeek, totalTimeTxt);
    }
    // Reached only through a break, so id still holds the id assigned just before the failed
    // lookup. For example, if the play button is absent it is R.id.play_btn, and getResourceName
    // turns that into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
