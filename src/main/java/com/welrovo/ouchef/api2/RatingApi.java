/*
 * Declares the Retrofit POST endpoints for reviews: reading the user's reviews on the buying and
 * the selling side, and adding or updating a buyer rating or a dish rating. Each method posts its
 * argument as JSON, runs on subscription of the Flowable and returns the full Response. A single
 * call per kind covers both adding and updating a rating.
 */
package com.welrovo.ouchef.api2;

import com.welrovo.ouchef.api.ApiResponse;
import com.welrovo.ouchef.model.AuthTokenRequest;
import com.welrovo.ouchef.model.BuyerReviewRequest;
import com.welrovo.ouchef.model.ChangePasswordRequest;
import com.welrovo.ouchef.model.ChefReviewRequest;
import com.welrovo.ouchef.model.ReviewListResponse;
import com.welrovo.ouchef.model.SellerReviewsResult;

import retrofit2.http.Body;
import retrofit2.http.POST;
import io.reactivex.Flowable;
import retrofit2.Response;

public interface RatingApi {
    @POST("api/Rating/GetBuyingMyReviews")
    Flowable<Response<ApiResponse<ReviewListResponse>>> getBuyingMyReviews(@Body AuthTokenRequest model);

    @POST("api/Rating/GetSellingMyReviews")
    Flowable<Response<ApiResponse<SellerReviewsResult>>> getSellingMyReviews(@Body ChangePasswordRequest model);

    @POST("api/Rating/AddOrUpdateBuyerRating")
    Flowable<Response<ApiResponse<String>>> addOrUpdateBuyerRating(@Body BuyerReviewRequest model);

    @POST("api/Rating/AddOrUpdateDishRating")
    Flowable<Response<ApiResponse<String>>> addOrUpdateDishRating(@Body ChefReviewRequest model);
}
