/*
 * Declares the view and presenter roles for the orders screen; only the view adds a method of its
 * own, setupTabs.
 */
package com.welrovo.ouchef.ui.myfoodber.orders;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface OrdersContract {

  interface View2 extends ResultCallback<Presenter> {

    void setupTabs(int mode);
  }

  interface Presenter extends Subscribable {

  }
}
