/*
 * Fetches pages of the signed-in seller's current orders and passes them to the view, keeping
 * count in one shared page counter. The first load after subscribe and every refresh reset the
 * counter to zero and deliver through showOrders. loadMore asks for the counter's page and
 * delivers through showMoreOrders. Each successful response moves the counter forward by one.
 * Failures reach onError2 tagged as a plain load or a load-more.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.OrderStatusRequest;
import com.welrovo.ouchef.model.OrderTab;
import com.welrovo.ouchef.model.UserSellingsResult;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.ui.myfoodber.LoadType;

import java.util.concurrent.TimeUnit;

public class RecentOrderPresenter extends BaseSubscriber implements RecentOrderContract.Presenter {

    /**
     * Makes subscribe start the first load only once per view; unsubscribe sets it again. Later
     * loads come from refresh or loadMore.
     */
    private boolean firstLoad = true;
    /**
     * The next page index, sent as the query rounds. It grows only after a page arrives, so a
     * failed request retries the same page next time.
     */
    private int page = 0;
    /**
     * Kept apart from the other disposables so that refresh can cancel only a pending load-more.
     */
    private Disposable loadMoreDisposable;
    private final RecentOrderContract.View2 view;

    public RecentOrderPresenter(RecentOrderContract.View2 view) {
        this.view = view;
        // The presenter registers itself with the view inside its own constructor, so the view can
        // use it as soon as this object exists.
        this.view.setPresenter(this);
    }

    private void loadOrders() {
        OrderStatusRequest request = new OrderStatusRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        request.setOrderState(OrderTab.Current.getValue());
        request.setQueryRounds(page);

        addDisposable(DataRepository.getInstance().fetch(request)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserSellingsResult>() {
                    @Override
                    public void accept(UserSellingsResult bookingListResult) throws Exception {
                        view.showOrders(bookingListResult.getUserSellings());
                        // For example, a first load sends 0 and leaves the counter at 1, so the
                        // next loadMore asks for page 1.
                        page++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, LoadType.Load.getCode());
                    }
                }));
    }

    @Override
    public void refresh() {
        if (loadMoreDisposable != null) {
            // A page that arrives late is dropped, so it cannot be appended to the reset list or
            // move the counter past the reset.
            loadMoreDisposable.dispose();
        }
        page = 0;
        loadOrders();
    }

    @Override
    public void subscribe() {
        super.subscribe();
        if (firstLoad) {
            firstLoad = false;
            page = 0;
            loadOrders();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        firstLoad = true;
    }

    @Override
    public void loadMore() {
        OrderStatusRequest request = new OrderStatusRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        request.setOrderState(OrderTab.Current.getValue());
        request.setQueryRounds(page);

        loadMoreDisposable = DataRepository.getInstance().fetch(request)
                .delay(10L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserSellingsResult>() {
                    @Override
                    public void accept(UserSellingsResult bookingListResult) throws Exception {
                        view.showMoreOrders(bookingListResult.getUserSellings());
                        page++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, LoadType.LoadMore.getCode());
                    }
                });
        // Also tracked with the base class's disposables, and held in the field so that refresh
        // can cancel it alone.
        addDisposable(loadMoreDisposable);
    }
}
