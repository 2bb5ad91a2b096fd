package com.welrovo.ouchef.api2;

import com.welrovo.ouchef.api.ApiResponse;
import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.AddFriendModel;
import com.welrovo.ouchef.model.FriendshipResult;
import com.welrovo.ouchef.model.PushSettingRequest;
import com.welrovo.ouchef.model.SearchChefRequest;

import g.c.a_2;
import g.c.o;
import g.m;

/**
 * All paths are under api/Friendship. Only the search returns a structured result; the other three
 * return a String.
 */
public interface FriendshipApi {

    /**
     * Model types here do not follow the path names, for example PushSettingRequest for accepting.
     * Go by the path when changing a call.
     */
    @o(a = "api/Friendship/AcceptFriendship")
    b.b.d_2<m<ApiResponse<String>>> acceptFriendship(@a_2 PushSettingRequest model);

    @o(a = "api/Friendship/RequestFriendship")
    b.b.d_2<m<ApiResponse<String>>> requestFriendship(@a_2 AcceptOrderRequest model);

    @o(a = "api/Friendship/SearchUserFriendships")
    b.b.d_2<m<ApiResponse<FriendshipResult>>> searchUserFriendships(@a_2 SearchChefRequest model);

    @o(a = "api/Friendship/BreakOffFriendship")
    b.b.d_2<m<ApiResponse<String>>> breakOffFriendship(@a_2 AddFriendModel model);
}
