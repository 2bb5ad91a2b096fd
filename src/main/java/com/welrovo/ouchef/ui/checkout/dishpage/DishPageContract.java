/*
 * Pairs the dish page presenter and view: the view forwards taps, the presenter answers through
 * the show and on callbacks, and the view gets its presenter through ResultCallback.onResult.
 */
package com.welrovo.ouchef.ui.checkout.dishpage;

import com.welrovo.ouchef.model.HomeDishResponse;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface DishPageContract {

    interface DishPagePresenter extends Subscribable {
        /**
         * Called on a heart tap; updateFavorite is called once the user confirms the add or remove
         * dialog.
         */
        void toggleFavorite();
        void sendFriendRequest(int chefId);
        void updateFavorite();
    }

    interface DishPageView extends ResultCallback<DishPagePresenter>  {
        void showAddFavoriteProgress();

        void showDish(HomeDishResponse dish);
        void showDishImages(List<HomeDishResponse.HomeDishDetail.HomeDishAttach> homeDishAttachList);

        void onFavoriteAdded();
        void showRemoveFavoriteProgress();
        void onFavoriteRemoved();
        void showWaitingProgress();
        void onFriendRequestSent();
        void showAddFavoriteConfirm();
        void showRemoveFavoriteConfirm();
    }
}
