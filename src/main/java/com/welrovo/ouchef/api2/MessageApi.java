/*
 * Declares two Retrofit POST endpoints for chat: one returns a ChatThreadResult of messages and
 * one returns a ChatListResult from a chat-list search. Each sends its argument as the JSON body
 * and performs the call only when its Flowable is subscribed.
 */
package com.welrovo.ouchef.api2;

import com.welrovo.ouchef.api.ApiResponse;
import com.welrovo.ouchef.model.ChatListResult;
import com.welrovo.ouchef.model.ChatMessageRequest;
import com.welrovo.ouchef.model.ChatThreadResult;
import com.welrovo.ouchef.model.SearchFriendRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;
import io.reactivex.Flowable;
import retrofit2.Response;

public interface MessageApi {

    @POST("api/Message/GetUserChatMessages")
    Flowable<Response<ApiResponse<ChatThreadResult>>> getUserChatMessages(@Body ChatMessageRequest model);

    @POST("api/Message/SearchUserChatList")
    Flowable<Response<ApiResponse<ChatListResult>>> searchUserChatList(@Body SearchFriendRequest model);
}
