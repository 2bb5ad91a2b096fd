/*
 * Loads the user's contacts for the recommend screen and submits the chosen user ids for a dish.
 * The constructor registers with the view and starts an unfiltered load at once; the first
 * subscribe hands that load to the base class, each search swaps in a new load for its keyword,
 * and submitRecommend sends one request and reports success or error back to the view. Results
 * reach the view on the main thread.
 */
package com.welrovo.ouchef.ui.checkout.recommend;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import org.reactivestreams.Publisher;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.DishUsersRequest;
import com.welrovo.ouchef.model.FriendshipResult;
import com.welrovo.ouchef.model.SearchChefRequest;
import com.welrovo.ouchef.model.UserProfileModel;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

import java.util.List;

public class RecommendPresenter extends BaseSubscriber
        implements RecommendContract.RecommendContractPresenter {
    private final RecommendContract.RecommendContractView view;
    /**
     * Makes only the first subscribe register the constructor's load, so later resumes do not
     * register it again.
     */
    private boolean firstLoad = true;
    private Disposable subscription;
    private int selectedDishId;

    public RecommendPresenter(RecommendContract.RecommendContractView view) {
        this.view = view;
        this.view.onResult(this);

        SearchChefRequest payload = new SearchChefRequest();
        payload.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        // An empty keyword asks for the unfiltered contact list.
        payload.setSearchKeyword("");
        subscription = loadContacts(payload);
    }

    /**
     * A fetch result whose friend list is null or empty is filtered out; the rest are flattened
     * into one RecommendItem per profile and gathered by toList, which emits once the fetch
     * completes. Two results with 2 and 3 profiles give one list of 5; no usable result gives an
     * empty list, which clears the view.
     */
    private Disposable loadContacts(SearchChefRequest payload) {
        return DataRepository.getInstance().fetch(payload)
                .filter(new Predicate<FriendshipResult>() {
                    @Override
                    public boolean test(FriendshipResult friendshipResult) throws Exception {
                        return friendshipResult.getFriendshipExtentList() != null &&
                                friendshipResult.getFriendshipExtentList().size() > 0;
                    }
                })
                .flatMap(new Function<FriendshipResult, Publisher<UserProfileModel>>() {
                    @Override
                    public Publisher<UserProfileModel> apply(FriendshipResult friendshipResult) throws Exception {
                        return Flowable.fromIterable(friendshipResult.getFriendshipExtentList());
                    }
                })
                .map(new Function<UserProfileModel, RecommendItem>() {
                    @Override
                    public RecommendItem apply(UserProfileModel userProfileModel) throws Exception {
                        return new RecommendItem(userProfileModel);
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        item -> onContacts(item),
                        err -> showError(err)
                );
    }

    private void subscribeContacts() {
        addDisposable(subscription);
    }

    private void showError(Throwable error) throws Exception {
        view.onError2(error, 0);
    }

    private void onContacts(List items) throws Exception {
        view.showItems(items);
    }

    private void onSubmitted(String result) throws Exception {
        view.onRecommendSent();
    }

    private void onSubmitError(Throwable error) throws Exception {
        view.onError2(error, 0);
    }

    public void setDishId(int selectedDishId) {
        this.selectedDishId = selectedDishId;
    }

    @Override
    public void submitRecommend(DishUsersRequest usersRequest) {
        // The dish id is stamped here, so it is 0 if setDishId was never called.
        usersRequest.setDishId(selectedDishId);
        addDisposable(DataRepository.getInstance().fetch(usersRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onSubmitted(s), e -> onSubmitError(e)));
    }

    @Override
    public void search(String searchKeyword) {
        // The previous load leaves the base class's tracking before a new one takes its place in
        // subscription.
        removeDisposable(subscription);

        SearchChefRequest payload = new SearchChefRequest();
        payload.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        payload.setSearchKeyword(searchKeyword);
        subscription = loadContacts(payload);
        addDisposable(subscription);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        if (firstLoad) {
            firstLoad = false;
            subscribeContacts();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }
}
