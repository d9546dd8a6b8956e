/*
 * Gives typed access to the views of the player_fragment_tf_list layout, so code using this screen
 * reads fields instead of looking views up by id. Every instance is made by bind. The inflate
 * overloads inflate the layout resource and hand its root to bind, while a caller that already
 * holds an inflated tree calls bind directly. bind looks up each required id under the root in a
 * fixed order and stops at the first one it cannot find, so a binding that is returned has no null
 * field. The root must be a RelativeLayout, because bind casts it to that type for both rootView
 * and deviceSetRoot; the top_title child is wrapped in its own DetailTitleBinding.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.player.R;
import cn.sylato.player.view.FoldHorizontalListView;

import com.haibin.calendarview.CalendarView;
import com.eldania.uboxpro.databinding.DetailTitleBinding;

public final class PlayerFragmentTfListBinding implements ViewBinding {
  /**
   * Top view of the bound tree, returned by getRoot; the same object is also exposed publicly as
   * deviceSetRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar MyprogressBar;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final TextView calendarTitle;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout cardFullLl;

  @NonNull
  public final ImageView centerLine;

  @NonNull
  public final ImageView centerLine2;

  @NonNull
  public final RelativeLayout dateSelectRl;

  @NonNull
  public final TextView deleteTv;

  /**
   * Not a child view: bind assigns the root itself here, so this field and getRoot() return the
   * same RelativeLayout instance.
   */
  @NonNull
  public final RelativeLayout deviceSetRoot;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final LinearLayout eventCalLl;

  @NonNull
  public final TextView eventDate;

  @NonNull
  public final RelativeLayout eventDateRl;

  @NonNull
  public final RelativeLayout eventListRl;

  @NonNull
  public final FoldHorizontalListView foldHorizontalVideoList;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView lastDay;

  @NonNull
  public final ImageView lastMonth;

  @NonNull
  public final ImageView nextDay;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final LinearLayout noServiceLl;

  @NonNull
  public final TextView openServiceTv;

  @NonNull
  public final TextView selectAllTv;

  @NonNull
  public final ImageView serviceImg;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout topRl;

  /**
   * Holds the binding that DetailTitleBinding.bind builds from the top_title child, not the child
   * view itself, so that part of the screen is read through this object.
   */
  @NonNull
  public final DetailTitleBinding topTitle;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final LinearLayout videoEmptyLl;

  @NonNull
  public final ListView videoList;

  @NonNull
  public final ImageView videoTipIv;

  @NonNull
  public final TextView videoTipTxt;

  /**
   * Private, so instances come only from bind, which has already found every argument; the call at
   * the end of bind passes them by position, so its order must match this parameter list.
   */
  private PlayerFragmentTfListBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar MyprogressBar, @NonNull RelativeLayout bottomRl,
      @NonNull TextView calendarTitle, @NonNull CalendarView calendarView,
      @NonNull LinearLayout cardFullLl, @NonNull ImageView centerLine,
      @NonNull ImageView centerLine2, @NonNull RelativeLayout dateSelectRl,
      @NonNull TextView deleteTv, @NonNull RelativeLayout deviceSetRoot,
      @NonNull TextView downloadTv, @NonNull LinearLayout eventCalLl,
      @NonNull TextView eventDate, @NonNull RelativeLayout eventDateRl,
      @NonNull RelativeLayout eventListRl,
      @NonNull FoldHorizontalListView foldHorizontalVideoList, @NonNull ImageView ivFilter,
      @NonNull ImageView lastDay, @NonNull ImageView lastMonth, @NonNull ImageView nextDay,
      @NonNull ImageView nextMonth, @NonNull LinearLayout noServiceLl,
      @NonNull TextView openServiceTv, @NonNull TextView selectAllTv, @NonNull ImageView serviceImg,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RelativeLayout topRl,
      @NonNull DetailTitleBinding topTitle, @NonNull TextView tvFormat,
      @NonNull LinearLayout videoEmptyLl, @NonNull ListView videoList,
      @NonNull ImageView videoTipIv, @NonNull TextView videoTipTxt) {
    this.rootView = rootView;
    this.MyprogressBar = MyprogressBar;
    this.bottomRl = bottomRl;
    this.calendarTitle = calendarTitle;
    this.calendarView = calendarView;
    this.cardFullLl = cardFullLl;
    this.centerLine = centerLine;
    this.centerLine2 = centerLine2;
    this.dateSelectRl = dateSelectRl;
    this.deleteTv = deleteTv;
    this.deviceSetRoot = deviceSetRoot;
    this.downloadTv = downloadTv;
    this.eventCalLl = eventCalLl;
    this.eventDate = eventDate;
    this.eventDateRl = eventDateRl;
    this.eventListRl = eventListRl;
    this.foldHorizontalVideoList = foldHorizontalVideoList;
    this.ivFilter = ivFilter;
    this.lastDay = lastDay;
    this.lastMonth = lastMonth;
    this.nextDay = nextDay;
    this.nextMonth = nextMonth;
    this.noServiceLl = noServiceLl;
    this.openServiceTv = openServiceTv;
    this.selectAllTv = selectAllTv;
    this.serviceImg = serviceImg;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topRl = topRl;
    this.topTitle = topTitle;
    this.tvFormat = tvFormat;
    this.videoEmptyLl = videoEmptyLl;
    this.videoList = videoList;
    this.videoTipIv = videoTipIv;
    this.videoTipTxt = videoTipTxt;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to build
   * LayoutParams from, and nothing is attached; the caller places the returned root itself.
   */
  @NonNull
  public static PlayerFragmentTfListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view; when false, parent only supplies LayoutParams.
   */
  @NonNull
  public static PlayerFragmentTfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs; the parent, if given, still supplies LayoutParams for the root's layout_
    // attributes.
    View root = inflater.inflate(R.layout.player_fragment_tf_list, parent, false);
    // Attaching after inflation means the returned binding wraps the inflated root in both cases,
    // whether or not it was added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a complete binding or throws: a NullPointerException naming the first required
   * child that is absent, or a ClassCastException if the root or a found child is not of the type
   * its variable declares.
   */
  @NonNull
  public static PlayerFragmentTfListBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in the listed order, so when several children are missing only the earliest is
    // reported; for example, with both bottom_rl and video_list absent, id still holds
    // R.id.bottom_rl at the break.
    missingId: {
      id = R.id.MyprogressBar;
      ProgressBar MyprogressBar = ViewBindings.findChildViewById(rootView, id);
      if (MyprogressBar == null) {
        break missingId;
      }

      id = R.id.bottom_rl;
      RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.calendar_title;
      TextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.card_full_ll;
      LinearLayout cardFullLl = ViewBindings.findChildViewById(rootView, id);
      if (cardFullLl == null) {
        break missingId;
      }

      id = R.id.center_line;
      ImageView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.center_line2;
      ImageView centerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (centerLine2 == null) {
        break missingId;
      }

      id = R.id.date_select_rl;
      RelativeLayout dateSelectRl = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectRl == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      // The root is used as deviceSetRoot without any lookup, so this step cannot break out; it
      // throws ClassCastException instead if the root is not a RelativeLayout.
      RelativeLayout deviceSetRoot = (RelativeLayout) rootView;

      id = R.id.download_tv;
      TextView downloadTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadTv == null) {
        break missingId;
      }

      id = R.id.event_cal_ll;
      LinearLayout eventCalLl = ViewBindings.findChildViewById(rootView, id);
      if (eventCalLl == null) {
        break missingId;
      }

      id = R.id.event_date;
      TextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.event_date_rl;
      RelativeLayout eventDateRl = ViewBindings.findChildViewById(rootView, id);
      if (eventDateRl == null) {
        break missingId;
      }

      id = R.id.event_list_rl;
      RelativeLayout eventListRl = ViewBindings.findChildViewById(rootView, id);
      if (eventListRl == null) {
        break missingId;
      }

      id = R.id.fold_horizontal_video_list;
      FoldHorizontalListView foldHorizontalVideoList = ViewBindings.findChildViewById(rootView, id);
      if (foldHorizontalVideoList == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.last_day;
      ImageView lastDay = ViewBindings.findChildViewById(rootView, id);
      if (lastDay == null) {
        break missingId;
      }

      id = R.id.last_month;
      ImageView lastMonth = ViewBindings.findChildViewById(rootView, id);
      if (lastMonth == null) {
        break missingId;
      }

      id = R.id.next_day;
      ImageView nextDay = ViewBindings.findChildViewById(rootView, id);
      if (nextDay == null) {
        break missingId;
      }

      id = R.id.next_month;
      ImageView nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.no_service_ll;
      LinearLayout noServiceLl = ViewBindings.findChildViewById(rootView, id);
      if (noServiceLl == null) {
        break missingId;
      }

      id = R.id.open_service_tv;
      TextView openServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (openServiceTv == null) {
        break missingId;
      }

      id = R.id.select_all_tv;
      TextView selectAllTv = ViewBindings.findChildViewById(rootView, id);
      if (selectAllTv == null) {
        break missingId;
      }

      id = R.id.service_img;
      ImageView serviceImg = ViewBindings.findChildViewById(rootView, id);
      if (serviceImg == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.top_rl;
      RelativeLayout topRl = ViewBindings.findChildViewById(rootView, id);
      if (topRl == null) {
        break missingId;
      }

      // top_title is looked up as a plain View and, once found, handed to DetailTitleBinding.bind;
      // anything that call throws is not caught here and leaves this method as is.
      id = R.id.top_title;
      View topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }
      DetailTitleBinding binding_topTitle = DetailTitleBinding.bind(topTitle);

      id = R.id.tv_format;
      TextView tvFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.video_empty_ll;
      LinearLayout videoEmptyLl = ViewBindings.findChildViewById(rootView, id);
      if (videoEmptyLl == null) {
        break missingId;
      }

      id = R.id.video_list;
      ListView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.video_tip_iv;
      ImageView videoTipIv = ViewBindings.findChildViewById(rootView, id);
      if (videoTipIv == null) {
        break missingId;
      }

      id = R.id.video_tip_txt;
      TextView videoTipTxt = ViewBindings.findChildViewById(rootView, id);
      if (videoTipTxt == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is cast again for the rootView
      // field and is the same object already held in deviceSetRoot.
      return new PlayerFragmentTfListBinding((RelativeLayout) rootView, MyprogressBar, bottomRl,
          calendarTitle, calendarView, cardFullLl, centerLine, centerLine2, dateSelectRl, deleteTv,
          deviceSetRoot, downloadTv, eventCalLl, eventDate, eventDateRl, eventListRl,
          foldHorizontalVideoList, ivFilter, lastDay, lastMonth, nextDay, nextMonth, noServiceLl,
          openServiceTv, selectAllTv, serviceImg, swipeRefreshLayout, topRl, binding_topTitle,
          tvFormat, videoEmptyLl, videoList, videoTipIv, videoTipTxt);
    }
    // Reached only after a break, so id is the failed lookup; getResourceName expands the numeric
    // id into its package-qualified name, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // With bottom_rl absent, the message is the fixed prefix followed by a name ending in
    // id/bottom_rl, which tells the maintainer which layout child to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
