/*
 * Pairs a buying presenter that only needs subscribe and unsubscribe with a view that receives
 * that presenter and its errors.
 */
package com.welrovo.ouchef.ui.myfoodber.buying;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface BuyingContract {
    interface BuyingContractPresenter extends Subscribable {}

    interface BuyingContractView extends ResultCallback<BuyingContractPresenter> {}
}
