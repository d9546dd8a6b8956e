/*
 * Binds the cloud video list fragment layout, player_fragment_cloud_list, to a
 * LiveCloudListViewModel and exposes each view in it as a public final field. The fields cover a
 * progress bar, a calendar view, an edit text, a check box, two list types, two flexbox layouts, a
 * swipe-refresh container and two nested bindings for included layouts. A subclass receives every
 * view through the constructor and implements setViewModel. Callers obtain instances through the
 * inflate overloads or through bind on an existing view, and getViewModel returns what was last
 * stored in mViewModel.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sylato.player.R;
import cn.sylato.player.databinding.PlayerCloudListTitleBinding;
import cn.sylato.player.databinding.PlayerLayoutCloudMarketingBinding;
import cn.sylato.player.view.FoldHorizontalListView;
import cn.sylato.player.viewmodel.LiveCloudListViewModel;

import com.google.android.flexbox.FlexboxLayout;
import com.haibin.calendarview.CalendarView;

public abstract class FragmentLiveCloudListMvBinding extends ViewDataBinding {
  /**
   * Annotated non-null like the other view fields, so callers need not null-check a view before
   * use.
   */
  @NonNull
  public final ProgressBar MyprogressBar;

  @NonNull
  public final ImageView aiCleanIc;

  @NonNull
  public final ImageView aiSearchIc;

  @NonNull
  public final RelativeLayout aiSearchMainRl;

  @NonNull
  public final FrameLayout aiSearchWordContainer;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView calendarTitle;

  /**
   * This is the com.haibin.calendarview CalendarView, not the platform
   * android.widget.CalendarView.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final CheckBox cbSelectAllVideo;

  @NonNull
  public final RelativeLayout dateSelectRl;

  @NonNull
  public final TextView deleteTv;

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
  public final FrameLayout flNoVideoBig;

  /**
   * Typed as the custom FoldHorizontalListView from cn.sylato.player.view, separate from the plain
   * ListView in videoList.
   */
  @NonNull
  public final FoldHorizontalListView foldHorizontalVideoList;

  /**
   * One of two FlexboxLayout fields from the Google flexbox library; the other is
   * suggestFlexboxLayout.
   */
  @NonNull
  public final FlexboxLayout historyFlexboxLayout;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivNoVideoBig;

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

  /**
   * Nested binding for an included layout, written with its full package name; its views are
   * reached through it rather than as fields of this class.
   */
  @NonNull
  public final cn.sylato.player.databinding.PlayerLayoutCloudMarketingBinding playerLayoutCloudMarketing;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View searchBg;

  @NonNull
  public final ImageButton searchBtn;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final RelativeLayout searchHistoryContainer;

  @NonNull
  public final ImageView searchHistoryDelete;

  @NonNull
  public final LinearLayout searchWordBg;

  @NonNull
  public final ImageView searchWordClearIc;

  @NonNull
  public final ImageView serviceImg;

  @NonNull
  public final FlexboxLayout suggestFlexboxLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView topDeleteTv;

  @NonNull
  public final RelativeLayout topRl;

  @NonNull
  public final TextView topSelectTv;

  /**
   * Second nested binding, for the included title layout.
   */
  @NonNull
  public final cn.sylato.player.databinding.PlayerCloudListTitleBinding topTitle;

  @NonNull
  public final TextView tvEmptyContact;

  @NonNull
  public final TextView tvEmptyPay;

  @NonNull
  public final TextView tvNoVideoBig;

  @NonNull
  public final ImageView videoEmptyImg;

  @NonNull
  public final LinearLayout videoEmptyLl;

  @NonNull
  public final ListView videoList;

  @NonNull
  public final TextView videoTipTxt;

  /**
   * Null until setViewModel stores a model; getViewModel reads it back.
   */
  @Bindable
  protected LiveCloudListViewModel mViewModel;

  /**
   * All fifty views and bindings are assigned by position, and many share a type, for example
   * twelve ImageView, eleven TextView and seven RelativeLayout fields, so a subclass passing two
   * of them in swapped order would compile yet wire the wrong views.
   */
  public FragmentLiveCloudListMvBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar MyprogressBar, ImageView aiCleanIc, ImageView aiSearchIc,
      RelativeLayout aiSearchMainRl, FrameLayout aiSearchWordContainer, LinearLayout bottomLl,
      TextView calendarTitle, CalendarView calendarView, CheckBox cbSelectAllVideo,
      RelativeLayout dateSelectRl, TextView deleteTv, RelativeLayout deviceSetRoot,
      TextView downloadTv, LinearLayout eventCalLl, TextView eventDate, RelativeLayout eventDateRl,
      RelativeLayout eventListRl, FrameLayout flNoVideoBig,
      FoldHorizontalListView foldHorizontalVideoList, FlexboxLayout historyFlexboxLayout,
      ImageView ivFilter, ImageView ivNoVideoBig, ImageView lastDay, ImageView lastMonth,
      ImageView nextDay, ImageView nextMonth, LinearLayout noServiceLl, TextView openServiceTv,
      PlayerLayoutCloudMarketingBinding playerLayoutCloudMarketing, View searchBg,
      ImageButton searchBtn, EditText searchEdit, RelativeLayout searchHistoryContainer,
      ImageView searchHistoryDelete, LinearLayout searchWordBg, ImageView searchWordClearIc,
      ImageView serviceImg, FlexboxLayout suggestFlexboxLayout,
      SwipeRefreshLayout swipeRefreshLayout, TextView topDeleteTv, RelativeLayout topRl,
      TextView topSelectTv, PlayerCloudListTitleBinding topTitle, TextView tvEmptyContact,
      TextView tvEmptyPay, TextView tvNoVideoBig, ImageView videoEmptyImg,
      LinearLayout videoEmptyLl, ListView videoList, TextView videoTipTxt) {
    // _localFieldCount comes from the subclass and is passed straight to ViewDataBinding; this
    // class does not use it itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.MyprogressBar = MyprogressBar;
    this.aiCleanIc = aiCleanIc;
    this.aiSearchIc = aiSearchIc;
    this.aiSearchMainRl = aiSearchMainRl;
    this.aiSearchWordContainer = aiSearchWordContainer;
    this.bottomLl = bottomLl;
    this.calendarTitle = calendarTitle;
    this.calendarView = calendarView;
    this.cbSelectAllVideo = cbSelectAllVideo;
    this.dateSelectRl = dateSelectRl;
    this.deleteTv = deleteTv;
    this.deviceSetRoot = deviceSetRoot;
    this.downloadTv = downloadTv;
    this.eventCalLl = eventCalLl;
    this.eventDate = eventDate;
    this.eventDateRl = eventDateRl;
    this.eventListRl = eventListRl;
    this.flNoVideoBig = flNoVideoBig;
    this.foldHorizontalVideoList = foldHorizontalVideoList;
    this.historyFlexboxLayout = historyFlexboxLayout;
    this.ivFilter = ivFilter;
    this.ivNoVideoBig = ivNoVideoBig;
    this.lastDay = lastDay;
    this.lastMonth = lastMonth;
    this.nextDay = nextDay;
    this.nextMonth = nextMonth;
    this.noServiceLl = noServiceLl;
    this.openServiceTv = openServiceTv;
    this.playerLayoutCloudMarketing = playerLayoutCloudMarketing;
    this.searchBg = searchBg;
    this.searchBtn = searchBtn;
    this.searchEdit = searchEdit;
    this.searchHistoryContainer = searchHistoryContainer;
    this.searchHistoryDelete = searchHistoryDelete;
    this.searchWordBg = searchWordBg;
    this.searchWordClearIc = searchWordClearIc;
    this.serviceImg = serviceImg;
    this.suggestFlexboxLayout = suggestFlexboxLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topDeleteTv = topDeleteTv;
    this.topRl = topRl;
    this.topSelectTv = topSelectTv;
    this.topTitle = topTitle;
    this.tvEmptyContact = tvEmptyContact;
    this.tvEmptyPay = tvEmptyPay;
    this.tvNoVideoBig = tvNoVideoBig;
    this.videoEmptyImg = videoEmptyImg;
    this.videoEmptyLl = videoEmptyLl;
    this.videoList = videoList;
    this.videoTipTxt = videoTipTxt;
  }

  /**
   * Left to the subclass; getViewModel only reflects the model if the subclass writes mViewModel.
   */
  public abstract void setViewModel(@Nullable LiveCloudListViewModel viewModel);

  @Nullable
  public LiveCloudListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated layout is added to
   * root, while a null root leaves it without parent layout params.
   */
  @NonNull
  public static FragmentLiveCloudListMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; every inflate path ends in one of the two inflateInternal calls
   * on player_fragment_cloud_list.
   */
  @NonNull
  @Deprecated
  public static FragmentLiveCloudListMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveCloudListMvBinding>inflateInternal(inflater, R.layout.player_fragment_cloud_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentLiveCloudListMvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveCloudListMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveCloudListMvBinding>inflateInternal(inflater, R.layout.player_fragment_cloud_list, null, false, component);
  }

  /**
   * For a view already inflated from player_fragment_cloud_list; the layout id passed in the
   * two-argument overload must match the view's layout for the cast to this type to succeed.
   */
  public static FragmentLiveCloudListMvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveCloudListMvBinding bind(@NonNull View view, @Nullable Object component
      ) {
    return (FragmentLiveCloudListMvBinding)bind(component, view, R.layout.player_fragment_cloud_list);
  }
}
