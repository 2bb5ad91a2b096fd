/*
 * Tests seed users, dishes, favourites and friend requests through the app's REST layer with
 * DataRepository, then open the home shell and read its feed lists. The lists are read by laying
 * out their RecyclerViews at a fixed size and pulling text from the bound rows. The fields bob,
 * ann and home are set inside each test. list, shown, showRow and nextPage all read from home, so
 * openTheApp must run before any of them. openTheApp returns once the nearby list has at least one
 * row.
 */
package com.welrovo.ouchef.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.DishIdRequest2;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.home.addeditdish.AddEditDishActivity;
import com.welrovo.ouchef.ui.search.dish.SearchDishActivity;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The home feed: favourites, nearby dishes, new chefs, new dishes, paging, refresh, friend requests, the badge. */
public class HomeFeedTest extends HomeAreaTest {

    private AuthTokenModel bob;
    private AuthTokenModel ann;
    private HomeActivity home;

    /**
     * The shell is started from the launcher intent, as a user opening the app would. The method
     * waits for the nearby list's first load before returning.
     */
    private HomeActivity openTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        home = start(HomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        waitUntil(() -> list(R.id.nearbyList).getAdapter().getItemCount() > 0);
        return home;
    }

    private MyRecyclerView list(int id) {
        return home.findViewById(id);
    }

    /** The texts of the rows the list shows, read from each row's view with textId, in order. */
    private List<String> shown(int listId, int textId) {
        // Each row is laid out in turn before it is read, because a RecyclerView binds only the
        // rows inside its laid-out area.
        RecyclerView list = list(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) showRow(listId, i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Lays the list out at the given row, as a scroll there would. */
    private RecyclerView.ViewHolder showRow(int listId, int position) {
        RecyclerView list = list(listId);
        // scrollToPosition only records the target. The explicit measure and layout at 1080 by 600
        // make the list bind the views around it. Without them, findViewHolderForAdapterPosition
        // can return null because the test has no real window frame.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Scrolls the list to its end and waits for the next page. */
    private void nextPage(int listId, int expected) throws Exception {
        // Laying out the last row reaches the end the list pages from. expected is the total row
        // count after the next page arrives, for example 12 favourites after a first page of 10.
        showRow(listId, list(listId).getAdapter().getItemCount() - 1);
        waitUntil(() -> list(listId).getAdapter().getItemCount() == expected);
    }

    private void befriendAsking(AuthTokenModel from, AuthTokenModel to) {
        // The from user is the requester and to is the accepter, the same roles the friendships
        // record in aFriendRequestGoesToTheChef stores.
        AcceptOrderRequest request = new AcceptOrderRequest();
        request.setAuthToken(from);
        request.setAccepterId(to.getAuthUserId());
        DataRepository.getInstance().fetch(request).blockingFirst();
    }

    private void favour(AuthTokenModel who, int dishId) {
        DishIdRequest2 request = new DishIdRequest2();
        request.setAuthToken(who);
        request.setDishId(dishId);
        DataRepository.getInstance().fetch(request).blockingFirst();
    }

    @Test
    public void theFeedShowsEachSectionAndTheUnreadCount() throws Exception {
        bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        // The dishes are placed at (1,1) and (10,10). The nearby list shows them in that order,
        // while the new-dish list puts the later one first.
        int near = addDish(bob, "Near noodles", 1, 1);
        addDish(bob, "Far dumplings", 10, 10);
        ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        // Ann favours one dish and gets one pending request from Bob. The badge beside the
        // notification action then reads "1".
        favour(ann, near);
        befriendAsking(bob, ann);

        openTheApp();
        // the search box opens the dish search once and gives its focus up
        View search = home.findViewById(R.id.searchEdt);
        // requestFocus does not take focus in touch mode for a view that is not focusable in touch
        // mode, so this check keeps the focus step meaningful.
        assertFalse(search.isInTouchMode());
        search.requestFocus();
        ShadowLooper.idleMainLooper();
        assertEquals(SearchDishActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A second null start shows that the search opened only once.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(search.hasFocus());

        assertEquals(List.of("Near noodles"), shown(R.id.favoriteList, R.id.dishNameTextView));
        assertEquals(List.of("Near noodles", "Far dumplings"), shown(R.id.nearbyList, R.id.dishNameTextView));
        assertEquals(List.of("Bob Ray", "Bob Ray"), shown(R.id.nearbyList, R.id.chefNameTextView));
        assertEquals(List.of("$12.5", "$12.5"), shown(R.id.nearbyList, R.id.priceTextView));
        assertEquals(List.of("Bob Ray"), shown(R.id.chefList, R.id.chefNameTextView));
        assertEquals(List.of("Far dumplings", "Near noodles"), shown(R.id.dishList, R.id.dishNameTextView));
        // The badge is the second child of the notification action's parent view.
        View badge = ((android.view.ViewGroup) home.findViewById(R.id.notificationAction).getParent()).getChildAt(1);
        assertEquals("1", ((TextView) badge).getText().toString());
    }

    @Test
    public void listsPageOnAndARefreshStartsOver() throws Exception {
        bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        // Bob owns 12 dishes at (i,i) and favours each one. Eleven more chefs each add one dish at
        // (50,50).
        for (int i = 1; i <= 12; i++) {
            favour(bob, addDish(bob, "Dish " + i, i, i));
        }
        List<AuthTokenModel> chefs = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            chefs.add(logIn("Chef", "No" + i, "chef" + i + "@example.com", "secret" + i));
            addDish(chefs.get(i - 1), "Chef dish " + i, 50, 50);
        }
        // The chef logins came after Bob's, so his login result is saved again to open the shell
        // as Bob.
        Preferences.getInstance().saveLoginResult(bob);
        openTheApp();

        // Lists load 10 rows per page. Favourites go from 10 to 12. Nearby goes from 10 to 20:
        // Bob's 12 dishes fill rows 0 to 11, and the chef dishes start at row 12.
        assertEquals(10, list(R.id.favoriteList).getAdapter().getItemCount());
        nextPage(R.id.favoriteList, 12);
        nextPage(R.id.nearbyList, 20);
        assertEquals("Dish 12", ((TextView) showRow(R.id.nearbyList, 11).itemView.findViewById(R.id.dishNameTextView)).getText());
        assertEquals("Chef dish 1", ((TextView) showRow(R.id.nearbyList, 12).itemView.findViewById(R.id.dishNameTextView)).getText());
        // The new-dish list holds 23 dishes and pages 10, 20, 23. Its newest-first order puts Dish
        // 1, the oldest, at row 22.
        nextPage(R.id.dishList, 20);
        nextPage(R.id.dishList, 23);
        assertEquals("Dish 1", ((TextView) showRow(R.id.dishList, 22).itemView.findViewById(R.id.dishNameTextView)).getText());
        // The chef list ends at 11 rows, with Chef No1, the first chef signed up, last.
        assertEquals(10, list(R.id.chefList).getAdapter().getItemCount());
        nextPage(R.id.chefList, 11);
        assertEquals("Chef No1", ((TextView) showRow(R.id.chefList, 10).itemView.findViewById(R.id.chefNameTextView)).getText());

        // A refresh after adding Dish 13 at (0,0) reloads from the first page. The new-dish list
        // drops back to 10 rows, and Dish 13 heads both it and the nearby list.
        addDish(bob, "Dish 13", 0, 0);
        ((HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame)).onRefresh();
        waitUntil(() -> list(R.id.dishList).getAdapter().getItemCount() == 10);
        assertEquals("Dish 13", ((TextView) showRow(R.id.dishList, 0).itemView.findViewById(R.id.dishNameTextView)).getText());
        assertEquals("Dish 13", ((TextView) showRow(R.id.nearbyList, 0).itemView.findViewById(R.id.dishNameTextView)).getText());
    }

    @Test
    public void aFriendRequestGoesToTheChef() throws Exception {
        bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        addDish(bob, "Noodles", 1, 1);
        ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        openTheApp();

        // Tapping add-friend on the chef row asks for confirmation with the chef's names. button2
        // in that dialog confirms the request.
        tap(showRow(R.id.chefList, 0).itemView.findViewById(R.id.addFriendAction));
        assertEquals(home.getString(R.string.msg_add_friend_request, "Bob", "Ray"), hint());
        tap(dialog().findViewById(R.id.button2));
        // The stored request is awaited first, then the hint that reports it sent.
        waitUntil(() -> !server.getStore().all("friendships").isEmpty());
        waitUntil(() -> home.getString(R.string.msg_friend_request_sent).equals(hint()));

        JsonObject request = server.getStore().all("friendships").get(0);
        assertEquals(ann.getAuthUserId(), request.get("RequesterId").getAsInt());
        assertEquals(bob.getAuthUserId(), request.get("AccepterId").getAsInt());
        // Ann is the requester and Bob the accepter. The request is stored with status 1.
        assertEquals(1, request.get("Status").getAsInt());
    }

    @Test
    public void aTappedDishOpensItsPageOrTheEditorForTheOwner() throws Exception {
        bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        int bobs = addDish(bob, "Noodles", 1, 1);
        ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        int anns = addDish(ann, "Dumplings", 2, 2);
        openTheApp();

        // Nearby row 0 is Bob's dish at (1,1), and tapping it opens the dish page for a dish Ann
        // does not own.
        tap(showRow(R.id.nearbyList, 0).itemView);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(DishPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(bobs, page.getIntExtra("dish_id", 0));
        // New-dish row 0 is Ann's own, newer dish, and tapping it opens the editor for that dish
        // instead.
        tap(showRow(R.id.dishList, 0).itemView);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(AddEditDishActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(anns, editor.getIntExtra("dish_id", 0));
    }
}
