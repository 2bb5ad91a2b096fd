package com.welrovo.ouchef.api2;

import com.welrovo.ouchef.api.ApiResponse;
import com.welrovo.ouchef.model.AuthTokenRequest;
import com.welrovo.ouchef.model.BuyerReviewRequest;
import com.welrovo.ouchef.model.ChangePasswordRequest;
import com.welrovo.ouchef.model.ChefReviewRequest;
import com.welrovo.ouchef.model.ReviewListResponse;
import com.welrovo.ouchef.model.SellerReviewsResult;

import g.c.a_2;
import g.c.o;
import g.m;

/**
 * All paths are under api/Rating. The two review reads take different request types and return
 * different result types.
 */
public interface RatingApi {
    @o(a = "api/Rating/GetBuyingMyReviews")
    b.b.d_2<m<ApiResponse<ReviewListResponse>>> getBuyingMyReviews(@a_2 AuthTokenRequest model);

    /**
     * The request model is ChangePasswordRequest. The path alone makes this a review listing.
     */
    @o(a = "api/Rating/GetSellingMyReviews")
    b.b.d_2<m<ApiResponse<SellerReviewsResult>>> getSellingMyReviews(@a_2 ChangePasswordRequest model);

    @o(a = "api/Rating/AddOrUpdateBuyerRating")
    b.b.d_2<m<ApiResponse<String>>> addOrUpdateBuyerRating(@a_2 BuyerReviewRequest model);

    @o(a = "api/Rating/AddOrUpdateDishRating")
    b.b.d_2<m<ApiResponse<String>>> addOrUpdateDishRating(@a_2 ChefReviewRequest model);
}
