/*
 * Holds one dish response and hands it to its view on demand. The constructor registers itself
 * with the view, and setCheckoutData must run before loadData or the view receives null.
 */
package com.welrovo.ouchef.ui.checkout.menulocation;

import com.welrovo.ouchef.model.HomeDishResponse;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

public class MenuLocationPresenter extends BaseSubscriber implements MenuLocationContract.Presenter {

    private final MenuLocationContract.View2 view;

    private HomeDishResponse checkoutData;

    public MenuLocationPresenter(MenuLocationContract.View2 view) {
        this.view = view;

        view.setPresenter(this);
    }

    @Override public void loadData() {
        // Passes the stored data as is, which is null if setCheckoutData was never called.
        view.showCheckoutData(this.checkoutData);
    }

    public void setCheckoutData(HomeDishResponse data) {
        this.checkoutData = data;
    }

    @Override public void subscribe() {
        super.subscribe();
    }

    @Override public void unsubscribe() {
        super.unsubscribe();
    }
}
