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

import d.ab;
import d.w;

import g.c.a_2;
import g.c.l;
import g.c.o;
import g.c.q;
import g.c.r;
import g.m;

import java.util.Map;

/**
 * All paths are under api/User. Login, token refresh and sign-up all return AuthResultModel.
 */
public interface UserApi {

    @o(a = "api/User/AddOrUpdateUserBinding")
    b.b.d_2<m<ApiResponse<String>>> addOrUpdateUserBinding(@a_2 BindingModel model);

    /**
     * The request model is CheckoutRequest. The path makes this a user settings update.
     */
    @o(a = "api/User/AddOrUpdateUserSetting")
    b.b.d_2<m<ApiResponse<String>>> addOrUpdateUserSetting(@a_2 CheckoutRequest model);

    @o(a = "api/User/BecomePlusChef")
    b.b.d_2<m<ApiResponse<String>>> becomePlusChef(@a_2 ProfileModel model);

    @o(a = "api/User/Feedback")
    b.b.d_2<m<ApiResponse<String>>> feedback(@a_2 ContactMessageRequest model);

    @o(a = "api/User/ForgetPassword")
    b.b.d_2<m<ApiResponse<String>>> forgetPassword(@a_2 AccountRequest model);

    @o(a = "api/User/GetUser")
    b.b.d_2<m<ApiResponse<UserProfile>>> getUser(@a_2 UserIdRequest model);

    @o(a = "api/User/GetUserBindings")
    b.b.d_2<m<ApiResponse<UserBindingsResult>>> getUserBindings(@a_2 GetBindingsRequest model);

    @o(a = "api/User/GetUserSetting")
    b.b.d_2<m<ApiResponse<DeliverySettings>>> getUserSetting(@a_2 GetSettingsRequest model);

    @o(a = "api/User/GetUserStatistics")
    b.b.d_2<m<ApiResponse<UserStatsResult>>> getUserStatistics(@a_2 UserProfileRequest model);

    /**
     * The method name has no version suffix, but the path keeps "_v2". The path string selects the
     * server version.
     */
    @o(a = "api/User/Login_v2")
    b.b.d_2<m<ApiResponse<AuthResultModel>>> login(@a_2 BindingCredentials model);

    /**
     * This path ends in "_v1" while login and sign-up use "_v2". Each suffix must be changed on
     * its own.
     */
    @o(a = "api/User/RefreshAuthToken_v1")
    b.b.d_2<m<ApiResponse<AuthResultModel>>> refreshAuthToken(@a_2 AuthTokenModel model);

    @o(a = "api/User/ResendEmailVerification")
    b.b.d_2<m<ApiResponse<String>>> resendEmailVerification(@a_2 BindingRequest model);

    @o(a = "api/User/SignUp_v2")
    b.b.d_2<m<ApiResponse<AuthResultModel>>> signUp(@a_2 SignUpRequest model);

    @o(a = "api/User/UpdateUser")
    b.b.d_2<m<ApiResponse<String>>> updateUser(@a_2 UpdateProfileRequest model);

    /**
     * This uses ChangePasswordRequest2, which is distinct from the ChangePasswordRequest taken by
     * RatingApi.
     */
    @o(a = "api/User/UpdateUserPassword")
    b.b.d_2<m<ApiResponse<String>>> updateUserPassword(@a_2 ChangePasswordRequest2 model);

    /**
     * This takes a single part rather than a list, unlike the dish attachment calls, together with
     * a map of named values.
     */
    @l
    @o(a = "api/User/AddOrUpdateUserPicture")
    b.b.d_2<m<ApiResponse<String>>> addOrUpdateUserPicture(@q w.b_2 part, @r Map<String, ab> params);

}
