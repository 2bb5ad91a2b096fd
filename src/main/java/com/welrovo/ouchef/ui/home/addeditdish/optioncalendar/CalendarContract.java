/*
 * Pairs the calendar screen's view and presenter types; neither adds anything to its base
 * interface.
 */
package com.welrovo.ouchef.ui.home.addeditdish.optioncalendar;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface CalendarContract {

    interface CalendarView extends ResultCallback<CalendarPresenter> {
    }

    interface CalendarPresenter extends Subscribable {
    }

}
