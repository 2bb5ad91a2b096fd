package com.welrovo.ouchef.ui.checkout.dishpage2;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.DishIdTokenRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Presenter for the second dish page. It loads the dish once and sends the friend request to the
 * chef. The tab mode set by the activity is kept here for the view.
 */
public class DishPage2PresenterImpl extends BaseSubscriber implements DishPage2Contract.DishPage2Presenter {

    private final DishPage2Contract.DishPage2View view;
    private final int dishId;
    private int qty;
    private boolean firstLoad = true;

    public DishPage2PresenterImpl(DishPage2Contract.DishPage2View view, int dishId) {
        this.view = view;
        this.dishId = dishId;
        this.view.setPresenter(this);
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    @Override
    public int getQty() {
        return qty;
    }

    // REST API to send the friend request, with the chef id as accepter id
    @Override
    public void addToCart(int chefId) {
        AcceptOrderRequest request = new AcceptOrderRequest();
        request.setAccepterId(chefId);
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        addDisposable(DataRepository.getInstance().fetch(request)
                .doOnSubscribe(s -> view.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> view.onFriendRequestSent(), e -> view.onError2(e, 0)));
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Only the first subscribe loads the dish.
        if (!firstLoad) {
            return;
        }
        firstLoad = false;
        DishIdTokenRequest request = new DishIdTokenRequest();
        request.setDishId(dishId);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        addDisposable(DataRepository.getInstance().fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showDish, e -> view.onError2(e, 0)));
    }
}
