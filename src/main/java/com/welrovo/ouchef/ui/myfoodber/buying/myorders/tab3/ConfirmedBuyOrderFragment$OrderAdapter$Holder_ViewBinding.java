/*
 * Copies the seven order-row views out of an inflated item layout into the holder's fields, and
 * clears them again on unbind. The constructor does every lookup at once, so a layout missing any
 * listed id fails there rather than at bind time. unbind may run only once per instance.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class ConfirmedBuyOrderFragment$OrderAdapter$Holder_ViewBinding implements Unbinder {
    private ConfirmedBuyOrderFragment.OrderAdapter.Holder target;

    /**
     * Each lookup puts the field name in its message, so a missing or mistyped view reports which
     * holder field it was meant for.
     */
    public ConfirmedBuyOrderFragment$OrderAdapter$Holder_ViewBinding(ConfirmedBuyOrderFragment.OrderAdapter.Holder target, View source) {
        this.target = target;

        target.productImgView = Utils.findRequiredViewAsType(source, R.id.productImgView, "field 'productImgView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.subTitleTextView, "field 'subTitleTextView'", TextView.class);
        target.confirmAction = Utils.findRequiredViewAsType(source, R.id.confirmAction, "field 'confirmAction'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ConfirmedBuyOrderFragment.OrderAdapter.Holder target = this.target;
        // Clearing target first makes a second unbind throw instead of quietly nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productImgView = null;
        target.titleTextView = null;
        target.subTitleTextView = null;
        target.confirmAction = null;
        target.timeTextView = null;
        target.statusTextView = null;
        target.nameTextView = null;
    }
}
