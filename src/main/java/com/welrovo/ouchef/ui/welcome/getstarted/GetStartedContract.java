/*
 * Pairs the get-started view, which receives its presenter through ResultCallback, with a
 * presenter that can be subscribed and unsubscribed.
 */
package com.welrovo.ouchef.ui.welcome.getstarted;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface GetStartedContract {

    interface View2 extends ResultCallback<Presenter> {
    }

    interface Presenter extends Subscribable {
    }
}
