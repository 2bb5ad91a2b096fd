/*
 * Copies the list, swipe layout and empty-info views from the fragment's inflated layout into its
 * fields, and clears those fields on unbind. Each required lookup fails at construction if its id
 * is absent or holds another view type.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab3;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;

public class ConfirmedBuyOrderFragment_ViewBinding implements Unbinder {
    private ConfirmedBuyOrderFragment target;

    public ConfirmedBuyOrderFragment_ViewBinding(ConfirmedBuyOrderFragment target, View source) {
        this.target = target;

        target.orderList = Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderList'", MyRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.emptyInfo, "field 'empty'", TextView.class);
    }

    @Override
    public void unbind() {
        ConfirmedBuyOrderFragment target = this.target;
        // Clearing target first makes a repeated unbind throw rather than touch the fragment
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderList = null;
        target.swipeRefreshLayout = null;
        target.empty = null;
    }
}
