/*
 * Tests the dish result list: paging through twelve matching dishes ten at a time while a pie
 * never matches, narrowing the list as the keyword is edited, and sorting by price, where each tap
 * on the price tab flips the order.
 */
package com.welrovo.ouchef.ui.search.results;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.search.SearchAppTest;

import java.util.List;

import org.junit.Test;

public class DishResultTest extends SearchAppTest {

    @Test
    public void pagesThroughTheMatchingDishes() throws Exception {
        AuthTokenModel chef = logIn("Lisa", "Wong", "lisa@example.com", "secret1");
        for (int i = 1; i <= 12; i++) {
            post(chef, dish("Soup " + i, i));
        }
        post(chef, dish("Apple Pie", 8));
        logIn("Ann", "Cook", "ann@example.com", "secret1");
        DishResultActivity activity = results(host, "soup").get();

        RecyclerView list = activity.findViewById(R.id.productList);
        // Thirteen dishes exist but only the twelve soups match, and the first page holds ten of
        // them.
        List<String> firstPage = rowsOnceShown(list, R.id.dishNameTextView, 10);
        assertEquals(10, firstPage.size());
        // Recording starts before the scroll, so it captures only what the second page adds.
        List<String> inserted = insertions(list);
        // Scrolling to the last loaded row is what asks for the next page.
        list.scrollToPosition(9);
        List<String> all = rowsOnceShown(list, R.id.dishNameTextView, 12);
        // The first ten rows must be unchanged, so the next page is appended after them and not
        // mixed in.
        assertEquals(firstPage, all.subList(0, 10));
        assertEquals(asList("Soup 11", "Soup 12"), all.subList(10, 12));
        assertEquals(asList("10+1", "10+2"), inserted);

        ((EditText) activity.findViewById(R.id.searchEdt)).setText("soup 1");
        // "soup 1" matches Soup 1 and Soup 10 to 12, four rows, all from the new search.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(asList("Soup 1", "Soup 10", "Soup 11", "Soup 12"), rows(list, R.id.dishNameTextView));
    }

    @Test
    public void sortsByPriceUpAndDown() throws Exception {
        AuthTokenModel chef = logIn("Lisa", "Wong", "lisa@example.com", "secret1");
        post(chef, dish("Soup A", 5));
        post(chef, dish("Soup B", 3));
        post(chef, dish("Soup C", 9));
        logIn("Ann", "Cook", "ann@example.com", "secret1");
        DishResultActivity activity = results(host, "soup").get();
        RecyclerView list = activity.findViewById(R.id.productList);
        assertEquals(asList("Soup A", "Soup B", "Soup C"), rowsOnceShown(list, R.id.dishNameTextView, 3));

        TabLayout tabs = activity.findViewById(R.id.sortTabLayout);
        tapTab(tabs, 1);
        waitUntil(() -> rows(list, R.id.dishNameTextView).equals(asList("Soup B", "Soup A", "Soup C")));
        assertEquals(asList("$3.0", "$5.0", "$9.0"), rows(list, R.id.priceTextView));
        // A second tap on the same tab reverses the order by price: 9, 5, 3.
        tapTab(tabs, 1);
        waitUntil(() -> rows(list, R.id.dishNameTextView).equals(asList("Soup C", "Soup A", "Soup B")));
    }
}
