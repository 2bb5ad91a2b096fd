/*
 * Walks from a dish form to the pickup dates screen and then to the multi-date calendar. Two days
 * of the shown month are picked and confirmed. The calendar's answer goes back to the dates
 * screen, whose confirm writes the dates into the DishDraft singleton, where the test reads them.
 * selectableDays finds the tappable day cells by walking the calendar's view tree.
 */
package com.welrovo.ouchef.ui.home.addeditdish.optioncalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.squareup.timessquare.CalendarCellView;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.home.HomeAreaTest;
import com.welrovo.ouchef.ui.home.addeditdish.AddEditDishActivity;
import com.welrovo.ouchef.ui.home.addeditdish.optiondates.OptionDateActivity;
import com.welrovo.ouchef.utils.DishDraft;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The multi-date calendar opened from the pickup dates screen. */
public class CalendarTest extends HomeAreaTest {

    /**
     * Depth-first walk that adds a cell only if it belongs to the current month, can be selected
     * and is on screen. Found cells follow view-tree order. Other views are searched only when
     * they are ViewGroups.
     */
    private static void selectableDays(View view, List<CalendarCellView> found) {
        if (view instanceof CalendarCellView) {
            CalendarCellView cell = (CalendarCellView) view;
            if (cell.isCurrentMonth() && cell.isSelectable() && cell.isShown()) {
                found.add(cell);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                selectableDays(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Reads the day of month in the default time zone, to compare with the number shown in a cell.
     */
    private static int dayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void chosenDaysGoBackToThePickupDates() throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret1");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AddEditDishActivity.start(home, 5, 0);
        AddEditDishActivity dishForm = start(AddEditDishActivity.class, shadowOf(home).getNextStartedActivity());
        tap(dishForm, R.id.validDateLayout);
        ActivityController<OptionDateActivity> datesScreen =
                Robolectric.buildActivity(OptionDateActivity.class, shadowOf(dishForm).getNextStartedActivity()).setup();
        OptionDateActivity dates = datesScreen.get();
        tap(dates, R.id.selectDateLayout);
        Intent open = shadowOf(dates).getNextStartedActivity();

        CalendarActivity calendar = start(CalendarActivity.class, open);
        List<CalendarCellView> days = new ArrayList<>();
        selectableDays(calendar.findViewById(R.id.calendarView), days);
        // Takes the first and last selectable cells in view-tree order. These are the two days
        // that are expected back, in the same order.
        CalendarCellView first = days.get(0), second = days.get(days.size() - 1);
        tap(first);
        tap(second);
        tap(calendar, R.id.toolbarDone);
        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());

        datesScreen.pause();
        // The result carries no data, yet the dates screen picks up the chosen days. So the choice
        // reaches it outside the result intent.
        shadowOf(dates).receiveResult(open, Activity.RESULT_OK, null);
        datesScreen.resume();
        // Choosing specific days turns off the always-available switch.
        assertFalse(((Switch) dates.findViewById(R.id.alwaysAvailableSwitch)).isChecked());
        tap(dates, R.id.toolbarConfirm);

        List<Date> chosen = DishDraft.getInstance().getDates();
        assertEquals(2, chosen.size());
        // Each stored date's day of month must equal the number shown in the cell that was tapped.
        assertEquals(Integer.parseInt(first.getDayOfMonthTextView().getText().toString()), dayOfMonth(chosen.get(0)));
        assertEquals(Integer.parseInt(second.getDayOfMonthTextView().getText().toString()), dayOfMonth(chosen.get(1)));
    }
}
