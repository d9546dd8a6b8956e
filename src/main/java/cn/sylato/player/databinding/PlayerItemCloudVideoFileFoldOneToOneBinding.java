/*
 * Gives callers typed, non-null references to the views of the
 * player_item_cloud_video_file_fold_one_to_one layout, so item code can fill each child without
 * repeated lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks up all twenty-seven child IDs in a fixed order and passes them, with the root cast to
 * FrameLayout, to the private constructor. The binding only holds these references, which never
 * change after construction. A layout lacking any of the IDs makes bind throw rather than return a
 * partly filled binding.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

import com.cunoraz.gifview.library.GifView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public final class PlayerItemCloudVideoFileFoldOneToOneBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, returned by getRoot; bind casts the passed view to
   * FrameLayout, so a layout whose root element is another class fails there with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView birdConfidenceDetails;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final FrameLayout downloadFlagContainer;

  @NonNull
  public final ImageView downloadFlagIv;

  /**
   * A RingProgressBar from the hotbitmapgg library, found by bind the same way as the platform
   * widgets; findChildViewById casts to the declared type unchecked, so a view of another class
   * under download_progress_bar fails at the assignment with ClassCastException.
   */
  @NonNull
  public final RingProgressBar downloadProgressBar;

  @NonNull
  public final TextView downloadProgressTv;

  @NonNull
  public final TextView eventBirdNameTv;

  @NonNull
  public final TextView eventNameTv;

  @NonNull
  public final LinearLayout item;

  /**
   * A GifView from the cunoraz library; like every field here it is looked up once in bind and
   * reused for the life of the binding.
   */
  @NonNull
  public final GifView itemGif;

  @NonNull
  public final View itemGifMask;

  @NonNull
  public final ImageView ivEventType;

  @NonNull
  public final TextView llmBirdConfidenceDetails;

  /**
   * Begins a second group of flag container, flag icon, ring progress bar, progress text, time and
   * title views under the llm prefix, matching the download and time views above; bind looks up
   * each group separately, so both must be present in the layout.
   */
  @NonNull
  public final FrameLayout llmDownloadFlagContainer;

  @NonNull
  public final ImageView llmDownloadFlagIv;

  @NonNull
  public final RingProgressBar llmDownloadProgressBar;

  @NonNull
  public final TextView llmDownloadProgressTv;

  @NonNull
  public final RelativeLayout llmRelativeLayout;

  @NonNull
  public final TextView llmTimeTxt;

  @NonNull
  public final TextView llmTitleTv;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rightLl;

  @NonNull
  public final ImageView selectCb;

  @NonNull
  public final ImageView thumbnailImg;

  @NonNull
  public final TextView timeTxt;

  @NonNull
  public final TextView tvDownloadSpeed;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; callers cannot build a binding with gaps.
   */
  private PlayerItemCloudVideoFileFoldOneToOneBinding(@NonNull FrameLayout rootView,
      @NonNull TextView birdConfidenceDetails, @NonNull TextView deviceNameTv,
      @NonNull FrameLayout downloadFlagContainer, @NonNull ImageView downloadFlagIv,
      @NonNull RingProgressBar downloadProgressBar, @NonNull TextView downloadProgressTv,
      @NonNull TextView eventBirdNameTv, @NonNull TextView eventNameTv,
      @NonNull LinearLayout item, @NonNull GifView itemGif, @NonNull View itemGifMask,
      @NonNull ImageView ivEventType, @NonNull TextView llmBirdConfidenceDetails,
      @NonNull FrameLayout llmDownloadFlagContainer, @NonNull ImageView llmDownloadFlagIv,
      @NonNull RingProgressBar llmDownloadProgressBar, @NonNull TextView llmDownloadProgressTv,
      @NonNull RelativeLayout llmRelativeLayout, @NonNull TextView llmTimeTxt,
      @NonNull TextView llmTitleTv, @NonNull ImageView playIcon, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout rightLl, @NonNull ImageView selectCb,
      @NonNull ImageView thumbnailImg, @NonNull TextView timeTxt, @NonNull TextView tvDownloadSpeed) {
    this.rootView = rootView;
    this.birdConfidenceDetails = birdConfidenceDetails;
    this.deviceNameTv = deviceNameTv;
    this.downloadFlagContainer = downloadFlagContainer;
    this.downloadFlagIv = downloadFlagIv;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadProgressTv = downloadProgressTv;
    this.eventBirdNameTv = eventBirdNameTv;
    this.eventNameTv = eventNameTv;
    this.item = item;
    this.itemGif = itemGif;
    this.itemGifMask = itemGifMask;
    this.ivEventType = ivEventType;
    this.llmBirdConfidenceDetails = llmBirdConfidenceDetails;
    this.llmDownloadFlagContainer = llmDownloadFlagContainer;
    this.llmDownloadFlagIv = llmDownloadFlagIv;
    this.llmDownloadProgressBar = llmDownloadProgressBar;
    this.llmDownloadProgressTv = llmDownloadProgressTv;
    this.llmRelativeLayout = llmRelativeLayout;
    this.llmTimeTxt = llmTimeTxt;
    this.llmTitleTv = llmTitleTv;
    this.playIcon = playIcon;
    this.relativeLayout = relativeLayout;
    this.rightLl = rightLl;
    this.selectCb = selectCb;
    this.thumbnailImg = thumbnailImg;
    this.timeTxt = timeTxt;
    this.tvDownloadSpeed = tvDownloadSpeed;
  }

  /**
   * The return type is narrowed from View to FrameLayout, so callers get the root's real type
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so layout_ attributes on
   * the root element have no effect until the view is added to a container.
   */
  @NonNull
  public static PlayerItemCloudVideoFileFoldOneToOneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerItemCloudVideoFileFoldOneToOneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams from the root's layout_
    // attributes, but attach is false. Attaching that way would make inflate return the parent,
    // and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.player_item_cloud_video_file_fold_one_to_one, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerItemCloudVideoFileFoldOneToOneBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported.
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id holding exactly the ID
    // that was not found. The block ends in a return, so the code after it runs only after a
    // break.
    missingId: {
      id = R.id.bird_confidence_details;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view carries the ID.
      TextView birdConfidenceDetails = ViewBindings.findChildViewById(rootView, id);
      if (birdConfidenceDetails == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss. For example, if both device_name_tv
      // and play_icon are absent, the break here happens first and only device_name_tv is
      // reported.
      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.download_flag_container;
      FrameLayout downloadFlagContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadFlagContainer == null) {
        break missingId;
      }

      id = R.id.download_flag_iv;
      ImageView downloadFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadFlagIv == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      RingProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.download_progress_tv;
      TextView downloadProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressTv == null) {
        break missingId;
      }

      id = R.id.event_bird_name_tv;
      TextView eventBirdNameTv = ViewBindings.findChildViewById(rootView, id);
      if (eventBirdNameTv == null) {
        break missingId;
      }

      id = R.id.event_name_tv;
      TextView eventNameTv = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTv == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.item_gif;
      GifView itemGif = ViewBindings.findChildViewById(rootView, id);
      if (itemGif == null) {
        break missingId;
      }

      id = R.id.item_gif_mask;
      View itemGifMask = ViewBindings.findChildViewById(rootView, id);
      if (itemGifMask == null) {
        break missingId;
      }

      id = R.id.iv_event_type;
      ImageView ivEventType = ViewBindings.findChildViewById(rootView, id);
      if (ivEventType == null) {
        break missingId;
      }

      id = R.id.llm_bird_confidence_details;
      TextView llmBirdConfidenceDetails = ViewBindings.findChildViewById(rootView, id);
      if (llmBirdConfidenceDetails == null) {
        break missingId;
      }

      id = R.id.llm_download_flag_container;
      FrameLayout llmDownloadFlagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llmDownloadFlagContainer == null) {
        break missingId;
      }

      id = R.id.llm_download_flag_iv;
      ImageView llmDownloadFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (llmDownloadFlagIv == null) {
        break missingId;
      }

      id = R.id.llm_download_progress_bar;
      RingProgressBar llmDownloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (llmDownloadProgressBar == null) {
        break missingId;
      }

      id = R.id.llm_download_progress_tv;
      TextView llmDownloadProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (llmDownloadProgressTv == null) {
        break missingId;
      }

      id = R.id.llm_relativeLayout;
      RelativeLayout llmRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llmRelativeLayout == null) {
        break missingId;
      }

      id = R.id.llm_time_txt;
      TextView llmTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (llmTimeTxt == null) {
        break missingId;
      }

      id = R.id.llm_title_tv;
      TextView llmTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (llmTitleTv == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.right_ll;
      RelativeLayout rightLl = ViewBindings.findChildViewById(rootView, id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.select_cb;
      ImageView selectCb = ViewBindings.findChildViewById(rootView, id);
      if (selectCb == null) {
        break missingId;
      }

      id = R.id.thumbnail_img;
      ImageView thumbnailImg = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImg == null) {
        break missingId;
      }

      id = R.id.time_txt;
      TextView timeTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeTxt == null) {
        break missingId;
      }

      id = R.id.tvDownloadSpeed;
      TextView tvDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSpeed == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; since many share a type,
      // swapping two TextViews would still compile but bind the wrong views.
      return new PlayerItemCloudVideoFileFoldOneToOneBinding((FrameLayout) rootView,
          birdConfidenceDetails, deviceNameTv, downloadFlagContainer, downloadFlagIv,
          downloadProgressBar, downloadProgressTv, eventBirdNameTv, eventNameTv, item, itemGif,
          itemGifMask, ivEventType, llmBirdConfidenceDetails, llmDownloadFlagContainer,
          llmDownloadFlagIv, llmDownloadProgressBar, llmDownloadProgressTv, llmRelativeLayout,
          llmTimeTxt, llmTitleTv, playIcon, relativeLayout, rightLl, selectCb, thumbnailImg,
          timeTxt, tvDownloadSpeed);
    }
    // Converts the int ID into its package:type/entry name so the message identifies the view; an
    // ID unknown to the resources would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so callers that want to handle a mismatched layout
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
