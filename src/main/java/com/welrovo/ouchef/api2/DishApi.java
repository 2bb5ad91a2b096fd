/*
 * Declares the Retrofit endpoints for dishes: creating, updating and deleting them, their
 * attachments, favourites, categories, menus, recommendations and special requests. Every method
 * is a POST whose result comes as a Flowable of Response wrapping ApiResponse. The request is sent
 * only when the Flowable is subscribed. A non-2xx status is delivered as an item whose
 * isSuccessful() is false, so callers check both the HTTP status and the ApiResponse payload. Two
 * methods upload attachments as multipart forms, and every other method sends a single JSON body.
 */
package com.welrovo.ouchef.api2;

import com.welrovo.ouchef.api.ApiResponse;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AttachIdsModel;
import com.welrovo.ouchef.model.AuthOnlyRequest;
import com.welrovo.ouchef.model.ChefIdRequest;
import com.welrovo.ouchef.model.ChefProfileModel;
import com.welrovo.ouchef.model.DishActionRequestModel;
import com.welrovo.ouchef.model.DishAttachListModel;
import com.welrovo.ouchef.model.DishDetailRequest;
import com.welrovo.ouchef.model.DishIdAuthRequest;
import com.welrovo.ouchef.model.DishIdModel;
import com.welrovo.ouchef.model.DishIdRequest;
import com.welrovo.ouchef.model.DishIdRequest2;
import com.welrovo.ouchef.model.DishIdResponseModel;
import com.welrovo.ouchef.model.DishIdResultModel;
import com.welrovo.ouchef.model.DishListResult;
import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.model.DishRequestModel;
import com.welrovo.ouchef.model.DishUsersRequest;
import com.welrovo.ouchef.model.DishCategoryListModel;
import com.welrovo.ouchef.model.GetDishesRequest;
import com.welrovo.ouchef.model.GetProfileRequest;
import com.welrovo.ouchef.model.LogoutRequest;
import com.welrovo.ouchef.model.OrderInquiry;
import com.welrovo.ouchef.model.SelectTypeResult;
import com.welrovo.ouchef.model.ServesWithResult;
import com.welrovo.ouchef.model.SpecialRequestBody;
import com.welrovo.ouchef.model.SupportMessageModel;
import com.welrovo.ouchef.model.TokenOnlyRequest;
import com.welrovo.ouchef.model.UpdateDishRequest;
import com.welrovo.ouchef.model.UserDetailModel;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import io.reactivex.Flowable;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

public interface DishApi {
    @POST("api/Dish/AddDish")
    Flowable<Response<ApiResponse<DishIdResultModel>>> addDish(@Body AddDishModel model);

    @POST("api/Dish/DeleteDish")
    Flowable<Response<ApiResponse<DishIdResponseModel>>> deleteDish(@Body DishRequestModel model);

    @POST("api/Dish/DeleteDishAttachs")
    Flowable<Response<ApiResponse<String>>> deleteDishAttachs(@Body AttachIdsModel model);

    @POST("api/Dish/GetChefMenu")
    Flowable<Response<ApiResponse<UserDetailModel>>> getChefMenu(@Body ChefIdRequest model);

    @POST("api/Dish/GetDishAttachs")
    Flowable<Response<ApiResponse<DishAttachListModel>>> getDishAttachs(@Body DishIdRequest model);

    @POST("api/Dish/GetDishById")
    Flowable<Response<ApiResponse<DishListingModel>>> getDishById(@Body DishIdAuthRequest model);

    @POST("api/Dish/GetDishCategory")
    Flowable<Response<ApiResponse<DishCategoryListModel>>> getDishCategory(@Body AuthOnlyRequest model);

    @POST("api/Dish/GetMyMenu")
    Flowable<Response<ApiResponse<ChefProfileModel>>> getMyMenu(@Body TokenOnlyRequest model);

    @POST("api/Dish/GetSelectType")
    Flowable<Response<ApiResponse<SelectTypeResult>>> getSelectType(@Body LogoutRequest model);

    @POST("api/Dish/GetServesWith")
    Flowable<Response<ApiResponse<ServesWithResult>>> getServesWith(@Body GetProfileRequest model);

    @POST("api/Dish/GetSpecialRequestById")
    Flowable<Response<ApiResponse<OrderInquiry>>> getSpecialRequestById(@Body SpecialRequestBody model);

    @POST("api/Dish/GetUserFavorites")
    Flowable<Response<ApiResponse<DishListResult>>> getUserFavorites(@Body GetDishesRequest model);

    @POST("api/Dish/AddFavorite")
    Flowable<Response<ApiResponse<String>>> addFavorite(@Body DishIdRequest2 model);

    @POST("api/Dish/RecommendDish")
    Flowable<Response<ApiResponse<String>>> recommendDish(@Body DishUsersRequest model);

    @POST("api/Dish/RefreshDishTitlePicture")
    Flowable<Response<ApiResponse<String>>> refreshDishTitlePicture(@Body DishDetailRequest model);

    /**
     * updateDish parses its payload into DishIdModel while addDish uses DishIdResultModel, so
     * result handling written for one cannot be reused unchanged for the other.
     */
    @POST("api/Dish/UpdateDish")
    Flowable<Response<ApiResponse<DishIdModel>>> updateDish(@Body UpdateDishRequest model);

    @POST("api/Dish/AddSpecialRequest")
    Flowable<Response<ApiResponse<String>>> addSpecialRequest(@Body SupportMessageModel model);

    @POST("api/Dish/DeleteFavorite")
    Flowable<Response<ApiResponse<String>>> deleteFavorite(@Body DishActionRequestModel model);

    @Multipart
    @POST("api/Dish/AddDishAttach")
    Flowable<Response<ApiResponse<String>>> addDishAttach(@Part List<MultipartBody.Part> parts, @PartMap Map<String, RequestBody> params);

    /**
     * Shares the multipart shape of addDishAttach, so the same naming, null and non-empty rules
     * apply; only the endpoint path differs.
     */
    @Multipart
    @POST("api/Dish/UpdateDishAttach")
    Flowable<Response<ApiResponse<String>>> updateDishAttach(@Part List<MultipartBody.Part> parts, @PartMap Map<String, RequestBody> params);

}
