/*
 * Attaches the fragment's list, refresh layout and empty-message views from the inflated layout
 * and detaches them when the view is torn down. ButterKnife.bind in onViewCreated creates this
 * binder, and onDestroyView calls its unbind.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab1;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;

public class PastOrderFragment_ViewBinding implements Unbinder {
    private PastOrderFragment target;

    public PastOrderFragment_ViewBinding(PastOrderFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here, and the message names the field.
        target.orderList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderList'", MyRecyclerView.class);
        target.swipeRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.empty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.emptyInfo, "field 'empty'", TextView.class);
    }

    @Override
    public void unbind() {
        PastOrderFragment target = this.target;
        // unbind works only once. A repeat call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderList = null;
        target.swipeRefreshLayout = null;
        target.empty = null;
    }
}
