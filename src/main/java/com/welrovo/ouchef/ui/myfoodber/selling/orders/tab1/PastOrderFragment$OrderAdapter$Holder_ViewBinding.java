/*
 * Attaches the seven views of one past-order row to a row holder and detaches them again. The
 * constructor looks up each view by id in the inflated row and stores it in the matching holder
 * field. unbind drops the holder reference and nulls those fields, so the holder no longer keeps
 * the row views alive. ButterKnife.bind in the Holder constructor creates this binder.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab1;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

public class PastOrderFragment$OrderAdapter$Holder_ViewBinding implements Unbinder {
    private PastOrderFragment.OrderAdapter.Holder target;

    public PastOrderFragment$OrderAdapter$Holder_ViewBinding(PastOrderFragment.OrderAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout or the view has another type.
        // The quoted field name is used only in that error message.
        target.productImgView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.productImgView, "field 'productImgView'", ImageView.class);
        target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.priceTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
        target.statusTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
        target.timeTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
        target.ratingBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.nameTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PastOrderFragment.OrderAdapter.Holder target = this.target;
        // Clearing target first makes a second unbind call throw here instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productImgView = null;
        target.titleTextView = null;
        target.priceTextView = null;
        target.statusTextView = null;
        target.timeTextView = null;
        target.ratingBar = null;
        target.nameTextView = null;
    }
}
