/*
 * Checks the order details screen for a one-dish order. anOrder fills the chef, buyer and order
 * fields that both tests use. host(user) saves that user's login before creating the host
 * activity, and open builds the details screen from the intent recorded for a result. The first
 * test cancels a pending order as the buyer. The second shows that an accepted order opened as
 * past offers no action, and that the chef opening it from a notification marks the notification
 * read and sees Finish order.
 */
package com.welrovo.ouchef.ui.myfoodber.orderdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.OrderStatus;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.myfoodber.AreaTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OrderDetailsTest extends AreaTest {

    private AuthTokenModel chef, buyer;
    private int orderId;

    private void anOrder() throws Exception {
        chef = logIn("Cho", "Chef", "cho@example.com", "secret1");
        buyer = logIn("Ann", "Lee", "ann@example.com", "secret2");
        orderId = order(buyer, chef, addDish(chef, "Dumplings"));
    }

    private Activity host(AuthTokenModel user) {
        // The login is saved before the host exists, so the details screen started from it runs as
        // that user.
        Preferences.getInstance().saveLoginResult(user);
        return host();
    }

    private static OrderDetailsActivity open(Activity host) {
        // The start helpers record a start for a result, so the intent is taken from that record
        // rather than from getNextStartedActivity.
        return Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(host).getNextStartedActivityForResult().intent)
                .setup().get();
    }

    private static Button action(Activity details) {
        return details.findViewById(R.id.actionButton);
    }

    @Test
    public void theBuyerSeesThePendingOrderAndCancelsIt() throws Exception {
        anOrder();
        Activity host = host(buyer);
        OrderDetailsActivity.startBuyerForResult(host, 2, false, orderId, 0);
        OrderDetailsActivity details = open(host);
        waitUntil(() -> texts(details).contains("Dumplings"));
        assertTrue(texts(details).containsAll(Arrays.asList("Order details", "x 2 $13.0", "Created",
                "Pick-up 2030/05/06 18:30", "Ann Lee\n2 High St\n555-0100", "No onions", "Cancel order")));

        action(details).performClick();
        // button2 is the dialog button these tests use to confirm; after it the action button
        // hides and the store holds Canceled.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        waitUntil(() -> texts(details).contains("Canceled"));
        assertEquals(View.GONE, action(details).getVisibility());
        assertEquals(OrderStatus.Canceled.getValue(), status(orderId));
        // RESULT_OK is what the screen sets for its opener after the cancel.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void aPastOrderOffersNoChangeAndANotificationIsMarkedRead() throws Exception {
        anOrder();
        setStatus(chef, orderId, OrderStatus.Accepted);
        Activity host = host(buyer);
        OrderDetailsActivity.startBuyerForResult(host, 1, true, orderId, 0);
        OrderDetailsActivity past = open(host);
        waitUntil(() -> texts(past).contains("Accepted"));
        assertEquals(View.GONE, action(past).getVisibility());

        // Takes the id of the first notification stored for the chef, which is then passed to the
        // seller screen.
        int notifId = stored("notifications", "UserId", chef.getAuthUserId()).get(0).get("Id").getAsInt();
        host = host(chef);
        OrderDetailsActivity.startSellerForResult(host, 6, false, orderId, notifId);
        OrderDetailsActivity fromNotification = open(host);
        // Only a non-zero ReadStatus is waited for, because the flag changes some time after the
        // screen has opened.
        waitUntil(() -> stored("notifications", "Id", notifId).get(0).get("ReadStatus").getAsInt() != 0);
        assertEquals("Finish order", action(fromNotification).getText().toString());
    }
}
