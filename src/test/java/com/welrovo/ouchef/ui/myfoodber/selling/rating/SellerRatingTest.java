/*
 * Checks that the buyer can rate the dish and chef of a finished order, opened from a dish-rating
 * notification. The test sets five bars to 4 and the overall bar to 5, adds a comment and
 * confirms. It then reads the stored rating, the chef's user rating and the notification's read
 * flag. Last, it checks the done dialog's message and that confirming it finishes the screen with
 * RESULT_OK.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.fcm.NotificationType;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.myfoodber.AreaTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SellerRatingTest extends AreaTest {

    @Test
    public void theBuyerRatesTheDishAndChefOfAFinishedOrder() throws Exception {
        AuthTokenModel chef = logIn("Cho", "Chef", "cho@example.com", "secret1");
        AuthTokenModel buyer = logIn("Ann", "Lee", "ann@example.com", "secret2");
        int orderId = finishedOrder(buyer, chef, "Dumplings");
        int notifId = notification(buyer, NotificationType.DishRating.getValue());

        Activity host = host();
        SellerRatingActivity.startWithNotify(host, 0, orderId, notifId);
        SellerRatingActivity rating = follow(host, SellerRatingActivity.class);
        // Waiting for the dish title and total shows the order has loaded before any bar is set.
        waitUntil(() -> texts(rating).containsAll(Arrays.asList("Dumplings", "$13.0")));

        // chefOverall and the four dish-aspect bars all get 4, so only the overall bar differs.
        for (int bar : new int[]{R.id.chefOverallRatingBar, R.id.presentationRatingBar, R.id.freshnessRatingBar,
                R.id.tasteRatingBar, R.id.priceRatingBar}) {
            ((RatingBar) rating.findViewById(bar)).setRating(4);
        }
        ((RatingBar) rating.findViewById(R.id.overallRatingBar)).setRating(5);
        ((EditText) rating.findViewById(R.id.commentEdt)).setText("Tasty");
        rating.findViewById(R.id.confirmButton).performClick();
        // The dialog follows the reply, so the store is read only after it appears.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        JsonObject stored = stored("dishRatings", "OrderId", orderId).get(0);
        assertEquals(4, stored.get("ChefOverall").getAsInt());
        assertEquals(5, stored.get("Overall").getAsInt());
        assertEquals("Tasty", stored.get("Comment").getAsString());
        // The chef's user rating follows the chef-overall bar (4), not the dish overall (5).
        assertEquals(4, stored("users", "Id", chef.getAuthUserId()).get(0).get("Rating").getAsInt());
        assertEquals(1, stored("notifications", "Id", notifId).get(0).get("ReadStatus").getAsInt());

        Dialog done = ShadowDialog.getLatestDialog();
        // The expected message is read from the app's string resource, so the check holds whatever
        // that text is.
        assertTrue(texts(done.getWindow().getDecorView()).contains(rating.getString(R.string.msg_dish_rating)));
        done.findViewById(R.id.confirmButton).performClick();
        assertTrue(rating.isFinishing());
        // RESULT_OK is what the screen sets for its opener once the rating is sent.
        assertEquals(Activity.RESULT_OK, shadowOf(rating).getResultCode());
    }
}
