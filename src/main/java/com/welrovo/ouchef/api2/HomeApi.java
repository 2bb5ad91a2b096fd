package com.welrovo.ouchef.api2;

import com.welrovo.ouchef.api.ApiResponse;
import com.welrovo.ouchef.model.ChefDishListModel;
import com.welrovo.ouchef.model.ChefDishPageModel;
import com.welrovo.ouchef.model.ChefDishResultModel;
import com.welrovo.ouchef.model.ChefListModel;
import com.welrovo.ouchef.model.DishIdTokenRequest;
import com.welrovo.ouchef.model.DishSearchResult;
import com.welrovo.ouchef.model.HomeDishResponse;
import com.welrovo.ouchef.model.NearbySearchRequest;
import com.welrovo.ouchef.model.QueryRoundsAuthRequest;
import com.welrovo.ouchef.model.QueryRoundsRequest;
import com.welrovo.ouchef.model.QueryRoundsTokenRequest;
import com.welrovo.ouchef.model.SearchDishRequest;
import com.welrovo.ouchef.model.SearchQueryRequest;
import com.welrovo.ouchef.model.SearchResult;
import com.welrovo.ouchef.model.SearchUserRequest;
import com.welrovo.ouchef.model.UserSearchResult;

import g.c.a_2;
import g.c.o;
import g.m;

/**
 * All paths are under api/Home. The three QueryRounds* request types are distinct, so each listing
 * call keeps its own model even where they look alike.
 */
public interface HomeApi {

    /**
     * Path spelling, including "Favourite" and "Dishs", must match the server exactly. Renaming
     * the method is fine; editing the path string is not.
     */
    @o(a = "api/Home/GetFavouriteDishs")
    b.b.d_2<m<ApiResponse<ChefDishListModel>>> getFavouriteDishs(@a_2 QueryRoundsRequest model);

    @o(a = "api/Home/GetNearbyDishs")
    b.b.d_2<m<ApiResponse<ChefDishResultModel>>> getNearbyDishs(@a_2 NearbySearchRequest model);

    @o(a = "api/Home/GetNewChefs")
    b.b.d_2<m<ApiResponse<ChefListModel>>> getNewChefs(@a_2 QueryRoundsAuthRequest model);

    @o(a = "api/Home/GetNewDishs")
    b.b.d_2<m<ApiResponse<ChefDishPageModel>>> getNewDishs(@a_2 QueryRoundsTokenRequest model);

    /**
     * Search and SearchUser are separate paths with separate request and result types.
     */
    @o(a = "api/Home/Search")
    b.b.d_2<m<ApiResponse<SearchResult>>> search(@a_2 SearchUserRequest model);

    @o(a = "api/Home/SearchDish")
    b.b.d_2<m<ApiResponse<DishSearchResult>>> searchDish(@a_2 SearchDishRequest model);

    @o(a = "api/Home/GetHomeDishDetail")
    b.b.d_2<m<ApiResponse<HomeDishResponse>>> getHomeDishDetail(@a_2 DishIdTokenRequest model);

    @o(a = "api/Home/SearchUser")
    b.b.d_2<m<ApiResponse<UserSearchResult>>> searchUser(@a_2 SearchQueryRequest model);
}
