/*
 * Defines how the order list screen and its presenter talk: the presenter reloads, pages and
 * cancels orders, and the view gets the presenter through onResult and shows full or appended
 * order lists.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab2;

import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface ToBeOrderContract {
    interface Presenter extends Subscribable {
        void cancelOrder(UserBuyingsResult.UserBuyingItem order);
        void reload();
        void loadMore();
    }

    interface View2 extends ResultCallback<Presenter> {
        void showOrders(List<UserBuyingsResult.UserBuyingItem> orders);

        void showCancelProgress();

        void showMoreOrders(List<UserBuyingsResult.UserBuyingItem> orders);

        void hideProgress();
    }
}
