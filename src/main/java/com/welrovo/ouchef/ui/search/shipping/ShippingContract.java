/*
 * Pairs the shipping view with a presenter; neither adds methods to the interfaces they extend.
 */
package com.welrovo.ouchef.ui.search.shipping;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface ShippingContract {

  interface ShippingView extends ResultCallback<ShippingPresenter> {

  }

  interface ShippingPresenter extends Subscribable {

  }
}
