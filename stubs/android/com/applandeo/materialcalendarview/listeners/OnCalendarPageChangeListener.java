// Stand-in for com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener
// (applandeo material-calendar-view; the served 1.9.2 cannot be built here). Called by the stand-in
// CalendarView after its arrows change the month shown.
package com.applandeo.materialcalendarview.listeners;

public interface OnCalendarPageChangeListener {
    void onChange();
}
