/*
 * Feeds hand-built push payloads to the messaging service and checks the notification it posts.
 * push builds the data map, clears earlier notifications, delivers the message and returns the
 * content intent, and assertOpens checks the target screen and the carried notification id. Each
 * type value gets its screen and id extra checked, and a muted user and an unhandled type post
 * nothing. A user is logged in first because token registration sends the stored login's user id
 * to the server.
 */
package com.welrovo.ouchef.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.welrovo.ouchef.AppTest;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.myfoodber.buying.rating.BuyerRatingActivity;
import com.welrovo.ouchef.ui.myfoodber.orderdetails.OrderDetailsActivity;
import com.welrovo.ouchef.ui.myfoodber.selling.rating.SellerRatingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push message handed to the app's messaging service posts a notification that opens its screen. */
public class MyFirebaseMessagingServiceTest extends AppTest {

    /**
     * Kept so the token test can compare the registered device's user id.
     */
    private AuthTokenModel login;

    @Before
    public void logInUser() throws Exception {
        login = logIn("Ann", "Lee", "ann@example.com", "secret1");
    }

    /** Hands the message to the service; returns the intent of the notification it posted, or null. */
    private Intent push(int type, String option) {
        // Every payload carries sender 7 and notification id 3; the tests read them back as
        // user_id 7 and notify_id 3.
        Map<String, String> data = new HashMap<>();
        data.put("userId", "7");
        data.put("title", "Title " + type);
        data.put("body", "Body " + type);
        data.put("notifType", String.valueOf(type));
        data.put("option", option);
        data.put("notifId", "3");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first makes posted.get(0) the notification from this push, even when one test
        // pushes twice.
        manager.cancelAll();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("server", data, null));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        if (posted.isEmpty()) {
            return null;
        }
        Notification notification = posted.get(0);
        assertEquals("Title " + type, shadowOf(notification).getContentTitle());
        // The pending intent's saved intent is what a tap on the notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("notify_id", 0));
    }

    @Test
    public void friendRequestOpensTheSendersProfile() {
        Intent intent = push(1, "");
        assertOpens(ProfileActivity.class, intent);
        assertEquals(7, intent.getIntExtra("user_id", 0));
    }

    @Test
    public void dishRatingOpensTheRatingOfTheOrder() {
        Intent intent = push(3, "42");
        assertOpens(SellerRatingActivity.class, intent);
        assertEquals(42, intent.getIntExtra("order_id", 0));
    }

    @Test
    public void buyerRatingOpensTheBuyerRating() {
        Intent intent = push(4, "42");
        assertOpens(BuyerRatingActivity.class, intent);
        assertEquals(42, intent.getIntExtra("order_id", 0));
    }

    @Test
    public void recommendedAndNewDishesOpenTheDishPage() {
        for (int type : new int[]{5, 11}) {
            Intent intent = push(type, "9");
            assertOpens(DishPageActivity.class, intent);
            assertEquals(9, intent.getIntExtra("dish_id", 0));
        }
    }

    @Test
    public void newAndAcceptedOrdersOpenTheOrderForSellerAndBuyer() {
        Intent seller = push(8, "12");
        assertOpens(OrderDetailsActivity.class, seller);
        Intent buyer = push(9, "12");
        assertOpens(OrderDetailsActivity.class, buyer);
        assertEquals(12, buyer.getIntExtra("order_id", 0));
        // Seller and buyer modes must add up to 1, e.g. seller 1 with buyer 0, so the two pushes
        // open the order in different modes; a missing buyer mode of -1 would need seller 2.
        assertEquals(1 - buyer.getIntExtra("mode", -1), seller.getIntExtra("mode", -1));
    }

    @Test
    public void otherTypesAndMutedNotificationsPostNothing() {
        // Type 7 has no screen, so nothing is posted.
        assertNull(push(7, ""));
        // With notifications turned off, even type 1, which normally posts, yields nothing.
        Preferences.getInstance().saveNotification(false);
        assertNull(push(1, ""));
    }

    @Test
    public void newTokenRegistersTheDevice() throws Exception {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
        // Registration finishes in the background, so the test waits for the device row to appear.
        waitUntil(() -> !server.getStore().all("devices").isEmpty());
        JsonObject device = server.getStore().all("devices").get(0);
        assertEquals("token-1", device.get("NotifToken").getAsString());
        assertEquals(login.getAuthUserId(), device.get("UserId").getAsInt());
    }
}
