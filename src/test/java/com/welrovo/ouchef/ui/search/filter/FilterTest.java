/*
 * Tests the filter screens reached from the dish results for "soup": sort, shipping, date, dish
 * type and what a dish serves with. Each test posts dishes through dishes, opens the results and
 * then the filters through filters, ticks a choice on a sub-screen, and confirms on the filters
 * with doneShows, which resumes the results and waits for the expected rows. The results
 * controller and its list are kept in fields shared by these helpers, so filters must run before
 * doneShows. The results are paused and resumed by hand, because the test runner does not move an
 * activity through its lifecycle when another activity is started over it.
 */
package com.welrovo.ouchef.ui.search.filter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.search.SearchAppTest;
import com.welrovo.ouchef.ui.search.filtertype.FilterTypeActivity;
import com.welrovo.ouchef.ui.search.results.DishResultActivity;
import com.welrovo.ouchef.ui.search.selecttype.SelectTypeActivity;
import com.welrovo.ouchef.ui.search.serveswith.ServesWithActivity;
import com.welrovo.ouchef.ui.search.shipping.ShippingActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class FilterTest extends SearchAppTest {
    /**
     * Set by filters and read by doneShows and the tests, so it holds only the results screen of
     * the current test.
     */
    private ActivityController<DishResultActivity> results;
    private RecyclerView resultList;

    /** Posts the dishes as a chef; the searcher logs in after. */
    private void dishes(AddDishModel... dishes) throws Exception {
        AuthTokenModel chef = logIn("Lisa", "Wong", "lisa@example.com", "secret1");
        for (AddDishModel dish : dishes) {
            post(chef, dish);
        }
        logIn("Ann", "Cook", "ann@example.com", "secret1");
    }

    /** Opens the dish results for "soup", waits for all of them, and opens the filters from there. */
    private FilterActivity filters(int count) throws Exception {
        results = results(host, "soup");
        resultList = results.get().findViewById(R.id.productList);
        // Waiting for all rows first makes sure a later list is a reload and not the first load
        // still arriving.
        rowsOnceShown(resultList, R.id.dishNameTextView, count);
        tap(results.get().findViewById(R.id.filterAction));
        // Paused here so that the resume in doneShows, or in a test, is a real return to the
        // results, which is when they reload with the chosen filters.
        results.pause();
        return SearchAppTest.<FilterActivity>open(results.get()).get();
    }

    /** Done on the filters, then back on the results, which show these dishes. */
    private void doneShows(FilterActivity filters, List<String> dishes) throws InterruptedException {
        tap(filters.findViewById(R.id.toolbarDone));
        assertTrue(filters.isFinishing());
        results.resume();
        // The list must equal the given names in order, so callers pass the rows they expect after
        // filtering, in the default order.
        waitUntil(() -> rows(resultList, R.id.dishNameTextView).equals(dishes));
    }

    /** Ticks the row in the list of a filter screen and taps Done there. */
    private void tick(Activity filter, int row) throws InterruptedException {
        tapRow(filter.findViewById(R.id.recyclerView), row);
        tap(filter.findViewById(R.id.toolbarDone));
        assertTrue(filter.isFinishing());
    }

    @Test
    public void aSortPickedInTheFiltersReloadsTheResults() throws Exception {
        dishes(dish("Soup A", 5), dish("Soup B", 3), dish("Soup C", 9));
        FilterActivity filters = filters(3);
        // Taken before the sort tab is tapped; it is the request that the result fed back below
        // must answer.
        Intent started = shadowOf(results.get()).getNextStartedActivityForResult().intent;
        assertEquals("Filters", ((TextView) filters.findViewById(R.id.toolbarTitle)).getText().toString());

        // Picking a sort closes the filters at once with RESULT_OK, without Done.
        tapTab(filters.findViewById(R.id.sortTabLayout), 1);
        assertTrue(filters.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        // The result is handed to the results by hand; with prices 5, 3 and 9, tab 1 must give the
        // ascending order B, A, C.
        shadowOf(results.get()).receiveResult(started, Activity.RESULT_OK, null);
        results.resume();
        waitUntil(() -> rows(resultList, R.id.dishNameTextView).equals(asList("Soup B", "Soup A", "Soup C")));
    }

    @Test
    public void backOnTheFiltersDropsTheirChanges() throws Exception {
        AddDishModel delivered = dish("Soup Delivered", 5);
        // An empty pickup address with a delivery fee makes this the dish that matches Delivery,
        // the second shipping row, and not Pick-up.
        delivered.setPickupAddress("");
        delivered.setDeliveryFee(2);
        dishes(dish("Soup Pickup", 3), delivered);
        FilterActivity filters = filters(2);
        tap(filters.findViewById(R.id.shippingLayout));
        tick(SearchAppTest.<ShippingActivity>open(filters).get(), 1);

        // Back leaves the filters with the Delivery choice unapplied, so both dishes must still be
        // listed after the sort below reloads the results.
        filters.onBackPressed();
        assertTrue(filters.isFinishing());
        results.resume();
        tapTab(results.get().findViewById(R.id.sortTabLayout), 2);
        waitUntil(() -> rows(resultList, R.id.dishNameTextView).equals(asList("Soup Pickup", "Soup Delivered")));
    }

    @Test
    public void filtersByShipping() throws Exception {
        AddDishModel delivered = dish("Soup Delivered", 5);
        delivered.setPickupAddress("");
        delivered.setDeliveryFee(2);
        dishes(dish("Soup Pickup", 3), delivered);
        FilterActivity filters = filters(2);

        tap(filters.findViewById(R.id.shippingLayout));
        ShippingActivity shipping = SearchAppTest.<ShippingActivity>open(filters).get();
        assertEquals(asList("Pick-up", "Delivery"), rows(shipping.findViewById(R.id.recyclerView), R.id.textView));
        tick(shipping, 1);
        doneShows(filters, asList("Soup Delivered"));
    }

    @Test
    public void filtersByDate() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd", Locale.US);
        Calendar day = Calendar.getInstance();
        // The matching dish is set three days ahead and the other one two days later, in the
        // yyMMdd form used here for available dates.
        day.add(Calendar.DATE, 3);
        AddDishModel soon = dish("Soup Soon", 3);
        soon.setAvailableDates(format.format(day.getTime()));
        Calendar later = (Calendar) day.clone();
        later.add(Calendar.DATE, 2);
        AddDishModel notThen = dish("Soup Later", 4);
        notThen.setAvailableDates(format.format(later.getTime()));
        // The third dish has no available dates, and the expected list below shows it stays in the
        // results when a date is picked.
        dishes(soon, notThen, dish("Soup Always", 5));
        FilterActivity filters = filters(3);

        tap(filters.findViewById(R.id.dateLayout));
        FilterTypeActivity dates = SearchAppTest.<FilterTypeActivity>open(filters).get();
        assertEquals("Date", ((TextView) dates.findViewById(R.id.toolbarTitle)).getText().toString());
        ((CalendarPickerView) dates.findViewById(R.id.calendarView)).selectDate(day.getTime());
        // The picker sets the date only on its own screen; Done there is what hands it to the
        // filters.
        tap(dates.findViewById(R.id.toolbarDone));
        assertTrue(dates.isFinishing());
        doneShows(filters, asList("Soup Soon", "Soup Always"));
    }

    @Test
    public void filtersByDishType() throws Exception {
        AddDishModel vegetarian = dish("Soup Greens", 4);
        // Type id 2 lines up with the second row, "Vegetarian", which is the row ticked below; the
        // plain soup is left out once it is picked.
        vegetarian.setSelectTypeId(2);
        dishes(dish("Soup Beef", 3), vegetarian);
        FilterActivity filters = filters(2);

        tap(filters.findViewById(R.id.selectTypeLayout));
        SelectTypeActivity types = SearchAppTest.<SelectTypeActivity>open(filters).get();
        RecyclerView list = types.findViewById(R.id.recyclerView);
        assertEquals(asList("Regular", "Vegetarian", "Vegan", "Gluten-free", "Halal"), rowsOnceShown(list, R.id.checkbox, 5));
        tick(types, 1);
        doneShows(filters, asList("Soup Greens"));

        // When the filters are opened again, the type screen must still show the earlier choice
        // ticked, so the choice outlives the filter screen that made it.
        tap(results.get().findViewById(R.id.filterAction));
        FilterActivity second = SearchAppTest.<FilterActivity>open(results.get()).get();
        tap(second.findViewById(R.id.selectTypeLayout));
        RecyclerView again = SearchAppTest.<SelectTypeActivity>open(second).get().findViewById(R.id.recyclerView);
        // Rows are bound after layout, so the test waits for the holder of row 1 before reading
        // its checkbox.
        waitUntil(() -> again.findViewHolderForAdapterPosition(1) != null);
        assertTrue(((CheckBox) again.findViewHolderForAdapterPosition(1).itemView).isChecked());
        assertFalse(((CheckBox) again.findViewHolderForAdapterPosition(0).itemView).isChecked());
    }

    @Test
    public void filtersByWhatTheDishServesWith() throws Exception {
        AddDishModel rice = dish("Soup With Rice", 4);
        // Serves-with id 2 lines up with the second row, "Rice", which is ticked below.
        rice.setServesWithId(2);
        dishes(dish("Soup Alone", 3), rice);
        FilterActivity filters = filters(2);

        tap(filters.findViewById(R.id.servesWithLayout));
        ServesWithActivity servesWith = SearchAppTest.<ServesWithActivity>open(filters).get();
        assertEquals(asList("Nothing", "Rice", "Noodles", "Bread", "Salad"),
                rowsOnceShown(servesWith.findViewById(R.id.recyclerView), R.id.checkbox, 5));
        tick(servesWith, 1);
        doneShows(filters, asList("Soup With Rice"));
    }
}
