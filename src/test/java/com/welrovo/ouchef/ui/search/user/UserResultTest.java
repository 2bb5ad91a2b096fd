/*
 * Tests the user result list: twelve chefs paged ten at a time, then narrowed by editing the
 * keyword, and a tapped row opening that chef's profile.
 */
package com.welrovo.ouchef.ui.search.user;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;
import com.welrovo.ouchef.ui.search.SearchAppTest;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class UserResultTest extends SearchAppTest {

    @Test
    public void pagesThroughTheMatchingUsers() throws Exception {
        String letters = "ABCDEFGHIJKL";
        for (char c : letters.toCharArray()) {
            // Each chef's last name is one letter, A to L, so "chef" matches all twelve and "chef
            // k" only one; the searcher's own name matches neither.
            signUp("Chef", String.valueOf(c), "chef" + c + "@example.com", "secret1");
        }
        logIn("Ann", "Cook", "ann@example.com", "secret1");
        UserResultActivity.start(host, 0, "chef");
        UserResultActivity activity = SearchAppTest.<UserResultActivity>open(host).get();

        RecyclerView list = activity.findViewById(R.id.productList);
        List<String> firstPage = rowsOnceShown(list, R.id.chefNameTextView, 10);
        assertEquals(10, firstPage.size());
        List<String> inserted = insertions(list);
        list.scrollToPosition(9);
        List<String> all = rowsOnceShown(list, R.id.chefNameTextView, 12);
        assertEquals(firstPage, all.subList(0, 10));
        // Twelve distinct names mean no chef from the first page came back on the second.
        assertEquals(12, new HashSet<>(all).size());
        assertEquals(asList("10+1", "10+2"), inserted);

        ((EditText) activity.findViewById(R.id.searchEdt)).setText("chef k");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(asList("Chef K"), rows(list, R.id.chefNameTextView));
        tapRow(list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        // The profile must be opened with the stored id of the chef whose last name is K.
        assertEquals(server.getStore().find("users", u -> "K".equals(u.get("LastName").getAsString())).get("Id").getAsInt(),
                next.getIntExtra("user_id", 0));
    }
}
