/*
 * Declares the Retrofit endpoints for registering, locating and deleting the device and for
 * counting, listing and updating push notifications. Each method POSTs its argument as the JSON
 * request body to a path resolved against the Retrofit base URL. Nothing is sent until the
 * returned Flowable is subscribed. Because each result is wrapped in Response, an HTTP error
 * status arrives as an ordinary item rather than as a stream error.
 */
package com.welrovo.ouchef.api2;

import com.welrovo.ouchef.api.ApiResponse;
import com.welrovo.ouchef.model.DeviceLocationRequest;
import com.welrovo.ouchef.model.DeviceRegisterModel;
import com.welrovo.ouchef.model.DeviceRegistrationRequest;
import com.welrovo.ouchef.model.GetCouponsRequest;
import com.welrovo.ouchef.model.GetNotificationsRequest;
import com.welrovo.ouchef.model.NotificationListResult;
import com.welrovo.ouchef.model.NotificationReadRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;
import io.reactivex.Flowable;
import retrofit2.Response;

public interface DeviceApi {

    @POST("api/Device/AddOrUpdateDevice")
    Flowable<Response<ApiResponse<String>>> addOrUpdateDevice(@Body DeviceRegistrationRequest model);

    @POST("api/Device/AddOrUpdateLocation")
    Flowable<Response<ApiResponse<String>>> addOrUpdateLocation(@Body DeviceLocationRequest model);

    @POST("api/Device/DeleteDevice")
    Flowable<Response<ApiResponse<String>>> deleteDevice(@Body DeviceRegisterModel model);

    @POST("api/Device/GetUnreadPushNotifCount")
    Flowable<Response<ApiResponse<Integer>>> getUnreadPushNotifCount(@Body GetNotificationsRequest model);

    @POST("api/Device/GetUserPushNotifs")
    Flowable<Response<ApiResponse<NotificationListResult>>> getUserPushNotifs(@Body GetCouponsRequest model);

    @POST("api/Device/UpdatePushNotif")
    Flowable<Response<ApiResponse<String>>> updatePushNotif(@Body NotificationReadRequest model);
}
