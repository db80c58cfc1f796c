/*
 * Builds the cells of a month grid as yyyy-MM-dd strings and draws each one: the day number, black
 * for days of the shown month and light grey for the neighbour months' days, plus an icon when the
 * date is listed in items. refreshDays must run after the month changes, because dayString is
 * filled only there. dayString is static, so every adapter instance shares one list, and callers
 * read it directly to find a date's position. setSelected keeps one highlighted cell view at a
 * time.
 */
package com.ixvoro.gps.wisatasiak;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The month grid of CalendarView: whole weeks from the previous month's last days to the next
 * month's first days, with the days listed in items marked.
 */
public class CalendarAdapter extends BaseAdapter {
    /** The yyyy-MM-dd of each cell. */
    public static List<String> dayString = new ArrayList<String>();
    private final Context context;
    /**
     * This is the caller's own Calendar object, not a copy, and the constructor changes its day to
     * 1. getView reads its year and month, so moving it without calling refreshDays leaves the
     * grid and the colouring out of step.
     */
    private final Calendar month;
    private List<String> items = new ArrayList<String>();
    private View selectedView;
    private final DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    public CalendarAdapter(Context context, Calendar month) {
        this.context = context;
        this.month = month;
        // Day 1, so that moving the month from the 31st does not roll over into the month after.
        month.set(Calendar.DAY_OF_MONTH, 1);
        refreshDays();
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void refreshDays() {
        dayString.clear();
        Calendar day = (Calendar) month.clone();
        // Gives the number of leading cells before day 1. For example, a month starting on a
        // Wednesday (4) with Sunday (1) as the first day of the week gives (4-1+7)%7 = 3. The +7
        // keeps the result non-negative: a Sunday start with Monday (2) as the first day gives
        // (1-2+7)%7 = 6.
        int before = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        // Rounds up to whole weeks. For example, 3 leading cells plus 31 days is 34, and
        // (34+6)/7*7 = 35, so the trailing days of the next month fill out the last row.
        int cells = (before + day.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        day.add(Calendar.DATE, -before);
        for (int i = 0; i < cells; i++) {
            dayString.add(df.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
    }

    public void setSelected(View view) {
        // Removes the highlight from the previously selected cell so that only the latest tap
        // stays marked.
        if (selectedView != null) {
            selectedView.setBackgroundColor(Color.TRANSPARENT);
        }
        view.setBackgroundColor(Color.parseColor("#BBDEFB"));
        selectedView = view;
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
        }
        String date = dayString.get(position);
        TextView dayView = (TextView) view.findViewById(R.id.date);
        // Characters from index 8 onward are the two-digit day, and parsing them drops the leading
        // zero, so "05" is shown as 5.
        dayView.setText(String.valueOf(Integer.parseInt(date.substring(8))));
        // Compares only the "yyyy-MM-" prefix, so any day from a neighbour month is greyed out.
        boolean thisMonth = date.startsWith(df.format(month.getTime()).substring(0, 8));
        dayView.setTextColor(thisMonth ? Color.BLACK : Color.LTGRAY);
        // Matching is on exact yyyy-MM-dd strings, so an item in any other format never shows the
        // icon.
        view.findViewById(R.id.date_icon).setVisibility(items.contains(date) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
