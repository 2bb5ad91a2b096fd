/*
 * Checks the second dish screen, which a loaded dish page opens from its menu or location tab.
 * openFromDishPage asserts that the tap starts DishPage2Activity and returns that intent for the
 * test to start. The tests cover the chef's menu list and opening a listed dish, the pick-up
 * address, hours and map marker, and the friend request the screen sends. Each result is read back
 * from the views or from the test server's store.
 */
package com.welrovo.ouchef.ui.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.checkout.dishpage2.DishPage2Activity;
import com.welrovo.ouchef.utils.ScreenUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DishPage2Test extends CheckoutAreaTest {

    /** The dish page, loaded, then the tab the given view opens, as the dish page starts it. */
    private Intent openFromDishPage(int tabId) throws Exception {
        Activity page = start(DishPageActivity.createIntent(RuntimeEnvironment.getApplication(), dishId, 0));
        waitUntil(() -> text(page, R.id.title).length() > 0);
        click(page, tabId);
        // The tab is not started by the page here; only its intent is taken, so each test starts
        // it itself.
        Intent intent = next(page);
        assertEquals(DishPage2Activity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheChefsMenu() throws Exception {
        seedDish(false);
        AddDishModel soup = new AddDishModel();
        soup.setAuthTokenModel(chef);
        soup.setTitle("Soup");
        soup.setDishCategoryId(11);
        soup.setPrice(4);
        // A second dish by the same chef makes the menu hold two rows, with the seeded dish first.
        int soupId = DataRepository.getInstance().fetch(soup).blockingFirst().getDishId();

        Activity page = start(openFromDishPage(R.id.menuLayout));
        RecyclerView menu = page.findViewById(R.id.dishList);
        // The list fills asynchronously, so the test waits until both rows are laid out.
        waitUntil(() -> menu.getChildCount() == 2);

        assertEquals("Dumplings", text(page, R.id.titleTextView));
        assertEquals("3/10", text(page, R.id.orderedTextView));
        // The photo is sized to the full screen width, with 0 passed as the margin.
        assertEquals(ScreenUtils.getScreenWidth(page, 0), page.findViewById(R.id.photo).getLayoutParams().width);
        assertEquals("Soup", ((TextView) menu.getChildAt(1).findViewById(R.id.productTextView)).getText().toString());
        click(menu.getChildAt(1));
        // Tapping the second row asks to open that dish, passing the soup's id under "dish_id".
        assertEquals(soupId, next(page).getIntExtra("dish_id", 0));
    }

    @Test
    public void showsThePickupLocation() throws Exception {
        seedDish(false);
        Activity page = start(openFromDishPage(R.id.locationLayout));
        // The fragment's views may not exist yet, so the null check must come before reading the
        // hours text.
        waitUntil(() -> page.findViewById(R.id.pickupAddressTextView) != null
                && text(page, R.id.timeTextView).length() > 0);

        assertEquals("1669 Johnston St, Vancouver", text(page, R.id.pickupAddressTextView));
        assertEquals("10:00-18:00", text(page, R.id.timeTextView));
        // The map fragment sits two fragments deep, inside contentFrame and then
        // contentFragmentFrame, so each child fragment manager is walked in turn.
        SupportMapFragment map = (SupportMapFragment) ((DishPage2Activity) page).getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame).getChildFragmentManager()
                .findFragmentById(R.id.contentFragmentFrame).getChildFragmentManager().findFragmentById(R.id.map);
        // In this test setup the map's view is a TextView that lists its markers, so the marker
        // position is checked as text.
        assertTrue(((TextView) map.getView()).getText().toString().contains("markers [lat/lng: (49.2712,-123.134)]"));
    }

    @Test
    public void sendsAFriendRequestToTheChef() throws Exception {
        seedDish(false);
        Activity page = start(openFromDishPage(R.id.menuLayout));
        waitUntil(() -> text(page, R.id.titleTextView).length() > 0);

        click(page, R.id.addFriendAction);
        // button2 confirms the request dialog.
        click(dialog(), R.id.button2);

        waitUntil(() -> hint().equals(page.getString(R.string.msg_friend_request_sent)));
        // The request is stored with the buyer as requester and the chef as accepter.
        JsonObject request = server.getStore().find("friendships", o -> true);
        assertEquals(buyer.getAuthUserId(), request.get("RequesterId").getAsInt());
        assertEquals(chef.getAuthUserId(), request.get("AccepterId").getAsInt());
    }
}
