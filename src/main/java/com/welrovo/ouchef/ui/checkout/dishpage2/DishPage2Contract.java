package com.welrovo.ouchef.ui.checkout.dishpage2;

import com.welrovo.ouchef.model.HomeDishResponse;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

/**
 * Contract between the second dish page and its presenter. addToCart sends the friend request to
 * the chef, and getQty returns the tab mode (1 = menu, otherwise location).
 */
public interface DishPage2Contract {

    interface DishPage2Presenter extends Subscribable {
        void addToCart(int chefId);

        int getQty();
    }

    /**
     * onFriendRequestSent tells the view that the friend request was sent.
     */
    interface DishPage2View extends ResultCallback<DishPage2Presenter> {
        void showDish(HomeDishResponse dish);

        void showLoading();

        void onFriendRequestSent();
    }
}
