/*
 * Holds typed references to the views of the activity_my_setting layout, so callers can reach them
 * without repeated id lookups. Either inflate overload creates the view tree and passes it to
 * bind. bind finds each required child by id in a fixed order, wraps the detail_title child in its
 * own DetailTitleViewBinding, and only then calls the private constructor. The root must be a
 * LinearLayout and all 28 children must be present, or bind throws before any object exists. Every
 * field is final, so an instance always describes the one tree it was built from.
 */
package cn.sylato.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

/**
 * Instances are built only through bind, so an existing instance means every field below refers to
 * a view inside the same root.
 */
public final class ActivityMySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox aimDisableCb;

  @NonNull
  public final TextView batteryAimTv;

  @NonNull
  public final CheckBox batteryDisplayCb;

  @NonNull
  public final LinearLayout defaultSettingLl;

  /**
   * Unlike the other fields, this is a nested binding rather than a view; its root is the view
   * found under detail_title, and that view's children are reached through it.
   */
  @NonNull
  public final DetailTitleViewBinding detailTitle;

  @NonNull
  public final TextView fullDuplexDetail;

  @NonNull
  public final ImageView fullDuplexIcon;

  @NonNull
  public final TextView fullDuplexTitle;

  @NonNull
  public final TextView halfDuplexDetail;

  @NonNull
  public final ImageView halfDuplexIcon;

  @NonNull
  public final TextView halfDuplexTitle;

  @NonNull
  public final TextView help1Tv;

  @NonNull
  public final TextView help4Tv;

  @NonNull
  public final TextView helpOtherTv;

  @NonNull
  public final CheckBox muteCb;

  @NonNull
  public final CheckBox playbackMuteCb;

  @NonNull
  public final RelativeLayout qualityLl;

  @NonNull
  public final TextView qualityTv;

  @NonNull
  public final ImageView right1;

  @NonNull
  public final CheckBox ringCb;

  @NonNull
  public final RelativeLayout settingCacheLl;

  @NonNull
  public final CheckBox soundtouchCb;

  @NonNull
  public final RelativeLayout talkDuplexFullView;

  @NonNull
  public final RelativeLayout talkDuplexHalfView;

  @NonNull
  public final TextView talkDuplexTips;

  @NonNull
  public final TextView talkDuplexTitle;

  @NonNull
  public final TextView tvLeftTitle1;

  @NonNull
  public final CheckBox vibrateCb;

  /**
   * The only caller is bind, which has already rejected null for every argument, so the
   * constructor only stores them.
   */
  private ActivityMySettingBinding(@NonNull LinearLayout rootView, @NonNull CheckBox aimDisableCb,
      @NonNull TextView batteryAimTv, @NonNull CheckBox batteryDisplayCb,
      @NonNull LinearLayout defaultSettingLl, @NonNull DetailTitleViewBinding detailTitle,
      @NonNull TextView fullDuplexDetail, @NonNull ImageView fullDuplexIcon,
      @NonNull TextView fullDuplexTitle, @NonNull TextView halfDuplexDetail,
      @NonNull ImageView halfDuplexIcon, @NonNull TextView halfDuplexTitle,
      @NonNull TextView help1Tv, @NonNull TextView help4Tv, @NonNull TextView helpOtherTv,
      @NonNull CheckBox muteCb, @NonNull CheckBox playbackMuteCb,
      @NonNull RelativeLayout qualityLl, @NonNull TextView qualityTv, @NonNull ImageView right1,
      @NonNull CheckBox ringCb, @NonNull RelativeLayout settingCacheLl,
      @NonNull CheckBox soundtouchCb, @NonNull RelativeLayout talkDuplexFullView,
      @NonNull RelativeLayout talkDuplexHalfView, @NonNull TextView talkDuplexTips,
      @NonNull TextView talkDuplexTitle, @NonNull TextView tvLeftTitle1,
      @NonNull CheckBox vibrateCb) {
    this.rootView = rootView;
    this.aimDisableCb = aimDisableCb;
    this.batteryAimTv = batteryAimTv;
    this.batteryDisplayCb = batteryDisplayCb;
    this.defaultSettingLl = defaultSettingLl;
    this.detailTitle = detailTitle;
    this.fullDuplexDetail = fullDuplexDetail;
    this.fullDuplexIcon = fullDuplexIcon;
    this.fullDuplexTitle = fullDuplexTitle;
    this.halfDuplexDetail = halfDuplexDetail;
    this.halfDuplexIcon = halfDuplexIcon;
    this.halfDuplexTitle = halfDuplexTitle;
    this.help1Tv = help1Tv;
    this.help4Tv = help4Tv;
    this.helpOtherTv = helpOtherTv;
    this.muteCb = muteCb;
    this.playbackMuteCb = playbackMuteCb;
    this.qualityLl = qualityLl;
    this.qualityTv = qualityTv;
    this.right1 = right1;
    this.ringCb = ringCb;
    this.settingCacheLl = settingCacheLl;
    this.soundtouchCb = soundtouchCb;
    this.talkDuplexFullView = talkDuplexFullView;
    this.talkDuplexHalfView = talkDuplexHalfView;
    this.talkDuplexTips = talkDuplexTips;
    this.talkDuplexTitle = talkDuplexTitle;
    this.tvLeftTitle1 = tvLeftTitle1;
    this.vibrateCb = vibrateCb;
  }

  /**
   * Passes no parent, so the inflated root gets no layout parameters from a container; use the
   * three-argument form when the result will go into a known ViewGroup.
   */
  @NonNull
  public static ActivityMySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters for the root;
    // attaching is always false here and is done separately below when requested.
    View root = inflater.inflate(R.layout.activity_my_setting, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // line throws NullPointerException.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view is reported as an exception after the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMySettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the view that was not found,
    // which the code after the block reports.
    int id;
    // Every failed lookup breaks out of this labeled block instead of returning, so all failures
    // share the one reporting path after it.
    missingId: {
      // Lookups run in the same order as the fields, and the first absent id stops the chain; e.g.
      // if both ring_cb and vibrate_cb are missing, only ring_cb is reported.
      id = R.id.aim_disable_cb;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view with this id but of another class throws ClassCastException here
      // instead of yielding null.
      CheckBox aimDisableCb = ViewBindings.findChildViewById(rootView, id);
      if (aimDisableCb == null) {
        break missingId;
      }

      id = R.id.battery_aim_tv;
      TextView batteryAimTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryAimTv == null) {
        break missingId;
      }

      id = R.id.battery_display_cb;
      CheckBox batteryDisplayCb = ViewBindings.findChildViewById(rootView, id);
      if (batteryDisplayCb == null) {
        break missingId;
      }

      id = R.id.default_setting_ll;
      LinearLayout defaultSettingLl = ViewBindings.findChildViewById(rootView, id);
      if (defaultSettingLl == null) {
        break missingId;
      }

      id = R.id.detail_title;
      // Kept as a plain View because it is handed to DetailTitleViewBinding.bind rather than
      // stored directly.
      View detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws for its own
      // children propagates out of this method and the later ids are never checked.
      DetailTitleViewBinding binding_detailTitle = DetailTitleViewBinding.bind(detailTitle);

      id = R.id.full_duplex_detail;
      TextView fullDuplexDetail = ViewBindings.findChildViewById(rootView, id);
      if (fullDuplexDetail == null) {
        break missingId;
      }

      id = R.id.full_duplex_icon;
      ImageView fullDuplexIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullDuplexIcon == null) {
        break missingId;
      }

      id = R.id.full_duplex_title;
      TextView fullDuplexTitle = ViewBindings.findChildViewById(rootView, id);
      if (fullDuplexTitle == null) {
        break missingId;
      }

      id = R.id.half_duplex_detail;
      TextView halfDuplexDetail = ViewBindings.findChildViewById(rootView, id);
      if (halfDuplexDetail == null) {
        break missingId;
      }

      id = R.id.half_duplex_icon;
      ImageView halfDuplexIcon = ViewBindings.findChildViewById(rootView, id);
      if (halfDuplexIcon == null) {
        break missingId;
      }

      id = R.id.half_duplex_title;
      TextView halfDuplexTitle = ViewBindings.findChildViewById(rootView, id);
      if (halfDuplexTitle == null) {
        break missingId;
      }

      id = R.id.help_1_tv;
      TextView help1Tv = ViewBindings.findChildViewById(rootView, id);
      if (help1Tv == null) {
        break missingId;
      }

      id = R.id.help_4_tv;
      TextView help4Tv = ViewBindings.findChildViewById(rootView, id);
      if (help4Tv == null) {
        break missingId;
      }

      id = R.id.help_other_tv;
      TextView helpOtherTv = ViewBindings.findChildViewById(rootView, id);
      if (helpOtherTv == null) {
        break missingId;
      }

      id = R.id.mute_cb;
      CheckBox muteCb = ViewBindings.findChildViewById(rootView, id);
      if (muteCb == null) {
        break missingId;
      }

      id = R.id.playback_mute_cb;
      CheckBox playbackMuteCb = ViewBindings.findChildViewById(rootView, id);
      if (playbackMuteCb == null) {
        break missingId;
      }

      id = R.id.quality_ll;
      RelativeLayout qualityLl = ViewBindings.findChildViewById(rootView, id);
      if (qualityLl == null) {
        break missingId;
      }

      id = R.id.quality_tv;
      TextView qualityTv = ViewBindings.findChildViewById(rootView, id);
      if (qualityTv == null) {
        break missingId;
      }

      id = R.id.right_1;
      ImageView right1 = ViewBindings.findChildViewById(rootView, id);
      if (right1 == null) {
        break missingId;
      }

      id = R.id.ring_cb;
      CheckBox ringCb = ViewBindings.findChildViewById(rootView, id);
      if (ringCb == null) {
        break missingId;
      }

      id = R.id.setting_cache_ll;
      RelativeLayout settingCacheLl = ViewBindings.findChildViewById(rootView, id);
      if (settingCacheLl == null) {
        break missingId;
      }

      id = R.id.soundtouch_cb;
      CheckBox soundtouchCb = ViewBindings.findChildViewById(rootView, id);
      if (soundtouchCb == null) {
        break missingId;
      }

      id = R.id.talk_duplex_full_view;
      RelativeLayout talkDuplexFullView = ViewBindings.findChildViewById(rootView, id);
      if (talkDuplexFullView == null) {
        break missingId;
      }

      id = R.id.talk_duplex_half_view;
      RelativeLayout talkDuplexHalfView = ViewBindings.findChildViewById(rootView, id);
      if (talkDuplexHalfView == null) {
        break missingId;
      }

      id = R.id.talk_duplex_tips;
      TextView talkDuplexTips = ViewBindings.findChildViewById(rootView, id);
      if (talkDuplexTips == null) {
        break missingId;
      }

      id = R.id.talk_duplex_title;
      TextView talkDuplexTitle = ViewBindings.findChildViewById(rootView, id);
      if (talkDuplexTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_title_1;
      TextView tvLeftTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle1 == null) {
        break missingId;
      }

      id = R.id.vibrate_cb;
      CheckBox vibrateCb = ViewBindings.findChildViewById(rootView, id);
      if (vibrateCb == null) {
        break missingId;
      }

      // The lookups above do not check the root's type; a root that is not a LinearLayout throws
      // ClassCastException here even when every child was found.
      return new ActivityMySettingBinding((LinearLayout) rootView, aimDisableCb, batteryAimTv,
          batteryDisplayCb, defaultSettingLl, binding_detailTitle, fullDuplexDetail, fullDuplexIcon,
          fullDuplexTitle, halfDuplexDetail, halfDuplexIcon, halfDuplexTitle, help1Tv, help4Tv,
          helpOtherTv, muteCb, playbackMuteCb, qualityLl, qualityTv, right1, ringCb,
          settingCacheLl, soundtouchCb, talkDuplexFullView, talkDuplexHalfView, talkDuplexTips,
          talkDuplexTitle, tvLeftTitle1, vibrateCb);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, e.g. a missing vibrate_cb gives a message ending in ":id/vibrate_cb" after the package
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for a layout that lacks any required id, and no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
