/*
 * Checks the pickup dates screen opened from a new dish form, which the @Before method sets up for
 * each test. setTime taps a start or end row and sets the time picker that the row shows.
 * Confirming writes the window as "HH:mm-HH:mm" into the DishDraft singleton, while a start later
 * than the end is refused and leaves the draft's pickup time empty.
 */
package com.welrovo.ouchef.ui.home.addeditdish.optiondates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Switch;
import android.widget.TimePicker;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.home.HomeAreaTest;
import com.welrovo.ouchef.ui.home.addeditdish.AddEditDishActivity;
import com.welrovo.ouchef.utils.DishDraft;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Pickup dates and the pickup time window of a dish. */
public class OptionDateTest extends HomeAreaTest {

    private OptionDateActivity dates;

    @Before
    public void openFromTheDishForm() throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret1");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AddEditDishActivity.start(home, 5, 0);
        AddEditDishActivity dishForm = start(AddEditDishActivity.class, shadowOf(home).getNextStartedActivity());
        tap(dishForm, R.id.validDateLayout);
        dates = start(OptionDateActivity.class, shadowOf(dishForm).getNextStartedActivity());
    }

    /**
     * Setting the picker is enough to update the row's text; no dialog has to be confirmed.
     */
    private void setTime(int layout, int hour, int minute) {
        tap(dates, layout);
        TimePicker picker = dates.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
    }

    @Test
    public void aTimeWindowAlwaysAvailableGoesToTheDraft() {
        assertEquals("00:00", text(dates, R.id.timeTextView));
        assertEquals("23:59", text(dates, R.id.timeEndTextView));
        // The default window is 00:00 to 23:59 with always-available on.
        assertTrue(((Switch) dates.findViewById(R.id.alwaysAvailableSwitch)).isChecked());

        setTime(R.id.startTimeLayout, 10, 30);
        setTime(R.id.endTimeLayout, 14, 0);
        assertEquals("10:30", text(dates, R.id.timeTextView));
        assertEquals("14:00", text(dates, R.id.timeEndTextView));
        tap(dates, R.id.toolbarConfirm);

        assertTrue(dates.isFinishing());
        assertEquals("10:30-14:00", DishDraft.getInstance().getPickupTime());
        // With no days chosen, confirming leaves the draft's dates null.
        assertNull(DishDraft.getInstance().getDates());
    }

    @Test
    public void aStartAfterTheEndIsRefused() {
        setTime(R.id.startTimeLayout, 18, 0);
        setTime(R.id.endTimeLayout, 9, 0);
        tap(dates, R.id.toolbarConfirm);

        assertEquals(dates.getString(R.string.msg_check_start_end), hint());
        assertFalse(dates.isFinishing());
        // The refused window leaves the screen open and the draft's pickup time empty.
        assertEquals("", DishDraft.getInstance().getPickupTime());
    }
}
