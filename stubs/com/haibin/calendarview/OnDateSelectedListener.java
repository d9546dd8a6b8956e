// Stand-in for the day-selection listener of haibin's CalendarView library (not served by any registry).
package com.haibin.calendarview;

public interface OnDateSelectedListener {
    /** The user tapped a day; month 1..12. */
    void onDateSelected(int year, int month, int day, String dateStr, String weekStr);
}
