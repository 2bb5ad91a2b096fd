/*
 * Tests the dish search start page. Typing a keyword and pressing search hands off to
 * SearchActivity, a quick category opens dish results for that category, recent keywords are kept,
 * and the two location rows lead to results sorted by distance. Each test posts dishes as a chef
 * before logging in the searcher, then opens the page with an empty keyword. Hand-offs are checked
 * through the intents the page queues; where the next screen matters, it is opened from that queue
 * and driven further.
 */
package com.welrovo.ouchef.ui.search.dish;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.search.SearchActivity;
import com.welrovo.ouchef.ui.search.SearchAppTest;
import com.welrovo.ouchef.ui.search.location.LocationActivity;
import com.welrovo.ouchef.ui.search.results.DishResultActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Store;

public class SearchDishTest extends SearchAppTest {

    /**
     * An empty keyword opens the page with no search filled in; the controller is returned so a
     * test can drive pause and resume itself.
     */
    private ActivityController<SearchDishActivity> startPage() throws Exception {
        SearchDishActivity.start(host, "");
        return open(host);
    }

    /** Two soups of one chef, one at Granville Island, one at City Hall; the searcher logs in last. */
    private AuthTokenModel twoSoups() throws Exception {
        // The two soups share a price, so only their coordinates decide their order by distance.
        AuthTokenModel chef = logIn("Lisa", "Wong", "lisa@example.com", "secret1");
        AddDishModel granville = dish("Granville Soup", 9);
        granville.setLatitude(49.2712);
        granville.setLongitude(-123.1340);
        post(chef, granville);
        AddDishModel cityHall = dish("City Hall Soup", 9);
        cityHall.setLatitude(49.2609);
        cityHall.setLongitude(-123.1139);
        post(chef, cityHall);
        return logIn("Ann", "Cook", "ann@example.com", "secret1");
    }

    /** Opens the dish results the start page asked for and sorts them by distance. */
    private List<String> resultsByDistance(Activity from) throws Exception {
        DishResultActivity results = SearchAppTest.<DishResultActivity>open(from).get();
        RecyclerView list = results.findViewById(R.id.productList);
        rowsOnceShown(list, R.id.dishNameTextView, 2);
        TabLayout tabs = results.findViewById(R.id.sortTabLayout);
        // Tab 0 sorts by distance in these tests; the wait is on the first row because the list
        // reloads asynchronously and may still show the old order.
        tapTab(tabs, 0);
        waitUntil(() -> rows(list, R.id.dishNameTextView).get(0).equals("City Hall Soup"));
        return rows(list, R.id.dishNameTextView);
    }

    @Test
    public void searchesByKeywordOrByQuickCategory() throws Exception {
        AuthTokenModel chef = logIn("Lisa", "Wong", "lisa@example.com", "secret1");
        post(chef, dish("Beef Noodle Soup", 12));
        AddDishModel pie = dish("Apple Pie", 8);
        // Category 41 is what makes the pie the only match when the fourth quick category,
        // "#Desserts", is tapped below.
        pie.setDishCategoryId(41);
        post(chef, pie);
        logIn("Ann", "Cook", "ann@example.com", "secret1");
        SearchDishActivity activity = startPage().get();

        RecyclerView quick = activity.findViewById(R.id.quickSearchList);
        assertEquals(asList("#Asian", "#European", "#Americas", "#Desserts"), rowsOnceShown(quick, R.id.categoryTextView, 4));
        EditText search = activity.findViewById(R.id.searchEdt);
        search.setText("noodle");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("noodle", next.getStringExtra("keyword"));

        // With text present, cancel only clears the field; the second cancel below, on an empty
        // field, finishes the page instead.
        tap(activity.findViewById(R.id.cancelAction));
        assertEquals("", search.getText().toString());
        tapRow(quick, 3);
        DishResultActivity results = SearchAppTest.<DishResultActivity>open(activity).get();
        assertEquals(asList("Apple Pie"), rowsOnceShown(results.findViewById(R.id.productList), R.id.dishNameTextView, 1));

        tap(activity.findViewById(R.id.cancelAction));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepsTheLastFourSearchesNewestFirst() throws Exception {
        logIn("Ann", "Cook", "ann@example.com", "secret1");
        ActivityController<SearchDishActivity> controller = startPage();
        SearchDishActivity activity = controller.get();
        EditText search = activity.findViewById(R.id.searchEdt);
        // Six searches with "pie" repeated: newest first they give pie, noodle, rice, cake, soup,
        // and the earlier pie is not shown twice; keeping four drops soup.
        for (String keyword : asList("soup", "pie", "cake", "rice", "noodle", "pie")) {
            search.setText(keyword);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        // Pausing and resuming makes the page reload its recent list, which the test reads only
        // after this.
        controller.pause().resume();

        RecyclerView recent = activity.findViewById(R.id.recentSearchList);
        assertEquals(asList("pie", "noodle", "rice", "cake"), rows(recent, R.id.recentTextView));
        // The loop queued six starts; clearing them makes the next read return the intent from the
        // recent-row tap.
        shadowOf(activity).clearNextStartedActivities();
        tapRow(recent, 1);
        assertEquals("noodle", shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));
    }

    @Test
    public void searchesNearTheCurrentLocation() throws Exception {
        AuthTokenModel searcher = twoSoups();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The reported location lies almost on the second soup's coordinates, so that soup must
        // come first by distance.
        lastLocation(49.2610, -123.1140);
        SearchDishActivity activity = startPage().get();

        tap(activity.findViewById(R.id.currentLocationTextView));
        // Peek leaves the queued intent in place, so the open call inside resultsByDistance can
        // still take it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(asList("City Hall Soup", "Granville Soup"), resultsByDistance(activity));
        // The searcher's location reaches the server after the results start, so the test waits
        // until the stored user has a latitude before reading it.
        waitUntil(() -> server.getStore().find("users", Store.eq("Id", searcher.getAuthUserId())).has("Latitude"));
        JsonObject user = server.getStore().find("users", Store.eq("Id", searcher.getAuthUserId()));
        assertEquals(49.2610, user.get("Latitude").getAsDouble(), 1e-9);
        assertEquals(-123.1140, user.get("Longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void currentLocationNeedsThePermission() throws Exception {
        logIn("Ann", "Cook", "ann@example.com", "secret1");
        SearchDishActivity activity = startPage().get();

        tap(activity.findViewById(R.id.currentLocationTextView));
        // Without the location permissions granted, tapping the row starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchesNearAnAddress() throws Exception {
        twoSoups();
        SearchDishActivity activity = startPage().get();
        ((EditText) activity.findViewById(R.id.searchEdt)).setText("soup");

        tap(activity.findViewById(R.id.newAddressTextView));
        Intent picker = shadowOf(activity).peekNextStartedActivity();
        // The keyword typed on the page travels into the place picker and must come back with the
        // picked place, so the results search for it near that place.
        assertEquals("soup", picker.getStringExtra("keyword"));
        Intent picked = pickPlace(SearchAppTest.<LocationActivity>open(activity).get(), "city hall");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals(asList("City Hall Soup", "Granville Soup"), resultsByDistance(activity));
    }
}
