/*
 * Pairs a list view with its presenter. The view gets the presenter through its result callback
 * and shows a first page or appends later pages, while the presenter starts refreshes and
 * next-page loads.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab1;

import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface BuyingPastOrderContract {

    interface BuyingPastOrderView extends ResultCallback<BuyingPastOrderPresenter> {

        void showData(List<UserBuyingsResult.UserBuyingItem> items);

        void appendData(List<UserBuyingsResult.UserBuyingItem> moreOrders);
    }

    interface BuyingPastOrderPresenter extends Subscribable {

        void refreshOrders();

        void loadMoreOrders();
    }
}
