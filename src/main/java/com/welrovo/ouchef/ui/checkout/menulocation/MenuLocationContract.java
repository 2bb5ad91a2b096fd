/*
 * Pairs a presenter that supplies stored dish data with a view that displays it; the view receives
 * its presenter through setPresenter.
 */
package com.welrovo.ouchef.ui.checkout.menulocation;

import com.welrovo.ouchef.model.HomeDishResponse;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface MenuLocationContract {

    interface Presenter extends Subscribable {

        void loadData();
    }

    interface View2 extends ResultCallback<Presenter> {

        void showCheckoutData(HomeDishResponse checkoutData);
    }
}
