/*
 * Gets the tapped review: buy-mode rows call onBuyReviewClicked, sell-mode rows call
 * onSellReviewClicked.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myreviews;

import com.welrovo.ouchef.model.ReviewListResponse;
import com.welrovo.ouchef.model.SellerReviewsResult;

public interface ReviewClickListener {
    void onBuyReviewClicked(ReviewListResponse.ReviewItem item);

    void onSellReviewClicked(SellerReviewsResult.SellerReviewItem item);
}
