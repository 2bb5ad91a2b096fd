/*
 * Keeps the pickup choices for a pickup-date view and hands itself to that view on construction.
 * Setters store the available dates, the selected position and a time slot string, which is parsed
 * into start and end Calendars; the getters return these stored values, and subscribe and
 * unsubscribe do nothing.
 */
package com.welrovo.ouchef.ui.checkout.pickupdate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PickupDatePresenter implements PickupDateContract.PickupDateProvider {
    private final PickupDateContract.PickupDateView view;
    private Calendar startTime;
    private Calendar endTime;
    private List<Date> dates;
    private int selectedPosition;

    public PickupDatePresenter(PickupDateContract.PickupDateView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public Calendar toCalendar(PickupDate date) {
        Calendar calendar = Calendar.getInstance();
        // The day, seconds and milliseconds come from the first entry of getTimes(); only hour and
        // minute are replaced, and an empty times array throws.
        calendar.setTimeInMillis(date.getTimes()[0]);
        calendar.set(Calendar.HOUR_OF_DAY, date.getHour());
        calendar.set(Calendar.MINUTE, date.getMinute());
        return calendar;
    }

    @Override
    public List<Date> getAvailableDates() {
        return dates;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setTimeSlot(String timeSlot) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
            // A slot such as "09:30-11:00" splits into "09:30" and "11:00"; a null slot, a slot
            // with no hyphen or an unparseable part lands in the catch and leaves both times null.
            String[] time = timeSlot.split("\\-");
            startTime = Calendar.getInstance();
            // Only hours and minutes are parsed, so the date part stays at 1 Jan 1970 and only the
            // time of day carries meaning.
            startTime.setTime(formatter.parse(time[0]));

            endTime = Calendar.getInstance();
            endTime.setTime(formatter.parse(time[1]));
        } catch (Exception e) {
            e.printStackTrace();
            startTime = null;
            endTime = null;
        }
    }

    public void setDates(List<Date> dates) {
        this.dates = dates;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public Calendar getStartTime() {
        return startTime;
    }

    @Override
    public Calendar getEndTime() {
        return endTime;
    }

    @Override
    public int getLeadHours() {
        return selectedPosition;
    }
}
