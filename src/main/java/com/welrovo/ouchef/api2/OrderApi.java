/*
 * Declares the Retrofit POST endpoints for orders: placing one, reading its detail, fetching the
 * OrderContactInfo for a chef, listing the user's buying and selling orders and changing an
 * order's status. Each method sends its argument as the JSON body and runs when its Flowable is
 * subscribed. Each returns the full Response, so HTTP failures are checked by the caller.
 */
package com.welrovo.ouchef.api2;

import com.welrovo.ouchef.api.ApiResponse;
import com.welrovo.ouchef.model.AddOrderModel;
import com.welrovo.ouchef.model.ChefIdTokenRequest;
import com.welrovo.ouchef.model.OrderContactInfo;
import com.welrovo.ouchef.model.OrderDetail;
import com.welrovo.ouchef.model.OrderIdRequest;
import com.welrovo.ouchef.model.OrderQueryRequest;
import com.welrovo.ouchef.model.OrderStatusRequest;
import com.welrovo.ouchef.model.OrderStatusRequest2;
import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.model.UserSellingsResult;

import retrofit2.http.Body;
import retrofit2.http.POST;
import io.reactivex.Flowable;
import retrofit2.Response;

public interface OrderApi {

    @POST("api/Order/AddOrder")
    Flowable<Response<ApiResponse<String>>> addOrder(@Body AddOrderModel model);

    @POST("api/Order/GetOrderDetail")
    Flowable<Response<ApiResponse<OrderDetail>>> getOrderDetail(@Body OrderIdRequest model);

    @POST("api/Order/GetPlaceOrderInfo")
    Flowable<Response<ApiResponse<OrderContactInfo>>> getPlaceOrderInfo(@Body ChefIdTokenRequest model);

    @POST("api/Order/GetUserBuyingList")
    Flowable<Response<ApiResponse<UserBuyingsResult>>> getUserBuyingList(@Body OrderQueryRequest model);

    @POST("api/Order/GetUserSellingList")
    Flowable<Response<ApiResponse<UserSellingsResult>>> getUserSellingList(@Body OrderStatusRequest model);

    /**
     * The only outcome reported is the HTTP status and a String payload, with no updated order
     * returned. Callers that need the new state read it again, for example with getOrderDetail.
     */
    @POST("api/Order/UpdateOrderStatus")
    Flowable<Response<ApiResponse<String>>> updateOrderStatus(@Body OrderStatusRequest2 model);
}
