/*
 * Declares the Retrofit endpoints for accounts: sign-up, login and token refresh, forgotten and
 * changed passwords, user profile and picture, settings, bindings, statistics and feedback. Three
 * of them return an AuthResultModel, and the rest return a String payload or a profile or settings
 * model. Every call POSTs its argument, runs when the Flowable is subscribed and hands back the
 * full Response, so HTTP failures must be checked by the caller. The picture upload is the only
 * multipart call.
 */
package com.welrovo.ouchef.api2;

import com.welrovo.ouchef.api.ApiResponse;
import com.welrovo.ouchef.model.AccountRequest;
import com.welrovo.ouchef.model.AuthResultModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.BindingCredentials;
import com.welrovo.ouchef.model.BindingModel;
import com.welrovo.ouchef.model.BindingRequest;
import com.welrovo.ouchef.model.CheckoutRequest;
import com.welrovo.ouchef.model.ChangePasswordRequest2;
import com.welrovo.ouchef.model.ContactMessageRequest;
import com.welrovo.ouchef.model.DeliverySettings;
import com.welrovo.ouchef.model.GetBindingsRequest;
import com.welrovo.ouchef.model.GetSettingsRequest;
import com.welrovo.ouchef.model.ProfileModel;
import com.welrovo.ouchef.model.SignUpRequest;
import com.welrovo.ouchef.model.UpdateProfileRequest;
import com.welrovo.ouchef.model.UserBindingsResult;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.model.UserProfileRequest;
import com.welrovo.ouchef.model.UserStatsResult;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import io.reactivex.Flowable;
import retrofit2.Response;

import java.util.Map;

public interface UserApi {

    @POST("api/User/AddOrUpdateUserBinding")
    Flowable<Response<ApiResponse<String>>> addOrUpdateUserBinding(@Body BindingModel model);

    @POST("api/User/AddOrUpdateUserSetting")
    Flowable<Response<ApiResponse<String>>> addOrUpdateUserSetting(@Body CheckoutRequest model);

    @POST("api/User/BecomePlusChef")
    Flowable<Response<ApiResponse<String>>> becomePlusChef(@Body ProfileModel model);

    @POST("api/User/Feedback")
    Flowable<Response<ApiResponse<String>>> feedback(@Body ContactMessageRequest model);

    @POST("api/User/ForgetPassword")
    Flowable<Response<ApiResponse<String>>> forgetPassword(@Body AccountRequest model);

    @POST("api/User/GetUser")
    Flowable<Response<ApiResponse<UserProfile>>> getUser(@Body UserIdRequest model);

    @POST("api/User/GetUserBindings")
    Flowable<Response<ApiResponse<UserBindingsResult>>> getUserBindings(@Body GetBindingsRequest model);

    @POST("api/User/GetUserSetting")
    Flowable<Response<ApiResponse<DeliverySettings>>> getUserSetting(@Body GetSettingsRequest model);

    @POST("api/User/GetUserStatistics")
    Flowable<Response<ApiResponse<UserStatsResult>>> getUserStatistics(@Body UserProfileRequest model);

    /**
     * The method name login hides the versioned path Login_v2. The server version is fixed only by
     * this path string, so switching versions means changing the annotation, not the method.
     */
    @POST("api/User/Login_v2")
    Flowable<Response<ApiResponse<AuthResultModel>>> login(@Body BindingCredentials model);

    /**
     * Returns the same AuthResultModel as login and signUp, so one handler can process the result
     * of all three calls.
     */
    @POST("api/User/RefreshAuthToken_v1")
    Flowable<Response<ApiResponse<AuthResultModel>>> refreshAuthToken(@Body AuthTokenModel model);

    @POST("api/User/ResendEmailVerification")
    Flowable<Response<ApiResponse<String>>> resendEmailVerification(@Body BindingRequest model);

    @POST("api/User/SignUp_v2")
    Flowable<Response<ApiResponse<AuthResultModel>>> signUp(@Body SignUpRequest model);

    @POST("api/User/UpdateUser")
    Flowable<Response<ApiResponse<String>>> updateUser(@Body UpdateProfileRequest model);

    @POST("api/User/UpdateUserPassword")
    Flowable<Response<ApiResponse<String>>> updateUserPassword(@Body ChangePasswordRequest2 model);

    @Multipart
    @POST("api/User/AddOrUpdateUserPicture")
    Flowable<Response<ApiResponse<String>>> addOrUpdateUserPicture(@Part MultipartBody.Part part, @PartMap Map<String, RequestBody> params);

}
