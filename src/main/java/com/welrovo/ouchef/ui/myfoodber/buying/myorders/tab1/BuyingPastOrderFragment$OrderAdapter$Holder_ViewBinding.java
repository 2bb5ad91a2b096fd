/*
 * Connects the seven view fields of an order-row holder to the views with matching ids inside that
 * row, and later clears them. The constructor looks up and casts each view, and unbind nulls the
 * same fields, so both lists must stay in step with the holder's @BindView fields.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab1;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class BuyingPastOrderFragment$OrderAdapter$Holder_ViewBinding implements Unbinder {
    private BuyingPastOrderFragment.OrderAdapter.Holder target;

    @UiThread
    public BuyingPastOrderFragment$OrderAdapter$Holder_ViewBinding(BuyingPastOrderFragment.OrderAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the row
        // layout or the view is of another type.
        target.productImgView = Utils.findRequiredViewAsType(source, R.id.productImgView, "field 'productImgView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        BuyingPastOrderFragment.OrderAdapter.Holder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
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
