/*
 * Checks the dish page opened for a seeded dish. It covers the dish details and marking the
 * opening notification read, adding and removing a favourite, the friend request, the quantity
 * limits, the available-dates dialog, and the screens that place order, message and recommend
 * start. Each test opens the page through openDish and waits for the title. Changes made through
 * the page are read back from the test server's store with stored. Changes made beforehand through
 * DataRepository are awaited with blockingFirst, so the page loads them.
 */
package com.welrovo.ouchef.ui.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.DishUsersRequest;
import com.welrovo.ouchef.model.UpdateDishRequest;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.checkout.orderdetails.CheckoutDetailsActivity;
import com.welrovo.ouchef.ui.checkout.recommend.RecommendActivity;
import com.welrovo.ouchef.ui.dialog.CalendarChooser;
import com.welrovo.ouchef.ui.messages.chat.ChatActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.Store;

public class DishPageTest extends CheckoutAreaTest {

    /**
     * notifyId is the notification the page is opened from, or 0 for none.
     */
    private Activity openDish(int notifyId) throws Exception {
        Activity page = start(DishPageActivity.createIntent(RuntimeEnvironment.getApplication(), dishId, notifyId));
        waitUntil(() -> text(page, R.id.title).length() > 0);
        return page;
    }

    private JsonObject stored(String collection) {
        // Returns a record of the named collection, or null when it holds none.
        return server.getStore().find(collection, o -> true);
    }

    @Test
    public void showsTheRecommendedDishAndMarksItsNotificationRead() throws Exception {
        seedDish(false);
        // The chef recommending the dish to the buyer is what puts a notification in the store,
        // and the page is opened with that notification's id.
        DishUsersRequest recommend = new DishUsersRequest();
        recommend.setAuthToken(chef);
        recommend.setDishId(dishId);
        recommend.setUserIds(Collections.singletonList(buyer.getAuthUserId()));
        DataRepository.getInstance().fetch(recommend).blockingFirst();

        Activity page = openDish(stored("notifications").get("Id").getAsInt());

        assertEquals("Dumplings", text(page, R.id.toolbarTitle));
        assertEquals("$2.5", text(page, R.id.price));
        assertEquals("3 servings available", text(page, R.id.orderedTextView));
        assertEquals("Carl Chef", text(page, R.id.nameTextView));
        assertEquals("Pork and chive", text(page, R.id.descriptionTextView));
        // The add-friend action shows here because seedDish(false) does not make the buyer the
        // chef's friend.
        assertEquals(View.VISIBLE, page.findViewById(R.id.addFriendAction).getVisibility());
        // Opening the page with the notification marks it read (ReadStatus 1) asynchronously, so
        // the store is polled.
        waitUntil(() -> stored("notifications").get("ReadStatus").getAsInt() == 1);
    }

    @Test
    public void addsAndRemovesTheFavourite() throws Exception {
        seedDish(false);
        Activity page = openDish(0);

        click(page, R.id.loveAction);
        click(dialog(), R.id.button2);
        // Both the stored favourite and the closed dialog are awaited, so the next tap on the
        // heart sees the dish as a favourite.
        waitUntil(() -> stored("favorites") != null && !dialog().isShowing());
        assertEquals(buyer.getAuthUserId(), stored("favorites").get("UserId").getAsInt());
        assertEquals(dishId, stored("favorites").get("DishId").getAsInt());

        click(page, R.id.loveAction);
        // A second tap on a favourite asks to delete it instead of adding it.
        assertEquals(page.getString(R.string.msg_delete_favorite_dish), hint());
        click(dialog(), R.id.button2);
        waitUntil(() -> stored("favorites") == null);
    }

    @Test
    public void sendsAFriendRequestToTheChef() throws Exception {
        seedDish(false);
        Activity page = openDish(0);

        click(page, R.id.addFriendAction);
        assertEquals("Send a friend request to Carl Chef?", hint());
        click(dialog(), R.id.button2);

        waitUntil(() -> hint().equals(page.getString(R.string.msg_friend_request_sent)));
        JsonObject request = stored("friendships");
        assertEquals(buyer.getAuthUserId(), request.get("RequesterId").getAsInt());
        assertEquals(chef.getAuthUserId(), request.get("AccepterId").getAsInt());
    }

    @Test
    public void quantityStaysWithinTheServingsLeftAndNoneCannotBeOrdered() throws Exception {
        seedDish(true);
        Activity page = openDish(0);

        // The quantity starts at 1, and three taps stop at the 3 servings left.
        for (int i = 0; i < 3; i++) {
            click(page, R.id.addImgView);
        }
        assertEquals("3", text(page, R.id.qtyTextView));
        // Four removals from 3 stop at 0, not below.
        for (int i = 0; i < 4; i++) {
            click(page, R.id.removeImgView);
        }
        assertEquals("0", text(page, R.id.qtyTextView));

        click(page, R.id.placeOrderButton);
        assertEquals(page.getString(R.string.msg_place_order_no_qty), hint());
        // With 0 servings, place order only shows the hint and starts nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void showsTheAvailableDatesOrThatTheDishIsAlwaysAvailable() throws Exception {
        seedDish(false);
        Activity page = openDish(0);
        click(page, R.id.date);
        // A dish with dates opens the calendar dialog to show them.
        assertTrue(dialog() instanceof CalendarChooser && dialog().isShowing());

        UpdateDishRequest update = new UpdateDishRequest();
        update.setAuthTokenModel(chef);
        update.setDishId(dishId);
        // "-1" for available dates means the dish is always available.
        update.setAvailableDates("-1");
        DataRepository.getInstance().fetch(update).blockingFirst();
        // The page is opened again because the first one loaded the dish before the update.
        Activity always = openDish(0);
        click(always, R.id.date);
        assertEquals(always.getString(R.string.msg_always_available), hint());
    }

    @Test
    public void placeOrderGoesToCheckoutWithTheDishChefAndQuantity() throws Exception {
        seedDish(true);
        Activity page = openDish(0);
        // One tap takes the quantity from 1 to 2.
        click(page, R.id.addImgView);

        click(page, R.id.placeOrderButton);

        Intent checkout = next(page);
        assertEquals(CheckoutDetailsActivity.class.getName(), checkout.getComponent().getClassName());
        Activity cart = start(checkout);
        waitUntil(() -> text(cart, R.id.productTextView).equals("Dumplings"));
        assertEquals("2", text(cart, R.id.qtyTextView));
        // Two servings at 2.5 give a subtotal of 5.0.
        assertEquals("$5.0", text(cart, R.id.subTotalTextView));
    }

    @Test
    public void onlyAFriendOfTheChefCanOrder() throws Exception {
        seedDish(false);
        Activity page = openDish(0);

        click(page, R.id.placeOrderButton);

        // seedDish(false) leaves the buyer outside the chef's friends, so ordering is refused with
        // a hint and nothing starts.
        assertEquals(page.getString(R.string.msg_place_order_is_friend), hint());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void messageOpensTheChatWithTheChef() throws Exception {
        seedDish(true);
        Activity page = openDish(0);

        click(page, R.id.messageLayout);

        Intent chat = next(page);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the chef's user id under "id".
        assertEquals(chef.getAuthUserId(), chat.getIntExtra("id", 0));
        Activity chatScreen = start(chat);
        waitUntil(() -> text(chatScreen, R.id.toolbarTitle).equals("Carl Chef"));
    }

    @Test
    public void recommendsTheDishToAFriend() throws Exception {
        seedDish(true);
        Activity page = openDish(0);

        click(page, R.id.recommendLayout);

        Intent intent = next(page);
        assertEquals(RecommendActivity.class.getName(), intent.getComponent().getClassName());
        Activity recommend = start(intent);
        android.support.v7.widget.RecyclerView list = recommend.findViewById(R.id.contactList);
        // The buyer has exactly one contact, so the list holds one row; tapping it selects that
        // contact and confirm sends.
        waitUntil(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        click(recommend, R.id.toolbarConfirm);

        waitUntil(recommend::isFinishing);
        // The recommendation is found as the Type 5 notification. It names the chef in UserId and
        // carries the dish id as text in Option.
        JsonObject sent = server.getStore().find("notifications", Store.eq("Type", 5));
        assertEquals(chef.getAuthUserId(), sent.get("UserId").getAsInt());
        assertEquals(String.valueOf(dishId), sent.get("Option").getAsString());
    }
}
