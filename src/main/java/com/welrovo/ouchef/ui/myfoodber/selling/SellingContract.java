/*
 * Declares the view and presenter roles for the selling menu; neither adds methods of its own.
 */
package com.welrovo.ouchef.ui.myfoodber.selling;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface SellingContract {

  interface View2 extends ResultCallback<Presenter> {

  }

  interface Presenter extends Subscribable {

  }
}
