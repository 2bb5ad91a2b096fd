/*
 * Routes server requests through one shared instance. Each overload of fetch takes a typed request
 * model and hands it to the matching call on a service such as UserService, DishService,
 * HomeService, OrderService, RatingService, FriendshipService, MessageService or DeviceService. It
 * then passes that call's result through the inherited flatMapResult to get a Flowable of the
 * response model. Callers get the object from getInstance, and the compiler picks the overload
 * from the request's static type, so the request class alone decides which endpoint is hit. Three
 * static helpers convert the server's timestamp text to Date, Calendar or another text pattern,
 * sharing one formatter under a lock.
 */
package com.welrovo.ouchef.api;

import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.AttachIdsModel;
import com.welrovo.ouchef.model.DishIdResponseModel;
import com.welrovo.ouchef.model.DishIdModel;
import com.welrovo.ouchef.model.ChatListResult;
import com.welrovo.ouchef.model.DishSearchResult;
import com.welrovo.ouchef.model.NotificationListResult;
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
import com.welrovo.ouchef.model.ContactMessageRequest;
import com.welrovo.ouchef.model.DeliverySettings;
import com.welrovo.ouchef.model.DeviceLocationRequest;
import com.welrovo.ouchef.model.DeviceRegisterModel;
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
import com.welrovo.ouchef.model.SearchDishRequest;
import com.welrovo.ouchef.model.SearchFriendRequest;
import com.welrovo.ouchef.model.SearchQueryRequest;
import com.welrovo.ouchef.model.SearchResult;
import com.welrovo.ouchef.model.SearchUserRequest;
import com.welrovo.ouchef.model.SelectTypeResult;
import com.welrovo.ouchef.model.SellerReviewsResult;
import com.welrovo.ouchef.model.ServesWithResult;
import com.welrovo.ouchef.model.SignUpRequest;
import com.welrovo.ouchef.model.SpecialRequestBody;
import com.welrovo.ouchef.model.SupportMessageModel;
import com.welrovo.ouchef.model.TokenOnlyRequest;
import com.welrovo.ouchef.model.UpdateDishRequest;
import com.welrovo.ouchef.model.UpdateProfileRequest;
import com.welrovo.ouchef.model.UserBindingsResult;
import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.model.UserDetailModel;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.model.UserProfileRequest;
import com.welrovo.ouchef.model.UserSearchResult;
import com.welrovo.ouchef.model.UserSellingsResult;
import com.welrovo.ouchef.model.UserStatsResult;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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
     * Shared by the three static helpers. SimpleDateFormat keeps mutable state while parsing and
     * formatting and is not thread-safe, so every use is wrapped in synchronized on this object.
     * The pattern has no zone field, so text is read and written in the JVM's default time zone,
     * and Locale.US keeps the digits and field names the same whatever the device locale.
     */
    private static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking; the private constructor below stops other classes from creating more.
     */
    private static DataRepository INSTANCE = new DataRepository();

    private DataRepository() {
    }

    /**
     * Parses isoDate with the shared formatter under its lock, then formats the result with a new
     * formatter for pattern outside the lock, since only isoFormat is shared. For example, text
     * ending in T14:05:00 with pattern HH:mm yields 14:05. DateFormat.parse reads from the start
     * and ignores trailing text such as fractional seconds or an offset, but throws ParseException
     * when the leading part does not match; an invalid pattern throws IllegalArgumentException
     * from the SimpleDateFormat constructor.
     */
    public static String reformatDate(final String isoDate, final String pattern) throws ParseException {
        final Date parsed;
        synchronized (isoFormat) {
            parsed = isoFormat.parse(isoDate);
        }
        return new SimpleDateFormat(pattern, Locale.US).format(parsed);
    }

    /**
     * Writes date in the same pattern and default time zone, with no milliseconds or offset, so a
     * round trip through parseToCalendar drops sub-second precision.
     */
    public static String formatIso(Date date) {
        synchronized (isoFormat) {
            return isoFormat.format(date);
        }
    }

    /**
     * Returns a Calendar in the default zone and locale, set to the parsed instant;
     * Calendar.getInstance runs outside the lock because only the shared formatter needs guarding.
     * Throws ParseException when the text does not start with the expected pattern.
     */
    public static Calendar parseToCalendar(String isoDate) throws ParseException {
        final Calendar calendar = Calendar.getInstance();
        synchronized (isoFormat) {
            calendar.setTime(isoFormat.parse(isoDate));
        }
        return calendar;
    }

    /**
     * Returns the Singleton Instance
     */
    public static DataRepository getInstance() {
        return INSTANCE;
    }


    /**
     * The request type, not the method name, selects the endpoint: a PushSettingRequest goes to
     * FriendshipService.acceptFriendship. Because every overload is named fetch, passing a bare
     * null is ambiguous and passing an expression typed as a common supertype matches no overload,
     * so neither compiles; callers must hold the concrete request class.
     */
    public Flowable<String> fetch(final PushSettingRequest pushSettingRequest) {
        return flatMapResult(FriendshipService.acceptFriendship(pushSettingRequest));
    }

    public Flowable<String> fetch(final ContactMessageRequest contactMessageRequest) {
        return flatMapResult(UserService.feedback(contactMessageRequest));
    }

    /**
     * An AccountRequest always reaches UserService.forgetPassword, and only the server's result
     * text comes back.
     */
    public Flowable<String> fetch(final AccountRequest accountRequest) {
        return flatMapResult(UserService.forgetPassword(accountRequest));
    }

    /**
     * AuthTokenRequest goes through RatingService and yields ReviewListResponse.
     */
    public Flowable<ReviewListResponse> fetch(final AuthTokenRequest authTokenRequest) {
        return flatMapResult(RatingService.getBuyingMyReviews(authTokenRequest));
    }

    /**
     * A ChefIdRequest is answered by DishService.getChefMenu, and the menu comes back as a
     * UserDetailModel.
     */
    public Flowable<UserDetailModel> fetch(final ChefIdRequest chefIdRequest) {
        return flatMapResult(DishService.getChefMenu(chefIdRequest));
    }

    public Flowable<DishAttachListModel> fetch(final DishIdRequest dishIdRequest) {
        return flatMapResult(DishService.getDishAttachs(dishIdRequest));
    }

    public Flowable<DishListingModel> fetch(final DishIdAuthRequest dishIdAuthRequest) {
        return flatMapResult(DishService.getDishById(dishIdAuthRequest));
    }

    /**
     * Any AuthOnlyRequest ends up at DishService.getDishCategory, so another endpoint that takes
     * only authentication needs a request class of its own.
     */
    public Flowable<DishCategoryListModel> fetch(final AuthOnlyRequest dishCategoriesRequest) {
        return flatMapResult(DishService.getDishCategory(dishCategoriesRequest));
    }

    /**
     * DishIdTokenRequest is served by HomeService, unlike DishIdRequest, DishIdAuthRequest and
     * DishIdRequest2, which use DishService.
     */
    public Flowable<HomeDishResponse> fetch(final DishIdTokenRequest dishIdTokenRequest) {
        return flatMapResult(HomeService.getHomeDishDetail(dishIdTokenRequest));
    }

    /**
     * The three QueryRounds request types all use HomeService but return different models:
     * ChefDishListModel, ChefListModel and ChefDishPageModel.
     */
    public Flowable<ChefDishListModel> fetch(final QueryRoundsRequest queryRoundsDishRequest) {
        return flatMapResult(HomeService.getFavouriteDishs(queryRoundsDishRequest));
    }

    /**
     * A TokenOnlyRequest reaches DishService.getMyMenu and yields a ChefProfileModel, not a dish
     * list.
     */
    public Flowable<ChefProfileModel> fetch(final TokenOnlyRequest tokenOnlyRequest) {
        return flatMapResult(DishService.getMyMenu(tokenOnlyRequest));
    }

    /**
     * Nearby search goes to HomeService.getNearbyDishs and returns a ChefDishResultModel, a
     * different model from the three QueryRounds variants.
     */
    public Flowable<ChefDishResultModel> fetch(final NearbySearchRequest nearbyDishesRequest) {
        return flatMapResult(HomeService.getNearbyDishs(nearbyDishesRequest));
    }

    public Flowable<ChefListModel> fetch(final QueryRoundsAuthRequest queryRoundsAuthRequest) {
        return flatMapResult(HomeService.getNewChefs(queryRoundsAuthRequest));
    }

    public Flowable<ChefDishPageModel> fetch(final QueryRoundsTokenRequest queryRoundsTokenRequest) {
        return flatMapResult(HomeService.getNewDishs(queryRoundsTokenRequest));
    }

    public Flowable<DishIdResultModel> fetch(final AddDishModel addDishModel) {
        return flatMapResult(DishService.addDish(addDishModel));
    }

    /**
     * OrderIdRequest and ChefIdTokenRequest both use OrderService, for an order's detail and for
     * the contact data needed to place an order.
     */
    public Flowable<OrderDetail> fetch(final OrderIdRequest orderIdRequest) {
        return flatMapResult(OrderService.getOrderDetail(orderIdRequest));
    }

    public Flowable<OrderContactInfo> fetch(final ChefIdTokenRequest chefIdTokenRequest) {
        return flatMapResult(OrderService.getPlaceOrderInfo(chefIdTokenRequest));
    }

    /**
     * LogoutRequest is routed to DishService and yields SelectTypeResult.
     */
    public Flowable<SelectTypeResult> fetch(final LogoutRequest changePasswordRequest) {
        return flatMapResult(DishService.getSelectType(changePasswordRequest));
    }

    /**
     * ChangePasswordRequest goes through RatingService and returns SellerReviewsResult.
     * ChangePasswordRequest2 goes through UserService and returns a String, so the two types are
     * not interchangeable.
     */
    public Flowable<SellerReviewsResult> fetch(final ChangePasswordRequest changePasswordRequest) {
        return flatMapResult(RatingService.getSellingMyReviews(changePasswordRequest));
    }

    /**
     * A GetProfileRequest is routed to DishService.getServesWith and yields a ServesWithResult.
     */
    public Flowable<ServesWithResult> fetch(final GetProfileRequest profileRequest) {
        return flatMapResult(DishService.getServesWith(profileRequest));
    }

    public Flowable<OrderInquiry> fetch(final SpecialRequestBody submitOrderRequest) {
        return flatMapResult(DishService.getSpecialRequestById(submitOrderRequest));
    }

    /**
     * The unread push notification count arrives as a plain Integer from DeviceService rather than
     * wrapped in a model.
     */
    public Flowable<Integer> fetch(final GetNotificationsRequest submitOrderRequest) {
        return flatMapResult(DeviceService.getUnreadPushNotifCount(submitOrderRequest));
    }

    public Flowable<UserBindingsResult> fetch(final GetBindingsRequest submitOrderRequest) {
        return flatMapResult(UserService.getUserBindings(submitOrderRequest));
    }

    /**
     * OrderQueryRequest gives the buying list from OrderService; the selling list needs an
     * OrderStatusRequest instead.
     */
    public Flowable<UserBuyingsResult> fetch(final OrderQueryRequest submitOrderRequest) {
        return flatMapResult(OrderService.getUserBuyingList(submitOrderRequest));
    }

    /**
     * ChatMessageRequest and SearchFriendRequest are the only requests sent through
     * MessageService.
     */
    public Flowable<ChatThreadResult> fetch(final ChatMessageRequest submitOrderRequest) {
        return flatMapResult(MessageService.getUserChatMessages(submitOrderRequest));
    }

    public Flowable<DishListResult> fetch(final GetDishesRequest submitOrderRequest) {
        return flatMapResult(DishService.getUserFavorites(submitOrderRequest));
    }

    /**
     * A UserIdRequest fetches a UserProfile from UserService.getUser.
     */
    public Flowable<UserProfile> fetch(final UserIdRequest submitOrderRequest) {
        return flatMapResult(UserService.getUser(submitOrderRequest));
    }

    public Flowable<NotificationListResult> fetch(final GetCouponsRequest submitOrderRequest) {
        return flatMapResult(DeviceService.getUserPushNotifs(submitOrderRequest));
    }

    /**
     * OrderStatusRequest returns DeliverySettings, while OrderStatusRequest2 on the same
     * OrderService returns a String.
     */
    public Flowable<UserSellingsResult> fetch(final OrderStatusRequest submitOrderRequest) {
        // OrderStatusRequest actually yields UserSellingsResult from getUserSellingList;
        // DeliverySettings comes from the GetSettingsRequest overload below.
        return flatMapResult(OrderService.getUserSellingList(submitOrderRequest));
    }

    public Flowable<DeliverySettings> fetch(final GetSettingsRequest submitOrderRequest) {
        return flatMapResult(UserService.getUserSetting(submitOrderRequest));
    }

    /**
     * A UserProfileRequest returns the user's statistics, not the profile itself, which comes from
     * the UserIdRequest overload.
     */
    public Flowable<UserStatsResult> fetch(final UserProfileRequest submitOrderRequest) {
        return flatMapResult(UserService.getUserStatistics(submitOrderRequest));
    }

    /**
     * Adding a favourite uses DishIdRequest2 and removing one uses DishActionRequestModel, and
     * both go through DishService.
     */
    public Flowable<String> fetch(final DishIdRequest2 homeHelpRequest2) {
        return flatMapResult(DishService.addFavorite(homeHelpRequest2));
    }

    /**
     * BindingCredentials, AuthTokenModel and ProfileModel all yield AuthResultModel from
     * UserService.
     */
    public Flowable<AuthResultModel> fetch(final BindingCredentials submitOrderRequest) {
        return flatMapResult(UserService.login(submitOrderRequest));
    }

    public Flowable<String> fetch(final DishUsersRequest submitOrderRequest) {
        return flatMapResult(DishService.recommendDish(submitOrderRequest));
    }

    public Flowable<String> fetch(final DishDetailRequest submitOrderRequest) {
        return flatMapResult(DishService.refreshDishTitlePicture(submitOrderRequest));
    }

    /**
     * An AcceptOrderRequest is sent to FriendshipService.requestFriendship, while accepting a
     * friendship takes a PushSettingRequest.
     */
    public Flowable<String> fetch(final AcceptOrderRequest submitOrderRequest) {
        return flatMapResult(FriendshipService.requestFriendship(submitOrderRequest));
    }

    public Flowable<String> fetch(final BindingRequest submitOrderRequest) {
        return flatMapResult(UserService.resendEmailVerification(submitOrderRequest));
    }

    /**
     * The search requests are spread over three services. Dish, user and query searches use
     * HomeService, friend search uses MessageService, and chef search uses FriendshipService.
     */
    public Flowable<DishSearchResult> fetch(final SearchDishRequest addDishRequest) {
        return flatMapResult(HomeService.searchDish(addDishRequest));
    }

    public Flowable<SearchResult> fetch(final SearchUserRequest addDishRequest) {
        return flatMapResult(HomeService.search(addDishRequest));
    }

    public Flowable<ChatListResult> fetch(final SearchFriendRequest addDishRequest) {
        return flatMapResult(MessageService.searchUserChatList(addDishRequest));
    }

    public Flowable<FriendshipResult> fetch(final SearchChefRequest addDishRequest) {
        return flatMapResult(FriendshipService.searchUserFriendships(addDishRequest));
    }

    public Flowable<UserSearchResult> fetch(final SearchQueryRequest addDishRequest) {
        return flatMapResult(HomeService.searchUser(addDishRequest));
    }

    /**
     * A refreshed token comes back in the same AuthResultModel as login and sign-up, so callers
     * can store it the same way.
     */
    public Flowable<AuthResultModel> fetch(final AuthTokenModel authTokenModel) {
        return flatMapResult(UserService.refreshAuthToken(authTokenModel));
    }

    /**
     * ProfileModel yields a String from becomePlusChef; in UserService only login,
     * refreshAuthToken and signUp return AuthResultModel here.
     */
    public Flowable<String> fetch(final ProfileModel addDishRequest) {
        return flatMapResult(UserService.becomePlusChef(addDishRequest));
    }

    public Flowable<String> fetch(final AddFriendModel addDishRequest) {
        return flatMapResult(FriendshipService.breakOffFriendship(addDishRequest));
    }

    public Flowable<AuthResultModel> fetch(final SignUpRequest addDishRequest) {
        return flatMapResult(UserService.signUp(addDishRequest));
    }

    public Flowable<String> fetch(final BuyerReviewRequest buyerReviewRequest) {
        return flatMapResult(RatingService.addOrUpdateBuyerRating(buyerReviewRequest));
    }

    /**
     * UpdateDishRequest and AddDishModel both use DishService but return different results:
     * UpdateDishResult and DishIdResultModel.
     */
    public Flowable<DishIdModel> fetch(final UpdateDishRequest addDishRequest) {
        // This overload returns a DishIdModel from updateDish, while adding a dish returns a
        // DishIdResultModel.
        return flatMapResult(DishService.updateDish(addDishRequest));
    }

    /**
     * OrderStatusRequest2 changes an order's status and gets back only the server's String result.
     */
    public Flowable<String> fetch(final OrderStatusRequest2 updateDeliverySettings) {
        return flatMapResult(OrderService.updateOrderStatus(updateDeliverySettings));
    }

    public Flowable<String> fetch(final NotificationReadRequest updateDeliverySettings) {
        return flatMapResult(DeviceService.updatePushNotif(updateDeliverySettings));
    }

    public Flowable<String> fetch(final UpdateProfileRequest updateProfileRequest) {
        return flatMapResult(UserService.updateUser(updateProfileRequest));
    }

    public Flowable<String> fetch(final ChangePasswordRequest2 changePasswordRequest) {
        return flatMapResult(UserService.updateUserPassword(changePasswordRequest));
    }

    /**
     * BindingModel creates or updates a binding, while GetBindingsRequest reads them back as
     * UserBindingsResult.
     */
    public Flowable<String> fetch(final BindingModel addOrderRequest) {
        return flatMapResult(UserService.addOrUpdateUserBinding(addOrderRequest));
    }

    public Flowable<String> fetch(final DeviceRegistrationRequest addOrderRequest) {
        return flatMapResult(DeviceService.addOrUpdateDevice(addOrderRequest));
    }

    public Flowable<String> fetch(final ChefReviewRequest addOrderRequest) {
        return flatMapResult(RatingService.addOrUpdateDishRating(addOrderRequest));
    }

    public Flowable<String> fetch(final DeviceLocationRequest addOrderRequest) {
        return flatMapResult(DeviceService.addOrUpdateLocation(addOrderRequest));
    }

    /**
     * CheckoutRequest stores user settings through addOrUpdateUserSetting and is read back with a
     * GetSettingsRequest.
     */
    public Flowable<String> fetch(final CheckoutRequest checkoutRequest) {
        return flatMapResult(UserService.addOrUpdateUserSetting(checkoutRequest));
    }

    /**
     * AddOrderModel is sent through OrderService, while CheckoutRequest uses UserService.
     */
    public Flowable<String> fetch(final AddOrderModel addOrderRequest) {
        return flatMapResult(OrderService.addOrder(addOrderRequest));
    }

    public Flowable<String> fetch(final SupportMessageModel addOrderRequest) {
        // SupportMessageModel creates a special request on DishService; it is read back with a
        // SpecialRequestBody as an OrderInquiry.
        return flatMapResult(DishService.addSpecialRequest(addOrderRequest));
    }

    public Flowable<DishIdResponseModel> fetch(final DishRequestModel addOrderRequest) {
        // Deleting a dish returns a DishIdResponseModel, so the caller learns which dish was
        // removed rather than getting a String.
        return flatMapResult(DishService.deleteDish(addOrderRequest));
    }

    public Flowable<String> fetch(final DishActionRequestModel addOrderRequest) {
        return flatMapResult(DishService.deleteFavorite(addOrderRequest));
    }

    public Flowable<String> fetch(final DeviceRegisterModel commonServiceRequest) {
        return flatMapResult(DeviceService.deleteDevice(commonServiceRequest));
    }

    /**
     * Removing dish photos has its own method name instead of another fetch overload and goes to
     * DishService.deleteDishAttachs.
     */
    public Flowable<String> deleteDishPhotos(final AttachIdsModel attachIdsModel) {
        return flatMapResult(DishService.deleteDishAttachs(attachIdsModel));
    }

    /**
     * A single body with its header map goes to UserService.
     */
    public Flowable<String> fetchWithHeaders(MultipartBody.Part body, Map<String, RequestBody> headers) {
        // Uploads one multipart part with the named RequestBody values in headers through
        // addOrUpdateUserPicture, and emits the server's String result.
        return flatMapResult(UserService.addOrUpdateUserPicture(body, headers));
    }

    /**
     * A list of bodies goes to DishService, not UserService as the single-body variant does.
     */
    public Flowable<String> fetchListWithHeaders(List<MultipartBody.Part> body, Map<String, RequestBody> headers) {
        // Sends every part in body in one DishService.addDishAttach call.
        return flatMapResult(DishService.addDishAttach(body, headers));
    }

    @Override
    public void initService(boolean isDebug) {
        // Only delegates, so service setup and the effect of isDebug are entirely those of
        // ApiClient.
        super.initService(isDebug);
    }

    /**
     * Takes the same arguments as fetchListWithHeaders but is routed through
     * DishService.updateDishAttach.
     */
    public Flowable<String> fetchListWithHeadersAlt(List<MultipartBody.Part> body, Map<String, RequestBody> headers) {
        // Same inputs as fetchListWithHeaders, but it replaces existing attachments through
        // updateDishAttach instead of adding them.
        return flatMapResult(DishService.updateDishAttach(body, headers));
    }
}
