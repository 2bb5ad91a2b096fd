/*
 * Binds the fragment's list, swipe-refresh container and empty-state text to views found by id in
 * its layout, and nulls those three fields on unbind.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab1;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;

public class BuyingPastOrderFragment_ViewBinding implements Unbinder {
    private BuyingPastOrderFragment target;

    @UiThread
    public BuyingPastOrderFragment_ViewBinding(BuyingPastOrderFragment target, View source) {
        this.target = target;

        // Each field comes from a required lookup, so a layout without one of these ids fails
        // binding instead of leaving a null field.
        target.orderList = Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderList'", MyRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.emptyInfo, "field 'empty'", TextView.class);
    }

    @Override
    public void unbind() {
        BuyingPastOrderFragment target = this.target;
        // Clearing target before nulling the fields makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderList = null;
        target.swipeRefreshLayout = null;
        target.empty = null;
    }
}
