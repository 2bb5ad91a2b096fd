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

import d.ab;
import d.w;

import g.c.a_2;
import g.c.l;
import g.c.o;
import g.c.q;
import g.c.r;
import g.m;

import java.util.List;
import java.util.Map;

/**
 * All paths are under api/Dish. Most calls send one model object. The two attachment calls at the
 * end send parts plus a map instead.
 */
public interface DishApi {
    @o(a = "api/Dish/AddDish")
    b.b.d_2<m<ApiResponse<DishIdResultModel>>> addDish(@a_2 AddDishModel model);

    /**
     * This returns a DishIdResponseModel rather than the String returned by DeleteDishAttachs.
     */
    @o(a = "api/Dish/DeleteDish")
    b.b.d_2<m<ApiResponse<DishIdResponseModel>>> deleteDish(@a_2 DishRequestModel model);

    @o(a = "api/Dish/DeleteDishAttachs")
    b.b.d_2<m<ApiResponse<String>>> deleteDishAttachs(@a_2 AttachIdsModel model);

    @o(a = "api/Dish/GetChefMenu")
    b.b.d_2<m<ApiResponse<UserDetailModel>>> getChefMenu(@a_2 ChefIdRequest model);

    @o(a = "api/Dish/GetDishAttachs")
    b.b.d_2<m<ApiResponse<DishAttachListModel>>> getDishAttachs(@a_2 DishIdRequest model);

    @o(a = "api/Dish/GetDishById")
    b.b.d_2<m<ApiResponse<DishListingModel>>> getDishById(@a_2 DishIdAuthRequest model);

    @o(a = "api/Dish/GetDishCategory")
    b.b.d_2<m<ApiResponse<DishCategoryListModel>>> getDishCategory(@a_2 AuthOnlyRequest model);

    @o(a = "api/Dish/GetMyMenu")
    b.b.d_2<m<ApiResponse<ChefProfileModel>>> getMyMenu(@a_2 TokenOnlyRequest model);

    /**
     * The request model is LogoutRequest, and getServesWith below takes GetProfileRequest. The
     * path, not the model name, picks the server action.
     */
    @o(a = "api/Dish/GetSelectType")
    b.b.d_2<m<ApiResponse<SelectTypeResult>>> getSelectType(@a_2 LogoutRequest model);

    @o(a = "api/Dish/GetServesWith")
    b.b.d_2<m<ApiResponse<ServesWithResult>>> getServesWith(@a_2 GetProfileRequest model);

    @o(a = "api/Dish/GetSpecialRequestById")
    b.b.d_2<m<ApiResponse<OrderInquiry>>> getSpecialRequestById(@a_2 SpecialRequestBody model);

    @o(a = "api/Dish/GetUserFavorites")
    b.b.d_2<m<ApiResponse<DishListResult>>> getUserFavorites(@a_2 GetDishesRequest model);

    @o(a = "api/Dish/AddFavorite")
    b.b.d_2<m<ApiResponse<String>>> addFavorite(@a_2 DishIdRequest2 model);

    @o(a = "api/Dish/RecommendDish")
    b.b.d_2<m<ApiResponse<String>>> recommendDish(@a_2 DishUsersRequest model);

    @o(a = "api/Dish/RefreshDishTitlePicture")
    b.b.d_2<m<ApiResponse<String>>> refreshDishTitlePicture(@a_2 DishDetailRequest model);

    /**
     * This returns a DishIdModel, a different type from AddDish's DishIdResultModel. Keep each
     * matched to its own path.
     */
    @o(a = "api/Dish/UpdateDish")
    b.b.d_2<m<ApiResponse<DishIdModel>>> updateDish(@a_2 UpdateDishRequest model);

    @o(a = "api/Dish/AddSpecialRequest")
    b.b.d_2<m<ApiResponse<String>>> addSpecialRequest(@a_2 SupportMessageModel model);

    @o(a = "api/Dish/DeleteFavorite")
    b.b.d_2<m<ApiResponse<String>>> deleteFavorite(@a_2 DishActionRequestModel model);

    /**
     * Unlike the other calls, this takes a list of parts and a map of named values keyed by
     * String, not a single model.
     */
    @l
    @o(a = "api/Dish/AddDishAttach")
    b.b.d_2<m<ApiResponse<String>>> addDishAttach(@q List<w.b_2> parts, @r Map<String, ab> params);

    /**
     * This has the same shape as addDishAttach and differs only in path. Change the parameters of
     * both together.
     */
    @l
    @o(a = "api/Dish/UpdateDishAttach")
    b.b.d_2<m<ApiResponse<String>>> updateDishAttach(@q List<w.b_2> parts, @r Map<String, ab> params);

}
