/*
 * Pairs a presenter, which reports whether the list is in buy mode and can be subscribed, with a
 * view that shows buy-side or sell-side results and receives its presenter through onResult.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myreviews;

import com.welrovo.ouchef.model.ReviewListResponse;
import com.welrovo.ouchef.model.SellerReviewsResult;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface MyReviewContract {
  interface MyReviewPresenter extends Subscribable {
    boolean isBuyMode();
  }

  interface MyReviewView extends ResultCallback<MyReviewPresenter> {
    void showBuyReviews(ReviewListResponse response);

    void showSellReviews(SellerReviewsResult response);
  }
}
