/*
 * Fetches the menu of the chef set through setCategoryId and hands the view only dishes whose
 * status equals AccountStatus2.Active. The chef id must be set before the first subscribe, and
 * each subscribe adds a new request to the base class's disposables.
 */
package com.welrovo.ouchef.ui.checkout.menudish;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AccountStatus2;
import com.welrovo.ouchef.model.ChefIdRequest;
import com.welrovo.ouchef.model.UserDetailModel;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the chef's menu (api/Dish/GetChefMenu) on every subscribe and hands the active dishes to
 * the view.
 */
public class MenuDishPresenterImpl extends BaseSubscriber {

    private final MenuDishFragment view;
    /**
     * Stays 0 until setCategoryId is called, and a request sent before that asks for chef 0.
     */
    private int chefId;

    public MenuDishPresenterImpl(MenuDishFragment view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Takes the chef id whose menu is shown.
     */
    public void setCategoryId(int chefId) {
        this.chefId = chefId;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        ChefIdRequest request = new ChefIdRequest();
        request.setChefId(chefId);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        // The user detail's dish list is flattened, filtered by status and collected back, so the
        // view gets one list per fetch; a chef with no active dishes yields an empty list rather
        // than an error.
        addDisposable(DataRepository.getInstance().fetch(request)
                .flatMapIterable(UserDetailModel::getDishModels)
                .filter(dish -> dish.getStatus() == AccountStatus2.Active.getValue())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showDishes, e -> view.onError2(e, 0)));
    }
}
