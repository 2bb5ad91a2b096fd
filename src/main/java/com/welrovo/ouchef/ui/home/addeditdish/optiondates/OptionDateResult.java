/*
 * Holds the always-available flag and the chosen dates; the date list is stored by reference, and
 * null is kept as given.
 */
package com.welrovo.ouchef.ui.home.addeditdish.optiondates;

import java.util.Date;
import java.util.List;

public class OptionDateResult {
    boolean alwaysAvailable;
    List<Date> selectedDates;

    public void setSelectedDates(List<Date> selectedDates) {
        this.selectedDates = selectedDates;
    }

    public void setAlwaysAvailable(boolean isAlways) {
        this.alwaysAvailable = isAlways;
    }
}
