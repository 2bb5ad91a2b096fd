/*
 * Pairs the confirmed-orders presenter with its view: the view forwards refresh, paging and finish
 * requests, and the presenter answers with whole first pages, appended pages and loading state.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab3;

import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.ui.base.Subscribable;
import com.welrovo.ouchef.ui.base.ResultCallback;

import java.util.List;

public interface OrderListContract {

    interface OrderListPresenter extends Subscribable {

        void loadMore();

        void refresh();

        void finishOrder(UserBuyingsResult.UserBuyingItem order);
    }

    interface OrderListView extends ResultCallback<OrderListContract.OrderListPresenter> {

        void showOrders(List<UserBuyingsResult.UserBuyingItem> menuItems);

        void showLoading();

        void appendOrders(List<UserBuyingsResult.UserBuyingItem> menuItems);

        void hideLoading();
    }

}
