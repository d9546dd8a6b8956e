// Stand-in for DateBean of othershe's CalendarView library (not served by any registry).
// Written from the app's calls: holds one solar (Gregorian) date as {year, month, day}.
package com.othershe.calendarview.bean;

import java.io.Serializable;

public class DateBean implements Serializable {

    /** {year, month 1..12, day}; null until a date is set. */
    private int[] solar;

    public int[] getSolar() {
        return solar;
    }

    public void setSolar(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }
}
