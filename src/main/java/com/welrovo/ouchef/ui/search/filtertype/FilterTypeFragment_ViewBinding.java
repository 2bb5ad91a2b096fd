/*
 * Assigns the fragment's list and calendar fields from the inflated view and clears them again on
 * unbind, which the fragment calls from onDestroyView. A missing id makes the constructor throw,
 * and a second unbind throws because target is already null.
 */
package com.welrovo.ouchef.ui.search.filtertype;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.squareup.timessquare.CalendarPickerView;

public class FilterTypeFragment_ViewBinding implements Unbinder {
    private FilterTypeFragment target;

    public FilterTypeFragment_ViewBinding(FilterTypeFragment target, View source) {
        this.target = target;

        target.conditionList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.conditionList, "field 'conditionList'", RecyclerView.class);
        target.calendarPickerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarPickerView'", CalendarPickerView.class);
    }

    @Override
    public void unbind() {
        FilterTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conditionList = null;
        target.calendarPickerView = null;
    }
}
