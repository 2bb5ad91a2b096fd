/*
 * Checks that the chef can rate the buyer of a finished order, opened from a buyer-rating
 * notification. After the rating and comment are confirmed, the test reads the store: the rating
 * record, the buyer's user rating and the notification's read flag must all have changed. Tapping
 * confirm on the dialog then finishes the screen.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.fcm.NotificationType;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.myfoodber.AreaTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BuyerRatingTest extends AreaTest {

    @Test
    public void theChefRatesTheBuyerOfAFinishedOrder() throws Exception {
        AuthTokenModel buyer = logIn("Ann", "Lee", "ann@example.com", "secret2");
        AuthTokenModel chef = logIn("Cho", "Chef", "cho@example.com", "secret1");
        int orderId = finishedOrder(buyer, chef, "Dumplings");
        int notifId = notification(chef, NotificationType.BuyerRating.getValue());

        Activity host = host();
        // The notification id is passed in with the order, and the ReadStatus check below expects
        // that notification to be marked read.
        BuyerRatingActivity.launchWithNotify(host, 0, orderId, buyer.getAuthUserId(), notifId);
        BuyerRatingActivity rating = follow(host, BuyerRatingActivity.class);
        // Loading is asynchronous, and the buyer's name appearing shows the order has arrived
        // before the bar is set.
        waitUntil(() -> texts(rating).contains("Ann Lee"));

        ((RatingBar) rating.findViewById(R.id.buyerOverallRatingBar)).setRating(3);
        ((EditText) rating.findViewById(R.id.commentEdt)).setText("On time");
        rating.findViewById(R.id.confirmButton).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        JsonObject stored = stored("buyerRatings", "OrderId", orderId).get(0);
        assertEquals(3, stored.get("BuyerOverall").getAsInt());
        assertEquals("On time", stored.get("Comment").getAsString());
        // This is the buyer's only rating, so their user rating is expected to equal it: 3.
        assertEquals(3, stored("users", "Id", buyer.getAuthUserId()).get(0).get("Rating").getAsInt());
        assertEquals(1, stored("notifications", "Id", notifId).get(0).get("ReadStatus").getAsInt());

        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        assertTrue(rating.isFinishing());
    }
}
