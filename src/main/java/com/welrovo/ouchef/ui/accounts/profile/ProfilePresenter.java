/*
 * Loads a profile screen's data and handles its actions, with the relationState, friendId and
 * requestId set by initialize deciding which requests run. subscribe and refresh both zip a
 * profile fetch with a stats fetch for friendId: states 1 and 3 pair the detail model with stats,
 * and every other state pairs a chef profile fetched by token alone with stats. Each loaded result
 * sets displayName, which onScroll shows as the toolbar title once scrolling reaches
 * scrollThreshold. The chef-profile path also stores the filtered dish list that deleteDish edits
 * in place. Every DataRepository subscription is handed to addDisposable, and results that reach
 * the view are observed on the main thread first.
 */
package com.welrovo.ouchef.ui.accounts.profile;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.AccountStatus2;
import com.welrovo.ouchef.model.ChefIdRequest;
import com.welrovo.ouchef.model.ChefProfileModel;
import com.welrovo.ouchef.model.DishIdResponseModel;
import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.model.DishRequestModel;
import com.welrovo.ouchef.model.NotificationReadRequest;
import com.welrovo.ouchef.model.NotificationReadStatus;
import com.welrovo.ouchef.model.PushSettingRequest;
import com.welrovo.ouchef.model.TokenOnlyRequest;
import com.welrovo.ouchef.model.UserDetailModel;
import com.welrovo.ouchef.model.UserProfileRequest;
import com.welrovo.ouchef.model.UserStatsResult;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.fcm.NotificationType;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.AnalyticsLogger;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * Presenter for a profile screen. relationState drives every branch: 1 is a pending request, 3 is
 * read-only, and 0 and 2 both count as stranger. initialize must run before subscribe or
 * refresh.
 */
public class ProfilePresenter extends BaseSubscriber implements ProfileContract.Presenter {
    /**
     * Set once in the constructor, which also hands this presenter to the view before initialize
     * has run.
     */
    private final ProfileContract.ProfileView view;
    /**
     * Id of the profiled user, sent as chef id, user id, requester id and accepter id in the
     * requests below.
     */
    private int friendId;
    /**
     * Only 0 to 3 are tested; any other value counts as neither stranger, request nor public, so
     * loads take the loadProfile2 branch and onOwnDishSelected does nothing.
     */
    private int relationState;
    private boolean showName=false;
    /**
     * Notification id of a pending request: marked Read after loading in state 1, set to Deleted
     * by declineFriendRequest, and attached to the accept request only when positive.
     */
    private int requestId;
    /**
     * Stays 0 until setNameOffset runs, so until then any non-negative scroll shows the name.
     */
    private int scrollThreshold;
    /**
     * Null until a load succeeds, so an onScroll at or past the threshold before then passes null
     * as the title.
     */
    private String displayName;
    /**
     * Assigned only in handlePublicProfile, so on the detail-model path it stays null unless an
     * earlier chef-profile load set it.
     */
    private List<DishListingModel> dishes;

    public ProfilePresenter(ProfileContract.ProfileView view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    // Updates the read status of a notification and logs the outcome.
    private void sendFriendRequest(final int notifId, final int readStatus) {
        // Called only from loadProfileAndRelation in state 1, with requestId and the Read status;
        // the public no-argument method of the same name does something else.
        final NotificationReadRequest notificationReadRequest = new NotificationReadRequest();
        notificationReadRequest.setNotifId(notifId);
        notificationReadRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        notificationReadRequest.setNotifReadStatus(readStatus);
        final Flowable<String> response = Flowable.just(notificationReadRequest)
                .filter(new Predicate<NotificationReadRequest>() {
                    @Override
                    public boolean test(NotificationReadRequest request) throws Exception {
                        // A notifId of zero or below empties the stream, so no request is sent and
                        // neither log call runs.
                        return request.getNotifId() > 0;
                    }
                })
                .flatMap(new Function<NotificationReadRequest, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(NotificationReadRequest request) throws Exception {
                        return DataRepository.getInstance().fetch(request);
                    }
                });
        // There is no observeOn because the callbacks only log and never touch the view; they run
        // on whatever thread the fetch emits on.
        addDisposable(response.subscribe(new Consumer<String>() {
            @Override
            public void accept(String value) throws Exception {
                AnalyticsLogger.logUpdateNotify(NotificationType.RequestFriend.getValue(),notifId,readStatus,true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                t.printStackTrace();
                AnalyticsLogger.logUpdateNotify(NotificationType.RequestFriend.getValue(),notifId,readStatus,false);
            }
        }));
    }

    /**
     * Shows the detail model, then only its Active dishes with the highest id first, but does not
     * store them in dishes. fromIterable and toSortedList run synchronously here, so the list
     * reaches showUserDishes before this method returns, on the caller's main thread.
     */
    private void handleUserProfile(final UserDetailModel value) {
        view.showUserProfile(value);
        if (value.getDishModels() == null) {
            view.showUserDishes(null);
        } else {
            // An empty dish list gives an empty sorted list, so showUserDishes receives an empty
            // list rather than null.
            final Single<List<DishListingModel>> filterStream = Flowable.fromIterable(value.getDishModels())
                    .filter(new Predicate<DishListingModel>() {
                        @Override
                        public boolean test(DishListingModel model) throws Exception {
                            return model.getStatus() == AccountStatus2.Active.getValue();
                        }
                    })
                    // highest id first
                    .toSortedList(new Comparator<DishListingModel>() {
                        @Override
                        public int compare(DishListingModel listingModel, DishListingModel t1) {
                            // Example: ids 4, 9, 7 sort to 9, 7, 4.
                            return listingModel.getId() < t1.getId() ? 1 : -1;
                        }
                    });
            filterStream.subscribe(new Consumer<List<DishListingModel>>() {
                @Override
                public void accept(List<DishListingModel> value) throws Exception {
                    view.showUserDishes(value);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) throws Exception {

                }
            });
        }
    }

    /**
     * Filters and orders like handleUserProfile, but also keeps the result in dishes for
     * deleteDish. On a null dish list, dishes keeps its previous value.
     */
    private void handlePublicProfile(final ChefProfileModel ChefProfileModel) {
        view.showPublicProfile(ChefProfileModel);
        if (ChefProfileModel.getDishModels() == null) {
            view.showDishes(null);
        } else {
            // This runs synchronously on the main thread, like the stream in handleUserProfile.
            final Single<List<DishListingModel>> filterStream = Flowable.fromIterable(ChefProfileModel.getDishModels())
                    .filter(new Predicate<DishListingModel>() {
                        @Override
                        public boolean test(DishListingModel model) throws Exception {

                            return model.getStatus() == AccountStatus2.Active.getValue();
                        }
                    })
                    // highest id first
                    .toSortedList(new Comparator<DishListingModel>() {
                        @Override
                        public int compare(DishListingModel listingModel, DishListingModel t1) {
                            return listingModel.getId() < t1.getId() ? 1 : -1;
                        }
                    });
            filterStream.subscribe(new Consumer<List<DishListingModel>>() {
                @Override
                public void accept(List<DishListingModel> value) throws Exception {
                    // Each successful chef-profile load replaces the list, so a deleteDish after a
                    // refresh edits the newest list.
                    dishes = value;
                    view.showDishes(value);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) throws Exception {

                }
            });
        }
    }

    private void handleStats(UserStatsResult result) {
        // Shared by both load paths and onDishRemoved, so the stats can be refreshed after a
        // delete without reloading the profile.
        view.showStats(result);

    }

    /**
     * Used in states 1 and 3. zip subscribes to the detail fetch and the stats fetch for friendId
     * and pairs their emissions one to one into ProfileData2. If either fetch fails, the error
     * goes to showError with code 0 and nothing is shown.
     */
    private void loadProfileAndRelation() {
        final ChefIdRequest chefIdRequest = new ChefIdRequest();
        chefIdRequest.setChefId(friendId);
        chefIdRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        UserProfileRequest userProfileRequest = new UserProfileRequest();
        userProfileRequest.setAuthToken(Preferences.getInstance().getLoginResult());
        userProfileRequest.setUserId(friendId);
        final Flowable<ProfileData2> profileData2Flowable = Flowable.zip(DataRepository.getInstance().fetch(chefIdRequest), DataRepository.getInstance().fetch(userProfileRequest), new BiFunction<UserDetailModel, UserStatsResult, ProfileData2>() {
            @Override
            public ProfileData2 apply(UserDetailModel UserDetailModel, UserStatsResult relation) throws Exception {
                ProfileData2 profileData = new ProfileData2(UserDetailModel, relation);
                return profileData;
            }
        });
        addDisposable(profileData2Flowable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProfileData2>() {
                    @Override
                    public void accept(ProfileData2 value) throws Exception {
                        // Set before the view calls so that onScroll has a title. A null name
                        // part is concatenated as "null".
                        displayName = value.getInfo().getFirstName() + " " + value.getInfo().getLastName();
                        handleUserProfile(value.getInfo());
                        handleStats(value.getRelation());
                        // Only in state 1 is the pending notification marked Read, and only after
                        // the profile and stats have been shown.
                        if (isFriendRequest())
                        sendFriendRequest(requestId, NotificationReadStatus.Read.getValue());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Load failures pass code 0, while the accept and decline actions pass -1.
                        view.showError(t, 0);
                    }
                }));

    }

    /**
     * Used for every state except 1 and 3. The profile request carries only the login token, not
     * friendId, while the stats request still uses friendId. The zipped ProfileData feeds
     * handlePublicProfile, which stores dishes, and any error goes to showError with code 0.
     */
    private void loadProfile2() {
        final TokenOnlyRequest request = new TokenOnlyRequest();
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        UserProfileRequest userProfileRequest = new UserProfileRequest();
        userProfileRequest.setAuthToken(Preferences.getInstance().getLoginResult());
        userProfileRequest.setUserId(friendId);
        final Flowable<ProfileData> profileDataFlowable = Flowable.zip(DataRepository.getInstance().fetch(request), DataRepository.getInstance().fetch(userProfileRequest), new BiFunction<ChefProfileModel, UserStatsResult, ProfileData>() {
            @Override
            public ProfileData apply(ChefProfileModel ChefProfileModel, UserStatsResult userStatsResult) throws Exception {
                ProfileData profileData = new ProfileData(ChefProfileModel,userStatsResult);
                return profileData;
            }
        });
        addDisposable(profileDataFlowable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProfileData>() {
                    @Override
                    public void accept(ProfileData value) throws Exception {
                        displayName = value.getPublicProfile().getFirstName() + " " + value.getPublicProfile().getLastName();
                        handlePublicProfile(value.getPublicProfile());
                        handleStats(value.getStats());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        view.showError(t, 0);
                    }
                }));
    }

    /**
     * isOwnProfile and onOwnDishSelected both rely on 0 and 2 meaning stranger.
     */
    private boolean isStranger() {
        return relationState == 2 || relationState == 0;
    }

    @Override
    public void refresh() {
        // Takes the same branch as subscribe but skips super.subscribe(). Each call adds new
        // disposables and replaces displayName, and on the loadProfile2 path it also replaces
        // dishes.
        if (isPublicProfile() || isFriendRequest())
            loadProfileAndRelation();
        else
            loadProfile2();

    }

    @Override
    public void setNameOffset(int toolbarHeight) {
        // Example: with 120, onScroll(119) clears the title and onScroll(120) shows displayName.
        this.scrollThreshold = toolbarHeight;
    }

    /**
     * Only assigns the values and loads nothing; they take effect on the next subscribe or refresh
     * and in every later predicate call.
     */
    public void initialize(int relationState, int friendId, int requestId) {
        this.relationState = relationState;
        this.friendId = friendId;
        this.requestId = requestId;
    }

    @Override
    public void deleteDish(final DishListingModel model) {
        // The request carries only the login token and the dish id. The dish id in the response,
        // not the one in model, decides which entry leaves dishes.
        DishRequestModel requestModel = new DishRequestModel();
        requestModel.setAuthToken(Preferences.getInstance().getLoginResult());
        requestModel.setDishId(model.getId());
        final Flowable<DishIdResponseModel> responseModelFlowable = DataRepository.getInstance().fetch(requestModel)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription value) throws Exception {
                        // Runs when the chain is subscribed at the end of this method, before any
                        // response arrives.
                        view.showLoading();
                    }
                }).delay(10L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DishIdResponseModel>() {
                    // delay moves emissions onto RxJava's computation scheduler; observeOn brings
                    // them back so this removal and the view calls run on the main thread.
                    @Override
                    public void accept(DishIdResponseModel t1) throws Exception {
                        // Removes only the first dish whose id matches. If none matches, the list
                        // is unchanged but showDishList still runs. If dishes was never set, the
                        // iteration throws and the error reaches showError.
                        for (Iterator<DishListingModel> iterator = dishes.iterator(); iterator.hasNext(); ) {
                            final DishListingModel next = iterator.next();
                            if (next.getId() == t1.getDishId()) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                });
        addDisposable(responseModelFlowable
                .subscribe(new Consumer<DishIdResponseModel>() {
                    @Override
                    public void accept(DishIdResponseModel value) throws Exception {
                        // Runs after the doOnNext removal, so the view gets the response once
                        // dishes has already lost the entry.
                        view.showDishList(value);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Fetch errors and any exception thrown by the removal loop both end here
                        // with code 0.
                        view.showError(t, 0);
                    }
                }));
    }

    @Override
    public void subscribe() {
        // The base class subscribes first, then the profile loads with the same branching as
        // refresh.
        super.subscribe();
        if (isPublicProfile() || isFriendRequest())
            loadProfileAndRelation();
        else
            loadProfile2();

    }

    @Override
    public void onScroll(int totalScrollY) {
        // Example: with a threshold of 120, a scroll of 150 shows displayName and a scroll of 80
        // sets an empty title. The catch stops any exception from setToolbarTitle from reaching
        // the scroll caller and only prints it.
        try {
            showName = totalScrollY >= scrollThreshold;
            if (showName) {
                view.setToolbarTitle(displayName);
            } else {
                view.setToolbarTitle("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOwnDishSelected(DishListingModel model) {
        // States 0 and 2 open the editor and state 3 opens the dish view; state 1 or any other
        // value does nothing.
        if (isStranger()) {
            view.openEditDish(model);
        } else if (isPublicProfile()) {
            view.openDish(model);
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    @Override
    public void onUserDishSelected(DishListingModel model) {
        view.openDishDetails(model);
    }

    @Override
    public boolean isOwnProfile() {
        return isStranger();
    }

    @Override
    public boolean isFriendRequest() {
        return relationState == 1;
    }

    @Override
    public void acceptFriendRequest() {
        // friendId is sent as the requester. When requestId is zero or negative, no notification
        // id is set on the request.
        PushSettingRequest pushSettingRequest = new PushSettingRequest();
        pushSettingRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        pushSettingRequest.setRequesterId(friendId);
        if(requestId > 0)
        pushSettingRequest.setPushNotifId(requestId);

        final Flowable<String> response = DataRepository.getInstance().fetch(pushSettingRequest)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription value) throws Exception {
                        // Runs on subscription before the response, so the waiting state is shown
                        // until finishScreen or showError follows.
                        view.showWaiting();
                    }
                });
        // Success closes the screen. Errors pass -1 as the code, as declineFriendRequest does.
        addDisposable(response.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                                view.finishScreen();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        view.showError(t, -1);
                    }
                })
        );

    }

    @Override
    public void declineFriendRequest() {
        // Declining calls no separate endpoint; it sets the request's notification to Deleted.
        // Unlike the private two-argument sendFriendRequest, there is no positive-id filter, so a
        // requestId of 0 is still sent.
        final NotificationReadRequest notificationReadStatus = new NotificationReadRequest();
        notificationReadStatus.setNotifId(requestId);
        notificationReadStatus.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        notificationReadStatus.setNotifReadStatus(NotificationReadStatus.Deleted.getValue());

        final Flowable<String> response = DataRepository.getInstance()
                .fetch(notificationReadStatus)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription value) throws Exception {
                        view.showWaiting();
                    }
                });
        addDisposable(response.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                        // On success the screen closes through finishScreenOnError and the update
                        // is logged as true; a failure shows code -1 and logs false.
                        view.finishScreenOnError();
                        AnalyticsLogger.logUpdateNotify(NotificationType.RequestFriend.getValue(),requestId,NotificationReadStatus.Deleted.getValue(),true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        view.showError(t, -1);
                        AnalyticsLogger.logUpdateNotify(NotificationType.RequestFriend.getValue(),requestId,NotificationReadStatus.Deleted.getValue(),false);
                    }
                }));

    }

    @Override
    public boolean isPublicProfile() {
        return relationState == 3;
    }

    @Override
    public boolean isProfileTextVisible() {
        // True for states 1 and 3, the same states that load through loadProfileAndRelation.
        return relationState == 3 || relationState == 1;
    }

    @Override
    public void onDishRemoved() {
        // Fetches only the stats for friendId again; neither the profile nor the dish list is
        // reloaded here.
        UserProfileRequest userProfileRequest = new UserProfileRequest();
        userProfileRequest.setAuthToken(Preferences.getInstance().getLoginResult());
        userProfileRequest.setUserId(friendId);
        final Flowable<UserStatsResult> userStats = DataRepository.getInstance().fetch(userProfileRequest);
        addDisposable(userStats.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserStatsResult>() {
                    @Override
                    public void accept(UserStatsResult result) throws Exception {
                        handleStats(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        view.showError(t, 0);
                    }
                }));
    }

    @Override
    public void sendFriendRequest() {
        // Unlike the private overload, which marks a notification read, this sends an
        // AcceptOrderRequest with friendId as the accepter id.
        AcceptOrderRequest acceptOrderRequest = new AcceptOrderRequest();
        acceptOrderRequest.setAccepterId(friendId);
        acceptOrderRequest.setAuthToken(Preferences.getInstance().getLoginResult());
        final Flowable<String> response = DataRepository.getInstance().fetch(acceptOrderRequest)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription value) throws Exception {
                        view.showWaiting();
                    }
                });
        addDisposable(
                response.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String value) throws Exception {
                                // Success only reports that the request was sent. relationState
                                // does not change, so every state-based branch stays as it was
                                // until initialize runs again.
                                view.showRequestSent();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                view.showError(t, 0);
                            }
                        })
        );

    }
}
