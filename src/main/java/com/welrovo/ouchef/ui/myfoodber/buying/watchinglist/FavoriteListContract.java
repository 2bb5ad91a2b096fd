package com.welrovo.ouchef.ui.myfoodber.buying.watchinglist;

import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

/**
 * Pairs the favourites list with its presenter. The view receives the presenter through onResult.
 */
public interface FavoriteListContract {

    interface Presenter extends Subscribable {
    }

    interface View2 extends ResultCallback<Presenter> {

        void showFavorites(List<DishListingModel> dishes);
    }
}
