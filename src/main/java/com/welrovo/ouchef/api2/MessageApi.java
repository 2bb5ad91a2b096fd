package com.welrovo.ouchef.api2;

import com.welrovo.ouchef.api.ApiResponse;
import com.welrovo.ouchef.model.ChatListResult;
import com.welrovo.ouchef.model.ChatMessageRequest;
import com.welrovo.ouchef.model.ChatThreadResult;
import com.welrovo.ouchef.model.SearchFriendRequest;

import g.c.a_2;
import g.c.o;
import g.m;

/**
 * Each method ties one path under api/Message to its own request model and ApiResponse result
 * type.
 */
public interface MessageApi {

    @o(a = "api/Message/GetUserChatMessages")
    b.b.d_2<m<ApiResponse<ChatThreadResult>>> getUserChatMessages(@a_2 ChatMessageRequest model);

    @o(a = "api/Message/SearchUserChatList")
    b.b.d_2<m<ApiResponse<ChatListResult>>> searchUserChatList(@a_2 SearchFriendRequest model);
}
