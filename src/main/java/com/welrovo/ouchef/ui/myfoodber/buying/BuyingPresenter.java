/*
 * Registers itself with its view on construction, and its subscribe and unsubscribe do nothing, so
 * the buying screen loads no data.
 */
package com.welrovo.ouchef.ui.myfoodber.buying;

import com.welrovo.ouchef.ui.myfoodber.buying.BuyingContract.BuyingContractPresenter;
import com.welrovo.ouchef.ui.myfoodber.buying.BuyingContract.BuyingContractView;

public class BuyingPresenter implements BuyingContractPresenter {
    private final BuyingContractView view;

    public BuyingPresenter(BuyingContractView view){
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
