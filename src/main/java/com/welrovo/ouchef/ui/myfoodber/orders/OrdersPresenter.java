/*
 * Holds the screen mode and passes it to the view the first time the view subscribes.
 */
package com.welrovo.ouchef.ui.myfoodber.orders;

public class OrdersPresenter implements OrdersContract.Presenter {

  private final OrdersContract.View2 view;
  private int mode;
  // tabs are set up only on the first subscribe
  private boolean loadPending = true;

  public OrdersPresenter(OrdersContract.View2 orderView) {
    this.view = orderView;
    // The view gets its presenter before the constructor returns, so creating the presenter is
    // enough to connect the two.
    this.view.setPresenter(this);
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  @Override
  public void subscribe() {
    if (loadPending) {
      loadPending = false;
      view.setupTabs(mode);
    }
  }

  @Override
  public void unsubscribe() {

  }
}
