/*
 * Loads the logged-in user's profile from DataRepository and hands it to the profile view, turning
 * the refreshing indicator on when the request starts and off when it ends. The load runs on every
 * subscribe and on each refresh, and its stream is registered through addDisposable.
 */
package com.welrovo.ouchef.ui.myfoodber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

import org.reactivestreams.Subscription;

public class ProfileController extends BaseSubscriber implements MyWelrovoContract.MyWelrovoPresenter {

    private final MyWelrovoContract.MyWelrovoView view;


    /**
     * Registers itself as the view's presenter, so constructing it is enough to wire the screen.
     */
    public ProfileController(MyWelrovoContract.MyWelrovoView view) {
        this.view = view;
        view.setPresenter(this);
    }

    private void loadProfile() {
        UserIdRequest request = new UserIdRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        // Both the token and the requested id come from the stored login result, so the fetched
        // profile is always the current user's.
        request.setUserId(Preferences.getInstance().getLoginResult().getAuthUserId());

        addDisposable(DataRepository.getInstance()
                .fetch(request)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        view.showRefreshing(true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserProfile>() {
                    @Override
                    public void accept(UserProfile result) throws Exception {
                        view.showRefreshing(false);
                        view.showProfile(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors only stop the indicator; nothing is reported to the view.
                        view.showRefreshing(false);
                    }
                }));
    }


    @Override
    public void refresh() {
        loadProfile();
    }


    @Override
    public void subscribe() {
        super.subscribe();
        // Loads on every subscribe, so each resume of the fragment fetches the profile again.
        loadProfile();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }
}
