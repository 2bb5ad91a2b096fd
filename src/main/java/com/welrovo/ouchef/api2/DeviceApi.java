package com.welrovo.ouchef.api2;

import com.welrovo.ouchef.api.ApiResponse;
import com.welrovo.ouchef.model.DeviceLocationRequest;
import com.welrovo.ouchef.model.DeviceRegisterModel;
import com.welrovo.ouchef.model.DeviceRegistrationRequest;
import com.welrovo.ouchef.model.GetCouponsRequest;
import com.welrovo.ouchef.model.GetNotificationsRequest;
import com.welrovo.ouchef.model.NotificationListResult;
import com.welrovo.ouchef.model.NotificationReadRequest;

import g.c.a_2;
import g.c.o;
import g.m;

/**
 * All paths are under api/Device. Every call yields an ApiResponse, and most carry a plain String
 * payload.
 */
public interface DeviceApi {

    @o(a = "api/Device/AddOrUpdateDevice")
    b.b.d_2<m<ApiResponse<String>>> addOrUpdateDevice(@a_2 DeviceRegistrationRequest model);

    @o(a = "api/Device/AddOrUpdateLocation")
    b.b.d_2<m<ApiResponse<String>>> addOrUpdateLocation(@a_2 DeviceLocationRequest model);

    @o(a = "api/Device/DeleteDevice")
    b.b.d_2<m<ApiResponse<String>>> deleteDevice(@a_2 DeviceRegisterModel model);

    /**
     * This is the only call here whose payload is a count. The others return a String or a list
     * result.
     */
    @o(a = "api/Device/GetUnreadPushNotifCount")
    b.b.d_2<m<ApiResponse<Integer>>> getUnreadPushNotifCount(@a_2 GetNotificationsRequest model);

    /**
     * The request model is GetCouponsRequest. The path, not the model name, decides which records
     * come back.
     */
    @o(a = "api/Device/GetUserPushNotifs")
    b.b.d_2<m<ApiResponse<NotificationListResult>>> getUserPushNotifs(@a_2 GetCouponsRequest model);

    @o(a = "api/Device/UpdatePushNotif")
    b.b.d_2<m<ApiResponse<String>>> updatePushNotif(@a_2 NotificationReadRequest model);
}
