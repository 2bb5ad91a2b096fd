/*
 * Shows the user's connection list and removes or confirms a single connection through
 * DataRepository. The constructor hands itself to the view via onResult, and the first subscribe
 * triggers reload. searchConnections replaces the list query, keeping its Disposable in
 * subscription so the next search can drop it. Every request carries the login result from
 * Preferences, and every outcome reaches the view on the Android main thread. Errors go to
 * onError2 tagged 0 for the list, 1 for remove and 2 for confirm.
 */
package com.welrovo.ouchef.ui.accounts.connections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AddFriendModel;
import com.welrovo.ouchef.model.FriendshipResult;
import com.welrovo.ouchef.model.PushSettingRequest;
import com.welrovo.ouchef.model.RequestState;
import com.welrovo.ouchef.model.SearchChefRequest;
import com.welrovo.ouchef.model.UserProfileModel;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

public class ConnectionsPresenter extends BaseSubscriber
		implements WelrovoConnectionContract.WelrovoConnectionPresenter {

	private final WelrovoConnectionContract.WelrovoConnectionView view;
	/**
	 * Disposable of the latest list query. It is also passed to addDisposable, so it is tracked
	 * both here and by the inherited disposable handling.
	 */
	private Disposable subscription;
	/**
	 * Set to false on the first subscribe, so later subscribe calls do not fetch the list again.
	 */
	private boolean initialLoad = true;

	public ConnectionsPresenter(WelrovoConnectionContract.WelrovoConnectionView view) {
		this.view = view;
		view.onResult(this);
	}

	/**
	 * Runs one list query and returns its Disposable without registering it, leaving that to the
	 * caller. A result whose list is null or empty is filtered out, so flatMap emits nothing,
	 * toList yields an empty list and the empty state is shown. If fetch emits several results,
	 * toList waits for completion and merges them, e.g. results of 2 and 3 profiles give one list
	 * of 5.
	 */
	private Disposable fetchConnections(SearchChefRequest model) {
		return DataRepository.getInstance()
				.fetch(model)
				.filter(new Predicate<FriendshipResult>() {
					@Override
					public boolean test(FriendshipResult friendshipResult) throws Exception {
						return friendshipResult.getFriendshipExtentList() != null && friendshipResult.getFriendshipExtentList().size() > 0;
					}
				})
				.flatMap(new Function<FriendshipResult, org.reactivestreams.Publisher<UserProfileModel>>() {
					@Override
					public org.reactivestreams.Publisher<UserProfileModel> apply(FriendshipResult friendshipResult) throws Exception {
						return Flowable.fromIterable(friendshipResult.getFriendshipExtentList());
					}
				})
				.toList()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<UserProfileModel>>() {
					@Override
					public void accept(List<UserProfileModel> userProfileModels) throws Exception {
						if (userProfileModels.size() == 0)
							view.showEmpty();
						else view.showConnections(userProfileModels);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable th) throws Exception {
						view.onError2(th, 0);
					}
				});
	}

	/**
	 * Sends a PushSettingRequest with the connection's requester id and the login token. The
	 * accept loading state is shown on subscribe, and each result is held 10 ms before moving to
	 * the main thread and reporting onAcceptSuccess.
	 */
	private void removeConnection(UserProfileModel model) {
		PushSettingRequest request = new PushSettingRequest();
		request.setRequesterId(model.getRequesterId());
		request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
		addDisposable(DataRepository.getInstance()
				.fetch(request)
				.doOnSubscribe(new Consumer<Subscription>() {
					@Override
					public void accept(Subscription subscription) throws Exception {
						view.showAcceptLoading();
					}
				})
				.delay(10L, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String s) throws Exception {
						view.onAcceptSuccess();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						view.onError2(throwable, 1);
					}
				}));
	}

	/**
	 * Sends an AddFriendModel with the connection's user id and the login token. The break-off
	 * loading state is shown on subscribe, and onBreakOffSuccess is reported for each returned
	 * value.
	 */
	private void confirmConnection(UserProfileModel model) {
		AddFriendModel request = new AddFriendModel();
		request.setFriendId(model.getUserId());
		request.setAuthToken(Preferences.getInstance().getLoginResult());
		addDisposable(DataRepository.getInstance()
				.fetch(request)
				.doOnSubscribe(new Consumer<Subscription>() {
					@Override
					public void accept(Subscription subscription) throws Exception {
						view.showBreakOffLoading();
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String s) throws Exception {
						view.onBreakOffSuccess();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						view.onError2(throwable, 2);
					}
				}));
	}

	/**
	 * Loads the full list by searching with an empty keyword; an earlier query is not disposed
	 * here.
	 */
	public void reload() {
		SearchChefRequest model = new SearchChefRequest();
		model.setAuthTokenModel(Preferences.getInstance().getLoginResult());
		model.setSearchKeyword("");
		subscription = fetchConnections(model);
		addDisposable(subscription);
	}

	@Override
	public void toggleConnection(UserProfileModel item) {
		// Chooses the request from the item's status: BreakOff or Requested go to
		// removeConnection, Accepted goes to confirmConnection, and any other status sends
		// nothing.
		if (item.getStatus() == RequestState.BreakOff.getValue() || item.getStatus() ==
				RequestState.Requested.getValue())
			removeConnection(item);
		else if (item.getStatus() == RequestState.Accepted.getValue())
			confirmConnection(item);
	}

	@Override
	public void searchConnections(String keyword) {
		// Drop the previous search before starting a new one
		removeDisposable(subscription);
		SearchChefRequest model = new SearchChefRequest();
		model.setAuthTokenModel(Preferences.getInstance().getLoginResult());
		model.setSearchKeyword(keyword);
		subscription = fetchConnections(model);
		addDisposable(subscription);
	}

	@Override
	public void subscribe() {
		super.subscribe();
		// Load the list only on the first subscribe
		if (initialLoad) {
			initialLoad = false;
			reload();
		}
	}

	/**
	 * Adds nothing to the inherited unsubscribe.
	 */
	@Override
	public void unsubscribe() {
		super.unsubscribe();
	}
}
