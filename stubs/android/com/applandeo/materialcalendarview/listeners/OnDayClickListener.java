// Stand-in for com.applandeo.materialcalendarview.listeners.OnDayClickListener (applandeo
// material-calendar-view; the served 1.9.2 cannot be built here). Called by the stand-in
// CalendarView when a day cell is tapped.
package com.applandeo.materialcalendarview.listeners;

import com.applandeo.materialcalendarview.EventDay;

public interface OnDayClickListener {
    void onDayClick(EventDay eventDay);
}
