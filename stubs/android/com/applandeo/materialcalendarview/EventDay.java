// Stand-in for com.applandeo.materialcalendarview.EventDay (applandeo material-calendar-view; the
// served 1.9.2 cannot be built here). A marked day. The stand-in CalendarView marks event days with a
// colour and bold text, so the drawable resource is accepted but not drawn.
package com.applandeo.materialcalendarview;

import java.util.Calendar;

public class EventDay {

    private final Calendar day;

    public EventDay(Calendar day, int drawableRes) {
        this.day = day;
    }

    public Calendar getCalendar() {
        return day;
    }
}
