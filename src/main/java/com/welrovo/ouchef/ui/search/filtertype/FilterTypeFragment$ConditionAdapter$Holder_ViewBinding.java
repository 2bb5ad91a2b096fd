/*
 * Binds one condition row. The constructor finds the row's text view and assigns it to the holder,
 * and unbind clears it, throwing if called a second time. The holder's ButterKnife.bind call
 * creates it.
 */
package com.welrovo.ouchef.ui.search.filtertype;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

public class FilterTypeFragment$ConditionAdapter$Holder_ViewBinding implements Unbinder {
    private FilterTypeFragment.ConditionAdapter.Holder target;

    public FilterTypeFragment$ConditionAdapter$Holder_ViewBinding(FilterTypeFragment.ConditionAdapter.Holder target, View source) {
        this.target = target;

        // Throws when the inflated row has no textView id.
        target.contentTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView, "field 'contentTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        FilterTypeFragment.ConditionAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTextView = null;
    }
}
