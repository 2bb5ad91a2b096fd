/*
 * Links itself to the option date view on construction; subscribe and unsubscribe do nothing, so
 * the screen's behaviour lives in OptionDateFragment.
 */
package com.welrovo.ouchef.ui.home.addeditdish.optiondates;

public class OptionDatePresenterImpl implements OptionDateContract.OptionDatePresenter {
    private final OptionDateContract.OptionDateView view;

    public OptionDatePresenterImpl(OptionDateContract.OptionDateView optionDateView) {
        view = optionDateView;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
