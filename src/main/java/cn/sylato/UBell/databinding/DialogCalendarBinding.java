/*
 * Wraps an inflated dialog_calendar layout, holding typed references to a CalendarView from the
 * com.haibin.calendarview library, month navigation icons, filter containers and the title, OK and
 * cancel texts. Either inflate overload inflates the layout and passes the root to bind, which can
 * also be used on a view inflated elsewhere. bind looks up all nine children in a fixed order and
 * builds the instance only when every one is found, so no field is ever null; the first missing
 * child ends the search with a NullPointerException naming it. The root is a RelativeLayout.
 */
package cn.sylato.UBell.databinding;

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

import cn.sylato.UBell.R;

import com.haibin.calendarview.CalendarView;

/**
 * A view binding class for the layout {@code dialog_calendar}.
 */
public final class DialogCalendarBinding implements ViewBinding {
  /**
   * Root of the layout, stored as the RelativeLayout that bind casts the given view to; getRoot
   * and getRootLayout both return it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The calendar OK button text view.
   */
  @NonNull
  public final TextView calendarOk;

  /**
   * The calendar title text view.
   */
  @NonNull
  public final TextView calendarTitle;

  /**
   * The calendar view.
   */
  @NonNull
  public final CalendarView calendarView;

  /**
   * The cancel button text view.
   */
  @NonNull
  public final TextView cancel;

  /**
   * The filter container layout.
   */
  @NonNull
  public final LinearLayout filterContainer;

  /**
   * The filter select container layout.
   */
  @NonNull
  public final FrameLayout filterSelectContainer;

  /**
   * The filter select icon image view.
   */
  @NonNull
  public final ImageView filterSelectIc;

  /**
   * The last month button image view.
   */
  @NonNull
  public final ImageView lastMonth;

  /**
   * The next month button image view.
   */
  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout attributes get no
    // parent to be turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public View getRoot() {
    // Returns the same RelativeLayout as getRootLayout, typed as View to meet the ViewBinding
    // contract.
    return getRootLayout();
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; a non-null parent still lets the inflater build the root's
    // layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.dialog_calendar, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  private DialogCalendarBinding(@NonNull RelativeLayout rootView, @NonNull TextView calendarOk,
      @NonNull TextView calendarTitle, @NonNull CalendarView calendarView, @NonNull TextView cancel,
      @NonNull LinearLayout filterContainer, @NonNull FrameLayout filterSelectContainer,
      @NonNull ImageView filterSelectIc, @NonNull ImageView lastMonth,
      @NonNull ImageView nextMonth) {
    this.rootView = rootView;
    this.calendarOk = calendarOk;
    this.calendarTitle = calendarTitle;
    this.calendarView = calendarView;
    this.cancel = cancel;
    this.filterContainer = filterContainer;
    this.filterSelectContainer = filterSelectContainer;
    this.filterSelectIc = filterSelectIc;
    this.lastMonth = lastMonth;
    this.nextMonth = nextMonth;
  }

  @NonNull
  public static DialogCalendarBinding bind(@NonNull View view) {
    int id;
    // id keeps the last id searched, so a null result breaks out with id naming that view; for
    // example, with calendar_ok and calendar_title present but calendarView absent, the block
    // exits on the third check and the error names calendarView.
    missingId: {
      id = R.id.calendar_ok;
      TextView calendarOk = ViewBindings.findChildViewById(view, id);
      if (calendarOk == null) {
        break missingId;
      }

      id = R.id.calendar_title;
      TextView calendarTitle = ViewBindings.findChildViewById(view, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.calendarView;
      // The library CalendarView is looked up by the same generic call; a view with this id of
      // another type would fail the assignment at run time.
      CalendarView calendarView = ViewBindings.findChildViewById(view, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(view, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.filter_container;
      LinearLayout filterContainer = ViewBindings.findChildViewById(view, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_select_container;
      FrameLayout filterSelectContainer = ViewBindings.findChildViewById(view, id);
      if (filterSelectContainer == null) {
        break missingId;
      }

      id = R.id.filter_select_ic;
      ImageView filterSelectIc = ViewBindings.findChildViewById(view, id);
      if (filterSelectIc == null) {
        break missingId;
      }

      id = R.id.last_month;
      ImageView lastMonth = ViewBindings.findChildViewById(view, id);
      if (lastMonth == null) {
        break missingId;
      }

      id = R.id.next_month;
      ImageView nextMonth = ViewBindings.findChildViewById(view, id);
      if (nextMonth == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other type throws
      // ClassCastException even when all nine children exist.
      return new DialogCalendarBinding((RelativeLayout) view, calendarOk, calendarTitle,
          calendarView, cancel, filterContainer, filterSelectContainer, filterSelectIc, lastMonth,
          nextMonth);
    }
    // Reached only through a break, so id holds a real looked-up id whose resource name can be
    // read for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
