/*
 * Connects FilterFragment to its views. The constructor assigns the tab layout field and hooks
 * each clickable row to its handler, keeping the row views so that unbind can detach them. The
 * fragment creates this through ButterKnife.bind and calls unbind from onDestroyView.
 */
package com.welrovo.ouchef.ui.search.filter;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

public class FilterFragment_ViewBinding implements Unbinder {
    private FilterFragment target;

    private View shippingLayout;

    private View dateLayout;

    private View selectTypeLayout;

    private View servesWithLayout;

    public FilterFragment_ViewBinding(final FilterFragment target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent from the layout; the text names the field
        // or method for the error message.
        target.tabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sortTabLayout, "field 'tabLayout'", TabLayout.class);
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.shippingLayout, "method 'onClickShipping'");
        shippingLayout = view;
        // Debouncing listeners drop clicks that arrive before the last handled click has been
        // re-enabled, so a double tap launches one screen, not two.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShipping();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.dateLayout, "method 'onClickDate'");
        dateLayout = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDate();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.selectTypeLayout, "method 'onClickSelectType'");
        selectTypeLayout = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelectType();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.servesWithLayout, "method 'onClickServesWith'");
        servesWithLayout = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickServesWith();
            }
        });
    }

    @Override
    public void unbind() {
        FilterFragment target = this.target;
        // A second unbind throws instead of passing silently, because target is nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;

        // Clearing the listeners drops each row view's hold on the fragment through the click
        // closures.
        shippingLayout.setOnClickListener(null);
        shippingLayout = null;
        dateLayout.setOnClickListener(null);
        dateLayout = null;
        selectTypeLayout.setOnClickListener(null);
        selectTypeLayout = null;
        servesWithLayout.setOnClickListener(null);
        servesWithLayout = null;
    }
}
