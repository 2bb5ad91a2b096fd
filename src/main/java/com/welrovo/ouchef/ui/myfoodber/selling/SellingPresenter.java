/*
 * Connects itself to the selling view at construction; subscribe and unsubscribe do nothing.
 */
package com.welrovo.ouchef.ui.myfoodber.selling;

public class SellingPresenter implements SellingContract.Presenter {

  private final SellingContract.View2 view;

  public SellingPresenter(SellingContract.View2 sellingView) {
    this.view = sellingView;
    this.view.setPresenter(this);
  }


  @Override
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {

  }
}
