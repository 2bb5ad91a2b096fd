/*
 * Links itself to the calendar view on construction; subscribe and unsubscribe do nothing, so all
 * screen logic lives in CalendarFragment.
 */
package com.welrovo.ouchef.ui.home.addeditdish.optioncalendar;

public class CalendarPresenterImpl implements CalendarContract.CalendarPresenter {
    private final CalendarContract.CalendarView view;

    public CalendarPresenterImpl(CalendarContract.CalendarView calendarView) {
        view = calendarView;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
