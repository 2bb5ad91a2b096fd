/*
 * Connects BuyingFragment's four button fields and click handlers to the inflated layout. The
 * constructor handles each id in the same way: it looks up the view, casts it into the fragment
 * field, keeps its own reference, and attaches a click listener that calls the matching fragment
 * method. unbind undoes all of this once, clearing the fragment fields and the listeners.
 */
package com.welrovo.ouchef.ui.myfoodber.buying;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.FunctionButton;

public class BuyingFragment_ViewBinding implements Unbinder {
  private BuyingFragment target;

  private View watchingView;
  private View orderView;
  private View reviewView;
  private View requestView;

  public BuyingFragment_ViewBinding(final BuyingFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.watchingFunction, "field 'watchingList' and method 'onClickWatching'");
    // Checks that the view really is a FunctionButton before assigning it to the fragment field.
    target.watchingList = Utils.castView(view, R.id.watchingFunction, "field 'watchingList'", FunctionButton.class);
    // Kept here so unbind can still remove the listener after the fragment field is cleared.
    watchingView = view;
    // The debouncing listener filters rapid repeated clicks, so one tap does not start the same
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWatching();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderFunction, "field 'orderList' and method 'onClickOrder'");
    target.orderList = Utils.castView(view, R.id.orderFunction, "field 'orderList'", FunctionButton.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.reviewFunction, "field 'reviewList' and method 'onClickReview'");
    target.reviewList = Utils.castView(view, R.id.reviewFunction, "field 'reviewList'", FunctionButton.class);
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReview();
      }
    });
    view = Utils.findRequiredView(source, R.id.addRequestFunction, "field 'addRequest' and method 'onClickRequest'");
    target.addRequest = Utils.castView(view, R.id.addRequestFunction, "field 'addRequest'", FunctionButton.class);
    requestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRequest();
      }
    });
  }

  @Override
  public void unbind() {
    BuyingFragment target = this.target;
    // The target is nulled on the first call, which makes any later call fail here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.watchingList = null;
    target.orderList = null;
    target.reviewList = null;
    target.addRequest = null;

    // Removing each listener breaks the view's reference to the fragment through the anonymous
    // listener.
    watchingView.setOnClickListener(null);
    watchingView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;
    requestView.setOnClickListener(null);
    requestView = null;
  }
}
