/*
 * Pairs a presenter that submits a ChefReviewRequest with a view that shows the order detail and
 * the sent confirmation, and receives its presenter through onResult.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.rating;

import com.welrovo.ouchef.model.ChefReviewRequest;
import com.welrovo.ouchef.model.OrderDetail;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface SellerRatingContract {

    interface Presenter extends Subscribable {

        void submitRating(ChefReviewRequest request);
    }

    interface View2 extends ResultCallback<Presenter> {

        void showProduct(OrderDetail product);

        void showRatingSent();
    }
}
