/*
 * Drives the combined search screen end to end. Each test logs in a chef who posts dishes, then
 * logs in a second account as the searcher, opens SearchActivity with a keyword and reads the user
 * and dish lists once their rows appear. Taps on rows and on the "more" buttons are checked
 * through the intents the activity queues, so the screen is never left. The second test checks
 * that retyping the keyword reloads both lists and replaces them with an empty-state message when
 * nothing matches.
 */
package com.welrovo.ouchef.ui.search;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.search.results.DishResultActivity;
import com.welrovo.ouchef.ui.search.user.UserResultActivity;

import org.junit.Test;

public class SearchTest extends SearchAppTest {

    /**
     * Starts the screen from the host with the keyword and opens the activity that start queued,
     * so callers get a SearchActivity that is already searching.
     */
    private SearchActivity search(String keyword) throws Exception {
        SearchActivity.start(host, keyword);
        return SearchAppTest.<SearchActivity>open(host).get();
    }

    @Test
    public void findsUsersByNameAndDishesByTitle() throws Exception {
        AuthTokenModel chef = logIn("Lisa", "Noodle", "lisa@example.com", "secret1");
        int soup = post(chef, dish("Beef Noodle Soup", 12));
        post(chef, dish("Noodle Salad", 7));
        post(chef, dish("Apple Pie", 8));
        // The searcher logs in after the posts, so the search runs under an account other than the
        // chef's; "noodle" matches the chef's last name and two of the three dish titles, but not
        // the pie.
        logIn("Ann", "Cook", "ann@example.com", "secret1");
        SearchActivity activity = search("noodle");

        RecyclerView users = activity.findViewById(R.id.userRecyclerView);
        RecyclerView dishes = activity.findViewById(R.id.dishRecyclerView);
        assertEquals(asList("Lisa Noodle"), rowsOnceShown(users, R.id.chefNameTextView, 1));
        assertEquals(asList("Beef Noodle Soup", "Noodle Salad"), rowsOnceShown(dishes, R.id.dishNameTextView, 2));
        tapRow(dishes, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DishPageActivity.class.getName(), next.getComponent().getClassName());
        // The dish id must be the one post returned for the first row, which ties the row order to
        // the posting order here.
        assertEquals(soup, next.getIntExtra("dish_id", 0));
        tapRow(users, 0);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(chef.getAuthUserId(), next.getIntExtra("user_id", 0));
        tap(activity.findViewById(R.id.moreUserButton));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("noodle", next.getStringExtra("keyword"));
        tap(activity.findViewById(R.id.moreDishButton));
        // Unlike the other buttons, the dish button's target is opened and run, so its list must
        // repeat the same two dishes.
        DishResultActivity results = SearchAppTest.<DishResultActivity>open(activity).get();
        assertEquals(asList("Beef Noodle Soup", "Noodle Salad"),
                rowsOnceShown(results.findViewById(R.id.productList), R.id.dishNameTextView, 2));
    }

    @Test
    public void saysSoWhenNothingMatches() throws Exception {
        AuthTokenModel chef = logIn("Lisa", "Noodle", "lisa@example.com", "secret1");
        post(chef, dish("Beef Noodle Soup", 12));
        logIn("Ann", "Cook", "ann@example.com", "secret1");
        SearchActivity activity = search("noodle");
        // Waiting for the first row means the later empty state comes from the new keyword and not
        // from a list that never loaded.
        rowsOnceShown(activity.findViewById(R.id.dishRecyclerView), R.id.dishNameTextView, 1);

        ((EditText) activity.findViewById(R.id.searchEdt)).setText("dumpling");
        TextView empty = activity.findViewById(R.id.emptyTextView);
        // Changing the text alone, with no editor action, must start the new search; the message
        // may appear only after the reply arrives, hence the wait.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No results found.", empty.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.nestedScrollView).getVisibility());
    }
}
