package com.welrovo.ouchef.ui.myfoodber.buying.watchinglist;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.GetDishesRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

/**
 * Loads the user's favourite dishes on every subscribe, so a dish removed on its page is gone when
 * the list comes back into view.
 */
public class FavoriteListPresenter extends BaseSubscriber implements FavoriteListContract.Presenter {

    private final FavoriteListContract.View2 view;

    public FavoriteListPresenter(FavoriteListContract.View2 view) {
        this.view = view;
        view.onResult(this);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        GetDishesRequest request = new GetDishesRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        addDisposable(DataRepository.getInstance().fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.showFavorites(result.getDishes()), e -> view.onError2(e, 0)));
    }
}
