/*
 * Drives the paged list of confirmed sell orders and the action that marks one finished, sending
 * each request through DataRepository with the stored login result and delivering results to the
 * view on the Android main thread. One pageIndex is shared by all loads: first-page loads reset it
 * to 0, each successful response advances it by one, and loadMore sends its current value.
 * Finishing an order opens the waiting dialog, then reloads from round 0 and hides the dialog.
 * Failures go to view.onError2 with a code telling which load failed.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab3;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.OrderStatus;
import com.welrovo.ouchef.model.OrderStatusRequest;
import com.welrovo.ouchef.model.OrderStatusRequest2;
import com.welrovo.ouchef.model.OrderTab;
import com.welrovo.ouchef.model.UserSellingsResult;
import com.welrovo.ouchef.model.UserSellingsResult.UserSellingItem;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.ui.myfoodber.LoadType;
import com.welrovo.ouchef.ui.myfoodber.selling.orders.tab3.ConfirmedOrderContract.ConfirmedOrderPresenter;
import com.welrovo.ouchef.ui.myfoodber.selling.orders.tab3.ConfirmedOrderContract.ConfirmedOrderView;
import com.welrovo.ouchef.utils.AnalyticsLogger;

import org.reactivestreams.Subscription;

import java.util.concurrent.TimeUnit;

public class ConfirmedOrderPresenterImpl extends BaseSubscriber implements ConfirmedOrderPresenter {

    private final ConfirmedOrderView view;
    /**
     * Guards the automatic first load in subscribe(), so it happens once per view even though
     * subscribe runs on every resume. unsubscribe, called as the view goes, sets it again.
     */
    private boolean initialLoad = true;
    /**
     * Query round sent with the next request; after the first page succeeds it is 1, so the
     * following loadMore asks for round 1, then 2, and so on. A failed request leaves it
     * unchanged, so a retry asks for the same round.
     */
    private int pageIndex = 0;

    public ConfirmedOrderPresenterImpl(ConfirmedOrderView view) {
        this.view = view;
        // Hands itself to the view right away, which is how the fragment's presenter field gets
        // set when the fragment builds this object.
        this.view.setPresenter(this);
    }

    @Override
    public void loadFirstPage() {
        // Reset before loadOrders reads it into the request, so a pull-to-refresh always asks for
        // round 0 however far the list was paged.
        pageIndex = 0;
        loadOrders();
    }

    @Override
    public void finishOrder(final UserSellingItem userSellingItem) {
        OrderStatusRequest2 statusRequest = new OrderStatusRequest2();
        statusRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        statusRequest.setOrderId(userSellingItem.getOrderId());
        statusRequest.setOrderStatus(OrderStatus.Finished.getValue());

        // doOnSubscribe opens the waiting dialog when the request is subscribed to; on success
        // reloadOrders refreshes from round 0 and is the step that hides the dialog, and only then
        // is the sale logged. On failure the view's onError2 dismisses the dialog.
        addDisposable(DataRepository.getInstance().fetch(statusRequest)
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
                    public void accept(String s) throws Exception {
                        reloadOrders();
                        AnalyticsLogger.logOrderSell(userSellingItem);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        view.onError2(throwable, 11);
                    }
                }));

    }

    /**
     * Fetches the round held in pageIndex for the Confirmed tab and replaces the view's list with
     * it; unlike reloadOrders it does not hide the waiting dialog.
     */
    private void loadOrders(){
        OrderStatusRequest request = new OrderStatusRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        request.setOrderState(OrderTab.Confirmed.getValue());
        request.setQueryRounds(pageIndex);

        addDisposable(DataRepository.getInstance().fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserSellingsResult>() {
                    @Override
                    public void accept(UserSellingsResult userS) throws Exception {
                        view.showOrders(userS.getUserSellings());
                        // Advanced only after the view has the page, so the next loadMore requests
                        // the following round.
                        pageIndex ++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        view.onError2(throwable, LoadType.Load.getCode());
                    }
                }));
    }

    /**
     * Same request as loadOrders after a reset to round 0, with hideLoading added; finishOrder
     * relies on it to close the dialog opened by its doOnSubscribe.
     */
    private void reloadOrders(){
        pageIndex = 0;
        OrderStatusRequest request = new OrderStatusRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        request.setOrderState(OrderTab.Confirmed.getValue());
        request.setQueryRounds(pageIndex);

        addDisposable(DataRepository.getInstance().fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserSellingsResult>() {
                    @Override
                    public void accept(UserSellingsResult userS) throws Exception {
                        view.showOrders(userS.getUserSellings());
                        view.hideLoading();
                        pageIndex ++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        view.onError2(throwable, LoadType.Load.getCode());
                    }
                }));
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // The fragment calls subscribe on every resume; only the first call for each view loads.
        if(initialLoad) {
            initialLoad = false;

            pageIndex = 0;
            loadOrders();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        initialLoad = true;
    }

    @Override
    public void loadMore() {
        // Sends the current pageIndex without resetting it and appends the response rather than
        // replacing the list. With rounds 0 and 1 loaded, pageIndex is 2, so this asks for round
        // 2.
        OrderStatusRequest request = new OrderStatusRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        request.setOrderState(OrderTab.Confirmed.getValue());
        request.setQueryRounds(pageIndex);

        addDisposable(DataRepository.getInstance().fetch(request)
                .delay(10L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserSellingsResult>() {
                    @Override
                    public void accept(UserSellingsResult userS) throws Exception {
                        view.showMoreOrders(userS.getUserSellings());
                        pageIndex++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The LoadMore code makes the view stop offering further pages.
                        view.onError2(throwable, LoadType.LoadMore.getCode());
                    }
                }));
    }
}
