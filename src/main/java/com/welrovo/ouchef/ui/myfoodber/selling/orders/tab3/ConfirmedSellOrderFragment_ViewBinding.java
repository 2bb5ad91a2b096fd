/*
 * Looks up the fragment's list, swipe-refresh layout and empty-state text by id in the inflated
 * view and assigns them to its fields; unbind nulls all three, and a second unbind throws because
 * the target is already cleared.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab3;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;

public class ConfirmedSellOrderFragment_ViewBinding implements Unbinder {
  private ConfirmedSellOrderFragment target;

  public ConfirmedSellOrderFragment_ViewBinding(ConfirmedSellOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or of the wrong type, so the fragment layout must
    // contain all three.
    target.orderList = Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderList'", MyRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.emptyInfo, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmedSellOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderList = null;
    target.swipeRefreshLayout = null;
    target.empty = null;
  }
}
