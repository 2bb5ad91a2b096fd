/*
 * Pairs the pickup view, which receives its presenter and displays a PickupDataModel, with a
 * presenter driven by subscribe and unsubscribe.
 */
package com.welrovo.ouchef.ui.home.addeditdish.options;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface OptionPickupContract {

    interface PickupView extends ResultCallback<PickupPresenter> {

        void showPickupData(PickupDataModel model);
    }

    interface PickupPresenter extends Subscribable {
    }
}
