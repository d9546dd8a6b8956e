/*
 * Wraps the views of the player_item_cloud_video_file layout so callers reach each child through a
 * typed field instead of repeated id lookups. Both inflate overloads end in bind, which looks up
 * every child by its id and only then calls the private constructor, so any instance holds all of
 * its views. The binding keeps only references to views that the inflated hierarchy owns; it has
 * no other state and no required order of calls beyond getting an instance from inflate or bind
 * first. If a child is missing, bind throws instead of returning a partial binding.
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

public final class PlayerItemCloudVideoFileBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it is given to FrameLayout, so a root
   * of any other type fails there with a ClassCastException after all child lookups have passed.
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

  @NonNull
  public final GifView itemGif;

  @NonNull
  public final View itemGifMask;

  @NonNull
  public final ImageView ivEventType;

  @NonNull
  public final TextView llmBirdConfidenceDetails;

  /**
   * The llm-prefixed fields mirror the download flag, progress, time and title views above with
   * their own ids; bind requires both sets to exist, and each is filled separately.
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

  private PlayerItemCloudVideoFileBinding(@NonNull FrameLayout rootView,
      @NonNull TextView birdConfidenceDetails, @NonNull TextView deviceNameTv,
      @NonNull FrameLayout downloadFlagContainer, @NonNull ImageView downloadFlagIv,
      @NonNull RingProgressBar downloadProgressBar, @NonNull TextView downloadProgressTv,
      @NonNull TextView eventBirdNameTv, @NonNull TextView eventNameTv, @NonNull LinearLayout item,
      @NonNull GifView itemGif, @NonNull View itemGifMask, @NonNull ImageView ivEventType,
      @NonNull TextView llmBirdConfidenceDetails, @NonNull FrameLayout llmDownloadFlagContainer,
      @NonNull ImageView llmDownloadFlagIv, @NonNull RingProgressBar llmDownloadProgressBar,
      @NonNull TextView llmDownloadProgressTv, @NonNull RelativeLayout llmRelativeLayout,
      @NonNull TextView llmTimeTxt, @NonNull TextView llmTitleTv, @NonNull ImageView playIcon,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout rightLl,
      @NonNull ImageView selectCb, @NonNull ImageView thumbnailImg, @NonNull TextView timeTxt,
      @NonNull TextView tvDownloadSpeed) {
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The same view that was passed to bind, now typed as FrameLayout; it is never replaced.
    return rootView;
  }

  @NonNull
  public static PlayerItemCloudVideoFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container, and
    // nothing is attached; callers such as list adapters usually use the three-argument form
    // instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerItemCloudVideoFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: with true, LayoutInflater.inflate returns the parent rather than
    // the layout root, and bind would then cast and search the wrong view. Attaching is done by
    // hand below instead.
    View root = inflater.inflate(R.layout.player_item_cloud_video_file, parent, false);
    // Precondition: attachToParent true with a null parent fails with a NullPointerException at
    // addView, after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is fully inflated but possibly already attached when bound, so any bind failure
    // below leaves it in the parent.
    return bind(root);
  }

  @NonNull
  public static PlayerItemCloudVideoFileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // id always holds the last id tried. The only way to leave the block normally is the return at
    // its end, so reaching the code after the block means a lookup failed and id names the view
    // that was not found.
    missingId: {
      // For example, if bird_confidence_details is found but device_name_tv is not, id equals
      // R.id.device_name_tv at the break and the exception names that entry, even if later views
      // are also missing.
      id = R.id.bird_confidence_details;
      TextView birdConfidenceDetails = ViewBindings.findChildViewById(rootView, id);
      if (birdConfidenceDetails == null) {
        break missingId;
      }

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
      // The generic lookup is cast to the declared type at assignment, so a view with this id that
      // is not a LinearLayout throws ClassCastException here rather than breaking out with a
      // missing-id message; the same holds for every typed lookup.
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
      // Declared as a plain View, so any widget carrying this id is accepted.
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
      // Custom views such as RingProgressBar and GifView are matched the same way; the layout must
      // declare these exact classes or the cast on assignment fails.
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

      // The root is cast only here, after every child was found, so a wrong root type is reported
      // only when no child is missing.
      return new PlayerItemCloudVideoFileBinding((FrameLayout) rootView, birdConfidenceDetails,
          deviceNameTv, downloadFlagContainer, downloadFlagIv, downloadProgressBar,
          downloadProgressTv, eventBirdNameTv, eventNameTv, item, itemGif, itemGifMask, ivEventType,
          llmBirdConfidenceDetails, llmDownloadFlagContainer, llmDownloadFlagIv,
          llmDownloadProgressBar, llmDownloadProgressTv, llmRelativeLayout, llmTimeTxt, llmTitleTv,
          playIcon, relativeLayout, rightLl, selectCb, thumbnailImg, timeTxt, tvDownloadSpeed);
    }
    // getResourceName turns the numeric id into its package:type/entry form for a readable
    // message; an id that the resources do not know would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not an IllegalStateException, so callers that catch
    // exceptions around bind must expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
