/*
 * Pairs the pickup date screen's view and presenter types; neither adds methods to its base
 * interface.
 */
package com.welrovo.ouchef.ui.home.addeditdish.optiondates;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface OptionDateContract {

    interface OptionDateView extends ResultCallback<OptionDatePresenter> {
    }

    interface OptionDatePresenter extends Subscribable {
    }

}
