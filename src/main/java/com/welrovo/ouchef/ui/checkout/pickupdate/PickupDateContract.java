/*
 * Contract between the pickup fragment, which reports errors and receives its provider, and the
 * presenter, which supplies the available dates, the allowed time window, the lead hours and the
 * conversion of a PickupDate to a Calendar.
 */
package com.welrovo.ouchef.ui.checkout.pickupdate;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public interface PickupDateContract {

    /**
     * Define how user pick up a date.
     */
    interface PickupDateView extends ResultCallback<PickupDateProvider> {

    }

    /**
     * Data Provider.
     */
    interface PickupDateProvider extends Subscribable {

        List<Date> getAvailableDates();

        Calendar getStartTime();

        Calendar getEndTime();

        /**
         * The fragment adds this many hours to the current time, and a chosen arrival earlier than
         * that result is rejected.
         */
        int getLeadHours();

        Calendar toCalendar(PickupDate pickupDate);

    }

}
