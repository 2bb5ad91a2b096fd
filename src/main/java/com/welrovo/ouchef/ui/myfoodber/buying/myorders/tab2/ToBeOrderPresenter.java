/*
 * Loads the current orders page by page for the view, and cancels orders. Every request carries
 * the saved login token and a round number taken from page. page resets to 0 on reload, refresh
 * and first subscribe, and grows by one after each successful response, so load-more asks for the
 * round after the last one delivered. Results and errors move to the main thread and are reported
 * through the view, and each request is registered through addDisposable.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.OrderQueryRequest;
import com.welrovo.ouchef.model.OrderStatus;
import com.welrovo.ouchef.model.OrderStatusRequest2;
import com.welrovo.ouchef.model.OrderTab;
import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.ui.myfoodber.LoadType;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

public class ToBeOrderPresenter extends BaseSubscriber implements ToBeOrderContract.Presenter {
    private final ToBeOrderContract.View2 view;
    /**
     * True until the first subscribe fetches, and true again after unsubscribe, so a view that
     * comes back after being destroyed loads from the start.
     */
    private boolean firstLoad = true;
    /**
     * The round to request next. Only successful responses move it forward, so a failed load-more
     * asks for the same round again.
     */
    private int page = 0;

    public ToBeOrderPresenter(ToBeOrderContract.View2 view) {
        this.view = view;
        // Hands itself to the view at once; this is how the view gets its presenter.
        this.view.onResult(this);
    }

    /**
     * Callers set page to 0 first. On success the rows replace the list and page moves to 1, ready
     * for the next loadMore.
     */
    private void fetchOrders() {
        OrderQueryRequest request = new OrderQueryRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        request.setOrderState(OrderTab.Current.getValue());
        request.setQueryRounds(page);

        addDisposable(DataRepository.getInstance().fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserBuyingsResult>() {
                    @Override
                    public void accept(UserBuyingsResult result) throws Exception {
                        view.showOrders(result.getUserBuyings());
                        page++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, LoadType.Load.getCode());
                    }
                }));
    }

    /**
     * Used after a successful cancel. Like reload, it restarts at round 0, and it also closes the
     * waiting dialog once the new list is shown.
     */
    private void refreshOrders() {
        page = 0;
        OrderQueryRequest request = new OrderQueryRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        request.setOrderState(OrderTab.Current.getValue());
        request.setQueryRounds(page);

        addDisposable(DataRepository.getInstance().fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserBuyingsResult>() {
                    @Override
                    public void accept(UserBuyingsResult result) throws Exception {
                        view.showOrders(result.getUserBuyings());
                        view.hideProgress();
                        page++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, 1);
                    }
                }));
    }

    @Override
    public void reload() {
        page = 0;
        fetchOrders();
    }

    @Override
    public void cancelOrder(UserBuyingsResult.UserBuyingItem order) {
        OrderStatusRequest2 request = new OrderStatusRequest2();
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        request.setOrderId(order.getOrderId());
        request.setOrderStatus(OrderStatus.Canceled.getValue());
        // The waiting dialog appears when the request is subscribed. refreshOrders closes it on
        // success, and the view's onError2, which gets code 11 here, closes it on failure.
        addDisposable(DataRepository.getInstance().fetch(request)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription disposable) throws Exception {
                        view.showCancelProgress();
                    }
                })
                .delay(10L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The list is reloaded from round 0 instead of being edited in place.
                        refreshOrders();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, 11);
                    }
                }));
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Only the first subscribe for each view fetches; later resumes rely on reload.
        if (firstLoad) {
            this.firstLoad = false;
            page = 0;
            fetchOrders();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Sets up the next subscribe to fetch again.
        firstLoad = true;
    }

    @Override
    public void loadMore() {
        OrderQueryRequest request = new OrderQueryRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        request.setOrderState(OrderTab.Current.getValue());
        request.setQueryRounds(page);

        addDisposable(DataRepository.getInstance().fetch(request)
                .delay(10L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserBuyingsResult>() {
                    @Override
                    public void accept(UserBuyingsResult result) throws Exception {
                        view.showMoreOrders(result.getUserBuyings());
                        page++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, LoadType.LoadMore.getCode());
                    }
                }));
    }
}
