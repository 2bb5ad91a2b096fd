package com.welrovo.ouchef.ui.myfoodber.orderdetails;

import com.welrovo.ouchef.model.OrderDetail;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

/**
 * Pairs the order details screen with its presenter. The view receives the presenter through
 * onResult.
 */
public interface OrderDetailsContract {

    interface Presenter extends Subscribable {

        void changeStatus(int orderStatus);
    }

    interface View2 extends ResultCallback<Presenter> {

        /**
         * nextStatus is the OrderStatus value the order can be moved to by this user, 0 when none.
         */
        void showOrder(OrderDetail order, int nextStatus);

        void showProgress();

        void onStatusChanged();
    }
}
