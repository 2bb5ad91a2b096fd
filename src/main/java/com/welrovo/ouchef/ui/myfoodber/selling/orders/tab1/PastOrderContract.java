/*
 * Pairs the past-orders screen with its presenter. The view receives the first page through
 * showOrders and each later page through showMoreOrders, and the presenter adds paging and refresh
 * on top of subscribe handling.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab1;

import com.welrovo.ouchef.model.UserSellingsResult.UserSellingItem;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface PastOrderContract {
    interface View2 extends ResultCallback<Presenter> {
        void showOrders(List<UserSellingItem> items);

        void showMoreOrders(List<UserSellingItem> items);
    }

    interface Presenter extends Subscribable {
        void loadMore();

        void refresh();
    }
}
