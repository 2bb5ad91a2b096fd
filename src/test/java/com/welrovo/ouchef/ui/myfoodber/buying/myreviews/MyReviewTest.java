/*
 * Checks the user's reviews screen from both sides of one finished order. The test stores a dish
 * review by the buyer and a buyer review by the chef through DataRepository, then opens the screen
 * twice. As the buyer, the screen must list the chef's name, the review date and the 3 stars the
 * chef gave. As the chef, it must list the buyer's name with the 4-star overall the buyer gave.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myreviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RatingBar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.BuyerReviewRequest;
import com.welrovo.ouchef.model.ChefReviewRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.myfoodber.AreaTest;

import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Test;

public class MyReviewTest extends AreaTest {

    /** The user's reviews screen as the Buying (mode 0) or Selling page opens it. */
    private MyReviewActivity reviews(AuthTokenModel user, Consumer<Activity> starter) {
        // The saved login decides whose reviews the screen loads, so it is set before the host and
        // the screen start.
        Preferences.getInstance().saveLoginResult(user);
        Activity host = host();
        starter.accept(host);
        return follow(host, MyReviewActivity.class);
    }

    @Test
    public void myReviewsAsBuyerAndAsSeller() throws Exception {
        AuthTokenModel chef = logIn("Cho", "Chef", "cho@example.com", "secret1");
        AuthTokenModel buyer = logIn("Ann", "Lee", "ann@example.com", "secret2");
        int orderId = finishedOrder(buyer, chef, "Dumplings");
        ChefReviewRequest dishReview = new ChefReviewRequest();
        dishReview.setAuthTokenModel(buyer);
        dishReview.setOrderId(orderId);
        dishReview.setChefOverall(5);
        dishReview.setOverall(4);
        // blockingFirst waits for the reply, so the review is stored before any screen loads.
        DataRepository.getInstance().fetch(dishReview).blockingFirst();
        BuyerReviewRequest buyerReview = new BuyerReviewRequest();
        buyerReview.setAuthTokenModel(chef);
        buyerReview.setOrderId(orderId);
        buyerReview.setBuyerOverall(3);
        DataRepository.getInstance().fetch(buyerReview).blockingFirst();

        MyReviewActivity asBuyer = reviews(buyer, MyReviewActivity::startBuyReviews);
        waitUntil(() -> texts(asBuyer).contains("Cho Chef"));
        // The expected date is the stored CreateTime of the review, reformatted to yyyy/MM/dd, so
        // the check does not depend on when the test runs.
        assertTrue(texts(asBuyer).containsAll(Arrays.asList("Reviews", DataRepository.reformatDate(
                stored("buyerRatings", "OrderId", orderId).get(0).get("CreateTime").getAsString(), "yyyy/MM/dd"))));
        // The buyer's screen shows the rating the chef gave the buyer (3), not the buyer's own
        // overall of 4.
        assertEquals(3f, ((RatingBar) asBuyer.findViewById(R.id.ratingBar)).getRating(), 0);

        MyReviewActivity asSeller = reviews(chef, MyReviewActivity::startSellReviews);
        waitUntil(() -> texts(asSeller).contains("Ann Lee"));
        assertEquals(4f, ((RatingBar) asSeller.findViewById(R.id.ratingBar)).getRating(), 0);
    }
}
