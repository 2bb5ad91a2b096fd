/*
 * Loads the buyer's confirmed orders page by page and marks single orders finished, reporting each
 * result to the view on the main thread. Every order query carries the stored login token, the
 * Confirmed tab state and the page counter as query rounds. page starts at 0 and goes up only
 * after a successful answer. Subscriptions are registered through addDisposable from the base
 * class. Each failure goes to view.onError2 with a tag telling the view what kind of load failed.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab3;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

import com.welrovo.ouchef.model.OrderQueryRequest;
import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.model.OrderTab;
import com.welrovo.ouchef.model.OrderStatus;
import com.welrovo.ouchef.model.OrderStatusRequest2;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.ui.myfoodber.LoadType;
import com.welrovo.ouchef.utils.AnalyticsLogger;

import java.util.concurrent.TimeUnit;

public class OrderListPresenterImpl extends BaseSubscriber implements OrderListContract.OrderListPresenter {

    private final OrderListContract.OrderListView view;

    /**
     * Makes subscribe trigger the first load only once per view; unsubscribe sets it again.
     */
    private boolean isFirstLoad = true;

    private int page = 0;

    public OrderListPresenterImpl(OrderListContract.OrderListView view) {
        this.view = view;
        // Hands this presenter to the view during construction, so the view holds it before its
        // views exist.
        this.view.onResult(this);

    }

    /**
     * Uses page as it stands, so callers set it to 0 first. Example: a successful first page turns
     * page 0 into 1, and the next loadMore asks for round 1.
     */
    private void loadFirstPage() {
        OrderQueryRequest request = new OrderQueryRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        request.setOrderState(OrderTab.Confirmed.getValue());
        request.setQueryRounds(page);
        addDisposable(DataRepository.getInstance().fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserBuyingsResult>() {

                    @Override
                    public void accept(UserBuyingsResult response) throws Exception {
                        view.showOrders(response.getUserBuyings());
                        page++;
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable error) throws Exception {
                        view.onError2(error, LoadType.Load.getCode());
                    }
                }));
    }


    /**
     * Used after an order is finished: besides showing the first page, it closes the waiting
     * dialog that finishOrder opened.
     */
    private void reloadFirstPage() {
        page = 0;
        OrderQueryRequest request = new OrderQueryRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        request.setOrderState(OrderTab.Confirmed.getValue());
        request.setQueryRounds(page);
        addDisposable(DataRepository.getInstance().fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserBuyingsResult>() {

                    @Override
                    public void accept(UserBuyingsResult response) throws Exception {
                        view.showOrders(response.getUserBuyings());
                        view.hideLoading();
                        page++;
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable error) throws Exception {
                        view.onError2(error, 1);
                    }
                }));
    }


    @Override
    public void refresh() {
        // Resetting page before the query makes a refresh start over instead of repeating the last
        // requested round.
        page = 0;
        loadFirstPage();
    }


    @Override
    public void finishOrder(final UserBuyingsResult.UserBuyingItem order) {
        OrderStatusRequest2 request = new OrderStatusRequest2();
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        request.setOrderId(order.getOrderId());
        request.setOrderStatus(OrderStatus.Finished.getValue());

        addDisposable(DataRepository.getInstance().fetch(request)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        view.showLoading();
                    }
                })
                .delay(10L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String response) throws Exception {
                        // Reloading fetches the list anew after the status change and is what
                        // hides the waiting dialog; on failure, onError2 hides it instead.
                        reloadFirstPage();
                        AnalyticsLogger.logOrderBuy(order);

                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable error) throws Exception {
                        view.onError2(error, 11);
                    }
                }));
    }


    @Override
    public void subscribe() {
        super.subscribe();
        // Only the first subscribe after construction or after an unsubscribe loads data, so
        // resuming the same view does not fetch again here.
        if (isFirstLoad) {
            isFirstLoad = false;
            page = 0;
            loadFirstPage();
        }

    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        isFirstLoad = true;
    }

    @Override
    public void loadMore() {
        OrderQueryRequest request = new OrderQueryRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        request.setOrderState(OrderTab.Confirmed.getValue());
        request.setQueryRounds(page);
        addDisposable(DataRepository.getInstance().fetch(request)
                .delay(10L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserBuyingsResult>() {

                    @Override
                    public void accept(UserBuyingsResult response) throws Exception {
                        // The page counter advances only on success, so after a failure the next
                        // loadMore asks for the same round again.
                        view.appendOrders(response.getUserBuyings());
                        page++;
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable error) throws Exception {
                        // The LoadMore code makes the view stop paging.
                        view.onError2(error, LoadType.LoadMore.getCode());
                    }
                }));
    }
}
