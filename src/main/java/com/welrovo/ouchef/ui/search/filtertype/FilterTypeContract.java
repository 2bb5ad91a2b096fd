package com.welrovo.ouchef.ui.search.filtertype;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

/**
 * MVP contract for Filter Type Screen.
 * <p>
 * Define communication between UI (controller) and
 * Presenter.
 */

public interface FilterTypeContract {
    interface FilterTypeView extends ResultCallback<FilterTypePresenter> {
        /**
         * Each show method makes the list visible and loads the given conditions into it.
         */
        void showLocations(List<FilterCondition> locations);

        void showCuisines(List<FilterCondition> cuisines);

        void showTypes(List<FilterCondition> types);

        /**
         * The presenter calls this for Date and for any type not handled as a list, and it shows
         * the calendar.
         */
        void showCalendar();
    }

    interface FilterTypePresenter extends Subscribable {
    }
}
