/*
 * Loads a seller's past orders page by page from the data repository and hands each result to the
 * view on the Android main thread. The first-page and load-more paths share a page counter that
 * chooses the page each request asks for, and it advances only after a success. subscribe runs a
 * single first-page load per view lifetime, unsubscribe arms that load again, and refresh reloads
 * from page 0 at any time.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab1;

import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.OrderStatusRequest;
import com.welrovo.ouchef.model.OrderTab;
import com.welrovo.ouchef.model.UserSellingsResult;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.ui.myfoodber.LoadType;

import java.util.concurrent.TimeUnit;

public class PastOrderPresenter extends BaseSubscriber implements PastOrderContract.Presenter {
    private final PastOrderContract.View2 view;
    /**
     * True from construction until the first subscribe, and again after each unsubscribe.
     */
    private boolean firstLoad = true;
    /**
     * The next page to request. For example, after page 0 succeeds it is 1; a later load-more asks
     * for page 1 and moves it to 2; refresh sets it back to 0.
     */
    private int page = 0;

    public PastOrderPresenter(PastOrderContract.View2 view) {
        this.view = view;
        // Registers itself with the view during construction, so the view can call the presenter
        // as soon as this constructor returns.
        view.setPresenter(this);
    }

    private void loadOrders() {
        OrderStatusRequest statusRequest = new OrderStatusRequest();
        statusRequest.setAuthToken(Preferences.getInstance().getLoginResult());
        statusRequest.setOrderState(OrderTab.Past.getValue());
        // Both callers set page to 0 first, so this request always asks for the first page.
        statusRequest.setQueryRounds(page);
        addDisposable(DataRepository.getInstance()
                .fetch(statusRequest)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserSellingsResult>() {
                    @Override
                    public void accept(UserSellingsResult result) throws Exception {
                        view.showOrders(result.getUserSellings());
                        // page advances only on success. A failed request leaves it unchanged, so
                        // the next request asks for the same page again.
                        page += 1;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, LoadType.Load.getCode());
                    }
                }));
    }

    @Override
    public void loadMore() {
        OrderStatusRequest statusRequest = new OrderStatusRequest();
        statusRequest.setAuthToken(Preferences.getInstance().getLoginResult());
        statusRequest.setOrderState(OrderTab.Past.getValue());
        statusRequest.setQueryRounds(page);

        addDisposable(DataRepository.getInstance()
                .fetch(statusRequest)
                .delay(10, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserSellingsResult>() {
                    @Override
                    public void accept(UserSellingsResult result) throws Exception {
                        view.showMoreOrders(result.getUserSellings());
                        page += 1;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The LoadMore code tells the view to stop paging after this failure.
                        view.onError2(throwable, LoadType.LoadMore.getCode());
                    }
                }));
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Guards the initial load so only the first subscribe for each view fetches. Later resumes
        // fetch only through refresh.
        if (firstLoad) {
            firstLoad = false;
            page = 0;
            loadOrders();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Arms the first load again, so the next subscribe from a recreated view fetches page 0.
        firstLoad = true;
    }

    @Override
    public void refresh() {
        page = 0;
        loadOrders();
    }
}
