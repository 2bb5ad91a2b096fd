/*
 * Declares the two sides of a paged selling-order list: a presenter that can reload from the start
 * or fetch one more page, and a view that receives a first page or an appended page.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab2;

import com.welrovo.ouchef.model.UserSellingsResult.UserSellingItem;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface RecentOrderContract {
    interface Presenter extends Subscribable {
        void refresh();
        void loadMore();
    }

    interface View2 extends ResultCallback<Presenter> {
        void showOrders(List<UserSellingItem> bookingItems);
        void showMoreOrders(List<UserSellingItem> bookingItems);
    }
}
