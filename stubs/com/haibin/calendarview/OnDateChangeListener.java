// Stand-in for the month-change listener of haibin's CalendarView library (not served by any registry).
package com.haibin.calendarview;

public interface OnDateChangeListener {
    /** The shown month changed; the date is its first day, month 1..12. */
    void onDateChange(int year, int month, int day, String dateStr, String weekStr);

    void onYearChange(int curYear);
}
