/*
 * Loads the buyer's past orders page by page and hands each result to the view on the main thread.
 * The first-page and next-page requests share one page counter: every successful response advances
 * it, a refresh resets it to zero, and a failure leaves it unchanged. Requests are tracked through
 * addDisposable. A flag makes the first subscribe after construction or unsubscribe load page
 * zero.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab1;

import android.support.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.OrderQueryRequest;
import com.welrovo.ouchef.model.OrderTab;
import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.ui.myfoodber.LoadType;

import java.util.concurrent.TimeUnit;

public class BuyingPastOrderPresenterImpl extends BaseSubscriber implements
        BuyingPastOrderContract.BuyingPastOrderPresenter {
    private final BuyingPastOrderContract.BuyingPastOrderView view;
    /**
     * Next query round to request. For example, a refresh asks for round 0 and sets this to 1,
     * then two next-page loads ask for rounds 1 and 2.
     */
    private int page = 0;
    private boolean firstLoad = true;

    public BuyingPastOrderPresenterImpl(
            @NonNull BuyingPastOrderContract.BuyingPastOrderView view) {
        this.view = view;
        // Hands the presenter to the view during construction, so the fragment holds it from
        // onCreate onward.
        this.view.onResult(this);
    }

    private void loadOrders() {
        OrderQueryRequest query = new OrderQueryRequest();
        query.setAuthToken(Preferences.getInstance().getLoginResult());
        query.setOrderState(OrderTab.Past.getValue());
        query.setQueryRounds(page);

        addDisposable(DataRepository.getInstance()
                .fetch(query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserBuyingsResult>() {
                    @Override
                    public void accept(final UserBuyingsResult response) throws Exception {
                        view.showData(response.getUserBuyings());
                        // Advanced only on success, so after an error the next request asks for
                        // the same round.
                        page ++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable ex) throws Exception {
                        view.onError2(ex, LoadType.Load.getCode());
                    }
                }));
    }

    @Override
    public void refreshOrders() {
        page = 0;
        loadOrders();
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Only the first subscribe for each view loads. Later resumes reload only through the
        // region flag checked in the fragment.
        if (firstLoad) {
            firstLoad = false;
            page = 0;
            loadOrders();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Resetting the flag makes the next subscribe, after the view is recreated, load the first
        // page again.
        firstLoad = true;
    }

    @Override
    public void loadMoreOrders() {
        OrderQueryRequest query = new OrderQueryRequest();
        query.setAuthToken(Preferences.getInstance().getLoginResult());
        query.setOrderState(OrderTab.Past.getValue());
        query.setQueryRounds(page);

        addDisposable(DataRepository.getInstance()
                .fetch(query)
                .delay(10L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserBuyingsResult>() {
                    @Override
                    public void accept(final UserBuyingsResult response) throws Exception {
                        view.appendData(response.getUserBuyings());
                        page ++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) throws Exception {
                        // Reports LoadMore so the view stops further next-page loads.
                        view.onError2(ex, LoadType.LoadMore.getCode());
                    }
                }));
    }
}
