/*
 * Loads the signed-in user's profile and stats together and pushes them to the account view. The
 * constructor registers the presenter with the view. subscribe loads once until unsubscribe resets
 * the flag, while refresh always loads. Both fetches are zipped into AccountData, observed on the
 * main thread, stored as the session's current user and rendered. Errors stop the refresh
 * indicator and go to the view's error handler.
 */
package com.welrovo.ouchef.ui.accounts;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.model.UserProfileRequest;
import com.welrovo.ouchef.model.UserStatsResult;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.SessionManager;

import org.reactivestreams.Subscription;

public class AccountPresenterImpl extends BaseSubscriber implements AccountContract.AccountPresenter {
    private static final String TAG = "b";

    private final AccountContract.AccountView view;

    /**
     * Starts true so the first subscribe loads; unsubscribe sets it back, so returning to the
     * screen reloads.
     */
    private boolean needsLoad = true;

    public AccountPresenterImpl(AccountContract.AccountView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    private void showProfile(UserProfile profile) {
        // Joins first and last name with one space; String.format prints a null part as the text
        // null.
        view.showName(String.format("%s %s", profile.getFirstName(), profile.getLastName()));
        view.showAvatar(profile.getPicture(), profile.getLastUpdate());
        view.showRating(profile.getRating());
    }

    /**
     * Requires a stored login result, since getAuthUserId is called on it here without a null
     * check.
     */
    private void loadAccount() {
        // The UserIdRequest fetch supplies the UserProfile and the UserProfileRequest fetch
        // supplies the UserStatsResult, following the BiFunction's argument order.
        UserIdRequest parameter1 = new UserIdRequest();
        parameter1.setAuthToken(Preferences.getInstance().getLoginResult());
        parameter1.setUserId(Preferences.getInstance().getLoginResult().getAuthUserId());
        UserProfileRequest parameter = new UserProfileRequest();
        parameter.setAuthToken(Preferences.getInstance().getLoginResult());
        parameter.setUserId(Preferences.getInstance().getLoginResult().getAuthUserId());

        // Profile and stats are loaded together and delivered as one result
        Flowable<AccountData> userProfile = Flowable.zip(DataRepository.getInstance().fetch(parameter1), DataRepository.getInstance().fetch(parameter), new BiFunction<UserProfile, UserStatsResult, AccountData>() {
            @Override
            public AccountData apply(UserProfile userProfile, UserStatsResult userStatsResult) throws Exception {
                return new AccountData(userProfile, userStatsResult);
            }
        });

        // The subscription is registered through addDisposable so unsubscribe can dispose of it.
        // The raw Consumers cast their argument in accept and hand it to the typed helper methods.
        addDisposable(userProfile
                .doOnSubscribe(new Consumer() {
                  public void onSubscribe(Subscription subscription) throws Exception {
                      // Runs at subscription time, before either fetch emits, so the indicator
                      // shows while both fetches are in flight.
                      view.showRefreshing(true);
                  }

                  @Override
                  public void accept(Object o) throws Exception {
                      onSubscribe((Subscription) o);
                  }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                  // Runs on the main thread because of observeOn, so it may update the views
                  // directly.
                  public void onSuccess(AccountData userProfile) throws Exception {
                      view.showRefreshing(false);

                      // The session receives a clone() of the profile, while the view renders the
                      // instance it received.
                      SessionManager.getInstance().setCurrentUser((UserProfile) userProfile.getProfile().clone());

                      showProfile(userProfile.getProfile());

                      UserStatsResult stats = userProfile.getStats();
                      view.showItemCount(stats.getDishsCount());
                      view.showReviewCount(stats.getReviewsCount());
                      view.showFriendCount(stats.getFriendsCount());
                  }

                  @Override
                  public void accept(Object o) throws Exception {
                      onSuccess((AccountData) o);
                  }
                }, new Consumer() {
                  public void onError(Throwable throwable) throws Exception {
                      view.showRefreshing(false);
                      // Passes 0 as errorResId.
                      view.onError2(throwable, 0);
                  }

                  @Override
                  public void accept(Object o) throws Exception {
                      onError((Throwable) o);
                  }
                }));
    }

    @Override
    public void refresh() {
        loadAccount();
    }

    @Override
    public void subscribe() {
        super.subscribe();
        if(needsLoad) {
            needsLoad = false;

            loadAccount();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        needsLoad = true;
    }

    /**
     * Holds one profile and its stats so the zipped stream emits both as a single value.
     */
    static class AccountData {
        private UserProfile profile;
        private UserStatsResult stats;

        public AccountData(UserProfile profile, UserStatsResult stats) {
            this.profile = profile;
            this.stats = stats;
        }

        public UserProfile getProfile() {
            return profile;
        }

        public UserStatsResult getStats() {
            return stats;
        }
    }
}
