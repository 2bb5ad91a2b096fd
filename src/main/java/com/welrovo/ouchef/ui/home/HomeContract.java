/*
 * Declares the two sides of the home screen: a view that receives each section's filtered lists
 * and its loading and favorite-progress signals, and a presenter that the view drives. The view
 * gets its presenter through onResult. The presenter reports failures through onError2. Both
 * methods come from ResultCallback, since View2 declares neither.
 */
package com.welrovo.ouchef.ui.home;

import com.welrovo.ouchef.model.ChefListModel;
import com.welrovo.ouchef.model.DishModel;
import com.welrovo.ouchef.model.NearbySearchRequest;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

/**
 * HomePresenter drives this view: loadProducts(request) restarts every section at round zero, while loadNextPage(),
 * loadFilteredProducts(request), loadFavoriteRestaurants() and loadOrders() each fetch the next round of one section.
 */
public interface HomeContract {

    /**
     * HomePresenter passes onError2 a section code: 0 for the combined load, 1 for loadNextPage, 2
     * for loadFilteredProducts, 3 for loadFavoriteRestaurants and 4 for loadOrders. toggleFavorite
     * failures go to showError instead.
     */
    interface View2 extends ResultCallback<Presenter> {
        void showNextPage(List<DishModel> dishModels);
        void showFavoriteProgress();
        void onFavoriteToggled();
        void showCartCount(Integer count);
        void showLoadingState();
        void showError(Throwable e);
        void showLoading();
        void showPopularProducts(List<DishModel> dishModels);
        void showRestaurants(List<ChefListModel.ChefSummary> restaurantModels);
        void showFilteredProducts(List<DishModel> dishModels);
        void showOrders(List<DishModel> dishModels);
        void showFavoriteRestaurants(List<ChefListModel.ChefSummary> restaurantModels);
        void hideLoading();
        void showRecentProducts(List<DishModel> dishModels);
        void showFavoriteProducts(List<DishModel> dishModels);
    }

    interface Presenter extends Subscribable {

        void loadNextPage();

        void loadProducts(NearbySearchRequest request);

        void loadOrders();

        void loadFavoriteRestaurants();

        void loadFilteredProducts(NearbySearchRequest request);

        /**
         * Sends the chef's id as the accepter id of an AcceptOrderRequest. showFavoriteProgress
         * fires when the request is subscribed, and onFavoriteToggled fires on success.
         */
        void toggleFavorite(ChefListModel.ChefSummary chefModel);
    }
}
