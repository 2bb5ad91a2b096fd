package com.welrovo.ouchef.ui.search.shipping;

/**
 * Holds no state of its own, and subscribe and unsubscribe do nothing: the fragment builds the
 * shipping list itself.
 */
public class ShippingPresenterImpl implements ShippingContract.ShippingPresenter {
  private final ShippingContract.ShippingView view;

  public ShippingPresenterImpl(ShippingContract.ShippingView view) {
    this.view = view;
    // The presenter registers itself, so constructing it is all the wiring required.
    view.setPresenter(this);
  }

  @Override public void subscribe() {
  }

  @Override public void unsubscribe() {
  }
}
