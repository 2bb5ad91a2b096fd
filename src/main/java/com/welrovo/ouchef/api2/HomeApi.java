/*
 * Declares the Retrofit POST endpoints for favourite, nearby and new dishes, new chefs, dish
 * details and searches over dishes and users. Each method serializes its argument as the JSON body
 * and sends nothing until its Flowable is subscribed. Each returns the raw Response, so a failed
 * HTTP status reaches onNext rather than onError and must be checked with isSuccessful(). The
 * searches go through three separate endpoints, and each has its own result type.
 */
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

import retrofit2.http.Body;
import retrofit2.http.POST;
import io.reactivex.Flowable;
import retrofit2.Response;

public interface HomeApi {

    /**
     * The four list endpoints each parse into a different result model (ChefDishListModel,
     * ChefDishResultModel, ChefListModel, ChefDishPageModel), so list handling written for one
     * cannot be reused unchanged for another.
     */
    @POST("api/Home/GetFavouriteDishs")
    Flowable<Response<ApiResponse<ChefDishListModel>>> getFavouriteDishs(@Body QueryRoundsRequest model);

    @POST("api/Home/GetNearbyDishs")
    Flowable<Response<ApiResponse<ChefDishResultModel>>> getNearbyDishs(@Body NearbySearchRequest model);

    @POST("api/Home/GetNewChefs")
    Flowable<Response<ApiResponse<ChefListModel>>> getNewChefs(@Body QueryRoundsAuthRequest model);

    @POST("api/Home/GetNewDishs")
    Flowable<Response<ApiResponse<ChefDishPageModel>>> getNewDishs(@Body QueryRoundsTokenRequest model);

    @POST("api/Home/Search")
    Flowable<Response<ApiResponse<SearchResult>>> search(@Body SearchUserRequest model);

    @POST("api/Home/SearchDish")
    Flowable<Response<ApiResponse<DishSearchResult>>> searchDish(@Body SearchDishRequest model);

    @POST("api/Home/GetHomeDishDetail")
    Flowable<Response<ApiResponse<HomeDishResponse>>> getHomeDishDetail(@Body DishIdTokenRequest model);

    @POST("api/Home/SearchUser")
    Flowable<Response<ApiResponse<UserSearchResult>>> searchUser(@Body SearchQueryRequest model);
}
