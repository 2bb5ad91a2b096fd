/*
 * Binds the results fragment's sort tabs and product list by id from the fragment's view, and
 * clears both fields on unbind, which the fragment calls from onDestroyView.
 */
package com.welrovo.ouchef.ui.search.results;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;

public class DishResultFragment_ViewBinding implements Unbinder {
    private DishResultFragment target;

    public DishResultFragment_ViewBinding(DishResultFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sortTabLayout, "field 'tabLayout'", TabLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.productList, "field 'recyclerView'", MyRecyclerView.class);
    }

    @Override
    public void unbind() {
        DishResultFragment target = this.target;
        // Unbinding twice throws; the fragment unbinds once per destroyed view and binds afresh in
        // each onViewCreated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.recyclerView = null;
    }
}
