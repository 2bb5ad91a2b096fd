/*
 * Loads the home screen's sections from DataRepository, keeps only active entries, and hands each
 * list to the view after observeOn moves it to the Android main thread. loadProducts first resets
 * all four round counters to zero and zips four requests into one HomeData. Each single-section
 * load sends its own counter and raises it only after the view has received the result. Every
 * subscription is registered through addDisposable from BaseSubscriber. The notification count is
 * requested again on each subscribe() and loadProducts call, and each new request replaces the
 * previous one.
 */
package com.welrovo.ouchef.ui.home;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AccountStatus;
import com.welrovo.ouchef.model.AccountStatus2;
import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.ChefDishListModel;
import com.welrovo.ouchef.model.ChefDishPageModel;
import com.welrovo.ouchef.model.ChefDishResultModel;
import com.welrovo.ouchef.model.ChefListModel;
import com.welrovo.ouchef.model.DishModel;
import com.welrovo.ouchef.model.GetNotificationsRequest;
import com.welrovo.ouchef.model.NearbySearchRequest;
import com.welrovo.ouchef.model.QueryRoundsAuthRequest;
import com.welrovo.ouchef.model.QueryRoundsRequest;
import com.welrovo.ouchef.model.QueryRoundsTokenRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomePresenter extends BaseSubscriber implements HomeContract.Presenter {

    private static final String TAG = "c";

    private final HomeContract.View2 view;
    /**
     * Holds the latest notification-count subscription. It is null until refreshNotifications
     * first runs and is replaced on every later call.
     */
    private Disposable disposable;
    /**
     * Guards view.showLoadingState() in subscribe() so it runs on the first call only.
     */
    private boolean firstLoad = true;
    /**
     * Example: after a combined load all four counters are 1. The next loadNextPage() requests dish round 1,
     * and round 2 once that succeeds.
     */
    private int dishRounds = 0;
    /**
     * Round sent in the NearbySearchRequest by loadFilteredProducts. The combined load resets it
     * to 0 and raises it once its popular products are shown.
     */
    private int nearbyRounds = 0;
    /**
     * Round for QueryRoundsAuthRequest, shared by loadFavoriteRestaurants and the restaurants
     * section of the combined load.
     */
    private int chefRounds = 0;
    /**
     * Round for QueryRoundsTokenRequest, shared by loadOrders and the orders section of the
     * combined load.
     */
    private int pageRounds = 0;

    /**
     * Registers this presenter with the view through onResult during construction, so the view
     * holds its presenter as soon as the presenter exists.
     */
    public HomePresenter(HomeContract.View2 view) {
        this.view = view;
        this.view.onResult(this);
    }

    @Override
    public void loadNextPage() {
        // Sends the current dishRounds. Two calls made before the first result arrives both
        // request the same round, because the counter moves only in the success callback.
        QueryRoundsRequest request = new QueryRoundsRequest();
        request.setQueryRounds(dishRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());

        // delay(10 ms) holds each emission back by 10 ms on RxJava's computation scheduler, while
        // errors pass through without that wait. The response is then flattened, filtered and
        // gathered again with toList, so an empty response still gives showNextPage an empty list.
        addDisposable(DataRepository.getInstance().fetch(request)
                .delay(10L, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ChefDishListModel, Flowable<DishModel>>() {
                    @Override
                    public Flowable<DishModel> apply(ChefDishListModel dishModel) throws Exception {
                        return Flowable.fromIterable(dishModel.getChefDishModels());
                    }
                })
                .filter(new Predicate<DishModel>() {
                    @Override
                    public boolean test(DishModel model) throws Exception {
                        // A dish is kept only if its dish status equals AccountStatus2.Active and
                        // its user status equals AccountStatus.Active. The other dish loads apply
                        // the same two checks.
                        return model.getDishStatus() == AccountStatus2.Active.getValue() && model.getUserStatus() == AccountStatus.Active.getValue();
                    }
                })
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DishModel>>() {
                    @Override
                    public void accept(List<DishModel> chefDishModels) throws Exception {
                        view.showNextPage(chefDishModels);
                        // Raised after the view gets the list, so an exception from view.showNextPage leaves
                        // the counter where it was.
                        dishRounds++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Code 1 marks this paged load. dishRounds is unchanged, so a retry asks
                        // for the same round.
                        view.onError2(throwable, 1);
                    }
                }));
    }

    @Override
    public void loadProducts(NearbySearchRequest request) {

        // The combined load resets and fetches all four sections. The notification count is
        // fetched in its own subscription, so its failure cannot hold back the sections.
        loadCombined(request);

        refreshNotifications();
    }

    @Override
    public void toggleFavorite(ChefListModel.ChefSummary chefModel) {

        AcceptOrderRequest acceptOrderRequest = new AcceptOrderRequest();
        // The chef id travels in the accepter id field. The response string is never read.
        acceptOrderRequest.setAccepterId(chefModel.getId());
        acceptOrderRequest.setAuthToken(Preferences.getInstance().getLoginResult());

        addDisposable(DataRepository.getInstance().fetch(acceptOrderRequest)
                .doOnSubscribe(new Consumer<org.reactivestreams.Subscription>() {
                    @Override
                    public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                        view.showFavoriteProgress();
                    }
                })
                .delay(10L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        view.onFavoriteToggled();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures go to showError rather than onError2, so they carry no section
                        // code.
                        view.showError(throwable);
                    }
                }));
    }

    @Override
    public void subscribe() {
        // super.subscribe() runs first. After that, view.showLoadingState() fires once per presenter and notifications
        // refresh on every call.
        super.subscribe();

        if (firstLoad) {
            firstLoad = false;
            view.showLoadingState();
        }

        refreshNotifications();
    }

    @Override
    public void loadFilteredProducts(NearbySearchRequest request) {
        // The caller's request object is changed in place: its round and auth token are
        // overwritten, so a reused request always carries the current nearbyRounds.
        request.setQueryRounds(nearbyRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());

        // Unlike loadNextPage, this chain has no 10 ms delay, so emissions go straight from the
        // repository to observeOn.
        addDisposable(DataRepository.getInstance().fetch(request)
                .flatMap(new Function<ChefDishResultModel, Flowable<DishModel>>() {
                    @Override
                    public Flowable<DishModel> apply(ChefDishResultModel dishModel) throws Exception {
                        return Flowable.fromIterable(dishModel.getChefDishModels());
                    }
                })
                .filter(new Predicate<DishModel>() {
                    @Override
                    public boolean test(DishModel dishModel) throws Exception {
                        return dishModel.getDishStatus() == AccountStatus2.Active.getValue() && dishModel.getUserStatus() == AccountStatus.Active.getValue();
                    }
                })
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DishModel>>() {
                    @Override
                    public void accept(List<DishModel> chefDishModels) throws Exception {
                        view.showFilteredProducts(chefDishModels);
                        nearbyRounds++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, 2);
                    }
                }));
    }

    @Override
    public void unsubscribe() {
        // Only delegates to BaseSubscriber. No presenter state is reset here, neither the round
        // counters nor firstLoad, so a later subscribe() keeps paging from where it stopped.
        super.unsubscribe();
    }

    @Override
    public void loadFavoriteRestaurants() {
        QueryRoundsAuthRequest request = new QueryRoundsAuthRequest();
        // Sends chefRounds. Restaurants are kept only by their own status, with no dish-status
        // check.
        request.setQueryRounds(chefRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());

        addDisposable(DataRepository.getInstance().fetch(request)
                .flatMap(new Function<ChefListModel, Flowable<ChefListModel.ChefSummary>>() {
                    @Override
                    public Flowable<ChefListModel.ChefSummary> apply(ChefListModel chefListModel) throws Exception {
                        return Flowable.fromIterable(chefListModel.getChefModels());
                    }
                })
                .filter(new Predicate<ChefListModel.ChefSummary>() {
                    @Override
                    public boolean test(ChefListModel.ChefSummary chefSummary) throws Exception {
                        return chefSummary.getStatus() == AccountStatus.Active.getValue();
                    }
                })
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChefListModel.ChefSummary>>() {
                    @Override
                    public void accept(List<ChefListModel.ChefSummary> chefSummaries) throws Exception {
                        view.showFavoriteRestaurants(chefSummaries);
                        chefRounds++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, 3);
                    }
                }));
    }

    @Override
    public void loadOrders() {
        QueryRoundsTokenRequest request = new QueryRoundsTokenRequest();
        // Sends pageRounds. The result is shown through showFavoriteProducts, while the combined
        // load sends the first page of the same request type to showOrders.
        request.setQueryRounds(pageRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());

        addDisposable(DataRepository.getInstance().fetch(request)
                .flatMap(new Function<ChefDishPageModel, Flowable<DishModel>>() {
                    @Override
                    public Flowable<DishModel> apply(ChefDishPageModel pageModel) throws Exception {
                        return Flowable.fromIterable(pageModel.getChefDishModels());
                    }
                })
                .filter(new Predicate<DishModel>() {
                    @Override
                    public boolean test(DishModel model) throws Exception {
                        return model.getDishStatus() == AccountStatus2.Active.getValue() && model.getUserStatus() == AccountStatus.Active.getValue();
                    }
                })
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DishModel>>() {
                    @Override
                    public void accept(List<DishModel> chefDishModels) throws Exception {
                        view.showFavoriteProducts(chefDishModels);
                        pageRounds++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, 4);
                    }
                }));
    }

    /**
     * Filters synchronously inside the zip combiner. blockingGet returns at once because
     * fromIterable completes without waiting, and an empty input gives an empty list.
     */
    private List<DishModel> filterActiveDishes(ChefDishListModel dishListModel) {
        return Flowable.fromIterable(dishListModel.getChefDishModels())
                .filter(new Predicate<DishModel>() {
                    @Override
                    public boolean test(DishModel model) throws Exception {
                        return model.getDishStatus() == AccountStatus2.Active.getValue()
                                && model.getUserStatus() == AccountStatus.Active.getValue();
                    }
                })
                .toList()
                .blockingGet();
    }

    /**
     * Applies the same active-dish filter to the nearby search result behind the popular products
     * section.
     */
    private List<DishModel> filterActiveDishes(ChefDishResultModel resultModel) {
        return Flowable.fromIterable(resultModel.getChefDishModels())
                .filter(new Predicate<DishModel>() {
                    @Override
                    public boolean test(DishModel model) throws Exception {
                        return model.getDishStatus() == AccountStatus2.Active.getValue()
                                && model.getUserStatus() == AccountStatus.Active.getValue();
                    }
                })
                .toList()
                .blockingGet();
    }

    /**
     * Applies the same active-dish filter to the paged result behind the orders section.
     */
    private List<DishModel> filterActiveDishes(ChefDishPageModel pageModel) {
        return Flowable.fromIterable(pageModel.getChefDishModels())
                .filter(new Predicate<DishModel>() {
                    @Override
                    public boolean test(DishModel model) throws Exception {
                        return model.getDishStatus() == AccountStatus2.Active.getValue()
                                && model.getUserStatus() == AccountStatus.Active.getValue();
                    }
                })
                .toList()
                .blockingGet();
    }

    /**
     * Keeps chefs whose status equals AccountStatus.Active, the same check as the predicate in
     * loadFavoriteRestaurants.
     */
    private List<ChefListModel.ChefSummary> filterActiveChefs(ChefListModel chefListModel) {
        return Flowable.fromIterable(chefListModel.getChefModels())
                .filter(new Predicate<ChefListModel.ChefSummary>() {
                    @Override
                    public boolean test(ChefListModel.ChefSummary summary) throws Exception {
                        return summary.getStatus() == AccountStatus.Active.getValue();
                    }
                })
                .toList()
                .blockingGet();
    }

    // Loads the first page of all four home sections together, resetting their paging counters.
    private void loadCombined(NearbySearchRequest request) {

        // Each build step zeroes its counter before reading it, so every section is requested at
        // round 0 even after earlier paging. For example, with dishRounds at 5, buildDishRequest
        // still sends round 0.
        QueryRoundsRequest dishRequest = buildDishRequest();

        // nearbyRounds is reset here rather than in a builder because the caller supplies the
        // NearbySearchRequest, which is overwritten the same way as in loadFilteredProducts.
        nearbyRounds = 0;
        request.setQueryRounds(nearbyRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());

        QueryRoundsAuthRequest chefRequest = buildChefRequest();

        QueryRoundsTokenRequest pageRequest = buildPageRequest();

        // zip waits for one emission from each of the four fetches and pairs them by position. If
        // any fetch fails, the combined stream fails with it, no section is shown, and the
        // counters reset above stay at 0.
        addDisposable(Flowable.zip(DataRepository.getInstance().fetch(dishRequest),
                DataRepository.getInstance().fetch(request),
                DataRepository.getInstance().fetch(chefRequest),
                DataRepository.getInstance().fetch(pageRequest),
                new Function4<ChefDishListModel, ChefDishResultModel, ChefListModel, ChefDishPageModel, HomeData>() {
                    @Override
                    public HomeData apply(ChefDishListModel dishListModel, ChefDishResultModel dishResultModel, ChefListModel chefListModel, ChefDishPageModel pageModel) throws Exception {
                        // The combiner runs before observeOn, so all four filters finish before
                        // the result is moved to the main thread.
                        return new HomeData(filterActiveDishes(dishListModel),
                                filterActiveDishes(dishResultModel),
                                filterActiveChefs(chefListModel),
                                filterActiveDishes(pageModel));
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeData>() {
                    @Override
                    public void accept(HomeData dataModel) throws Exception {
                        // view.showLoading() is called first on both success and failure. view.hideLoading() is called
                        // only after all four sections are delivered.
                        view.showLoading();

                        // Each counter is raised right after its section is shown. If a view call
                        // throws, the sections after it are neither shown nor counted, and RxJava
                        // passes that exception to the error callback below with code 0.
                        view.showRecentProducts(dataModel.a());
                        dishRounds++;

                        view.showPopularProducts(dataModel.b());
                        nearbyRounds++;

                        view.showRestaurants(dataModel.c());
                        chefRounds++;

                        view.showOrders(dataModel.d());
                        pageRounds++;

                        view.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showLoading();
                        // Code 0 marks the combined load failing as a whole.
                        view.onError2(throwable, 0);
                    }
                }));
    }

    private QueryRoundsRequest buildDishRequest() {
        // Zeroing dishRounds is a side effect of this builder, and it is what restarts paging for
        // loadNextPage after a combined load.
        dishRounds = 0;
        QueryRoundsRequest dishRequest = new QueryRoundsRequest();
        dishRequest.setQueryRounds(dishRounds);
        dishRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        return dishRequest;
    }

    private QueryRoundsAuthRequest buildChefRequest() {
        // Uses the same reset-then-build steps for chefRounds, which restarts paging for
        // loadFavoriteRestaurants.
        chefRounds = 0;
        QueryRoundsAuthRequest request = new QueryRoundsAuthRequest();
        request.setQueryRounds(chefRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        return request;
    }

    private QueryRoundsTokenRequest buildPageRequest() {
        // Uses the same reset-then-build steps for pageRounds, which restarts paging for
        // loadOrders.
        pageRounds = 0;
        QueryRoundsTokenRequest request = new QueryRoundsTokenRequest();
        request.setQueryRounds(pageRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        return request;
    }

    private void refreshNotifications() {
        // disposable holds only the latest notification request. Any earlier one is passed to removeDisposable
        // before the new one is stored and passed to addDisposable.
        if (disposable != null) removeDisposable(disposable);
        disposable = observeNotifications();
        addDisposable(disposable);
    }

    private Disposable observeNotifications() {
        // The returned subscription is not registered here. refreshNotifications adds it, so it
        // can first remove the previous one.
        GetNotificationsRequest request = new GetNotificationsRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        return DataRepository
                .getInstance()
                .fetch(request)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The Integer from the notifications request is passed on unchanged as the
                        // cart count.
                        view.showCartCount(integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Notification errors only print a stack trace, and view.showCartCount(Integer) is not
                        // called.
                        throwable.printStackTrace();
                    }
                });
    }

}
