/*
 * Declares the Retrofit POST endpoints for requesting, accepting, searching and ending
 * friendships. Each method sends its argument as the JSON body and returns a cold Flowable that
 * performs the call on subscription. Only searchUserFriendships returns data (FriendshipResult);
 * the other three carry a String payload inside ApiResponse.
 */
package com.welrovo.ouchef.api2;

import com.welrovo.ouchef.api.ApiResponse;
import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.AddFriendModel;
import com.welrovo.ouchef.model.FriendshipResult;
import com.welrovo.ouchef.model.PushSettingRequest;
import com.welrovo.ouchef.model.SearchChefRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;
import io.reactivex.Flowable;
import retrofit2.Response;

public interface FriendshipApi {

    @POST("api/Friendship/AcceptFriendship")
    Flowable<Response<ApiResponse<String>>> acceptFriendship(@Body PushSettingRequest model);

    @POST("api/Friendship/RequestFriendship")
    Flowable<Response<ApiResponse<String>>> requestFriendship(@Body AcceptOrderRequest model);

    @POST("api/Friendship/SearchUserFriendships")
    Flowable<Response<ApiResponse<FriendshipResult>>> searchUserFriendships(@Body SearchChefRequest model);

    @POST("api/Friendship/BreakOffFriendship")
    Flowable<Response<ApiResponse<String>>> breakOffFriendship(@Body AddFriendModel model);
}
