// Stand-in for CalendarView of haibin's CalendarView library (not served by any registry).
// Written from the app's calls: a month grid (weeks start on Sunday) that marks scheme dates with a
// dot, highlights today and the selected day, moves between months and reports taps.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalendarView extends View {

    private static final int ROWS = 7; // week-day header + up to 6 weeks

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Calendar> schemes = new ArrayList<>();
    private final String[] weekDays;
    /** Today, as set by setCurDate (defaults to the system clock). */
    private final java.util.Calendar cur = java.util.Calendar.getInstance();
    /** First day of the shown month. */
    private final java.util.Calendar shown = java.util.Calendar.getInstance();
    private Calendar selected;
    private OnDateChangeListener dateChangeListener;
    private OnDateSelectedListener dateSelectedListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        markPaint.setColor(0xFF4A90E2);
        String[] shortWeekdays = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
        weekDays = new String[7];
        for (int i = 0; i < 7; i++) {
            weekDays[i] = shortWeekdays[java.util.Calendar.SUNDAY + i];
        }
        shown.setTimeInMillis(cur.getTimeInMillis());
        shown.set(java.util.Calendar.DAY_OF_MONTH, 1);
    }

    /** Replaces the marked days; null clears them. */
    public void setSchemeDate(List<Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.addAll(schemeDates);
        }
        invalidate();
    }

    /** Sets today's date, given in seconds since the epoch, and shows its month. */
    public void setCurDate(long seconds) {
        cur.setTimeInMillis(seconds * 1000);
        showMonth(cur.get(java.util.Calendar.YEAR), cur.get(java.util.Calendar.MONTH) + 1);
    }

    public int getCurYear() {
        return cur.get(java.util.Calendar.YEAR);
    }

    /** Shows the given month (1..12) of the current year; values past either end roll into the next or last year. */
    public void scrollToMonth(int month) {
        showMonth(getCurYear(), month);
    }

    /** Selects the day of the given time, in seconds since the epoch as setCurDate, and shows its month. */
    public void setSelectDate(long seconds) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        selected = new Calendar();
        selected.setYear(c.get(java.util.Calendar.YEAR));
        selected.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        selected.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        showMonth(selected.getYear(), selected.getMonth());
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        dateChangeListener = listener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    private void showMonth(int year, int month) {
        int oldYear = shown.get(java.util.Calendar.YEAR);
        shown.clear();
        shown.set(year, month - 1, 1);
        invalidate();
        int y = shown.get(java.util.Calendar.YEAR);
        int m = shown.get(java.util.Calendar.MONTH) + 1;
        if (dateChangeListener != null) {
            dateChangeListener.onDateChange(y, m, 1, dateString(y, m, 1), weekString(shown));
            if (y != oldYear) {
                dateChangeListener.onYearChange(y);
            }
        }
    }

    private static String dateString(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    private String weekString(java.util.Calendar c) {
        return weekDays[c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY];
    }

    private int firstColumn() {
        return shown.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
    }

    private boolean isDay(Calendar c, int year, int month, int day) {
        return c != null && c.getYear() == year && c.getMonth() == month && c.getDay() == day;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(rowHeight * ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float cellH = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) ROWS;
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2f;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekDays[i], getPaddingLeft() + cellW * (i + 0.5f), getPaddingTop() + cellH / 2f - textOffset, textPaint);
        }
        int year = shown.get(java.util.Calendar.YEAR);
        int month = shown.get(java.util.Calendar.MONTH) + 1;
        int days = shown.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int first = firstColumn();
        Calendar today = new Calendar();
        today.setYear(cur.get(java.util.Calendar.YEAR));
        today.setMonth(cur.get(java.util.Calendar.MONTH) + 1);
        today.setDay(cur.get(java.util.Calendar.DAY_OF_MONTH));
        // Only the shown month's days are drawn. The real CalendarView by default also fills the
        // grid's leading and trailing cells with days from the neighbouring months.
        for (int day = 1; day <= days; day++) {
            int index = first + day - 1;
            float cx = getPaddingLeft() + cellW * (index % 7 + 0.5f);
            float cy = getPaddingTop() + cellH * (index / 7 + 1.5f);
            if (isDay(selected, year, month, day)) {
                markPaint.setAlpha(80);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, markPaint);
                markPaint.setAlpha(255);
            }
            textPaint.setColor(isDay(today, year, month, day) ? 0xFF4A90E2 : Color.DKGRAY);
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, textPaint);
            for (Calendar s : schemes) {
                if (isDay(s, year, month, day)) {
                    canvas.drawCircle(cx, cy + cellH * 0.3f, cellH * 0.05f, markPaint);
                    break;
                }
            }
        }
    }

    /**
     * A tap selects a day, and any other gesture goes to the default View handling. A horizontal
     * swipe never changes the month here, whereas the real CalendarView pages between months with
     * a swipe.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float cellH = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) ROWS;
        int col = (int) ((event.getX() - getPaddingLeft()) / cellW);
        int row = (int) ((event.getY() - getPaddingTop()) / cellH) - 1;
        int day = row * 7 + col - firstColumn() + 1;
        if (row < 0 || col < 0 || col > 6 || day < 1 || day > shown.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
            return true;
        }
        int year = shown.get(java.util.Calendar.YEAR);
        int month = shown.get(java.util.Calendar.MONTH) + 1;
        selected = new Calendar();
        selected.setYear(year);
        selected.setMonth(month);
        selected.setDay(day);
        invalidate();
        performClick();
        if (dateSelectedListener != null) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, day);
            dateSelectedListener.onDateSelected(year, month, day, dateString(year, month, day), weekString(c));
        }
        return true;
    }
}
