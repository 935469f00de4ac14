// Stand-in for com.applandeo.materialcalendarview.CalendarView (applandeo material-calendar-view; the
// served 1.9.2 is Kotlin on androidx and cannot be built here). A small month view built in code from
// framework widgets, with no resources: a header with "<" and ">" buttons and the month's name, then a
// row of weekday names and rows of day cells. The arrows change the month and call the page listeners,
// a tapped day calls the day listener, and days that have events are shown bold on a coloured background.
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends LinearLayout {

    private static final int EVENT_COLOR = 0xFFFFE082;

    // First day of the month shown, at midnight.
    private Calendar currentPage = Calendar.getInstance();
    private List<EventDay> events = new ArrayList<>();

    private OnCalendarPageChangeListener previousListener;
    private OnCalendarPageChangeListener forwardListener;
    private OnDayClickListener dayClickListener;

    private final TextView title;
    private final LinearLayout days;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        Button forward = new Button(context);
        forward.setText(">");
        header.addView(previous, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(forward, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        days = new LinearLayout(context);
        days.setOrientation(VERTICAL);
        addView(days, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Only these arrows change the month here; the library's view also moves between months by
        // swiping.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePage(-1, previousListener);
            }
        });
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePage(1, forwardListener);
            }
        });

        toFirstDay();
        showMonth();
    }

    public void setDate(Calendar date) {
        currentPage = (Calendar) date.clone();
        toFirstDay();
        showMonth();
    }

    public void setEvents(List<EventDay> events) {
        this.events = events;
        showMonth();
    }

    public Calendar getCurrentPageDate() {
        return (Calendar) currentPage.clone();
    }

    public void setOnPreviousPageChangeListener(OnCalendarPageChangeListener listener) {
        previousListener = listener;
    }

    public void setOnForwardPageChangeListener(OnCalendarPageChangeListener listener) {
        forwardListener = listener;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        dayClickListener = listener;
    }

    private void toFirstDay() {
        currentPage.set(Calendar.DAY_OF_MONTH, 1);
        currentPage.set(Calendar.HOUR_OF_DAY, 0);
        currentPage.set(Calendar.MINUTE, 0);
        currentPage.set(Calendar.SECOND, 0);
        currentPage.set(Calendar.MILLISECOND, 0);
    }

    private void changePage(int months, OnCalendarPageChangeListener listener) {
        currentPage.add(Calendar.MONTH, months);
        showMonth();
        if (listener != null) {
            listener.onChange();
        }
    }

    private void showMonth() {
        title.setText(new SimpleDateFormat("MMMM yyyy").format(currentPage.getTime()));
        days.removeAllViews();

        int firstDayOfWeek = currentPage.getFirstDayOfWeek();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout row = newRow();
        for (int i = 0; i < 7; i++) {
            TextView name = newCell(weekdays[(firstDayOfWeek - 1 + i) % 7 + 1]);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(name);
        }

        int offset = (currentPage.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int last = currentPage.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int cell = 0; cell < offset + last; cell++) {
            if (cell % 7 == 0) {
                row = newRow();
            }
            // Cells before the first day stay blank here, whereas the library fills them with the
            // previous month's days in another colour.
            if (cell < offset) {
                row.addView(newCell(""));
                continue;
            }
            final Calendar day = (Calendar) currentPage.clone();
            day.set(Calendar.DAY_OF_MONTH, cell - offset + 1);
            final EventDay event = findEvent(day);
            TextView text = newCell(String.valueOf(cell - offset + 1));
            if (event != null) {
                text.setBackgroundColor(EVENT_COLOR);
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dayClickListener != null) {
                        dayClickListener.onDayClick(event != null ? event : new EventDay(day, 0));
                    }
                }
            });
            row.addView(text);
        }
        // Pads the last row so every cell keeps a seventh of the width.
        while (row.getChildCount() < 7) {
            row.addView(newCell(""));
        }
    }

    private EventDay findEvent(Calendar day) {
        if (events == null) {
            return null;
        }
        for (EventDay event : events) {
            Calendar c = event.getCalendar();
            if (c.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && c.get(Calendar.MONTH) == day.get(Calendar.MONTH)
                    && c.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)) {
                return event;
            }
        }
        return null;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        days.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 24, 0, 24);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
