package com.welrovo.ouchef.ui.myfoodber.buying.rating;

import com.welrovo.ouchef.model.BuyerReviewRequest;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

/**
 * Pairs the buyer rating presenter with its view. The view receives the presenter through
 * onResult.
 */
public interface BuyerRatingContract {

    interface Presenter extends Subscribable {

        void submitRating(BuyerReviewRequest request);
    }

    interface View2 extends ResultCallback<Presenter> {

        void showBuyer(UserProfile buyer);

        void onRatingSaved();
    }
}
