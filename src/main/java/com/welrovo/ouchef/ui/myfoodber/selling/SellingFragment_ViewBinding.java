/*
 * Binds the selling menu's buttons to the fragment. For each button it finds the view, stores it
 * in the matching fragment field where one exists, and attaches a debouncing click listener that
 * calls the fragment's handler. The views are also kept here so that unbind can remove the
 * listeners and clear both sets of references. unbind can run only once.
 */
package com.welrovo.ouchef.ui.myfoodber.selling;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.FunctionButton;

public class SellingFragment_ViewBinding implements Unbinder {
  private SellingFragment target;

  private View menuView;
  private View orderView;
  private View reviewView;
  private View proChefView;
  private View sellSettingsView;

  public SellingFragment_ViewBinding(final SellingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the inflated layout. The message names both the
    // field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.menuFunction, "field 'menuFunction' and method 'onClickMenu'");
    // castView throws if the view found is not a FunctionButton.
    target.menuFunction = Utils.castView(view, R.id.menuFunction, "field 'menuFunction'", FunctionButton.class);
    menuView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so one tap does not start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderFunction, "field 'orderFunction' and method 'onClickOrders'");
    target.orderFunction = Utils.castView(view, R.id.orderFunction, "field 'orderFunction'", FunctionButton.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.reviewFunction, "field 'reviewFunction' and method 'onClickReviews'");
    target.reviewFunction = Utils.castView(view, R.id.reviewFunction, "field 'reviewFunction'", FunctionButton.class);
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReviews();
      }
    });
    view = Utils.findRequiredView(source, R.id.proChefFunction, "field 'proChefFunction' and method 'onClickProChef'");
    target.proChefFunction = Utils.castView(view, R.id.proChefFunction, "field 'proChefFunction'", FunctionButton.class);
    proChefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProChef();
      }
    });
    // The sell settings button only has a click handler, so nothing is assigned on the fragment.
    view = Utils.findRequiredView(source, R.id.sellSettingsFunction, "method 'onClickSellSettings'");
    sellSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSellSettings();
      }
    });
  }

  @Override
  public void unbind() {
    SellingFragment target = this.target;
    // target is cleared first, so a repeated unbind fails here without touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuFunction = null;
    target.orderFunction = null;
    target.reviewFunction = null;
    target.proChefFunction = null;

    // Removing each listener stops the views from holding the fragment through the anonymous
    // classes, which capture target.
    menuView.setOnClickListener(null);
    menuView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;
    proChefView.setOnClickListener(null);
    proChefView = null;
    sellSettingsView.setOnClickListener(null);
    sellSettingsView = null;
  }
}
