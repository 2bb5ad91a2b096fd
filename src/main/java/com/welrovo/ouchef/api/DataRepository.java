package com.welrovo.ouchef.api;

import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.AccountRequest;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AddFriendModel;
import com.welrovo.ouchef.model.AddOrderModel;
import com.welrovo.ouchef.model.AuthOnlyRequest;
import com.welrovo.ouchef.model.AuthResultModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.AuthTokenRequest;
import com.welrovo.ouchef.model.BindingCredentials;
import com.welrovo.ouchef.model.BindingModel;
import com.welrovo.ouchef.model.BindingRequest;
import com.welrovo.ouchef.model.BuyerReviewRequest;
import com.welrovo.ouchef.model.ChangePasswordRequest;
import com.welrovo.ouchef.model.ChangePasswordRequest2;
import com.welrovo.ouchef.model.ChatMessageRequest;
import com.welrovo.ouchef.model.ChatThreadResult;
import com.welrovo.ouchef.model.CheckoutRequest;
import com.welrovo.ouchef.model.ChefDishListModel;
import com.welrovo.ouchef.model.ChefDishPageModel;
import com.welrovo.ouchef.model.ChefDishResultModel;
import com.welrovo.ouchef.model.ChefIdRequest;
import com.welrovo.ouchef.model.ChefIdTokenRequest;
import com.welrovo.ouchef.model.ChefListModel;
import com.welrovo.ouchef.model.ChefProfileModel;
import com.welrovo.ouchef.model.ChefReviewRequest;
import com.welrovo.ouchef.api.model.CommonServiceRequest;
import com.welrovo.ouchef.model.ContactMessageRequest;
import com.welrovo.ouchef.model.DeliverySettings;
import com.welrovo.ouchef.model.DeviceLocationRequest;
import com.welrovo.ouchef.model.DeviceRegistrationRequest;
import com.welrovo.ouchef.model.DishActionRequestModel;
import com.welrovo.ouchef.model.DishAttachListModel;
import com.welrovo.ouchef.model.DishCategoryListModel;
import com.welrovo.ouchef.model.DishDetailRequest;
import com.welrovo.ouchef.model.DishIdAuthRequest;
import com.welrovo.ouchef.model.DishIdRequest;
import com.welrovo.ouchef.model.DishIdRequest2;
import com.welrovo.ouchef.model.DishIdResultModel;
import com.welrovo.ouchef.model.DishIdTokenRequest;
import com.welrovo.ouchef.model.DishListResult;
import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.api.model.DishLookupRequest;
import com.welrovo.ouchef.api.model.DishLookupResult;
import com.welrovo.ouchef.model.DishRequestModel;
import com.welrovo.ouchef.model.DishUsersRequest;
import com.welrovo.ouchef.model.FriendshipResult;
import com.welrovo.ouchef.model.GetBindingsRequest;
import com.welrovo.ouchef.model.GetCouponsRequest;
import com.welrovo.ouchef.model.GetDishesRequest;
import com.welrovo.ouchef.model.GetNotificationsRequest;
import com.welrovo.ouchef.model.GetProfileRequest;
import com.welrovo.ouchef.model.GetSettingsRequest;
import com.welrovo.ouchef.model.HomeDishResponse;
import com.welrovo.ouchef.model.LogoutRequest;
import com.welrovo.ouchef.model.NearbySearchRequest;
import com.welrovo.ouchef.model.NotificationReadRequest;
import com.welrovo.ouchef.model.OrderContactInfo;
import com.welrovo.ouchef.model.OrderDetail;
import com.welrovo.ouchef.model.OrderIdRequest;
import com.welrovo.ouchef.model.OrderInquiry;
import com.welrovo.ouchef.model.OrderQueryRequest;
import com.welrovo.ouchef.model.OrderStatusRequest;
import com.welrovo.ouchef.model.OrderStatusRequest2;
import com.welrovo.ouchef.model.ProfileModel;
import com.welrovo.ouchef.model.PushSettingRequest;
import com.welrovo.ouchef.model.QueryRoundsAuthRequest;
import com.welrovo.ouchef.model.QueryRoundsRequest;
import com.welrovo.ouchef.model.QueryRoundsTokenRequest;
import com.welrovo.ouchef.model.ReviewListResponse;
import com.welrovo.ouchef.model.SearchChefRequest;
import com.welrovo.ouchef.api.model.SearchChefResult;
import com.welrovo.ouchef.model.SearchDishRequest;
import com.welrovo.ouchef.model.SearchFriendRequest;
import com.welrovo.ouchef.model.SearchQueryRequest;
import com.welrovo.ouchef.model.SearchResult;
import com.welrovo.ouchef.model.SearchUserRequest;
import com.welrovo.ouchef.api.model.SearchUserResult;
import com.welrovo.ouchef.model.SelectTypeResult;
import com.welrovo.ouchef.model.SellerReviewsResult;
import com.welrovo.ouchef.model.ServesWithResult;
import com.welrovo.ouchef.model.SignUpRequest;
import com.welrovo.ouchef.model.SpecialRequestBody;
import com.welrovo.ouchef.model.SupportMessageModel;
import com.welrovo.ouchef.model.TokenOnlyRequest;
import com.welrovo.ouchef.model.UpdateDishRequest;
import com.welrovo.ouchef.api.model.UpdateDishResult;
import com.welrovo.ouchef.model.UpdateProfileRequest;
import com.welrovo.ouchef.model.UserBindingsResult;
import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.model.UserDetailModel;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.model.UserProfileRequest;
import com.welrovo.ouchef.api.model.UserProfileResult;
import com.welrovo.ouchef.model.UserSearchResult;
import com.welrovo.ouchef.model.UserSellingsResult;
import com.welrovo.ouchef.model.UserStatsResult;

import d.ab;
import d.w;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Singleton Class
 * Entry point for the server API calls
 */
public class DataRepository extends ApiClient {

    /**
     * Shared by the static helpers below. The pattern has no zone field, so text is read and
     * written in the JVM default time zone. Locale.US keeps the digits and separators fixed
     * whatever the device locale is.
     */
    private static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static DataRepository INSTANCE = new DataRepository();

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private DataRepository() {
    }

    /**
     * Parses with the shared ISO pattern, then writes the result with the caller's pattern.
     * DateFormat.parse reads from the start and ignores trailing text, so a fractional-seconds or
     * zone suffix is dropped rather than rejected. Text that does not begin with the pattern
     * throws ParseException. A new formatter per call keeps the caller's pattern off the shared
     * instance, and Locale.US keeps month and day names in English.
     */
    public static String reformatDate(final String isoDate, final String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).format(isoFormat.parse(isoDate));
    }

    /**
     * Output has seconds precision and no zone, so milliseconds are lost on a round trip through
     * the parse helpers.
     */
    public static String formatIso(Date date) {
        return isoFormat.format(date);
    }

    /**
     * Follows the same parsing rules as reformatDate. The calendar comes from
     * Calendar.getInstance, so it keeps the default zone and locale, and setTime replaces its
     * current instant with the parsed one.
     */
    public static Calendar parseToCalendar(String isoDate) throws ParseException {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(isoFormat.parse(isoDate));
        return calendar;
    }

    /**
     * Returns the Singleton Instance
     */
    public static DataRepository getInstance() {
        return INSTANCE;
    }


    /**
     * The fetch overload is chosen at compile time from the argument's declared type, and that
     * choice fixes both the service called and the result type. A bare null argument matches every
     * overload and does not compile, so it needs a cast.
     */
    public b.b.d_2<String> fetch(final PushSettingRequest pushSettingRequest) {
        return flatMapResult(CartService.call(pushSettingRequest));
    }

    public b.b.d_2<String> fetch(final ContactMessageRequest contactMessageRequest) {
        return flatMapResult(OrderService.call(contactMessageRequest));
    }

    public b.b.d_2<String> fetch(final AccountRequest accountRequest) {
        return flatMapResult(OrderService.call(accountRequest));
    }

    /**
     * AuthTokenRequest goes through PaymentService and yields ReviewListResponse.
     */
    public b.b.d_2<ReviewListResponse> fetch(final AuthTokenRequest authTokenRequest) {
        return flatMapResult(PaymentService.call(authTokenRequest));
    }

    public b.b.d_2<UserDetailModel> fetch(final ChefIdRequest chefIdRequest) {
        return flatMapResult(SearchService.call(chefIdRequest));
    }

    public b.b.d_2<DishAttachListModel> fetch(final DishIdRequest dishIdRequest) {
        return flatMapResult(SearchService.call(dishIdRequest));
    }

    public b.b.d_2<DishListingModel> fetch(final DishIdAuthRequest dishIdAuthRequest) {
        return flatMapResult(SearchService.call(dishIdAuthRequest));
    }

    public b.b.d_2<DishCategoryListModel> fetch(final AuthOnlyRequest dishCategoriesRequest) {
        return flatMapResult(SearchService.call(dishCategoriesRequest));
    }

    /**
     * DishIdTokenRequest is served by UserService, unlike DishIdRequest, DishIdAuthRequest and
     * DishIdRequest2, which use SearchService.
     */
    public b.b.d_2<HomeDishResponse> fetch(final DishIdTokenRequest dishIdTokenRequest) {
        return flatMapResult(UserService.call(dishIdTokenRequest));
    }

    /**
     * The three QueryRounds request types all use UserService but return different models:
     * ChefDishListModel, ChefListModel and ChefDishPageModel.
     */
    public b.b.d_2<ChefDishListModel> fetch(final QueryRoundsRequest queryRoundsDishRequest) {
        return flatMapResult(UserService.call(queryRoundsDishRequest));
    }

    public b.b.d_2<ChefProfileModel> fetch(final TokenOnlyRequest tokenOnlyRequest) {
        return flatMapResult(SearchService.call(tokenOnlyRequest));
    }

    public b.b.d_2<ChefDishResultModel> fetch(final NearbySearchRequest nearbyDishesRequest) {
        return flatMapResult(UserService.call(nearbyDishesRequest));
    }

    public b.b.d_2<ChefListModel> fetch(final QueryRoundsAuthRequest queryRoundsAuthRequest) {
        return flatMapResult(UserService.call(queryRoundsAuthRequest));
    }

    public b.b.d_2<ChefDishPageModel> fetch(final QueryRoundsTokenRequest queryRoundsTokenRequest) {
        return flatMapResult(UserService.call(queryRoundsTokenRequest));
    }

    public b.b.d_2<DishIdResultModel> fetch(final AddDishModel addDishModel) {
        return flatMapResult(SearchService.call(addDishModel));
    }

    public b.b.d_2<OrderDetail> fetch(final OrderIdRequest orderIdRequest) {
        return flatMapResult(RestaurantService.call(orderIdRequest));
    }

    public b.b.d_2<OrderContactInfo> fetch(final ChefIdTokenRequest chefIdTokenRequest) {
        return flatMapResult(RestaurantService.call(chefIdTokenRequest));
    }

    /**
     * LogoutRequest is routed to SearchService and yields SelectTypeResult.
     */
    public b.b.d_2<SelectTypeResult> fetch(final LogoutRequest changePasswordRequest) {
        return flatMapResult(SearchService.call(changePasswordRequest));
    }

    /**
     * ChangePasswordRequest goes through PaymentService and returns SellerReviewsResult.
     * ChangePasswordRequest2 goes through OrderService and returns a String, so the two types are
     * not interchangeable.
     */
    public b.b.d_2<SellerReviewsResult> fetch(final ChangePasswordRequest changePasswordRequest) {
        return flatMapResult(PaymentService.call(changePasswordRequest));
    }

    public b.b.d_2<ServesWithResult> fetch(final GetProfileRequest profileRequest) {
        return flatMapResult(SearchService.call(profileRequest));
    }

    public b.b.d_2<OrderInquiry> fetch(final SpecialRequestBody submitOrderRequest) {
        return flatMapResult(SearchService.call(submitOrderRequest));
    }

    /**
     * This is the only overload with a numeric result.
     */
    public b.b.d_2<Integer> fetch(final GetNotificationsRequest submitOrderRequest) {
        return flatMapResult(CommonService.call(submitOrderRequest));
    }

    public b.b.d_2<UserBindingsResult> fetch(final GetBindingsRequest submitOrderRequest) {
        return flatMapResult(OrderService.call(submitOrderRequest));
    }

    public b.b.d_2<UserBuyingsResult> fetch(final OrderQueryRequest submitOrderRequest) {
        return flatMapResult(RestaurantService.call(submitOrderRequest));
    }

    /**
     * ChatMessageRequest and SearchFriendRequest are the only requests sent through
     * AddressService.
     */
    public b.b.d_2<ChatThreadResult> fetch(final ChatMessageRequest submitOrderRequest) {
        return flatMapResult(AddressService.call(submitOrderRequest));
    }

    public b.b.d_2<DishListResult> fetch(final GetDishesRequest submitOrderRequest) {
        return flatMapResult(SearchService.call(submitOrderRequest));
    }

    public b.b.d_2<UserProfile> fetch(final UserIdRequest submitOrderRequest) {
        return flatMapResult(OrderService.call(submitOrderRequest));
    }

    public b.b.d_2<UserStatsResult> fetch(final GetCouponsRequest submitOrderRequest) {
        return flatMapResult(CommonService.call(submitOrderRequest));
    }

    /**
     * OrderStatusRequest returns DeliverySettings, while OrderStatusRequest2 on the same
     * RestaurantService returns a String.
     */
    public b.b.d_2<DeliverySettings> fetch(final OrderStatusRequest submitOrderRequest) {
        return flatMapResult(RestaurantService.call(submitOrderRequest));
    }

    public b.b.d_2<UserSellingsResult> fetch(final GetSettingsRequest submitOrderRequest) {
        return flatMapResult(OrderService.call(submitOrderRequest));
    }

    public b.b.d_2<UserProfileResult> fetch(final UserProfileRequest submitOrderRequest) {
        return flatMapResult(OrderService.call(submitOrderRequest));
    }

    public b.b.d_2<String> fetch(final DishIdRequest2 homeHelpRequest2) {
        return flatMapResult(SearchService.call(homeHelpRequest2));
    }

    /**
     * BindingCredentials, AuthTokenModel and ProfileModel all yield AuthResultModel from
     * OrderService.
     */
    public b.b.d_2<AuthResultModel> fetch(final BindingCredentials submitOrderRequest) {
        return flatMapResult(OrderService.call(submitOrderRequest));
    }

    public b.b.d_2<String> fetch(final DishUsersRequest submitOrderRequest) {
        return flatMapResult(SearchService.call(submitOrderRequest));
    }

    public b.b.d_2<String> fetch(final DishDetailRequest submitOrderRequest) {
        return flatMapResult(SearchService.call(submitOrderRequest));
    }

    public b.b.d_2<String> fetch(final AcceptOrderRequest submitOrderRequest) {
        return flatMapResult(CartService.call(submitOrderRequest));
    }

    public b.b.d_2<String> fetch(final BindingRequest submitOrderRequest) {
        return flatMapResult(OrderService.call(submitOrderRequest));
    }

    /**
     * The search requests are spread over three services. Dish, user and query searches use
     * UserService, friend search uses AddressService, and chef search uses CartService.
     */
    public b.b.d_2<SearchResult> fetch(final SearchDishRequest addDishRequest) {
        return flatMapResult(UserService.call(addDishRequest));
    }

    public b.b.d_2<SearchUserResult> fetch(final SearchUserRequest addDishRequest) {
        return flatMapResult(UserService.call(addDishRequest));
    }

    public b.b.d_2<FriendshipResult> fetch(final SearchFriendRequest addDishRequest) {
        return flatMapResult(AddressService.call(addDishRequest));
    }

    public b.b.d_2<SearchChefResult> fetch(final SearchChefRequest addDishRequest) {
        return flatMapResult(CartService.call(addDishRequest));
    }

    public b.b.d_2<UserSearchResult> fetch(final SearchQueryRequest addDishRequest) {
        return flatMapResult(UserService.call(addDishRequest));
    }

    public b.b.d_2<AuthResultModel> fetch(final AuthTokenModel authTokenModel) {
        return flatMapResult(OrderService.call(authTokenModel));
    }

    public b.b.d_2<AuthResultModel> fetch(final ProfileModel addDishRequest) {
        return flatMapResult(OrderService.call(addDishRequest));
    }

    public b.b.d_2<String> fetch(final AddFriendModel addDishRequest) {
        return flatMapResult(CartService.call(addDishRequest));
    }

    public b.b.d_2<String> fetch(final SignUpRequest addDishRequest) {
        return flatMapResult(OrderService.call(addDishRequest));
    }

    public b.b.d_2<String> fetch(final BuyerReviewRequest buyerReviewRequest) {
        return flatMapResult(PaymentService.call(buyerReviewRequest));
    }

    /**
     * UpdateDishRequest and AddDishModel both use SearchService but return different results:
     * UpdateDishResult and DishIdResultModel.
     */
    public b.b.d_2<UpdateDishResult> fetch(final UpdateDishRequest addDishRequest) {
        return flatMapResult(SearchService.call(addDishRequest));
    }

    public b.b.d_2<String> fetch(final OrderStatusRequest2 updateDeliverySettings) {
        return flatMapResult(RestaurantService.call(updateDeliverySettings));
    }

    public b.b.d_2<String> fetch(final NotificationReadRequest updateDeliverySettings) {
        return flatMapResult(CommonService.call(updateDeliverySettings));
    }

    public b.b.d_2<String> fetch(final UpdateProfileRequest updateProfileRequest) {
        return flatMapResult(OrderService.call(updateProfileRequest));
    }

    public b.b.d_2<String> fetch(final ChangePasswordRequest2 changePasswordRequest) {
        return flatMapResult(OrderService.call(changePasswordRequest));
    }

    public b.b.d_2<String> fetch(final BindingModel addOrderRequest) {
        return flatMapResult(OrderService.call(addOrderRequest));
    }

    public b.b.d_2<String> fetch(final DeviceRegistrationRequest addOrderRequest) {
        return flatMapResult(CommonService.call(addOrderRequest));
    }

    public b.b.d_2<String> fetch(final ChefReviewRequest addOrderRequest) {
        return flatMapResult(PaymentService.call(addOrderRequest));
    }

    public b.b.d_2<String> fetch(final DeviceLocationRequest addOrderRequest) {
        return flatMapResult(CommonService.call(addOrderRequest));
    }

    public b.b.d_2<String> fetch(final CheckoutRequest checkoutRequest) {
        return flatMapResult(OrderService.call(checkoutRequest));
    }

    /**
     * AddOrderModel is sent through RestaurantService, while CheckoutRequest uses OrderService.
     */
    public b.b.d_2<String> fetch(final AddOrderModel addOrderRequest) {
        return flatMapResult(RestaurantService.call(addOrderRequest));
    }

    public b.b.d_2<String> fetch(final SupportMessageModel addOrderRequest) {
        return flatMapResult(SearchService.call(addOrderRequest));
    }

    public b.b.d_2<String> fetch(final DishRequestModel addOrderRequest) {
        return flatMapResult(SearchService.call(addOrderRequest));
    }

    public b.b.d_2<String> fetch(final DishActionRequestModel addOrderRequest) {
        return flatMapResult(SearchService.call(addOrderRequest));
    }

    public b.b.d_2<DishLookupResult> fetch(final DishLookupRequest dishLookupRequest) {
        return flatMapResult(SearchService.call(dishLookupRequest));
    }

    public b.b.d_2<String> fetch(final CommonServiceRequest commonServiceRequest) {
        return flatMapResult(CommonService.call(commonServiceRequest));
    }

    /**
     * A single body with its header map goes to OrderService.
     */
    public b.b.d_2<String> fetchWithHeaders(w.b_2 body, Map<String, ab> headers) {
        return flatMapResult(OrderService.call(body, headers));
    }

    /**
     * A list of bodies goes to SearchService, not OrderService as the single-body variant does.
     */
    public b.b.d_2<String> fetchListWithHeaders(List<w.b_2> body, Map<String, ab> headers) {
        return flatMapResult(SearchService.call(body, headers));
    }

    @Override
    public void initService(boolean isDebug) {
        // Adds nothing. The debug flag reaches ApiClient unchanged.
        super.initService(isDebug);
    }

    /**
     * Takes the same arguments as fetchListWithHeaders but is routed through
     * SearchService.callAlt.
     */
    public b.b.d_2<String> fetchListWithHeadersAlt(List<w.b_2> body, Map<String, ab> headers) {
        return flatMapResult(SearchService.callAlt(body, headers));
    }
}
