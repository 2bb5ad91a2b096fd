/*
 * Connects the fragment's order list, swipe-refresh layout and empty-state text to views in its
 * inflated layout, and disconnects them again. ButterKnife.bind in onViewCreated produces this
 * Unbinder, and onDestroyView calls unbind. unbind sets the three fields to null and throws
 * IllegalStateException if it is called a second time.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab2;

import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;

public class ToBeOrderFragment_ViewBinding implements Unbinder {
  private ToBeOrderFragment target;

  public ToBeOrderFragment_ViewBinding(ToBeOrderFragment target, View source) {
    this.target = target;

    target.orderList = Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderList'", MyRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.emptyInfo, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToBeOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderList = null;
    target.swipeRefreshLayout = null;
    target.empty = null;
  }
}
