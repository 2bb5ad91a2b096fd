/*
 * Pairs the presenter and view of the confirmed sell-orders list: the presenter loads pages and
 * marks an order finished, and the view receives a fresh page, an appended page, and a waiting
 * indicator to show or hide.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab3;

import com.welrovo.ouchef.model.UserSellingsResult.UserSellingItem;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface ConfirmedOrderContract {
    interface ConfirmedOrderPresenter extends Subscribable {
        void loadFirstPage();
        void finishOrder(UserSellingItem userSellingItem);
        void loadMore();
    }

    interface ConfirmedOrderView extends ResultCallback<ConfirmedOrderPresenter>{
        void showOrders(List<UserSellingItem> orders);
        void showLoading();
        void showMoreOrders(List<UserSellingItem> orders);
        void hideLoading();
    }
}
