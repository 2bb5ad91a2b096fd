/*
 * Copies the fragment's order list, swipe-refresh container and empty-state text out of the
 * inflated layout by id, and clears them again. ButterKnife.bind in
 * RecentOrderFragment.onViewCreated creates this binding, and onDestroyView calls unbind. A second
 * unbind throws IllegalStateException.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab2;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;

public class RecentOrderFragment_ViewBinding implements Unbinder {
    private RecentOrderFragment target;

    public RecentOrderFragment_ViewBinding(RecentOrderFragment target, View source) {
        this.target = target;

        target.orderList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderList'", MyRecyclerView.class);
        target.swipeRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The emptyInfo id fills the field named empty.
        target.empty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.emptyInfo, "field 'empty'", TextView.class);
    }

    @Override
    public void unbind() {
        RecentOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderList = null;
        target.swipeRefreshLayout = null;
        target.empty = null;
    }
}
