/*
 * Defines the view and presenter pair for the profile screen. ProfileFragment implements the view:
 * it renders data, shows dialogs and opens other screens. The presenter decides which profile mode
 * applies and handles loading, friend requests and dish actions. The fragment forwards user input
 * and lifecycle events to the presenter, and the presenter answers through the view's show, open
 * and finish methods.
 */
package com.welrovo.ouchef.ui.accounts.profile;

import com.welrovo.ouchef.model.ChefProfileModel;
import com.welrovo.ouchef.model.DishIdResponseModel;
import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.model.UserDetailModel;
import com.welrovo.ouchef.model.UserStatsResult;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface ProfileContract {

    /**
     * Through ResultCallback it also receives its presenter and error callbacks, as the fragment's
     * setPresenter and onError2 overrides show.
     */
    interface ProfileView extends ResultCallback<Presenter> {
        void showUserProfile(UserDetailModel user);

        void showPublicProfile(ChefProfileModel chef);

        void showStats(UserStatsResult stats);

        /**
         * The fragment handles this by removing the dish whose id the model carries from its list,
         * not by showing a new list.
         */
        void showDishList(DishIdResponseModel model);

        void openDish(DishListingModel dish);

        void setToolbarTitle(String title);

        void showDishes(List<DishListingModel> dishes);

        void showLoading();

        void showUserDishes(List<DishListingModel> dishes);

        void openDishDetails(DishListingModel dish);

        void finishScreen();

        void openEditDish(DishListingModel dish);

        void finishScreenOnError();

        void showRequestSent();

        void showWaiting();
    }

    interface Presenter extends Subscribable {

        /**
         * Receives the NestedScrollView's vertical offset on every scroll change; the fragment
         * also reports a name offset through setNameOffset to compare against.
         */
        void onScroll(int currentY);

        void setNameOffset(int offset);

        void refresh();

        boolean isOwnProfile();

        boolean isFriendRequest();

        void acceptFriendRequest();

        void declineFriendRequest();

        /**
         * Together with isFriendRequest, this decides which dish adapter the fragment builds, and
         * therefore which of showDishes or showUserDishes may be called.
         */
        boolean isPublicProfile();

        boolean isProfileTextVisible();

        void onDishRemoved();

        void sendFriendRequest();

        void deleteDish(DishListingModel dish);

        void onOwnDishSelected(DishListingModel dish);

        void onUserDishSelected(DishListingModel dish);
    }
}
