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

import g.c.a_2;
import g.c.o;
import g.m;

/**
 * All paths are under api/Order. The buying and selling lists take different request types and
 * return different results.
 */
public interface OrderApi {

    /**
     * Placing an order returns only a String payload, with no order detail.
     */
    @o(a = "api/Order/AddOrder")
    b.b.d_2<m<ApiResponse<String>>> addOrder(@a_2 AddOrderModel model);

    @o(a = "api/Order/GetOrderDetail")
    b.b.d_2<m<ApiResponse<OrderDetail>>> getOrderDetail(@a_2 OrderIdRequest model);

    @o(a = "api/Order/GetPlaceOrderInfo")
    b.b.d_2<m<ApiResponse<OrderContactInfo>>> getPlaceOrderInfo(@a_2 ChefIdTokenRequest model);

    @o(a = "api/Order/GetUserBuyingList")
    b.b.d_2<m<ApiResponse<UserBuyingsResult>>> getUserBuyingList(@a_2 OrderQueryRequest model);

    @o(a = "api/Order/GetUserSellingList")
    b.b.d_2<m<ApiResponse<UserSellingsResult>>> getUserSellingList(@a_2 OrderStatusRequest model);

    /**
     * Status updates use OrderStatusRequest2, not the OrderStatusRequest used for the selling
     * list.
     */
    @o(a = "api/Order/UpdateOrderStatus")
    b.b.d_2<m<ApiResponse<String>>> updateOrderStatus(@a_2 OrderStatusRequest2 model);
}
