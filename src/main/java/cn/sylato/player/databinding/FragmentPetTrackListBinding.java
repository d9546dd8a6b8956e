/*
 * Binds the track-list screen. It has a FrameLayout root with back, date-filter, last-day and
 * next-day image views, a date text, a RecyclerView for the tracks, an emptyPlaceholder
 * RelativeLayout, and noTraces image, title and tip views. inflate inflates without attaching,
 * optionally adds the view to the parent and calls bind. bind resolves all ten children by ID in a
 * fixed order and builds the binding only when every one exists. The binding holds both the list
 * and the placeholder, so callers decide which one shows.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;

/**
 * View binding for the layout res/layout/fragment_pet_track_list.xml.
 */
public final class FragmentPetTrackListBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, unlike the child fields, which are public finals set once
   * in the constructor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView dateFilter;

  @NonNull
  public final RelativeLayout emptyPlaceholder;

  @NonNull
  public final ImageView lastDay;

  @NonNull
  public final ImageView nextDay;

  @NonNull
  public final ImageView noTracesImage;

  @NonNull
  public final TextView noTracesTip;

  @NonNull
  public final TextView noTracesTitle;

  @NonNull
  public final RecyclerView trackList;

  /**
   * Only bind calls this, after every view was found non-null, so each field stays non-null for
   * the binding's lifetime.
   */
  private FragmentPetTrackListBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull TextView date, @NonNull ImageView dateFilter,
      @NonNull RelativeLayout emptyPlaceholder, @NonNull ImageView lastDay,
      @NonNull ImageView nextDay, @NonNull ImageView noTracesImage,
      @NonNull TextView noTracesTip, @NonNull TextView noTracesTitle,
      @NonNull RecyclerView trackList) {
    this.rootView = rootView;
    this.back = back;
    this.date = date;
    this.dateFilter = dateFilter;
    this.emptyPlaceholder = emptyPlaceholder;
    this.lastDay = lastDay;
    this.nextDay = nextDay;
    this.noTracesImage = noTracesImage;
    this.noTracesTip = noTracesTip;
    this.noTracesTitle = noTracesTitle;
    this.trackList = trackList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetTrackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Because of the manual addView below,
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pet_track_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetTrackListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single failure exit: each lookup stores its ID in id first, so the
    // first null breaks out with that ID. For example, if back, date and date_filter are present
    // but empty_placeholder is absent, the message names empty_placeholder and the later IDs are
    // never looked up.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_filter;
      ImageView dateFilter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dateFilter == null) {
        break missingId;
      }

      id = R.id.empty_placeholder;
      // Each cast assumes the view type for its ID. A view of another class under that ID throws
      // ClassCastException rather than reaching the missing-view error.
      RelativeLayout emptyPlaceholder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }

      id = R.id.last_day;
      ImageView lastDay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lastDay == null) {
        break missingId;
      }

      id = R.id.next_day;
      ImageView nextDay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextDay == null) {
        break missingId;
      }

      id = R.id.no_traces_image;
      ImageView noTracesImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noTracesImage == null) {
        break missingId;
      }

      id = R.id.no_traces_tip;
      TextView noTracesTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noTracesTip == null) {
        break missingId;
      }

      id = R.id.no_traces_title;
      TextView noTracesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noTracesTitle == null) {
        break missingId;
      }

      id = R.id.track_list;
      RecyclerView trackList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (trackList == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters, and the root cast requires a
      // FrameLayout at the top of the layout.
      return new FragmentPetTrackListBinding((FrameLayout) rootView, back, date, dateFilter,
          emptyPlaceholder, lastDay, nextDay, noTracesImage, noTracesTip, noTracesTitle, trackList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
